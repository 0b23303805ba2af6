// Stands in for Facebook's SoLoader. No native libraries exist under Robolectric: init records the
// context and loadLibrary records the names asked for, failing before init as the real one does.
package com.facebook.soloader;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SoLoader {
    // The external library-name mapping, set before init.
    public static Object externalSoMapping;
    public static Context context;
    public static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static synchronized void init(Context ctx, int flags) throws java.io.IOException {
        context = ctx.getApplicationContext();
    }

    public static boolean loadLibrary(String name) {
        if (context == null) {
            throw new IllegalStateException("SoLoader.init() not yet called");
        }
        return loaded.add(name);
    }
}
