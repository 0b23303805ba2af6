package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Throttle and thread of the accessibility service's background task. */
public final class EventReporter {
    /** Its value is the elapsed realtime (a Long) of the last run, or null. */
    public static final EventReporter lastRun = new EventReporter();
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public Object value;
}
