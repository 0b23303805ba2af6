package unnamed;

/**
 * An HTTP status code with the response body text.
 */
public final class ApiResponse {
    public final int code;
    public final String body;

    public ApiResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** 2xx OK, 401 UNAUTHORIZED, 408, 429 and 5xx RETRY, anything else FAILED. */
    public ApiStatus status() {
        if (code >= 200 && code < 300) {
            return ApiStatus.OK;
        }
        if (code == 401) {
            return ApiStatus.UNAUTHORIZED;
        }
        return code == 408 || code == 429 || code >= 500 ? ApiStatus.RETRY : ApiStatus.FAILED;
    }

    /** How a sign-in answer reads: 2xx SUCCESS, 401 INVALID_CREDENTIALS, 409 DEVICE_OWNED. */
    public LoginOutcome outcome() {
        if (code >= 200 && code < 300) {
            return LoginOutcome.SUCCESS;
        }
        return code == 401 ? LoginOutcome.INVALID_CREDENTIALS : code == 409 ? LoginOutcome.DEVICE_OWNED : LoginOutcome.FAILED;
    }
}
