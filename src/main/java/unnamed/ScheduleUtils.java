package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Block windows of a stored state: the one active at a time, the next boundary, and their policy.
 */
public final class ScheduleUtils {
    /** ISO-8601 in UTC with milliseconds, as JavaScript's toISOString writes it. */
    public static String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Strict when the window is; the session to extend is the window's session that ends last. */
    public static WindowPolicy resolvePolicy(BlockWindow window, List<Session> sessions) {
        Session last = null;
        for (Session session : sessions) {
            if (window.sessionIds.contains(session.id) && (last == null || session.endsAt > last.endsAt)) {
                last = session;
            }
        }
        return new WindowPolicy(window.strict, last != null ? last.id : null);
    }

    /** Sessions first, then schedule occurrences, each active when start <= now < end. */
    public static BlockWindow activeWindow(BlockingState state, long now) {
        long startsAt = Long.MAX_VALUE;
        long endsAt = Long.MIN_VALUE;
        List<String> blocklistIds = new ArrayList<>();
        List<String> sessionIds = new ArrayList<>();
        boolean strict = false;
        for (Session session : (List<Session>) state.sessions) {
            if (session.startsAt <= now && now < session.endsAt) {
                startsAt = Math.min(startsAt, session.startsAt);
                endsAt = Math.max(endsAt, session.endsAt);
                if (session.blocklistId != null && !blocklistIds.contains(session.blocklistId)) {
                    blocklistIds.add(session.blocklistId);
                }
                sessionIds.add(session.id);
                strict |= session.strict;
            }
        }
        TimeZone zone = ScheduleSupport.findTimeZone(state.settings);
        for (Schedule schedule : zone != null ? (List<Schedule>) state.schedule : new ArrayList<Schedule>()) {
            for (long[] occurrence : ScheduleSupport.occurrences(schedule, zone, now, now + 1)) {
                startsAt = Math.min(startsAt, occurrence[0]);
                endsAt = Math.max(endsAt, occurrence[1]);
                if (!blocklistIds.contains(schedule.blocklistId)) {
                    blocklistIds.add(schedule.blocklistId);
                }
                strict |= schedule.strict;
            }
        }
        return endsAt == Long.MIN_VALUE ? null : new BlockWindow(startsAt, endsAt, blocklistIds, sessionIds, strict);
    }

    /** The first start or end of a session or schedule occurrence after now, or null. */
    public static Long nextBoundary(BlockingState state, long now) {
        long next = Long.MAX_VALUE;
        List<long[]> spans = new ArrayList<>();
        for (Session session : (List<Session>) state.sessions) {
            spans.add(new long[]{session.startsAt, session.endsAt});
        }
        TimeZone zone = ScheduleSupport.findTimeZone(state.settings);
        for (Schedule schedule : zone != null ? (List<Schedule>) state.schedule : new ArrayList<Schedule>()) {
            // A weekly rule occurs within 8 days.
            spans.addAll(ScheduleSupport.occurrences(schedule, zone, now, now + 8 * 86400000L));
        }
        for (long[] span : spans) {
            for (long boundary : span) {
                if (boundary > now) {
                    next = Math.min(next, boundary);
                }
            }
        }
        return next == Long.MAX_VALUE ? null : next;
    }
}
