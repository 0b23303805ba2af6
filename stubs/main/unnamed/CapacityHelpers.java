// Stand-in for kotlin.collections.MapsKt.mapCapacity.
package unnamed;

public final class CapacityHelpers {
    public static int mapCapacity(int expectedSize) {
        // A negative size gives size + 1 here, unlike the Kotlin standard library's mapCapacity,
        // which returns a negative size unchanged.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
