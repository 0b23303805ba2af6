// Stands in for kotlin's CollectionsKt.addAll(Collection, Iterable).
package unnamed;

import java.util.Collection;

public final class CollectionUtils {
    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        boolean changed = false;
        for (T element : elements) {
            changed |= target.add(element);
        }
        return changed;
    }
}
