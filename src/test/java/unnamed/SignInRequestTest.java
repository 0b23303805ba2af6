/*
 * Tests, run under Robolectric, of the module's signIn and request functions against a local
 * ApiServer with accounts. Each test starts a fresh server and clears the cached access token.
 * call forwards to the module, and error turns a CodedException into its code, returning null on
 * success. Sign-in stores the API URL, device id and refresh token in LocalStore and clears
 * pending local data. request forwards an allowed route with the stored credentials and reports
 * failures as error codes.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactHost;
import com.syvefen.app.MainApplication;
import com.syvefen.server.ApiServer;

import expo.modules.kotlin.exception.CodedException;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInRequestTest {
    ApiServer server;
    ReactHost host;
    LocalStore store;

    @Before
    public void setUp() throws Exception {
        // Stopped in tearDown; signInErrors stops it earlier as well, so stop is called twice in
        // that test.
        server = ApiServer.start(ApiServer.ACCOUNTS);
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        host = (ReactHost) app.getReactHost().getValue();
        store = LocalStore.provider.get(app);
        // accessToken is static, so a token set by one test would otherwise carry over to the
        // next.
        AppUtils.accessToken = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    Object call(String function, Object... args) throws CodedException {
        return host.callFunction("Blocker", function, args);
    }

    /**
     * Returns null when the call succeeds, so a test can tell success apart from any error code.
     */
    String error(String function, Object... args) {
        try {
            call(function, args);
            return null;
        } catch (CodedException e) {
            return e.getCode();
        }
    }

    @Test
    public void signInStoresAccountAndRequestsSync() throws Exception {
        // Values that belong to an earlier sign-in: a sent push token, a queued attempt and a
        // focus interval.
        store.putConfig("push_token_sent", "old");
        store.queueAttempt("app", "com.example", null, 1000L);
        store.recordFocus(true, 1000L);
        // The URL has spaces and a trailing slash, and is stored trimmed and without the slash.
        call("signIn", " " + server.url() + "/ ", "ada@example.com", "ada-focus-1");
        String deviceId = store.getConfig("device_id");
        assertEquals(server.url(), store.getConfig("api_url"));
        assertNotNull(store.getConfig("refresh_token"));
        assertEquals("acct-ada", server.devices.get(deviceId).getString("account"));
        // Sign-in clears the push-token mark and empties both pending queues.
        assertNull(store.getConfig("push_token_sent"));
        assertTrue(store.pendingAttempts(10).isEmpty() && store.pendingFocusIntervals(10, null).isEmpty());
        // Sign-in posts a sync to the main looper, and idling it runs the sync, which stores a
        // snapshot.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(store.readSnapshot());
        call("signIn", server.url(), "ada@example.com", "ada-focus-1");
        // Signing in again to the same account keeps the same device id.
        assertEquals(deviceId, store.getConfig("device_id"));
    }

    @Test
    public void signInErrors() throws Exception {
        // Both http to example.com and an ftp URL give ERR_INVALID_URL.
        assertEquals("ERR_INVALID_URL", error("signIn", "http://example.com", "ada@example.com", "ada-focus-1"));
        assertEquals("ERR_INVALID_URL", error("signIn", "ftp://localhost", "ada@example.com", "ada-focus-1"));
        assertEquals("ERR_INVALID_CREDENTIALS", error("signIn", server.url(), "ada@example.com", "wrong"));
        call("signIn", server.url(), "ada@example.com", "ada-focus-1");
        // Once the device belongs to one account, another account cannot sign in on it.
        assertEquals("ERR_DEVICE_OWNED", error("signIn", server.url(), "bob@example.com", "bob-focus-2"));
        server.unavailable = true;
        // An unavailable server gives ERR_SERVER, while a stopped one, which refuses connections,
        // gives ERR_NETWORK.
        assertEquals("ERR_SERVER", error("signIn", server.url(), "ada@example.com", "ada-focus-1"));
        server.stop();
        assertEquals("ERR_NETWORK", error("signIn", server.url(), "ada@example.com", "ada-focus-1"));
    }

    @Test
    public void requestOnAllowedRoute() throws Exception {
        call("signIn", server.url(), "ada@example.com", "ada-focus-1");
        // The arguments are method, path and an optional JSON body string; the result map holds
        // the status and the raw body text.
        Map created = (Map) call("request", "POST", "/blocklists", "{\"name\":\"Social\",\"mode\":\"block\",\"items\":[{\"kind\":\"app\",\"value\":\"com.social\"}]}");
        assertEquals(201, created.get("status"));
        String id = new JSONObject((String) created.get("body")).getString("id");
        // A stale access token still ends in 200, so no error from it reaches the caller.
        AppUtils.accessToken = "stale";
        Map read = (Map) call("request", "GET", "/blocklists/" + id);
        assertEquals(200, read.get("status"));
        assertEquals("Social", new JSONObject((String) read.get("body")).getString("name"));
    }

    @Test
    public void requestErrors() throws Exception {
        // Before sign-in there are no credentials, so request gives ERR_SIGNED_OUT.
        assertEquals("ERR_SIGNED_OUT", error("request", "GET", "/blocklists"));
        call("signIn", server.url(), "ada@example.com", "ada-focus-1");
        // Routes outside the allowed set, such as the sync snapshot or a DELETE, give
        // ERR_FORBIDDEN_ROUTE.
        assertEquals("ERR_FORBIDDEN_ROUTE", error("request", "GET", "/sync/snapshot"));
        assertEquals("ERR_FORBIDDEN_ROUTE", error("request", "DELETE", "/blocklists/x"));
        // A POST needs a JSON object as its body, and a GET must have no body.
        assertEquals("ERR_BAD_REQUEST", error("request", "POST", "/sessions"));
        assertEquals("ERR_BAD_REQUEST", error("request", "POST", "/sessions", "[1]"));
        assertEquals("ERR_BAD_REQUEST", error("request", "GET", "/sessions", "{}"));
        server.unavailable = true;
        assertEquals("ERR_SERVER", error("request", "GET", "/sessions"));
        server.unavailable = false;
        // The device signs in again elsewhere: the tokens held here stop working.
        ApiClient.request$default(new ApiClient(4, server.url()), "POST", "/auth/login", null, new JSONObject().put("email", "ada@example.com").put("password", "ada-focus-1").put("device", new JSONObject().put("id", store.getConfig("device_id")).put("platform", "android").put("name", "Other")), 4);
        // The old tokens are then rejected, so request reports ERR_SIGNED_OUT and the stored
        // refresh token is removed.
        assertEquals("ERR_SIGNED_OUT", error("request", "GET", "/sessions"));
        assertNull(store.getConfig("refresh_token"));
    }
}
