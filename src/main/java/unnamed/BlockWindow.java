package unnamed;

import java.util.List;

/**
 * The sessions and schedule occurrences active at one moment, merged: from the earliest start to
 * the latest end, with their block list ids in order (each once). strict is set when any of them is.
 */
public final class BlockWindow {
    public final long startsAt;
    public final long endsAt;
    public final List<String> blocklistIds;
    public final List<String> sessionIds;
    public final boolean strict;

    public BlockWindow(long startsAt, long endsAt, List<String> blocklistIds, List<String> sessionIds, boolean strict) {
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.blocklistIds = blocklistIds;
        this.sessionIds = sessionIds;
        this.strict = strict;
    }
}
