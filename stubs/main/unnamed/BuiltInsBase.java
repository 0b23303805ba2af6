// Stands in for kotlin-reflect's KotlinBuiltIns: initialize takes the subclass's provider once.
package unnamed;

public abstract class BuiltInsBase {
    public final LockedStorage storage;
    public BuiltInsProvider provider;

    public BuiltInsBase(LockedStorage storage) {
        this.storage = storage;
    }

    public abstract BuiltInsProvider getBuiltInsProvider();

    public void initialize() {
        synchronized (storage) {
            if (provider != null) {
                throw new IllegalStateException("Built-ins are already initialized");
            }
            provider = getBuiltInsProvider();
        }
    }
}
