// Stands in for kotlin's CollectionsKt.addAll(Collection, Iterable); ws.I holds it.
package unnamed;

import java.util.Collection;

public final class CollectionUtils {
    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        return ws.I(target, elements);
    }
}
