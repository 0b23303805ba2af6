// Stands in for Google Play services' NamedThreadFactory.
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ec3 implements ThreadFactory {
    public final String name;

    public ec3(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable task) {
        return new Thread(task, name);
    }
}
