/*
 * Robolectric test of the application's start-up: the font, feature-flag provider and native
 * library are in place, the React host is created lazily, a Blocker call and its state event pass
 * through the host, and the back press behaves per API level.
 */
package com.syvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.facebook.react.ReactHost;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BlockerEvents;
import unnamed.DefaultFlagsProvider;
import unnamed.FontRegistry;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startsAndCallsTheBlockerModuleThroughTheHost() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertNotNull(FontRegistry.instance.typefaces.get("PlusJakartaSans"));
        assertTrue(ReactNativeFeatureFlagsCxxInterop.provider instanceof DefaultFlagsProvider);
        assertTrue(SoLoader.loaded.contains("appmodules"));
        // Checked before any activity is built, so the host must not start on application creation
        // alone.
        assertFalse(app.getReactHost().isInitialized());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ReactHost host = (ReactHost) app.getReactHost().getValue();
        List<String> events = new ArrayList<>();
        // Records each event sent to JavaScript as "module.event", so the emit triggered by
        // notifyStateChanged can be compared as a plain list.
        host.jsEvents = (module, event, body) -> events.add(module + "." + event);
        // A fresh install has no stored snapshot, so the status reports signed out and no window.
        Map<?, ?> status = (Map<?, ?>) host.callFunction("Blocker", "getStatus");
        assertEquals(false, status.get("signedIn"));
        assertNull(status.get("window"));
        BlockerEvents.notifyStateChanged();
        assertEquals(List.of("Blocker.onStateChanged"), events);

        // Back: the default handling (finish) from API 31 on; up to API 30 the task moves back.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The static SDK level is forced to 30 to take the old-device path without a second test
        // configuration.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
            old.onBackPressed();
            assertFalse(old.isFinishing());
        } finally {
            // Restored in finally so a failed assertion does not leave the lowered level for later
            // tests in the same process.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
