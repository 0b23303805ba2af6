// Stands in for kotlin.collections' Array.asList(); hands on to the stdlib.
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class zb {
    public static <T> List<T> B(T[] array) {
        return ArraysKt.asList(array);
    }
}
