// Stands in for OkHttp's closeQuietly.
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    /** Closes, ignoring an IOException; a RuntimeException is rethrown. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
