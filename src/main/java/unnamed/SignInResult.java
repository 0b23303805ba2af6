/*
 * Outcomes of a sign-in attempt, one constant per kind of result.
 */
package unnamed;

public enum SignInResult {
    OK,
    INVALID_URL,
    INVALID_CREDENTIALS,
    DEVICE_OWNED,
    NETWORK,
    SERVER
}
