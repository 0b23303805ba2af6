// Stands in for OkHttp's concurrent Task: the runner calls writeOnce again after the delay it returns (-1: done).
package unnamed;

public abstract class QueuedTask {
    public final String name;
    public final boolean cancelable;

    public QueuedTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long writeOnce();
}
