// Stands in for the JavaScript side and for Android/Firebase delivering to the app's components: the start.
package com.syvefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Service;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.facebook.react.ReactHost;
import com.syvefen.server.ApiServer;

import expo.modules.blocker.BlockerAccessibilityService;
import expo.modules.blocker.BlockerAdminReceiver;
import expo.modules.blocker.BootReceiver;
import expo.modules.blocker.FcmService;
import expo.modules.blocker.ScheduleAlarmReceiver;
import expo.modules.kotlin.exception.CodedException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.DnsStandIn;
import unnamed.TunStandIn;

/**
 * The start (not a test: surefire does not pick it up). Boots the app under Robolectric with the API
 * server and upstream DNS stand-ins, then plays the JavaScript side: each line of standard input is
 * "function [JSON array of arguments]" for the Blocker module, or ":kind argument" for what Android or
 * Firebase would deliver. Each line gets one JSON line back; module events print as they come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TunStandIn.Builder.class, TunStandIn.Service.class, TunStandIn.Connectivity.class})
public class Launcher {
    // Controllers of the services the app started, keyed by class name; settle creates an entry on
    // a service's first start and removes and destroys it once the service is stopped.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Application app;

    // JUnitCore runs the single test so that the Robolectric runner sets up the sandbox; failure
    // traces go to standard error, and the exit code is 0 only for a successful run.
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Started first because its url() goes into the ready line and replaces each $API_URL in
        // the input.
        ApiServer server = ApiServer.start(ApiServer.ACCOUNTS);
        app = RuntimeEnvironment.getApplication();
        DnsStandIn.start(app);
        // The user gave this app VPN consent before.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        // setup() takes MainActivity through its launch lifecycle before the React host is read
        // and any module function is called.
        Robolectric.buildActivity(MainActivity.class).setup();
        ReactHost host = (ReactHost) ((MainApplication) app).getReactHost().getValue();
        // Each module event is printed at once as {"event": "Module.event", "body": ...}, so event
        // lines can appear between reply lines.
        host.jsEvents = (module, event, body) -> {
            Map<String, Object> line = new HashMap<>();
            line.put("event", module + "." + event);
            line.put("body", body);
            print(new JSONObject(line));
        };
        // A driving script can wait for this line before it sends input.
        print(new JSONObject().put("ready", true).put("apiUrl", server.url()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Time of the previous non-blank line; blank lines skip the update, so their time is added
        // to the next advance.
        Instant last = Instant.now();
        for (String line; (line = in.readLine()) != null; ) {
            // $API_URL stands for the server stand-in's address, so a piped script can sign in.
            line = line.trim().replace("$API_URL", server.url());
            if (line.isEmpty()) {
                continue;
            }
            // The device's clock follows the real time that passed since the last line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.between(last, last = Instant.now()));
            // The name is the text before the first run of whitespace and rest is everything after
            // it, trimmed: "f [1, 2]" gives "f" and "[1, 2]", and "f" alone gives an empty rest.
            String name = line.split("\\s+", 2)[0];
            String rest = line.substring(name.length()).trim();
            JSONObject out = new JSONObject();
            try {
                // A leading ':' marks a system delivery. Any other name is called as a function of
                // the Blocker module.
                Object result = name.startsWith(":") ? deliver(name.substring(1), rest) : host.callFunction("Blocker", name, arguments(rest));
                Object json = JSONObject.wrap(result);
                // JSONObject.put drops a key whose value is null, so JSONObject.NULL keeps
                // "result": null in the reply when wrap gives nothing.
                out.put("result", json == null ? JSONObject.NULL : json);
            } catch (Exception e) {
                // An expo CodedException keeps its own code, and every other exception is reported
                // as ERR_UNEXPECTED; String.valueOf turns a missing message into "null".
                String code = e instanceof CodedException ? ((CodedException) e).getCode() : "ERR_UNEXPECTED";
                out.put("error", new JSONObject().put("code", code).put("message", String.valueOf(e.getMessage())));
            }
            // The reply is printed before settle, so services that the call started run afterwards
            // and their event lines follow the reply.
            print(out);
            settle();
        }
        server.stop();
    }

    // Turns the JSON array text into call arguments: empty text gives none, JSON null gives Java
    // null, and objects and arrays are passed as their JSON text. For example, [1, {"a":2}, null]
    // gives 1, "{\"a\":2}" and null.
    private static Object[] arguments(String text) throws Exception {
        JSONArray array = new JSONArray(text.isEmpty() ? "[]" : text);
        Object[] args = new Object[array.length()];
        for (int i = 0; i < args.length; i++) {
            Object value = array.get(i);
            // JavaScript hands JSON bodies over as text.
            args[i] = value == JSONObject.NULL ? null : value instanceof JSONObject || value instanceof JSONArray ? value.toString() : value;
        }
        return args;
    }

    // Plays one delivery from Android or Firebase; the returned value becomes the reply's result,
    // and an unknown kind throws.
    private Object deliver(String kind, String arg) throws Exception {
        switch (kind) {
            case "window": {
                // Reuses the running accessibility service if there is one. Otherwise it sets one
                // up and calls the protected onServiceConnected by reflection, as the system does
                // once the service is bound.
                BlockerAccessibilityService service = BlockerAccessibilityService.instance;
                if (service == null) {
                    service = Robolectric.setupService(BlockerAccessibilityService.class);
                    Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
                    connected.setAccessible(true);
                    connected.invoke(service);
                }
                // The argument is "PACKAGE [CLASS]"; without a class, ":window pkg" uses the class
                // "pkg.MainActivity".
                String[] parts = arg.split("\\s+");
                AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                event.setPackageName(parts[0]);
                event.setClassName(parts.length > 1 ? parts[1] : parts[0] + ".MainActivity");
                service.onAccessibilityEvent(event);
                // The result is the second part of the service's last decision as text, or null
                // when no decision was recorded.
                return service.getLastDecision() == null ? null : service.getLastDecision().getSecond().toString();
            }
            case "dns": {
                // The system's resolver asks the tunnel's DNS server: the answer's address or "rcode N".
                if (TunStandIn.device == null) {
                    throw new IllegalStateException("The VPN tunnel is not up");
                }
                return DnsStandIn.query(arg);
            }
            case "push": {
                // The argument is a JSON object; each key becomes a string extra read with
                // getString, and an empty argument sends no extras.
                Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, FcmService.class);
                JSONObject data = new JSONObject(arg.isEmpty() ? "{}" : arg);
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    intent.putExtra(key, data.getString(key));
                }
                // True when startService resolved the component. The service itself runs only in
                // settle, after the reply is printed.
                return app.startService(intent) != null;
            }
            case "token":
                return app.startService(new Intent("com.google.firebase.messaging.NEW_TOKEN").setClass(app, FcmService.class).putExtra("token", arg)) != null;
            case "boot":
                // The receivers are called directly rather than reached through a broadcast.
                new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
                return true;
            case "alarm":
                new ScheduleAlarmReceiver().onReceive(app, new Intent(app, ScheduleAlarmReceiver.class));
                return true;
            case "install": {
                // A user installs an app: PACKAGE LABEL, with one activity that answers MAIN / LAUNCHER.
                String[] parts = arg.split("\\s+", 2);
                // Splitting an empty argument gives one empty part, so ":install" with nothing
                // after it ends here.
                if (parts[0].isEmpty()) {
                    throw new IllegalArgumentException("Usage: :install PACKAGE LABEL");
                }
                PackageInfo info = new PackageInfo();
                info.packageName = parts[0];
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = parts[0];
                info.applicationInfo.nonLocalizedLabel = parts.length > 1 ? parts[1] : parts[0];
                ShadowPackageManager packages = shadowOf(app.getPackageManager());
                packages.installPackage(info);
                ComponentName activity = new ComponentName(parts[0], parts[0] + ".MainActivity");
                packages.addActivityIfNotPresent(activity);
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_LAUNCHER);
                packages.addIntentFilterForActivity(activity, filter);
                return true;
            }
            case "disable-admin":
                // Replies with the text that the admin receiver returns for a disable request.
                return new BlockerAdminReceiver().onDisableRequested(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)).toString();
            default:
                throw new IllegalArgumentException("Unknown delivery :" + kind);
        }
    }

    /** Runs what Android would run next: posted main-thread work, and the services started or stopped. */
    private void settle() throws Exception {
        // Passes repeat until one changes nothing: each pass idles the main looper, destroys the
        // stopped services, starts the requested ones and destroys those that stopped themselves.
        // Any of these steps can post more work or start other services.
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; changed = true) {
                // A stop request for a service that is not in the map is dropped.
                ServiceController<? extends Service> stopped = services.remove(intent.getComponent().getClassName());
                if (stopped != null) {
                    stopped.destroy();
                }
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; changed = true) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> controller = services.get(name);
                if (controller == null) {
                    // Created on the first start and reused after that; each start delivers its
                    // own intent to onStartCommand, always with start id 1.
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    services.put(name, controller);
                }
                controller.withIntent(intent).startCommand(0, 1);
            }
            for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> controller = it.next();
                // Catches services that called stopSelf, because these do not appear among the
                // stopped services reported by the application's shadow.
                if (shadowOf(controller.get()).isStoppedBySelf()) {
                    it.remove();
                    controller.destroy();
                    changed = true;
                }
            }
        }
    }

    // Synchronized so that lines from the event callback and from the reply loop print whole, one
    // per line.
    private static synchronized void print(JSONObject line) {
        System.out.println(line);
    }
}
