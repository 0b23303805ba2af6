package unnamed;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import expo.modules.blocker.SyncWorker;

/**
 * Enqueues the one sync work (SyncWorker) with WorkManager.
 */
public final class SyncScheduler {
    /** Syncs now, in place of any sync already waiting (for example on a retry back-off). */
    public static void requestSync(Context context) {
        WorkManager.getInstance(context).enqueueUniqueWork("sync", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(SyncWorker.class));
    }

    /** Syncs soon, unless a sync is already waiting. */
    public static void scheduleSync(Context context) {
        WorkManager.getInstance(context).enqueueUniqueWork("sync", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(SyncWorker.class));
    }
}
