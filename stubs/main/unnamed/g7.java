// Stands in for kotlin's EmptySet: the shared empty, read-only set.
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class g7 {
    public static final Set a = Collections.emptySet();
}
