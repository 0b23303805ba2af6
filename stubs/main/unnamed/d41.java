// Stands in for kotlin.ranges.IntProgressionIterator: k tells whether nextInt() has a value left.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class d41 implements Iterator<Integer> {
    private final int last;
    private final int step;
    /**
     * A long, so overshooting last cannot wrap; Kotlin stops exactly on its last element.
     */
    private long next;
    public boolean k;

    public d41(int first, int last, int step) {
        this.last = last;
        this.step = step;
        next = first;
        k = step > 0 ? first <= last : first >= last;
    }

    public int nextInt() {
        if (!k)
            throw new NoSuchElementException();
        int value = (int) next;
        next += step;
        k = step > 0 ? next <= last : next >= last;
        return value;
    }

    @Override
    public boolean hasNext() {
        return k;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
