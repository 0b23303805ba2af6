package unnamed;

/**
 * A recurring block window: rrule as sent by the server and its parsed recurrence.
 */
public final class Schedule {
    public final String id;
    public final String blocklistId;
    public final String rrule;
    public final Recurrence recurrence;
    public final int durationMinutes;
    public final boolean strict;

    public Schedule(String id, String blocklistId, String rrule, Recurrence recurrence, int durationMinutes, boolean strict) {
        this.id = id;
        this.blocklistId = blocklistId;
        this.rrule = rrule;
        this.recurrence = recurrence;
        this.durationMinutes = durationMinutes;
        this.strict = strict;
    }
}
