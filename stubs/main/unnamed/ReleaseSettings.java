// Stands in for React Native's DefaultNewArchitectureEntryPoint release level setting.
package unnamed;

public final class ReleaseSettings {
    public static ReleaseChannel channel = ReleaseChannel.STABLE;
}
