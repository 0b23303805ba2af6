package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AuthorizedCall {
    /**
     * Calls with accessToken, refreshing first when there is none, and refreshing and calling once
     * more on a 401. refresh gives the new token, or null when the device is signed out.
     */
    public static AuthorizedResult run(String accessToken, Function0 refresh, Function1 call) throws IOException {
        String token = accessToken != null ? accessToken : (String) refresh.invoke();
        if (token == null) {
            return new AuthorizedResult(null, null);
        }
        ApiResponse response = (ApiResponse) call.invoke(token);
        if (response.status() != ApiStatus.UNAUTHORIZED) {
            return new AuthorizedResult(token, response);
        }
        token = (String) refresh.invoke();
        return token == null ? new AuthorizedResult(null, null) : new AuthorizedResult(token, (ApiResponse) call.invoke(token));
    }
}
