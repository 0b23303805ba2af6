// Stands in for kotlin.coroutines.CoroutineContext: elements by key; plus lets the right side win on a key.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class iy {
    final Map<Object, Object> elements = new HashMap<>();

    public Object get(Object key) {
        return elements.get(key);
    }

    public iy plus(iy other) {
        iy sum = new iy();
        sum.elements.putAll(elements);
        sum.elements.putAll(other.elements);
        return sum;
    }
}
