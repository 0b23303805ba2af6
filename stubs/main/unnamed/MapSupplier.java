// Stands in for a bundled interface that hands out a map.
package unnamed;

import java.util.Map;

public interface MapSupplier {
    Map getMap();
}
