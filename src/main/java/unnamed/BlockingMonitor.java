package unnamed;

import expo.modules.blocker.BlockerAccessibilityService;

/**
 * Has the running accessibility service decide again for the last app in front, on its thread.
 */
public final class BlockingMonitor {
    public static void refresh() {
        BlockerAccessibilityService service = BlockerAccessibilityService.instance;
        if (service != null) {
            service.getHandler().post(service.getOverlayRefresh());
        }
    }
}
