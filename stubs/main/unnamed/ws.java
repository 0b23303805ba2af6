// Stands in for kotlin.collections' addAll(Iterable); hands on to the stdlib.
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class ws {
    public static <T> boolean I(Collection<? super T> target, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(target, elements);
    }
}
