/*
 * Outcomes of a sync run: done, signed out, or to retry.
 */
package unnamed;

public enum SyncResult {
    DONE,
    SIGNED_OUT,
    RETRY
}
