/*
 * Posts one batch payload to the route chosen by kind, with the token fixed when the instance is
 * built; any kind other than 0 goes to the focus-intervals route.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Uploads one batch payload with the access token: kind 0 blocked attempts, kind 1 focus intervals.
 */
public final class BatchUpload implements Function1 {
    public final ApiClient client;
    public final String token;
    public final int kind;

    public BatchUpload(ApiClient client, String token, int kind) {
        this.client = client;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object payload) {
        try {
            return client.request("POST", kind == 0 ? "/sync/attempts" : "/sync/focus-intervals", token, (JSONObject) payload);
        } catch (Exception e) {
            throw RequestWithToken.<RuntimeException>rethrow(e);
        }
    }
}
