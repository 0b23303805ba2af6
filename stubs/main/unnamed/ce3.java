// Stands in for androidx.core's ViewCompat unhandled-key support: c gives the key to the listeners before the hierarchy.
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class ce3 {
    public static boolean c(View view, KeyEvent event) {
        return AppUtils.handleUnhandledKeyEvent(view, event);
    }
}
