// Stands in for kotlin's collectionSizeOrDefault(10): the size of a collection, else 10.
package unnamed;

import java.util.Collection;

public final class ss {
    public static int F(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
