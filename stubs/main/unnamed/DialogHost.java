// Stands in for AndroidX's DialogFragment: dialog is the one it shows; onDismiss records the dismissal.
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogHost {
    public Dialog dialog;
    public DialogInterface dismissed;

    public void onDismiss(DialogInterface dialog) {
        dismissed = dialog;
    }
}
