// Stands in for kotlin.ranges.RangesKt: W(from, to) is `from until to`.
package unnamed;

public final class xa2 {
    public static c41 W(int from, int to) {
        if (to <= Integer.MIN_VALUE)
            return new c41(1, 0, 1);
        return new c41(from, to - 1, 1);
    }
}
