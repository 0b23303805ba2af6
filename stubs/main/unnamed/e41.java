// Stand-in for kotlin.ranges.IntRange.
package unnamed;

public final class e41 extends c41 {
    public e41(int first, int last, int step) {
        super(first, last, step);
    }
}
