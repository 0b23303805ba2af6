// Stands in for androidx.core's ViewCompat unhandled-key support: c gives the key to the listeners before the hierarchy.
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import java.util.WeakHashMap;

public final class ce3 {
    public static final WeakHashMap<View, Boolean> a = new WeakHashMap<>();

    public static boolean c(View view, KeyEvent event) {
        return AppUtils.handleUnhandledKeyEvent(view, event);
    }
}
