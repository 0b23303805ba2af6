package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Kind 0 runs once the overlay is attached: screen readers start at its title. */
public final class OverlayTask implements Runnable {
    public final int kind;
    public final BlockerOverlay overlay;

    public OverlayTask(int kind, BlockerOverlay overlay) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.titleText.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }
}
