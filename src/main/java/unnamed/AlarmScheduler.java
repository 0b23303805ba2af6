package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import expo.modules.blocker.ScheduleAlarmReceiver;

/**
 * One alarm, at the next start or end of a session or schedule occurrence.
 */
public final class AlarmScheduler {
    public static void schedule(Context context) {
        AlarmManager manager = context.getSystemService(AlarmManager.class);
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, ScheduleAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        BlockingState state = SyncState.state(context);
        Long next = state != null ? ScheduleUtils.nextBoundary(state, SyncState.trustedTime(state.stamp)) : null;
        if (next == null) {
            manager.cancel(alarm);
            return;
        }
        // Set in elapsed realtime, on the stamp's clock, so a change of the wall clock cannot move it.
        long at = next - state.stamp.serverTime + state.stamp.elapsedRealtime;
        if (Build.VERSION.SDK_INT >= 31 && !manager.canScheduleExactAlarms()) {
            manager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, alarm);
        } else {
            manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, alarm);
        }
    }
}
