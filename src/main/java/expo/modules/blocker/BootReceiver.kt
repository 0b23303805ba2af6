/*
 * After boot completes, reconciles the stored session and reschedules work through AppUtils; any
 * other broadcast action is ignored.
 */
package expo.modules.blocker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.AppUtils
import unnamed.SessionStore

/**
 * Restores the blocker state after the device has booted.
 */
class BootReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
    SessionStore.reconcile(context)
    AppUtils.rescheduleAfterBoot(context)
  }
}
