/*
 * Robolectric tests of syncing with the server, each starting from setUp. setUp starts a local
 * ApiServer with its ACCOUNTS data and signs in through the Blocker module's signIn function on
 * the React host. Each test then drives SyncWorker, FcmService or AppUtils.syncWithServer against
 * that server. Results are checked in LocalStore's config, snapshot and queues, and in the
 * server's record for the stored device_id.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.facebook.react.ReactHost;
import com.syvefen.app.MainApplication;
import com.syvefen.server.ApiServer;

import expo.modules.blocker.FcmService;
import expo.modules.blocker.SyncWorker;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    ApiServer server;
    MainApplication app;
    ReactHost host;
    LocalStore store;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.ACCOUNTS);
        app = (MainApplication) RuntimeEnvironment.getApplication();
        host = (ReactHost) app.getReactHost().getValue();
        store = LocalStore.provider.get(app);
        // accessToken is a static field, so it is cleared here to keep one test's token from
        // carrying into the next sign-in.
        AppUtils.accessToken = null;
        host.callFunction("Blocker", "signIn", server.url(), "ada@example.com", "ada-focus-1");
        // Runs whatever the sign-in left queued on the main Looper before the test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Posts through the module's request function, parses the returned map's body string as JSON
     * and gives the created object's id.
     */
    String create(String path, String body) throws Exception {
        return new JSONObject((String) ((java.util.Map) host.callFunction("Blocker", "request", "POST", path, body)).get("body")).getString("id");
    }

    /**
     * Calls doWork directly on the test thread, without going through WorkManager.
     */
    Result work() {
        return new SyncWorker(app, new WorkerParameters()).doWork();
    }

    /**
     * Creates FcmService with the intent and starts it once, as a delivered push or token event
     * would.
     */
    void deliver(Intent intent) {
        Robolectric.buildService(FcmService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void workerSyncsSnapshotAcksAndUploads() throws Exception {
        String list = create("/blocklists", "{\"name\":\"Work\",\"mode\":\"block\",\"items\":[{\"kind\":\"domain\",\"value\":\"news.example\"}]}");
        String session = create("/sessions", "{\"blocklistId\":\"" + list + "\",\"durationMinutes\":60}");
        // 501 attempts alternating app and domain kinds, timed 1000 to 1500 ms; all of them must
        // reach the server in one worker run.
        for (int i = 0; i < 501; i++) {
            store.queueAttempt(i % 2 == 0 ? "app" : "domain", "v" + i, session, 1000L + i);
        }
        // Focus starts at 5000, starts again at 9000 and stops at 9500; the first uploaded
        // interval is 5000 to 9000 ms, written as 00:00:05 and 00:00:09 on the epoch day.
        store.recordFocus(true, 5000L);
        store.recordFocus(true, 9000L);
        store.recordFocus(false, 9500L);
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-1"));
        // Kept so the test can show that the sync replaced the refresh token.
        String refreshToken = store.getConfig("refresh_token");
        assertEquals(Result.success(), work());
        Snapshot snapshot = store.readSnapshot();
        assertEquals(session, ((Session) snapshot.sessions.get(0)).id);
        assertEquals("news.example", ((BlocklistItem) ((Blocklist) snapshot.lists.get(0)).items.get(0)).value);
        // settings holds the time zone the server sent for this account.
        assertEquals("Europe/Berlin", snapshot.settings);
        assertEquals(snapshot.revision, store.readStamp().serverTime);
        assertNotNull(store.getConfig("last_sync_ms"));
        assertNotEquals(refreshToken, store.getConfig("refresh_token"));
        JSONObject device = server.devices.get(store.getConfig("device_id"));
        assertEquals("push-1", device.getString("pushToken"));
        assertEquals("push-1", store.getConfig("push_token_sent"));
        assertEquals(session, device.getJSONArray("acked").getString(0));
        assertEquals(501, device.getJSONArray("attempts").length());
        JSONArray intervals = device.getJSONArray("intervals");
        assertEquals("1970-01-01T00:00:05.000Z", intervals.getJSONObject(0).getString("startedAt"));
        assertEquals("1970-01-01T00:00:09.000Z", intervals.getJSONObject(0).getString("endedAt"));
        assertTrue(store.pendingAttempts(10).isEmpty());
        // Only the interval opened for the running session stays.
        assertEquals(1, store.pendingFocusIntervals(10, null).size());
    }

    @Test
    public void syncBranches() throws Exception {
        // A batch answered 400 is reported and dropped; closed intervals go up with no focus running.
        store.queueAttempt("bogus", "x", null, 1000L);
        store.recordFocus(true, 5000L);
        store.recordFocus(false, 6000L);
        assertEquals(Result.success(), work());
        assertTrue(store.pendingAttempts(10).isEmpty());
        JSONObject device = server.devices.get(store.getConfig("device_id"));
        assertEquals(0, device.getJSONArray("attempts").length());
        assertEquals(1, device.getJSONArray("intervals").length());
        // An invalid snapshot (an rrule the app does not take) leaves the stored one as it was.
        long revision = store.readStamp().serverTime;
        String list = create("/blocklists", "{\"name\":\"Work\",\"mode\":\"block\",\"items\":[]}");
        create("/schedules", "{\"blocklistId\":\"" + list + "\",\"rrule\":\"FREQ=HOURLY\",\"durationMinutes\":30}");
        assertEquals(Result.success(), work());
        assertEquals(revision, store.readStamp().serverTime);
        // The stored snapshot is still the one from before the Work list was made, so it has no
        // lists.
        assertTrue(store.readSnapshot().lists.isEmpty());
        // 5xx: the worker asks for a retry; a push message's failed sync is scheduled again.
        server.unavailable = true;
        assertEquals(Result.retry(), work());
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "sync"));
        // Removing the account's schedules drops the FREQ=HOURLY rule, so the next snapshot parses
        // and carries the Work list.
        server.accounts.get("acct-ada").put("schedules", new JSONArray());
        server.unavailable = false;
        // Advancing the main Looper a minute lets the rescheduled sync run against the recovered
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, store.readSnapshot().lists.size());
        // A 401 signs out: refresh token, attempts and intervals go; server URL and device id stay.
        store.putConfig("refresh_token", "revoked");
        store.queueAttempt("app", "x", null, 1000L);
        store.recordFocus(true, 1000L);
        assertEquals(SyncResult.SIGNED_OUT, AppUtils.syncWithServer(app));
        assertNull(store.getConfig("refresh_token"));
        assertTrue(store.pendingAttempts(10).isEmpty() && store.pendingFocusIntervals(10, null).isEmpty());
        assertNotNull(store.getConfig("api_url"));
        assertNotNull(store.getConfig("device_id"));
        // Once signed out, another sync gives SIGNED_OUT again.
        assertEquals(SyncResult.SIGNED_OUT, AppUtils.syncWithServer(app));
    }

    @Test
    public void syncRefreshWaitsForUiRequestsRefresh() throws Exception {
        String refreshToken = store.getConfig("refresh_token");
        Thread sync = new Thread(() -> { try { AppUtils.syncWithServer(app); } catch (Exception ignored) { } });
        // While the test holds authLock, the sync thread must sit BLOCKED on it with the refresh
        // token unchanged; join(1000) only waits a second, and once the lock is released the sync
        // finishes and the token changes.
        synchronized (AppUtils.authLock) {
            sync.start();
            sync.join(1000);
            assertEquals(Thread.State.BLOCKED, sync.getState());
            assertEquals(refreshToken, store.getConfig("refresh_token"));
        }
        sync.join();
        assertNotEquals(refreshToken, store.getConfig("refresh_token"));
    }
}
