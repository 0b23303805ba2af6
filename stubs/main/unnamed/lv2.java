// Stands in for AndroidX's WindowInsetsControllerCompat.Impl30: the view's platform controller; j the view.
package unnamed;

import android.view.View;
import android.view.WindowInsetsController;

public final class lv2 {
    public final WindowInsetsController controller;
    public View j;

    public lv2(View view) {
        this.controller = view.getWindowInsetsController();
    }
}
