// Stands in for AndroidX's WindowInsetsControllerCompat.Impl20 (before API 30): works through the view.
package unnamed;

import android.view.View;

public final class c12 {
    public final View view;

    public c12(View view) {
        this.view = view;
    }
}
