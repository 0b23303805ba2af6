// Stands in for WorkManager: unique one-time work run on the main Looper (Robolectric runs it when
// the Looper is idled); a run that answers retry is run again after an exponential back-off
// (30 s doubling, at most 5 h).
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> waiting = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new WorkManager(app);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Runnable old = waiting.get(name);
        if (old != null) {
            if (policy == ExistingWorkPolicy.KEEP) {
                return;
            }
            // Only a waiting run is removed, while REPLACE in WorkManager also cancels work
            // already running.
            handler.removeCallbacks(old);
        }
        post(name, request, 0, 0L);
    }

    private synchronized void post(String name, OneTimeWorkRequest request, int attempt, long delayMillis) {
        Runnable run = () -> {
            synchronized (this) {
                waiting.remove(name);
            }
            ListenableWorker.Result result;
            try {
                // The worker runs on the main Looper thread here, while WorkManager runs a
                // Worker's doWork on a background executor.
                Worker worker = (Worker) request.workerClass.getConstructor(Context.class, WorkerParameters.class).newInstance(context, new WorkerParameters());
                result = worker.doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            synchronized (this) {
                if (result.equals(ListenableWorker.Result.retry()) && !waiting.containsKey(name)) {
                    post(name, request, attempt + 1, Math.min(30_000L << Math.min(attempt, 10), 5 * 3_600_000L));
                }
            }
        };
        waiting.put(name, run);
        handler.postDelayed(run, delayMillis);
    }
}
