// Stands in for React Native's release level enum, which selects the feature-flag provider.
package unnamed;

public enum ReleaseChannel {
    STABLE, CANARY, EXPERIMENTAL
}
