package unnamed;

import android.view.WindowManager;

public final class Api28Impl {
    /** The overlay also covers the display cutout. */
    public static void adjustLayoutParams(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
