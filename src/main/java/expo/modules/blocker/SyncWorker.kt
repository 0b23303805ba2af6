/*
 * A WorkManager worker that runs one server sync under AppUtils.authLock, the lock FcmService also
 * holds. It turns the SyncResult into a WorkManager result, and only RETRY asks WorkManager to run
 * the work again.
 */
package expo.modules.blocker

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import unnamed.AppUtils
import unnamed.SyncResult

class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val appContext = applicationContext

        val result: SyncResult = synchronized(AppUtils.authLock) {
            try {
                AppUtils.syncWithServer(appContext)
            } catch (e: IOException) {
                Log.w("Syvefen", "Sync failed: network error")
                SyncResult.RETRY
            }
        }

        // The when has no else branch, so adding a SyncResult value will not compile until it is
        // mapped here.
        return when (result) {
            SyncResult.DONE -> Result.success()
            // Reporting success here means WorkManager does not rerun the work after sign-out.
            SyncResult.SIGNED_OUT -> Result.success()
            SyncResult.RETRY -> Result.retry()
        }
    }
}
