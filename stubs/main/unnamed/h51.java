// Stands in for kotlin's Intrinsics.areEqual (d; AppUtils.equalsNullable holds it, GUIDE 11) and kotlinx.coroutines' Job() (a).
package unnamed;

public final class h51 {
    public static h81 a() {
        return new h81();
    }

    public static boolean d(Object first, Object second) {
        return AppUtils.equalsNullable(first, second);
    }
}
