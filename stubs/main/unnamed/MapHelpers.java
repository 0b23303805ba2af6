// Stands in for kotlin.collections' mapOf(pairs...) and Map.plus(map): new insertion-ordered maps.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class MapHelpers {
    /**
     * Zero pairs give a new map here; Kotlin's mapOf returns emptyMap.
     */
    public static Map mapOf(Pair... pairs) {
        LinkedHashMap map = new LinkedHashMap(Math.max(16, pairs.length * 2));
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    public static Map plus(Map first, Map second) {
        LinkedHashMap map = new LinkedHashMap(first);
        map.putAll(second);
        return map;
    }
}
