/*
 * Turns a list of focus-interval rows, each a JSONObject with epoch-millisecond startedAt and
 * endedAt, into one JSONObject whose intervals array holds those times as UTC ISO-8601 strings,
 * leaving out each row's id.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns pending focus interval rows into the upload body {"intervals": [{startedAt, endedAt}]}.
 */
public final class IntervalsPayload implements Function1 {
    public static final IntervalsPayload INSTANCE = new IntervalsPayload();

    @Override
    public Object invoke(Object rows) {
        try {
            JSONArray intervals = new JSONArray();
            for (JSONObject row : (List<JSONObject>) rows) {
                // For example, a row with startedAt 0 gives startedAt "1970-01-01T00:00:00.000Z".
                intervals.put(new JSONObject().put("startedAt", ScheduleUtils.formatTime(row.getLong("startedAt"))).put("endedAt", ScheduleUtils.formatTime(row.getLong("endedAt"))));
            }
            return new JSONObject().put("intervals", intervals);
        } catch (JSONException e) {
            // getLong throws when a row lacks a key or holds a non-number, and invoke cannot
            // declare the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
