package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import expo.modules.blocker.BlockerVpnService;

import java.util.ArrayList;
import java.util.List;

public final class BlockerController {
    /** The stored snapshot's settings; timeZone is "" when it has none. */
    public static final class Settings {
        public final String timeZone;

        public Settings(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    public static Settings settings(Context context) {
        BlockingState state = SyncState.state(context);
        return new Settings(state != null ? state.settings : "");
    }

    /** The window active at the trusted time in the stored state. */
    public static BlockerStatus currentStatus(Context context) {
        BlockingState state = SyncState.state(context);
        if (state == null) {
            return new BlockerStatus(null, new BlockPolicy(new ArrayList<>(), new ArrayList<>()), null, new ArrayList<>(), new ArrayList<>());
        }
        long now = SyncState.trustedTime(state.stamp);
        BlockWindow window = ScheduleUtils.activeWindow(state, now);
        List<String> blocklistIds = window != null ? window.blocklistIds : new ArrayList<>();
        return new BlockerStatus(window, new BlockPolicy(blocklistIds, state.lists), now, state.lists, state.sessions);
    }

    /** Marks the start for the VPN's 5-second grace and starts the VPN service. */
    public static void startVpn(Context context) {
        BlockerVpnService.startedAt = SystemClock.elapsedRealtime();
        Intent intent = new Intent(context, BlockerVpnService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
