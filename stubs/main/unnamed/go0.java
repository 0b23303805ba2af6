// Stands in for the shortened Kotlin/OkHttp throw helpers: each call fails with its message.
package unnamed;

import java.io.IOException;

public final class go0 {
    /** OkHttp's IOException, thrown from callers that do not declare it. */
    public static void d(String message) {
        go0.<RuntimeException>sneaky(new IOException(message));
    }

    /** requireNotNull with a message. */
    public static void h(String message) {
        throw new IllegalArgumentException(message);
    }

    /** error(message + value). */
    public static void k(String message, Object value) {
        throw new IllegalStateException(message + value);
    }

    private static <T extends Throwable> void sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
