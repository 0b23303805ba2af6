// Stands in for kotlinx.coroutines' scope builder: a supervisor job on the default dispatcher.
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ScopeFactory {
    public static ScopeHandle create() {
        return new ScopeHandle(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }
}
