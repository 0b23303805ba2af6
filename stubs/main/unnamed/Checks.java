// Stands in for kotlin's Intrinsics.areEqual; AppUtils.equalsNullable holds the behaviour.
package unnamed;

public final class Checks {
    public static boolean areEqual(Object first, Object second) {
        return AppUtils.equalsNullable(first, second);
    }
}
