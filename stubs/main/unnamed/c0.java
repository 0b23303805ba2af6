// Stands in for the shortened libraries' outlined failure reports: the message is logged and the caller
// goes on with its fallback value (0 or null, as AppUtils' call sites say).
package unnamed;

import android.util.Log;

public final class c0 {
    /** The unhandled-key listener type has no implementation in the app: nothing is called. */
    public static void a() {
    }

    public static void g(String message) {
        Log.w("c0", message);
    }

    public static void i(String message) {
        Log.w("c0", message);
    }

    public static void k(String message, Object first, String middle, Object second) {
        Log.w("c0", message + first + middle + second);
    }
}
