package unnamed;

/**
 * A focus session; times are epoch milliseconds. blocklistId may be null.
 */
public final class Session {
    public final String id;
    public final String blocklistId;
    public final long startsAt;
    public final long endsAt;
    public final boolean strict;

    public Session(String id, String blocklistId, long startsAt, long endsAt, boolean strict) {
        this.id = id;
        this.blocklistId = blocklistId;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.strict = strict;
    }
}
