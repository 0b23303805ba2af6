package unnamed;

import android.content.Context;

/** Background work of the accessibility service; kind 1 records focus activity. */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Activity counts as focus while a window is active; outside one the open interval ends.
        SessionStore session = SessionStore.read(context);
        LocalStore.provider.get(context).recordFocus(session.sessionEndsAt != null, session.now);
    }
}
