package unnamed;

import expo.modules.blocker.BlockerAccessibilityService;

/**
 * Kind 0 is the overlay's once-a-second refresh, kind 1 the recheck at the end of the VPN's grace:
 * both decide again for the last app in front, which refreshes the time left or hides the overlay.
 */
public final class AccessibilityTask implements Runnable {
    public final BlockerAccessibilityService service;
    public final int kind;

    public AccessibilityTask(BlockerAccessibilityService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        String pkg = service.getLastPackage();
        if (pkg != null) {
            service.handleForegroundApp(pkg);
        }
    }
}
