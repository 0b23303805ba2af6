// Stands in for kotlinx-metadata's report of an unreadable value: logged through c0, the caller gives null.
package unnamed;

public final class en1 {
    public static void p(String message, Object value) {
        c0.i(message + value);
    }
}
