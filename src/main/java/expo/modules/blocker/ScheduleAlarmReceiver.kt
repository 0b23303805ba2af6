/*
 * Responds to each schedule alarm broadcast by calling AlarmScheduler, then BlockingMonitor, then
 * SyncState, in that order and synchronously.
 */
package expo.modules.blocker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import unnamed.AlarmScheduler
import unnamed.BlockingMonitor
import unnamed.SyncState

class ScheduleAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("Syvefen", "Schedule alarm")

        // This runs first, so it has already happened if either later step throws.
        AlarmScheduler.schedule(context)

        BlockingMonitor.refresh()

        SyncState.publish(context)
    }
}
