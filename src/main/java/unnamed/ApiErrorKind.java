/*
 * Why a request could not be made, as ApiException carries it.
 */
package unnamed;

public enum ApiErrorKind {
    SIGNED_OUT,
    NETWORK,
    SERVER
}
