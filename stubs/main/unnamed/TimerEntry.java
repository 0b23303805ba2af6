// Stands in for React Native's JavaTimerManager.Timer.
package unnamed;

public final class TimerEntry {
    public final int timerId;
    public long targetTime;
    public final int interval;
    public final boolean repeats;

    public TimerEntry(int timerId, long targetTime, int interval, boolean repeats) {
        this.timerId = timerId;
        this.targetTime = targetTime;
        this.interval = interval;
        this.repeats = repeats;
    }
}
