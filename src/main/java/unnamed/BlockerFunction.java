/*
 * Implements the blocker module's native functions as one Function1 whose integer kind picks the
 * behavior. The behaviors are sign-in, allow-listed authenticated API calls, listing launchable
 * apps, requesting device admin, reporting blocker status, requesting a sync, opening system
 * settings screens, and starting the VPN or asking consent for it. Every case takes its arguments
 * as an Object[] and reaches Android through the owning module's React context or current
 * activity. Sign-in and the status report read and write the shared LocalStore config, and sign-in
 * does its work under AppUtils.authLock. Failures surface as CodedException, and any throwable
 * leaves invoke unchanged through rethrow.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.syvefen.app.R;

import expo.modules.blocker.BlockerAccessibilityService;
import expo.modules.blocker.BlockerAdminReceiver;
import expo.modules.blocker.BlockerVpnService;
import expo.modules.kotlin.exception.CodedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kinds 0 to 8 each have their own case, and any other value falls to the VPN branch.
 */
public final class BlockerFunction implements Function1 {
    // Selects which module function this instance implements.
    public final int kind;
    /**
     * Module whose React context and current activity every case uses to reach Android.
     */
    public final BlockerModule owner;

    public BlockerFunction(BlockerModule owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(final Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    // Sign in: apiUrl, email, password
                    Object[] signInArgs = (Object[]) obj;
                    // getClass on the args array throws NullPointerException when no array is
                    // passed, before any argument is read, and the other cases do the same. The
                    // casts below throw ClassCastException for arguments of the wrong type.
                    signInArgs.getClass();
                    String apiUrl = (String) signInArgs[0];
                    String email = (String) signInArgs[1];
                    String password = (String) signInArgs[2];
                    Context reactContext = BlockerModule.getReactContext(this.owner);
                    // The user-set device name in global settings is preferred. When it is missing
                    // or blank, the device model is tried, and when both are unusable the name is
                    // Android.
                    String deviceNameSetting = Settings.Global.getString(reactContext.getContentResolver(), "device_name");
                    String deviceName;
                    if ((deviceNameSetting == null || (deviceName = StringHelpers.trim(deviceNameSetting).toString()) == null || deviceName.length() <= 0) && ((deviceName = Build.MODEL) == null || (deviceName = StringHelpers.trim(deviceName).toString()) == null || deviceName.length() <= 0)) {
                        deviceName = "Android";
                    }
                    // The name is cut to its first 64 characters and trimmed again, since the cut
                    // can end on whitespace. A 70-character name keeps only its first 64
                    // characters.
                    String trimmedName = StringHelpers.trim(StringHelpers.take(64, deviceName)).toString();
                    final String name = trimmedName.length() != 0 ? trimmedName : "Android";
                    SignInResult result;
                    // The lock is held for the URL check, the network call and all config writes,
                    // so code taking the same lock never sees a half-written sign-in.
                    synchronized (AppUtils.authLock) {
                        // normalize returns null for a URL it rejects, which ends sign-in before
                        // any network call or store write.
                        String normalizedUrl = ApiUrls.normalize(apiUrl);
                        if (normalizedUrl == null) {
                            result = SignInResult.INVALID_URL;
                        } else {
                            LocalStore store = LocalStore.provider.get(reactContext);
                            // The device id is created once and reused for every later sign-in, so
                            // repeated logins report the same device.
                            String deviceId = store.getConfig("device_id");
                            if (deviceId == null) {
                                deviceId = UUID.randomUUID().toString();
                                store.putConfig("device_id", deviceId);
                            }
                            try {
                                // Posts the credentials with a device object holding id, platform
                                // and name. The response is classified into an outcome before its
                                // body is read.
                                ApiResponse response = ApiClient.request$default(new ApiClient(4, normalizedUrl), "POST", "/auth/login", null, new JSONObject().put("email", email).put("password", password).put("device", new JSONObject().put("id", deviceId).put("platform", "android").put("name", name)), 4);
                                LoginOutcome outcome = response.outcome();
                                if (outcome == LoginOutcome.SUCCESS) {
                                    try {
                                        // The body must hold tokens.refreshToken. It is parsed
                                        // before any write, so a malformed body leaves the stored
                                        // URL and token as they were.
                                        String refreshToken = new JSONObject(response.body).getJSONObject("tokens").getString("refreshToken");
                                        // On success the URL and refresh token are saved, the
                                        // attempts and focus_intervals tables are emptied, the
                                        // cached access token is dropped, and the push_token_sent
                                        // row is removed. This keeps state recorded before this
                                        // sign-in from carrying over.
                                        store.putConfig("api_url", normalizedUrl);
                                        store.putConfig("refresh_token", refreshToken);
                                        store.getWritableDatabase().delete("attempts", null, null);
                                        store.getWritableDatabase().delete("focus_intervals", null, null);
                                        AppUtils.accessToken = null;
                                        store.getWritableDatabase().delete("config", "key = ?", new String[]{"push_token_sent"});
                                        Log.i("Sentinel", "Signed in");
                                        result = SignInResult.OK;
                                    } catch (JSONException parseError) {
                                        Log.w("Sentinel", "Sign-in failed: unexpected response");
                                        result = SignInResult.SERVER;
                                    }
                                } else if (outcome == LoginOutcome.INVALID_CREDENTIALS) {
                                    result = SignInResult.INVALID_CREDENTIALS;
                                } else if (outcome != LoginOutcome.DEVICE_OWNED) {
                                    Log.w("Sentinel", "Sign-in failed: HTTP " + response.code);
                                    result = SignInResult.SERVER;
                                } else {
                                    result = SignInResult.DEVICE_OWNED;
                                }
                            } catch (IOException networkError) {
                                Log.w("Sentinel", "Sign-in failed: network error");
                                result = SignInResult.NETWORK;
                            }
                        }
                    }
                    // A new SignInResult constant needs a branch here.
                    Unit unit = null;
                    // The result becomes a return value or a CodedException only after the lock is
                    // released, so the sync request does not run under the auth lock.
                    if (result == SignInResult.OK) {
                        SyncScheduler.requestSync(reactContext);
                        unit = Unit.INSTANCE;
                    } else if (result == SignInResult.INVALID_URL) {
                        throw new CodedException("ERR_INVALID_URL", "Use an https:// URL, or http:// to localhost or 10.0.2.2.", null);
                    } else if (result == SignInResult.INVALID_CREDENTIALS) {
                        throw new CodedException("ERR_INVALID_CREDENTIALS", "Invalid email or password.", null);
                    } else if (result == SignInResult.DEVICE_OWNED) {
                        throw new CodedException("ERR_DEVICE_OWNED", "This device is registered to another account.", null);
                    } else if (result == SignInResult.NETWORK) {
                        throw new CodedException("ERR_NETWORK", "Could not reach the server.", null);
                    } else if (result != SignInResult.SERVER) {
                        Unreachable.fail();
                    } else {
                        throw new CodedException("ERR_SERVER", "The server could not sign you in.", null);
                    }
                    return unit;
                case 1:
                    // Authenticated API request: method, path, optional JSON body
                    Object[] requestArgs = (Object[]) obj;
                    // Route checking ends in one of three states: the forbidden singleton, the
                    // malformed singleton, or an AllowedRequest carrying the parsed body. It
                    // starts as forbidden, so a method and path matching no route is refused.
                    ForbiddenRoute forbidden = ForbiddenRoute.INSTANCE;
                    requestArgs.getClass();
                    String method = (String) requestArgs[0];
                    String path = (String) requestArgs[1];
                    // The body argument is a JSON string or null, and it is parsed only for POST
                    // and PUT.
                    final String requestBody = (String) requestArgs[2];
                    MalformedRequest malformed = MalformedRequest.INSTANCE;
                    List allowedRoutes = AllowedRoutes.routes;
                    // Only routes on the allow list may be called from the app.
                    Object check = forbidden;
                    for (Object item : allowedRoutes) {
                        Pair route = (Pair) item;
                        String routeMethod = (String) route.getFirst();
                        PathPattern pattern = (PathPattern) route.getSecond();
                        // The first route whose method equals the request method and whose pattern
                        // matches the path decides the result, and the break keeps later routes
                        // from being considered.
                        if (Checks.areEqual(routeMethod, method) && pattern.matches(path)) {
                            // Methods other than POST and PUT must come without a body, so a GET
                            // with body {} is malformed.
                            if (!method.equals("POST") && !method.equals("PUT")) {
                                check = requestBody == null ? new AllowedRequest(null) : malformed;
                            } else if (requestBody != null) {
                                try {
                                    check = new AllowedRequest(new JSONObject(requestBody));
                                } catch (JSONException invalidBody) {
                                    check = malformed;
                                }
                            } else {
                                check = malformed;
                            }
                            break;
                        }
                    }
                    if (check instanceof AllowedRequest) {
                        try {
                            // The HTTP status and raw body are returned together, so a status that
                            // does not raise ApiException reaches the caller as data rather than
                            // as an error.
                            ApiResponse routeResponse = AppUtils.authenticatedRequest(BlockerModule.getReactContext(this.owner), method, path, ((AllowedRequest) check).body);
                            return MapHelpers.mapOf(new Pair("status", routeResponse.code), new Pair("body", routeResponse.body));
                        } catch (ApiException apiError) {
                            // Only ApiException is translated here, by its reason: signed out,
                            // network and server each get their own error code.
                            ApiErrorKind reason = apiError.reason;
                            if (reason == ApiErrorKind.SIGNED_OUT) {
                                throw new CodedException("ERR_SIGNED_OUT", "Sign in again.", null);
                            } else if (reason == ApiErrorKind.NETWORK) {
                                throw new CodedException("ERR_NETWORK", "Could not reach the server.", null);
                            } else if (reason != ApiErrorKind.SERVER) {
                                Unreachable.fail();
                                return null;
                            } else {
                                throw new CodedException("ERR_SERVER", "The server could not complete the request.", null);
                            }
                        }
                    } else if (check.equals(forbidden)) {
                        throw new CodedException("ERR_FORBIDDEN_ROUTE", "This request is not allowed from the app.", null);
                    } else if (check.equals(malformed)) {
                        throw new CodedException("ERR_BAD_REQUEST", "The request is malformed.", null);
                    } else {
                        Unreachable.fail();
                        return null;
                    }
                case 2:
                    // Launchable apps with label and PNG icon, sorted by label
                    ((Object[]) obj).getClass();
                    Context launcherContext = BlockerModule.getReactContext(this.owner);
                    PackageManager packageManager = launcherContext.getPackageManager();
                    // Queries activities handling MAIN with the LAUNCHER category, so a package
                    // appears once for each such activity it has.
                    Intent launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
                    Iterable<ResolveInfo> activities = packageManager.queryIntentActivities(launcherIntent, 0);
                    ArrayList apps = new ArrayList(IterableHelpers.sizeOrDefault(activities));
                    for (ResolveInfo resolveInfo : activities) {
                        final String appPackage = resolveInfo.activityInfo.packageName;
                        CharSequence loadedLabel = resolveInfo.loadLabel(packageManager);
                        String rawLabel = loadedLabel != null ? loadedLabel.toString() : null;
                        String trimmedLabel = rawLabel != null ? StringHelpers.trim(rawLabel).toString() : null;
                        if (trimmedLabel == null || trimmedLabel.length() == 0) {
                            trimmedLabel = null;
                        }
                        // A missing or blank label falls back to the package name, so every entry
                        // carries a label.
                        String label = trimmedLabel != null ? trimmedLabel : appPackage;
                        String icon = null;
                        // The icon is drawn into a 96x96 ARGB bitmap and encoded as PNG, then as
                        // Base64 with NO_WRAP so the data URI has no line breaks. Any
                        // failure leaves icon null, and the app is still listed.
                        try {
                            Drawable drawable = resolveInfo.loadIcon(packageManager);
                            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            drawable.setBounds(0, 0, 96, 96);
                            drawable.draw(canvas);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The quality value has no effect for PNG, which is lossless, and the
                            // bitmap is recycled only after its bytes are in the stream.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            bitmap.recycle();
                            icon = "data:image/png;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                        } catch (Exception iconError) {
                        }
                        apps.add(new LauncherApp(Objects.requireNonNull(label), Objects.requireNonNull(appPackage), icon));
                    }
                    String ownPackage = launcherContext.getPackageName();
                    // One entry per package, without this app itself
                    LinkedHashMap uniqueApps = new LinkedHashMap();
                    for (LauncherApp app : (List<LauncherApp>) apps) {
                        // This app's own package is left out. putIfAbsent keeps the first entry
                        // met for a package, so with two launcher activities the first one's label
                        // and icon win.
                        if (!app.packageName.equals(ownPackage)) {
                            uniqueApps.putIfAbsent(app.packageName, app);
                        }
                    }
                    Collection values = uniqueApps.values();
                    KeySelector keySelector = new KeySelector(5);
                    // Sorting works on the deduplicated values, so insertion order only decides
                    // which duplicate survives, not the output order.
                    Iterable<LauncherApp> sortedApps = SortHelpers.sortedWith(values, new SelectorComparator(0, keySelector));
                    ArrayList appMaps = new ArrayList(IterableHelpers.sizeOrDefault(sortedApps));
                    for (final LauncherApp app : sortedApps) {
                        // Each app becomes a map of label, packageName and icon, where icon may be
                        // null.
                        appMaps.add(MapHelpers.mapOf(new Pair("label", app.label), new Pair("packageName", app.packageName), new Pair("icon", app.icon)));
                    }
                    return appMaps;
                case 3:
                    ((Object[]) obj).getClass();
                    Activity adminActivity = BlockerModule.getCurrentActivity(this.owner);
                    // Asks the user to activate BlockerAdminReceiver as device admin, with the
                    // explanation string shown on the system screen. The call returns without
                    // waiting, and the outcome shows up later as deviceAdminActive in the status.
                    adminActivity.startActivity(new Intent("android.app.action.ADD_DEVICE_ADMIN").putExtra("android.app.extra.DEVICE_ADMIN", new ComponentName(adminActivity, BlockerAdminReceiver.class)).putExtra("android.app.extra.ADD_EXPLANATION", adminActivity.getString(R.string.blocker_admin_explanation)));
                    return Unit.INSTANCE;
                case 4:
                    // Blocker status for the app
                    ((Object[]) obj).getClass();
                    // Builds one map from permission states, stored config and the controller's
                    // current status. Its window entry is null when no block window is active.
                    ReactApplicationContext statusContext = BlockerModule.getReactContext(this.owner);
                    LocalStore statusStore = LocalStore.provider.get(statusContext);
                    // The VPN service's static state is read once here and reused for both
                    // vpnRunning and vpnNeeded.
                    boolean vpnRunning = BlockerVpnService.sessionActive;
                    Long vpnStartedAt = BlockerVpnService.startedAt;
                    // elapsedRealtime is monotonic, so wall-clock changes do not skew this. For
                    // example, a start at 10,000 ms read at 25,000 ms gives 15,000. The value is
                    // null when no VPN start is recorded.
                    Long sinceVpnStart = vpnStartedAt != null ? Long.valueOf(SystemClock.elapsedRealtime() - vpnStartedAt.longValue()) : null;
                    AccessibilityManager accessibilityManager = statusContext.getSystemService(AccessibilityManager.class);
                    // The id built from this package and the service class name is matched against
                    // each enabled service's id to tell whether the blocker accessibility service
                    // is on.
                    String serviceId = StringConcat.concat(statusContext.getPackageName(), "/", BlockerAccessibilityService.class.getName());
                    // Services of every feedback type are listed.
                    List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
                    boolean accessibilityEnabled = false;
                    for (AccessibilityServiceInfo serviceInfo : enabledServices) {
                        if (Checks.areEqual(serviceInfo.getId(), serviceId)) {
                            accessibilityEnabled = true;
                            break;
                        }
                    }
                    Pair accessibilityPair = new Pair("accessibilityEnabled", Boolean.valueOf(accessibilityEnabled));
                    // VpnService.prepare returns null once the user has granted VPN consent to
                    // this app, so null means allowed.
                    Boolean vpnAllowed = Boolean.valueOf(VpnService.prepare(statusContext) == null);
                    Pair vpnAllowedPair = new Pair("vpnAllowed", vpnAllowed);
                    Pair vpnRunningPair = new Pair("vpnRunning", Boolean.valueOf(vpnRunning));
                    // device_policy is the DevicePolicyManager service name, and the admin counts
                    // as active only if BlockerAdminReceiver has been accepted.
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) statusContext.getSystemService("device_policy");
                    Pair deviceAdminPair = new Pair("deviceAdminActive", Boolean.valueOf(devicePolicyManager.isAdminActive(new ComponentName(statusContext, BlockerAdminReceiver.class))));
                    Pair notificationsPair = new Pair("notificationsEnabled", Boolean.valueOf(new NotificationHelper(statusContext).manager.areNotificationsEnabled()));
                    // Signed in means a refresh token is stored, and whether that token is still
                    // valid is not checked here.
                    Boolean signedIn = Boolean.valueOf(statusStore.getConfig("refresh_token") != null);
                    Pair signedInPair = new Pair("signedIn", signedIn);
                    Pair apiUrlPair = new Pair("apiUrl", statusStore.getConfig("api_url"));
                    Pair deviceIdPair = new Pair("deviceId", statusStore.getConfig("device_id"));
                    String lastSyncValue = statusStore.getConfig("last_sync_ms");
                    // A missing or non-numeric last_sync_ms gives a null lastSyncAt instead of an
                    // error.
                    Long lastSyncMs = lastSyncValue != null ? NumberParsing.toLongOrNull(lastSyncValue) : null;
                    Pair lastSyncPair = new Pair("lastSyncAt", lastSyncMs != null ? ScheduleUtils.formatTime(lastSyncMs.longValue()) : null);
                    String timeZone = BlockerController.settings(statusContext).timeZone;
                    // An empty time zone setting is reported as null.
                    if (timeZone.length() == 0) {
                        timeZone = null;
                    }
                    Map statusMap = MapHelpers.mapOf(accessibilityPair, vpnAllowedPair, vpnRunningPair, deviceAdminPair, notificationsPair, signedInPair, apiUrlPair, deviceIdPair, lastSyncPair, new Pair("timeZone", timeZone));
                    BlockerStatus blockerStatus = BlockerController.currentStatus(statusContext);
                    // remainingSeconds is passed through as the controller's status reports it.
                    Long remainingSeconds = blockerStatus.remainingSeconds();
                    Pair remainingPair = new Pair("remainingSeconds", remainingSeconds);
                    BlockWindow activeWindow = blockerStatus.window;
                    VpnRequirement vpnRequirement = blockerStatus.vpnRequirement;
                    // vpnNeeded is true only when a window is active, its VPN requirement says
                    // required, and VpnChecks.findIssue finds no issue for the running flag and
                    // the time since start.
                    final boolean vpnNeeded = activeWindow != null && vpnRequirement.isRequired() && VpnChecks.findIssue(vpnRequirement, vpnRunning, sinceVpnStart) == null;
                    Pair vpnNeededPair = new Pair("vpnNeeded", Boolean.valueOf(vpnNeeded));
                    final Long now = blockerStatus.now;
                    // now is formatted only when the status carries a time, and is otherwise null.
                    Pair nowPair = new Pair("now", now != null ? ScheduleUtils.formatTime(now.longValue()) : null);
                    Iterable blocklists = blockerStatus.blocklists;
                    List sessions = blockerStatus.sessions;
                    blocklists.getClass();
                    sessions.getClass();
                    Map windowMap;
                    if (activeWindow != null) {
                        // The name map is presized from the blocklist count, with a floor of 16.
                        int capacity = CapacityHelpers.mapCapacity(IterableHelpers.sizeOrDefault(blocklists));
                        if (capacity < 16) {
                            capacity = 16;
                        }
                        LinkedHashMap namesById = new LinkedHashMap(capacity);
                        for (Blocklist blocklist : (Iterable<Blocklist>) blocklists) {
                            // If two blocklists share an id, the later name replaces the earlier
                            // one.
                            namesById.put(blocklist.id, blocklist.name);
                        }
                        // The window and the sessions together give the strict flag and the
                        // session id to extend, both reported below.
                        final WindowPolicy policy = ScheduleUtils.resolvePolicy(activeWindow, sessions);
                        // Blocklists of the window that are known by name
                        ArrayList windowBlocklists = new ArrayList();
                        // Entries keep the order of the window's blocklist ids.
                        for (String blocklistId : (Iterable<String>) activeWindow.blocklistIds) {
                            String blocklistName = (String) namesById.get(blocklistId);
                            if (blocklistName != null) {
                                windowBlocklists.add(MapHelpers.mapOf(new Pair("id", blocklistId), new Pair("name", blocklistName)));
                            }
                        }
                        windowMap = MapHelpers.mapOf(new Pair("startsAt", ScheduleUtils.formatTime(activeWindow.startsAt)), new Pair("endsAt", ScheduleUtils.formatTime(activeWindow.endsAt)), new Pair("blocklists", windowBlocklists), new Pair("strict", policy.strict), new Pair("sessionIds", activeWindow.sessionIds), new Pair("extendSessionId", policy.extendSessionId));
                    } else {
                        windowMap = null;
                    }
                    // The status map and the window fields are merged into one map. The two maps
                    // have no keys in common, so none replace each other.
                    return MapHelpers.plus(statusMap, MapHelpers.mapOf(remainingPair, vpnNeededPair, nowPair, new Pair("window", windowMap)));
                case 5:
                    ((Object[]) obj).getClass();
                    // Asks SyncScheduler for a sync and returns Unit at once.
                    SyncScheduler.requestSync(BlockerModule.getReactContext(this.owner));
                    return Unit.INSTANCE;
                case 6:
                    ((Object[]) obj).getClass();
                    // Opens the system accessibility settings, where the user can turn on the
                    // service that the status reports as accessibilityEnabled.
                    BlockerModule.getCurrentActivity(this.owner).startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                    return Unit.INSTANCE;
                case 7:
                    ((Object[]) obj).getClass();
                    Activity settingsActivity = BlockerModule.getCurrentActivity(this.owner);
                    // Opens this app's details screen, addressed with a package: URI built from
                    // its own package name.
                    settingsActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", settingsActivity.getPackageName(), null)));
                    return Unit.INSTANCE;
                case 8:
                    ((Object[]) obj).getClass();
                    Activity notificationActivity = BlockerModule.getCurrentActivity(this.owner);
                    // Opens this app's notification settings, and the extra names the package
                    // whose settings are shown.
                    notificationActivity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", notificationActivity.getPackageName()));
                    return Unit.INSTANCE;
                default:
                    ((Object[]) obj).getClass();
                    Activity vpnActivity = BlockerModule.getCurrentActivity(this.owner);
                    Intent consentIntent = VpnService.prepare(vpnActivity);
                    if (consentIntent == null) {
                        // Consent is already granted, so the VPN starts directly, using the
                        // application context rather than the activity.
                        BlockerController.startVpn(vpnActivity.getApplicationContext());
                    } else {
                        // Ask the user for VPN consent first
                        vpnActivity.startActivityForResult(consentIntent, 22096);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // rethrow never returns, and this throw only lets the compiler accept the path.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged from a method that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at runtime. With T inferred as
        // RuntimeException at the call, the compiler accepts throwing any Throwable, and the
        // original object propagates with its own type and stack trace.
        throw (T) thrown;
    }
}
