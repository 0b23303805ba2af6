// Stands in for kotlin's CollectionsKt.sortedWith: a new list, stably sorted by the comparator.
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SortHelpers {
    public static <T> List<T> sortedWith(Iterable<? extends T> elements, Comparator<? super T> comparator) {
        List<T> list = new ArrayList<>();
        for (T element : elements) {
            list.add(element);
        }
        list.sort(comparator);
        return list;
    }
}
