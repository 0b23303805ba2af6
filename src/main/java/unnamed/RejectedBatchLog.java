package unnamed;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Logs a batch that the server rejected (HTTP 400): kind 3 blocked attempts, kind 4 focus intervals.
 */
public final class RejectedBatchLog implements Function1 {
    public final int kind;

    public RejectedBatchLog(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object count) {
        Log.w("Syvefen", "Server rejected " + count + (kind == 3 ? " blocked attempts" : " focus intervals") + "; dropped");
        return Unit.INSTANCE;
    }
}
