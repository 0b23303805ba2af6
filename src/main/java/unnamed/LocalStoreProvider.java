/*
 * Lazily builds one LocalStore under a lock and keeps it as long as the application context stays
 * the same.
 */
package unnamed;

import android.content.Context;

/**
 * Hands out the one LocalStore of the running application.
 */
public final class LocalStoreProvider {
    private Context application;
    private LocalStore store;

    public synchronized LocalStore get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context replaces the cached store with a new one.
        if (store == null || application != app) {
            application = app;
            store = new LocalStore(app);
        }
        return store;
    }
}
