package unnamed;

import android.view.WindowManager;

public final class Api30Impl {
    /** The overlay is not inset by the system bars. */
    public static void adjustLayoutParams(WindowManager.LayoutParams params) {
        params.setFitInsetsTypes(0);
    }
}
