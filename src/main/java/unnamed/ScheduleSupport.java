package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Schedules: their ids, their rules and their occurrences in the snapshot's time zone.
 */
public final class ScheduleSupport {
    static final List<String> DAYS = Arrays.asList("MO", "TU", "WE", "TH", "FR", "SA", "SU");

    /** The id as a decimal number of at least min, or null. */
    public static Long parseScheduleId(String id, long min) {
        Long value = id.matches("\\d+") ? NumberParsing.toLongOrNull(id) : null;
        return value != null && value >= min ? value : null;
    }

    /**
     * Reads "FREQ=DAILY|WEEKLY;BYDAY=MO,..;BYHOUR=h;BYMINUTE=m" in any order. BYDAY is optional for
     * a daily rule only; any other part, or a part given twice, gives null.
     */
    public static Recurrence parseRrule(String rrule) {
        String frequency = null;
        List<Integer> days = null;
        Integer hour = null;
        Integer minute = null;
        for (String part : rrule.split(";", -1)) {
            String[] pair = part.split("=", -1);
            if (pair.length != 2) {
                return null;
            }
            String value = pair[1];
            if (pair[0].equals("FREQ") && frequency == null && (value.equals("DAILY") || value.equals("WEEKLY"))) {
                frequency = value;
            } else if (pair[0].equals("BYDAY") && days == null) {
                days = new ArrayList<>();
                for (String day : value.split(",", -1)) {
                    if (!DAYS.contains(day)) {
                        return null;
                    }
                    days.add(DAYS.indexOf(day) + 1);
                }
            } else if (pair[0].equals("BYHOUR") && hour == null && value.matches("\\d{1,2}") && Integer.parseInt(value) < 24) {
                hour = Integer.parseInt(value);
            } else if (pair[0].equals("BYMINUTE") && minute == null && value.matches("\\d{1,2}") && Integer.parseInt(value) < 60) {
                minute = Integer.parseInt(value);
            } else {
                return null;
            }
        }
        if (frequency == null || hour == null || minute == null || days == null && frequency.equals("WEEKLY")) {
            return null;
        }
        return new Recurrence(frequency, days != null ? days : new ArrayList<>(), hour, minute);
    }

    /** A zone that the device knows by this id, or null. */
    public static TimeZone findTimeZone(String id) {
        return Arrays.asList(TimeZone.getAvailableIDs()).contains(id) ? TimeZone.getTimeZone(id) : null;
    }

    /** The schedule's occurrences as {start, end} that end after from and start before to. */
    public static List<long[]> occurrences(Schedule schedule, TimeZone zone, long from, long to) {
        List<long[]> found = new ArrayList<>();
        Recurrence recurrence = schedule.recurrence;
        Calendar day = Calendar.getInstance(zone);
        day.setTimeInMillis(from);
        // An occurrence lasts at most a day, so one that started the day before may still run.
        day.add(Calendar.DAY_OF_MONTH, -1);
        while (true) {
            day.set(Calendar.HOUR_OF_DAY, recurrence.hour);
            day.set(Calendar.MINUTE, recurrence.minute);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long start = day.getTimeInMillis();
            if (start >= to) {
                return found;
            }
            long end = start + schedule.durationMinutes * 60000L;
            // Calendar counts Sunday as 1, ISO as 7.
            int isoDay = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            if (end > from && (recurrence.days.isEmpty() || recurrence.days.contains(isoDay))) {
                found.add(new long[]{start, end});
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
