// Stands in for kotlin.collections' Iterable<Pair>.toMap(); hands on to the stdlib.
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class zn1 {
    public static <K, V> Map<K, V> M(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }
}
