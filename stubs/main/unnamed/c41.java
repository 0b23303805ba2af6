// Stands in for kotlin.ranges.IntProgression / IntRange: first i, last j (inclusive), step k.
package unnamed;

import java.util.Iterator;

public class c41 implements Iterable<Integer> {
    public final int i;
    public final int j;
    public final int k;

    public c41(int first, int last, int step) {
        i = first;
        j = last;
        k = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new d41(i, j, k);
    }
}
