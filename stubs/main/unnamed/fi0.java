// Stands in for the bundled native-library loader: a loads the library (counted; none is shipped here).
package unnamed;

public final class fi0 {
    public static int loads;

    public static synchronized void a() {
        loads++;
    }
}
