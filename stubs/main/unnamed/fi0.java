// Stands in for the bundled native-library loader: a() loads its library; none is shipped here, so there is nothing to load.
package unnamed;

public final class fi0 {
    public static void a() {
    }
}
