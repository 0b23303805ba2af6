package unnamed;

/**
 * Ties the server time of a snapshot to the device clocks at the moment it was stored:
 * elapsedRealtime (monotonic, reset by a reboot) and wallClock (epoch ms, movable by the user).
 */
public final class SyncStamp {
    public final long serverTime;
    public final long elapsedRealtime;
    public final long wallClock;

    public SyncStamp(long serverTime, long elapsedRealtime, long wallClock) {
        this.serverTime = serverTime;
        this.elapsedRealtime = elapsedRealtime;
        this.wallClock = wallClock;
    }
}
