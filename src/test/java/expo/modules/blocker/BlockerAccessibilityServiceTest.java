/*
 * Robolectric test of the accessibility service's covering rules, driven by feeding it
 * window-state events. Each case saves a snapshot through LocalStore and clears SyncState.current,
 * so the service reloads it and enforces a ten-minute window. The overlay's title and countdown
 * text are the observable result. The main looper is advanced by hand to move the clock, covering
 * both the countdown and the window's end, and the static VPN fields are set directly to simulate
 * the VPN starting or running.
 */
package expo.modules.blocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.*;
import android.view.accessibility.AccessibilityEvent;

import com.syvefen.app.R;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class BlockerAccessibilityServiceTest {
    /**
     * T is the base time in epoch milliseconds and also the snapshot revision; M is one minute in
     * milliseconds.
     */
    static final long T = 1709546400000L, M = 60000L;
    final Application ctx = RuntimeEnvironment.getApplication();
    BlockerAccessibilityService service;

    @Before
    public void setUp() {
        // These fields are static, so they are reset here to keep one test's VPN or focus state
        // from leaking into the next.
        SyncState.current = null;
        BlockerVpnService.startedAt = null;
        BlockerVpnService.sessionActive = false;
        EventReporter.lastRun.value = null;
        // Registers a home launcher and an http-capable browser so the service can recognise both:
        // the launcher is never covered, and the browser is paused while a needed VPN is down.
        for (String[] app : new String[][] {{"com.example.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME}, {"com.example.browser", Intent.ACTION_VIEW, Intent.CATEGORY_BROWSABLE}}) {
            IntentFilter filter = new IntentFilter(app[1]);
            filter.addCategory(app[2]);
            if (app[1].equals(Intent.ACTION_VIEW)) filter.addDataScheme("http");
            ComponentName activity = new ComponentName(app[0], "Main");
            shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(activity);
            shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(activity, filter);
        }
        service = Robolectric.setupService(BlockerAccessibilityService.class);
        service.onServiceConnected();
    }

    // One session from a minute ago to 10 minutes ahead with a list of one item.
    void store(boolean strict, String mode, String kind, String value) throws Exception {
        Blocklist list = new Blocklist("b1", "List", mode, List.of(new BlocklistItem(kind, value, null)));
        // The stamp pairs server time T with the current elapsed realtime, so trustedTime gives T
        // + elapsed - elapsed = T; the window ends at T + 10 minutes, leaving 600 seconds, shown
        // as 10:00.
        Snapshot snapshot = new Snapshot(T, "d1", new ArrayList<>(List.of(new Session("s1", "b1", T - M, T + 10 * M, strict))), new ArrayList<>(List.of(list)), "UTC", List.of());
        LocalStore.provider.get(ctx).saveSnapshot(snapshot, new SyncStamp(T, SystemClock.elapsedRealtime(), T));
        // Dropping the in-memory state makes SyncState.state reload the snapshot just saved.
        SyncState.current = null;
    }

    /** The overlay's title and time left after a window of pkg comes to the front, or null when nothing covers it. */
    String open(String pkg, String className) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(className);
        service.onAccessibilityEvent(event);
        BlockerOverlay overlay = service.getOverlay();
        // Joins title and countdown with one space, so a single string comparison checks both.
        return overlay == null ? null : overlay.titleText.getText() + " " + overlay.remainingText.getText();
    }

    String open(String pkg) {
        return open(pkg, "android.app.Activity");
    }

    void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void coversBlockedAppsThroughEvents() throws Exception {
        store(false, "block", "app", "com.example.game");
        assertEquals("com.example.game is blocked 10:00", open("com.example.game"));
        open("com.example.game");
        // Waits for a task run on the reporter's executor before the focus interval is read from
        // the store.
        CountDownLatch focusRecorded = new CountDownLatch(1);
        EventReporter.executor.execute(focusRecorded::countDown);
        focusRecorded.await();
        assertEquals(1, LocalStore.provider.get(ctx).pendingFocusIntervals(10, null).size());
        // One second later 599 seconds remain, hence 9:59 below.
        idle(1);
        // Not app switches: the system UI and this app's plain FrameLayout windows.
        open("com.android.systemui");
        // Neither the system UI nor this app's own FrameLayout window counts as a switch away, so
        // the game stays covered.
        assertEquals("com.example.game is blocked 9:59", open(ctx.getPackageName(), "android.widget.FrameLayout"));
        service.getOverlay().contentView.findViewById(R.id.blocker_go_home).performClick();
        assertTrue(shadowOf(ctx).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The go-home click removed the cover, and notes is not on the block list.
        assertNull(open("com.example.notes"));
        open("com.example.game");
        assertEquals(2, LocalStore.provider.get(ctx).pendingAttempts(10).size());
        // The window ends while covered.
        idle(600);
        assertEquals(Arrays.asList(null, null), Arrays.asList(service.getOverlay(), open("com.example.game")));
    }

    @Test
    public void decisionRules() throws Exception {
        store(false, "allow", "app", "com.example.notes");
        // With an allow list, only the listed app passes; the launcher, the VPN dialogs and this
        // app are also left uncovered.
        assertEquals(Arrays.asList("com.example.game is blocked 10:00", null, null, null, null),
                Arrays.asList(open("com.example.game"), open("com.example.notes"), open("com.example.launcher"), open("com.android.vpndialogs"), open(ctx.getPackageName())));
        // Only a strict window also covers the settings screen.
        store(true, "block", "app", "com.example.game");
        assertNotNull(open("com.android.settings"));
        store(false, "block", "app", "com.example.game");
        assertNull(open("com.android.settings"));

        // A domain list needs the VPN: browsers are covered while it is down, after its 5-second grace.
        store(false, "block", "domain", "example.com");
        // A domain list with the VPN never started covers browsers; the game is not on any app
        // list, so it stays uncovered.
        assertEquals(Arrays.asList("Browsers are paused 10:00", null), Arrays.asList(open("com.example.browser"), open("com.example.game")));
        // A start two seconds ago is inside the 5-second grace (2000 < 5000), so the browser is
        // not covered yet.
        BlockerVpnService.startedAt = SystemClock.elapsedRealtime() - 2000;
        assertNull(open("com.example.browser"));
        // Three more seconds take the start to 5000 ms, past the grace, so an overlay is shown
        // again.
        idle(3);
        service.getOverlay().openButton.performClick();
        // The overlay's open button launches this app.
        assertEquals(ctx.getPackageName(), shadowOf(ctx).getNextStartedActivity().getPackage());
        // Once the VPN session runs, browsers are no longer paused.
        BlockerVpnService.sessionActive = true;
        assertNull(open("com.example.browser"));
    }
}
