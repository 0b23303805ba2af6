/*
 * Returns the stored map; any kind other than 0 casts it to LinkedHashMap first, so such a holder
 * built with a plain HashMap throws ClassCastException from getMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapHolder implements MapSupplier {

    public final int kind;
    public final HashMap map;

    public MapHolder(HashMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final Map getMap() {
        int kind = this.kind;
        HashMap map = this.map;
        switch (kind) {
            case 0:
                break;
            default:
                // Any other kind holds a LinkedHashMap
                map = (LinkedHashMap) map;
                break;
        }
        return map;
    }
}
