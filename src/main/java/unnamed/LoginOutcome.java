/*
 * The four results a login attempt can report.
 */
package unnamed;

public enum LoginOutcome {
    SUCCESS,
    INVALID_CREDENTIALS,
    DEVICE_OWNED,
    FAILED
}
