/*
 * Tests, run under Robolectric, that drive the native "Blocker" module through the app's
 * ReactHost. The first test covers the launcher app list that the module returns, and the second
 * covers the four functions that open system screens. The list test fills the shadow package
 * manager with launcher activities and checks the merged, sorted result. The settings test builds
 * MainActivity, so the module has a current activity to start intents from, and reads the started
 * intents back from its shadow in call order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.facebook.react.ReactHost;
import com.syvefen.app.MainActivity;
import com.syvefen.app.MainApplication;
import com.syvefen.app.R;

import expo.modules.blocker.BlockerAdminReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlockerModuleTest {
    /**
     * The application must be MainApplication, because the React host, and so every callFunction
     * call below, comes from it.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private final ReactHost host = (ReactHost) app.getReactHost().getValue();

    /**
     * Builds a launcher entry whose activity name is the package plus a suffix and whose label
     * sits in nonLocalizedLabel, so no resources are needed. Passing the same package twice gives
     * that package two activities.
     */
    private static ResolveInfo launcher(String pkg, String activity, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + "." + activity;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void listsOneEntryPerLaunchablePackageSortedByLabel() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Five activities over four packages: com.two has two, net.blank has a label made only of
        // spaces, and " Apple " carries padding that must be trimmed for it to sort first.
        for (ResolveInfo info : new ResolveInfo[] {launcher("org.zed", "Main", "zebra"), launcher("com.two", "First", "Mail"),
                launcher("com.two", "Second", "Mail Compose"), launcher("net.blank", "Main", "  "), launcher("io.apple", "Main", " Apple ")}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        }
        List<String> labels = new ArrayList<>();
        // Each entry is a map with label, packageName and icon, and the icon must be a PNG data
        // URI even for these fake packages.
        for (Object entry : (List<?>) host.callFunction("Blocker", "listApps")) {
            Map<?, ?> e = (Map<?, ?>) entry;
            labels.add(e.get("label") + "|" + e.get("packageName"));
            assertTrue(String.valueOf(e.get("icon")).startsWith("data:image/png;base64,"));
        }
        // This app is left out, com.two keeps its first activity, the blank label becomes the package name.
        assertEquals(List.of("Apple|io.apple", "Mail|com.two", "net.blank|net.blank", "zebra|org.zed"), labels);
    }

    @Test
    public void settingsFunctionsStartTheirIntentsFromTheCurrentActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Intent> started = new ArrayList<>();
        // Each call starts exactly one activity, collected in order: index 0 is the admin request,
        // 1 accessibility, 2 app details and 3 notification settings.
        for (String function : new String[] {"requestDeviceAdmin", "openAccessibilitySettings", "openAppSettings", "openNotificationSettings"}) {
            host.callFunction("Blocker", function);
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        Intent admin = started.get(0);
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", admin.getAction());
        // The admin request must name BlockerAdminReceiver in this app and carry the explanation
        // string resource.
        assertEquals(new ComponentName(app, BlockerAdminReceiver.class), admin.getParcelableExtra("android.app.extra.DEVICE_ADMIN", ComponentName.class));
        assertEquals(app.getString(R.string.blocker_admin_explanation), admin.getStringExtra("android.app.extra.ADD_EXPLANATION"));
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", started.get(1).getAction());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.get(2).getAction());
        // Both the app-details URI and the notification extra name this app's own package.
        assertEquals("package:com.syvefen.app", started.get(2).getDataString());
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.get(3).getAction());
        assertEquals("com.syvefen.app", started.get(3).getStringExtra("android.provider.extra.APP_PACKAGE"));
        // The admin receiver answers a disable request with the warning string resource; it is
        // compared as text because onDisableRequested returns a CharSequence.
        assertEquals(app.getString(R.string.blocker_admin_disable_warning),
                new BlockerAdminReceiver().onDisableRequested(app, new Intent()).toString());
    }
}
