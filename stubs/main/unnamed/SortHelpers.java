// Stands in for kotlin's CollectionsKt.sortedWith: a new list, stably sorted by the comparator; the stdlib does the work.
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SortHelpers {
    public static <T> List<T> sortedWith(Iterable<? extends T> elements, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(elements, comparator);
    }
}
