package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kind 5: fetches up to the given number of focus intervals, leaving out the open one.
 */
public final class PendingIntervalsFetch implements Function1 {
    public final LocalStore store;
    public final Long openIntervalId;

    public PendingIntervalsFetch(LocalStore store, int kind, Long openIntervalId) {
        this.store = store;
        this.openIntervalId = openIntervalId;
    }

    @Override
    public Object invoke(Object limit) {
        return store.pendingFocusIntervals((Integer) limit, openIntervalId);
    }
}
