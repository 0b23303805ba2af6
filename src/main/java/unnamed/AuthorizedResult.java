package unnamed;

/** The access token in use after a call, and the response (null when signed out). */
public final class AuthorizedResult {
    public final String accessToken;
    public final ApiResponse response;

    public AuthorizedResult(String accessToken, ApiResponse response) {
        this.accessToken = accessToken;
        this.response = response;
    }
}
