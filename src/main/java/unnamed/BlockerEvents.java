package unnamed;

import java.util.Collections;

public final class BlockerEvents {
    /**
     * Tells the JavaScript side that the blocking state changed, as the Blocker module's
     * "onStateChanged" event; it reads the new state with getStatus.
     */
    public static void notifyStateChanged() {
        BlockerModule module = BlockerModule.current;
        if (module != null && module.appContext != null) {
            module.sendEvent("onStateChanged", Collections.emptyMap());
        }
    }
}
