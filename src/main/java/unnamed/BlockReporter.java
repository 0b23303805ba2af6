package unnamed;

import android.content.Context;
import android.util.Log;

/** Records blocked attempts (apps and domains) in the queue that the next sync uploads. */
public final class BlockReporter {
    public static void record(Context context, SessionStore session, String kind, String value, EventKind event) {
        LocalStore.provider.get(context).queueAttempt(kind, value, session.sessionId, session.now);
        Log.i("Syvefen", "Recorded " + event + " " + kind + ": " + value);
    }
}
