// Stands in for WorkManager's ExistingWorkPolicy: what enqueueUniqueWork does with work already waiting.
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP
}
