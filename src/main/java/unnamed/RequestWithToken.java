package unnamed;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * The app's request (method, path, body) made with the access token it is given.
 */
public final class RequestWithToken implements Function1 {
    public final ApiClient client;
    public final String method;
    public final String path;
    public final JSONObject body;

    public RequestWithToken(ApiClient client, String method, String path, JSONObject body) {
        this.client = client;
        this.method = method;
        this.path = path;
        this.body = body;
    }

    @Override
    public Object invoke(Object token) {
        try {
            return client.request(method, path, (String) token, body);
        } catch (Exception e) {
            throw RequestWithToken.<RuntimeException>rethrow(e);
        }
    }

    /** Lets checked exceptions (IOException, ApiException) through a Kotlin function. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
