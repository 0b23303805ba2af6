// Stands in for kotlin-reflect's TypeAttributes: attributes kept under their class's registry id.
package unnamed;

import java.util.HashMap;

public final class TypeAttributeSet {
    public static final IdRegistry registry = new IdRegistry();
    public final HashMap<Integer, Object> byId = new HashMap<>();

    public TypeAttributeSet(Object... attributes) {
        for (Object attribute : attributes) {
            byId.put(registry.idOf(attribute.getClass().getCanonicalName()), attribute);
        }
    }
}
