// Stands in for React Native's ReactApplicationContext: the application context that native modules
// get, knowing the activity the host has in front (set by the activity on resume, cleared when it is destroyed).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

public class ReactApplicationContext extends ContextWrapper {
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public static synchronized void onHostResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public static synchronized void onHostDestroy(Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    public synchronized Activity getCurrentActivity() {
        return resumed.get();
    }
}
