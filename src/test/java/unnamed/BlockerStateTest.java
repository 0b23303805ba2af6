/*
 * Tests, run under Robolectric, of how the blocker turns stored sessions, block lists and
 * schedules into an active window, a status map, alarms and service starts. Each test writes a
 * snapshot with a sync stamp through LocalStore, moves the shadow clock, and reads the result back
 * through SyncState, ScheduleUtils, AlarmScheduler or the module's getStatus.
 * SyncState.trustedTime is the stamp's server time plus the elapsed realtime since the stamp, so
 * advancing the clock one minute moves "now" one minute. Static caches and service flags outlive a
 * test, so each test resets them first.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.react.ReactHost;
import com.syvefen.app.MainApplication;

import expo.modules.blocker.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class BlockerStateTest {
    // Monday 2024-03-04T10:00:00Z
    static final long T = 1709546400000L, M = 60000L;
    final Application ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // These statics outlive a single test, so a cached state, a VPN start time or an
        // accessibility instance left by one test would change the next test's results.
        SyncState.current = null;
        BlockerVpnService.startedAt = null;
        BlockerVpnService.sessionActive = false;
        BlockerAccessibilityService.instance = null;
    }

    /**
     * Saves one session for block list b1, which holds an app and a domain, stamped with server
     * time T at the current elapsed realtime and wall clock, so trustedTime now equals T.
     */
    void store(long start, long end) throws Exception {
        Blocklist list = new Blocklist("b1", "Social", "block", List.of(new BlocklistItem("app", "com.x", null), new BlocklistItem("domain", "x.com", null)));
        Snapshot snapshot = new Snapshot(T, "d1", new ArrayList<>(List.of(new Session("s1", "b1", start, end, false))), new ArrayList<>(List.of(list)), "Europe/Oslo", List.of());
        LocalStore.provider.get(ctx).saveSnapshot(snapshot, new SyncStamp(T, SystemClock.elapsedRealtime(), SyncState.wallClock(ctx)));
        // Cleared again so the code under test reads the saved snapshot rather than anything
        // cached while saving.
        SyncState.current = null;
    }

    /**
     * Returns the trigger time of the earliest alarm set through the shadow AlarmManager, in
     * elapsed-realtime milliseconds, because the assertions compare it with
     * SystemClock.elapsedRealtime.
     */
    long alarmAt() {
        return shadowOf(ctx.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs();
    }

    @Test
    public void statusThroughModule() throws Exception {
        ReactHost host = (ReactHost) ((MainApplication) ctx).getReactHost().getValue();
        // With nothing stored, window, now and timeZone all come back null.
        Map s = (Map) host.callFunction("Blocker", "getStatus");
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(s.get("window"), s.get("now"), s.get("timeZone")));
        store(T - 10 * M, T + 20 * M);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        s = (Map) host.callFunction("Blocker", "getStatus");
        // Now is T plus one minute and the session ends at T+20 minutes, so 19 minutes, or 1140
        // seconds, remain; vpnNeeded is true while no VPN start is recorded.
        assertEquals(List.of("2024-03-04T10:01:00.000Z", 1140L, true, "Europe/Oslo"), Arrays.asList(s.get("now"), s.get("remainingSeconds"), s.get("vpnNeeded"), s.get("timeZone")));
        assertEquals(Map.of("startsAt", "2024-03-04T09:50:00.000Z", "endsAt", "2024-03-04T10:20:00.000Z", "blocklists", List.of(Map.of("id", "b1", "name", "Social")),
                "strict", false, "sessionIds", List.of("s1"), "extendSessionId", "s1"), s.get("window"));
        // Not asked for within 5 seconds of the VPN's start.
        BlockerVpnService.startedAt = SystemClock.elapsedRealtime();
        assertEquals(false, ((Map) host.callFunction("Blocker", "getStatus")).get("vpnNeeded"));
    }

    /**
     * Flattens the window active at now into its bounds, block list ids, session ids and strict
     * flag, plus the session id the resolved policy would extend, or returns null when no window
     * is active.
     */
    static List window(BlockingState state, long now) {
        BlockWindow w = ScheduleUtils.activeWindow(state, now);
        return w == null ? null : Arrays.asList(w.startsAt, w.endsAt, w.blocklistIds, w.sessionIds, w.strict, ScheduleUtils.resolvePolicy(w, state.sessions).extendSessionId);
    }

    @Test
    public void windowRules() {
        ArrayList sessions = new ArrayList<>(List.of(new Session("s1", "b1", T - 10 * M, T + 20 * M, false), new Session("s2", "b2", T - 5 * M, T + 40 * M, true)));
        // Tuesday 08:00 in Tokyo is Monday 23:00 UTC.
        List schedules = List.of(new Schedule("1", "b3", "", ScheduleSupport.parseRrule("FREQ=WEEKLY;BYDAY=TU;BYHOUR=8;BYMINUTE=0"), 90, true));
        BlockingState state = new BlockingState(sessions, new ArrayList(), null, schedules, T, "Asia/Tokyo");
        // At T both sessions are active and overlap, so they merge into T-10 to T+40 minutes; the
        // window is strict because s2 is strict, and s2 is the session to extend.
        assertEquals(Arrays.asList(T - 10 * M, T + 40 * M, List.of("b1", "b2"), List.of("s1", "s2"), true, "s2"), window(state, T));
        // At T-7 minutes only s1 has started, so the window is s1 alone and not strict.
        assertEquals(Arrays.asList(T - 10 * M, T + 20 * M, List.of("b1"), List.of("s1"), false, "s1"), window(state, T - 7 * M));
        // The schedule's Tuesday occurrence starts at T+780 minutes and lasts 90, ending at T+870;
        // it has no sessions, so there is nothing to extend.
        assertEquals(Arrays.asList(T + 780 * M, T + 870 * M, List.of("b3"), List.of(), true, null), window(state, T + 810 * M));
        // End times are exclusive: at T+40 the merged window is over, and at T+870 the scheduled
        // one is.
        assertNull(window(state, T + 40 * M));
        assertNull(window(state, T + 870 * M));
    }

    @Test
    public void alarmAtNextBoundaryAppliesState() throws Exception {
        store(T + 10 * M, T + 30 * M);
        long synced = SystemClock.elapsedRealtime();
        AlarmScheduler.schedule(ctx);
        // The session starts ten minutes after the stamp, so the first alarm is due at the stamp's
        // elapsed time plus ten minutes.
        assertEquals(synced + 10 * M, alarmAt());
        BlockerAccessibilityService service = Robolectric.setupService(BlockerAccessibilityService.class);
        BlockerAccessibilityService.instance = service;
        // The service remembers com.x as the foreground package, so the alarm's effect on it can
        // be observed.
        service.setLastPackage("com.x");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // Firing the alarm ten minutes later puts the session in force; the main looper is idled
        // so that work posted to it runs before the checks.
        new ScheduleAlarmReceiver().onReceive(ctx, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The next alarm moves to the session's end at +30 minutes, the VPN service is started,
        // and the accessibility service makes a new decision for com.x.
        assertEquals(synced + 30 * M, alarmAt());
        assertEquals(BlockerVpnService.class.getName(), shadowOf(ctx).getNextStartedService().getComponent().getClassName());
        assertEquals("com.x", service.getLastDecision().getFirst());
    }

    @Test
    public void bootRebasesTrustedTime() throws Exception {
        store(T + 180 * M, T + 240 * M);
        // Synced two hours ago by the wall clock, before a reboot reset the elapsed realtime.
        LocalStore.provider.get(ctx).saveStamp(new SyncStamp(T, SystemClock.elapsedRealtime() + 60 * M, SyncState.wallClock(ctx) - 120 * M));
        new BootReceiver().onReceive(ctx, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // A package update is not a boot, so elapsed realtime is still used: T plus (now minus
        // now+60 minutes) gives T-60 minutes.
        assertEquals(T - 60 * M, SyncState.trustedTime(SyncState.state(ctx).stamp));
        new BootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After boot the stamp is rebased on the wall clock, giving T plus the two hours that
        // passed, within five seconds.
        assertEquals(T + 120 * M, SyncState.trustedTime(SyncState.state(ctx).stamp), 5000);
        // The session starts at T+180 minutes, 60 minutes after the rebased T+120, so the alarm is
        // set one hour from now.
        assertEquals(SystemClock.elapsedRealtime() + 60 * M, alarmAt(), 5000);
    }
}
