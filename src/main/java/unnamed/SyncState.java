package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import expo.modules.blocker.BlockerVpnService;

/**
 * The blocking state in force (the last stored snapshot with its stamp) and its application.
 */
public final class SyncState {
    public static final Object lock = new Object();
    public static volatile BlockingState current;

    /** What focusStatus reports: the open focus interval's id, null when no window is active. */
    public static final class FocusStatus {
        public final Long activeIntervalId;

        public FocusStatus(Long activeIntervalId) {
            this.activeIntervalId = activeIntervalId;
        }
    }

    public static long wallClock(Context context) {
        return System.currentTimeMillis();
    }

    /** The server time of the stamp moved on by the elapsed realtime since, which no clock change moves. */
    public static long trustedTime(SyncStamp stamp) {
        return stamp.serverTime + SystemClock.elapsedRealtime() - stamp.elapsedRealtime;
    }

    /** The state in memory, else the stored one (null before the first sync). */
    public static BlockingState state(Context context) {
        synchronized (lock) {
            if (current == null) {
                LocalStore store = LocalStore.provider.get(context);
                Snapshot snapshot = store.readSnapshot();
                SyncStamp stamp = store.readStamp();
                if (snapshot != null && stamp != null) {
                    current = new BlockingState(snapshot.sessions, snapshot.lists, stamp, snapshot.schedule, snapshot.revision, snapshot.settings);
                }
            }
            return current;
        }
    }

    /** Applies the state: starts the VPN when the active window needs it, stops it otherwise. */
    public static void publish(Context context) {
        SessionStore session = SessionStore.read(context);
        boolean vpnWanted = session.sessionEndsAt != null && session.policy.requiresVpn();
        if (vpnWanted && !BlockerVpnService.sessionActive) {
            BlockerController.startVpn(context);
        } else if (!vpnWanted && BlockerVpnService.sessionActive) {
            context.stopService(new Intent(context, BlockerVpnService.class));
            SessionStore.end(context);
        }
        focusStatus(context);
        BlockerEvents.notifyStateChanged();
    }

    /** Forgets the state (signed out), then applies that and the alarm. */
    public static void clear(Context context) {
        synchronized (lock) {
            current = null;
            LocalStore.provider.get(context).clearSnapshot();
        }
        publish(context);
        AlarmScheduler.schedule(context);
    }

    /** Records focus activity at the trusted time: focus is on while a window is active. */
    public static FocusStatus focusStatus(Context context) {
        SessionStore session = SessionStore.read(context);
        return new FocusStatus(LocalStore.provider.get(context).recordFocus(session.sessionEndsAt != null, session.now));
    }
}
