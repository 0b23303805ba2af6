package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A validated device snapshot. revision is the server time in epoch milliseconds, settings the
 * time zone ("" when the snapshot names none).
 */
public final class Snapshot {
    public final long revision;
    public final String deviceId;
    public final ArrayList sessions;
    public final ArrayList lists;
    public final String settings;
    public final List schedule;

    public Snapshot(long revision, String deviceId, ArrayList sessions, ArrayList lists, String settings, List schedule) {
        this.revision = revision;
        this.deviceId = deviceId;
        this.sessions = sessions;
        this.lists = lists;
        this.settings = settings;
        this.schedule = schedule;
    }
}
