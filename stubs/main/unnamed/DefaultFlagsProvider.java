// Stands in for React Native's default feature-flag provider (the stable release's flags).
package unnamed;

public final class DefaultFlagsProvider {
    public final int kind;

    public DefaultFlagsProvider(int kind) {
        this.kind = kind;
    }
}
