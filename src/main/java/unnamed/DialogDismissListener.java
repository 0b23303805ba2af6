/*
 * Passes dismiss events to the owning DialogHost. It hands over the host's current dialog rather
 * than the DialogInterface it was given. It does nothing when the host holds no dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  public final DialogHost owner;
  
  public DialogDismissListener(DialogHost owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    DialogHost owner = this.owner;
    Dialog current = owner.dialog;
    if (current != null) {
      owner.onDismiss(current);
    }
  }
}
