// Stands in for kotlinx.coroutines' Job() (a).
package unnamed;

public final class h51 {
    public static h81 a() {
        return new h81();
    }
}
