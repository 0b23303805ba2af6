package unnamed;

import android.content.Context;
import android.os.SystemClock;

import expo.modules.blocker.BlockerVpnService;

/**
 * What the VPN and accessibility services enforce: the active window's end (null when none), its
 * policy and strictness, at the trusted time now.
 */
public final class SessionStore {
    public final Long sessionEndsAt;
    public final BlockPolicy policy;
    public final WindowPolicy strictSettings;
    public final long now;
    /** The window's session that ends last, null for schedules only or no window. */
    public final String sessionId;

    public SessionStore(Long sessionEndsAt, BlockPolicy policy, WindowPolicy strictSettings, long now) {
        this.sessionEndsAt = sessionEndsAt;
        this.policy = policy;
        this.strictSettings = strictSettings;
        this.now = now;
        this.sessionId = strictSettings != null ? strictSettings.extendSessionId : null;
    }

    public static SessionStore read(Context context) {
        BlockerStatus status = BlockerController.currentStatus(context);
        BlockWindow window = status.window;
        if (window == null) {
            return new SessionStore(null, status.policy, null, status.now != null ? status.now : 0L);
        }
        return new SessionStore(window.endsAt, status.policy, ScheduleUtils.resolvePolicy(window, status.sessions), status.now);
    }

    /** Whole seconds left in the window, rounded up; 0 outside every window. */
    public long actionableRemainingSeconds() {
        return sessionEndsAt != null ? Math.max(0L, (sessionEndsAt - now + 999L) / 1000L) : 0L;
    }

    /** The VPN's session is over: forget its start. */
    public static void end(Context context) {
        BlockerVpnService.startedAt = null;
    }

    /**
     * After a reboot the elapsed realtime starts again, so the stamp is re-based on the wall clock:
     * the server time moves on by the wall time passed since the sync (never back).
     */
    public static void reconcile(Context context) {
        synchronized (SyncState.lock) {
            BlockingState state = SyncState.state(context);
            if (state == null) {
                return;
            }
            long wallClock = SyncState.wallClock(context);
            SyncStamp stamp = new SyncStamp(state.stamp.serverTime + Math.max(0L, wallClock - state.stamp.wallClock), SystemClock.elapsedRealtime(), wallClock);
            LocalStore.provider.get(context).saveStamp(stamp);
            SyncState.current = new BlockingState(state.sessions, state.lists, stamp, state.schedule, state.revision, state.settings);
        }
    }
}
