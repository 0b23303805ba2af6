/*
 * Successful refresh result, carrying the access token it obtained.
 */
package unnamed;

public final class RefreshSucceeded extends RefreshResult {
    public final String accessToken;

    public RefreshSucceeded(String accessToken) {
        this.accessToken = accessToken;
    }
}
