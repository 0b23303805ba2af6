// Stands in for androidx.core's KeyEventDispatcher.Component: c dispatches the key event the usual way.
package unnamed;

import android.view.KeyEvent;

public interface ke1 {
    boolean c(KeyEvent event);
}
