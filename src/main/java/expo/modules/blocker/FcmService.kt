/*
 * Handles Firebase Cloud Messaging callbacks. A data message whose type is "sync" runs one server
 * sync right away on the callback thread, guarded by AppUtils.authLock. A RETRY result, which
 * includes a network IOException, is handed to SyncScheduler. A new push token is saved in
 * LocalStore's config, and then a sync is scheduled.
 */
package expo.modules.blocker

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import java.util.HashMap
import unnamed.AppUtils
import unnamed.SyncResult
import unnamed.SyncScheduler
import unnamed.LocalStore

class FcmService : FirebaseMessagingService() {

    companion object {
        @JvmField @Volatile var running: Boolean = false
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // getData() builds the payload map from the message bundle, skipping reserved keys
        val data = HashMap(message.data)
        val type = data["type"]

        // Any other type, or a payload with no "type" key (null), is ignored.
        if (type == "sync") {
            Log.i("Syvefen", "Sync message received")

            val appContext = applicationContext

            // This is the same lock that SyncWorker takes, so the two sync paths never overlap.
            // Turning an IOException into RETRY keeps it from escaping onMessageReceived.
            val result: SyncResult = synchronized(AppUtils.authLock) {
                try {
                    AppUtils.syncWithServer(appContext)
                } catch (e: IOException) {
                    Log.w("Syvefen", "Sync failed: network error")
                    SyncResult.RETRY
                }
            }

            // Retrying is left to the scheduler; DONE and SIGNED_OUT need no follow-up.
            if (result == SyncResult.RETRY) {
                SyncScheduler.scheduleSync(applicationContext)
            }
        }
    }

    override fun onNewToken(token: String) {
        val store = LocalStore.provider.get(this)
        store.putConfig("push_token", token)
        SyncScheduler.scheduleSync(this)
    }
}
