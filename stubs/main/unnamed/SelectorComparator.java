// Stands in for kotlin's compareBy(comparator, selector) lambda; kind 0 compares the selected keys with
// String.CASE_INSENSITIVE_ORDER.
package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class SelectorComparator implements Comparator<Object> {
    public final int kind;
    public final Function1<Object, Object> selector;

    public SelectorComparator(int kind, Function1<Object, Object> selector) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind != 0) {
            Unreachable.fail();
        }
        return String.CASE_INSENSITIVE_ORDER.compare((String) selector.invoke(a), (String) selector.invoke(b));
    }
}
