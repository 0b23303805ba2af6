// Stands in for React Native's feature-flag providers of the canary (kind 0) and experimental (kind 1) releases.
package unnamed;

public final class ChannelFlagsProvider {
    public final int kind;

    public ChannelFlagsProvider(int kind) {
        this.kind = kind;
    }
}
