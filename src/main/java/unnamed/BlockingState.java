/*
 * Holds one synced snapshot: its sessions, block lists and schedule, the stamp that trusted time
 * is read from, a revision number and the time-zone setting.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The snapshot in force with its stamp; settings is the time zone.
 */
public final class BlockingState {
    public final ArrayList sessions;
    public final ArrayList lists;
    public final SyncStamp stamp;
    public final List schedule;
    public final long revision;
    public final String settings;

    public BlockingState(ArrayList sessions, ArrayList lists, SyncStamp stamp, List schedule, long revision, String settings) {
        this.sessions = sessions;
        this.lists = lists;
        this.stamp = stamp;
        this.schedule = schedule;
        this.revision = revision;
        this.settings = settings;
    }
}
