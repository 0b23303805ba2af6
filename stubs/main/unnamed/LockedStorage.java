// Stands in for kotlin-reflect's LockBasedStorageManager: a named lock.
package unnamed;

public final class LockedStorage {
    public final String debugName;

    public LockedStorage(String debugName) {
        this.debugName = debugName;
    }
}
