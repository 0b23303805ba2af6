package unnamed;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * The local row id of a pending row: kind 1 a blocked attempt, kind 13 a focus interval.
 */
public final class RowIdSelector implements Function1 {
    public RowIdSelector(int kind) {
    }

    @Override
    public Object invoke(Object row) {
        return ((JSONObject) row).optLong("id");
    }
}
