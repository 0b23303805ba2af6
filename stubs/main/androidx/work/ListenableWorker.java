// Stands in for WorkManager's ListenableWorker: a worker's context, and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;

    /**
     * params is ignored here, while WorkManager's ListenableWorker keeps it and gives the worker's
     * id and input data from it.
     */
    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    /** success, or retry (run again after a back-off). */
    public static final class Result {
        public final String kind;

        private Result(String kind) {
            this.kind = kind;
        }

        public static Result success() {
            return new Result("success");
        }

        public static Result retry() {
            return new Result("retry");
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Result && ((Result) other).kind.equals(kind);
        }

        @Override
        public int hashCode() {
            return kind.hashCode();
        }

        @Override
        public String toString() {
            return "Result." + kind;
        }
    }
}
