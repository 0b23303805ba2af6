/*
 * Builds the JSON upload body for queued blocked attempts, with one object per row and occurredAt
 * turned from the stored long into text by ScheduleUtils.formatTime.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns pending attempt rows into the upload body {"attempts": [{kind, value, sessionId, occurredAt}]}.
 */
public final class AttemptsPayload implements Function1 {
    public static final AttemptsPayload INSTANCE = new AttemptsPayload();

    @Override
    public Object invoke(Object rows) {
        try {
            JSONArray attempts = new JSONArray();
            for (JSONObject row : (List<JSONObject>) rows) {
                // opt gives null for a row without sessionId, and org.json drops a key put with
                // null, so that field is left out; a row missing kind, value or occurredAt throws.
                attempts.put(new JSONObject().put("kind", row.getString("kind")).put("value", row.getString("value")).put("sessionId", row.opt("sessionId")).put("occurredAt", ScheduleUtils.formatTime(row.getLong("occurredAt"))));
            }
            return new JSONObject().put("attempts", attempts);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
