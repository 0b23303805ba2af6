package unnamed;

import java.util.List;

/**
 * What ScheduleSupport.parseRrule reads from an RRULE: FREQ (DAILY or WEEKLY), BYDAY as ISO day
 * numbers (1 Monday .. 7 Sunday; empty when absent), BYHOUR, BYMINUTE.
 */
public final class Recurrence {
    public final String frequency;
    public final List<Integer> days;
    public final int hour;
    public final int minute;

    public Recurrence(String frequency, List<Integer> days, int hour, int minute) {
        this.frequency = frequency;
        this.days = days;
        this.hour = hour;
        this.minute = minute;
    }
}
