package unnamed;

import org.json.JSONObject;

/**
 * A request that passed the allow list, with its JSON body (null unless POST or PUT).
 */
public final class AllowedRequest {
    public final JSONObject body;

    public AllowedRequest(JSONObject body) {
        this.body = body;
    }
}
