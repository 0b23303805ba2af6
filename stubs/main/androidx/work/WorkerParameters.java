// Stands in for WorkManager's WorkerParameters: what a run of a worker is given (nothing here).
package androidx.work;

public final class WorkerParameters {
}
