/*
 * The classes ApiResponse.status sorts an HTTP code into.
 */
package unnamed;

public enum ApiStatus {
    OK,
    UNAUTHORIZED,
    RETRY,
    FAILED
}
