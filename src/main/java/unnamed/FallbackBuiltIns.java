/*
 * Provides one shared instance over storage labeled FallbackBuiltIns, initialized in the static
 * block before it is published, with DEFAULT as its provider.
 */
package unnamed;

public final class FallbackBuiltIns extends BuiltInsBase {
    public static final FallbackBuiltIns instance;

    @Override
    public final BuiltInsProvider getBuiltInsProvider() {
        return BuiltInsProviders.DEFAULT;
    }

    static {
        FallbackBuiltIns fallbackBuiltIns = new FallbackBuiltIns(new LockedStorage("FallbackBuiltIns"));
        fallbackBuiltIns.initialize();
        instance = fallbackBuiltIns;
    }

    public FallbackBuiltIns(LockedStorage storage) {
        super(storage);
    }
}
