/*
 * Loading this class runs fi0.a() once, in its static initializer.
 */
package unnamed;

public final class LibraryLoader implements NativeInitializer {
    static {
        fi0.a();
    }
}
