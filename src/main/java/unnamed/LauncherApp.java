package unnamed;

/**
 * A launchable app as listed for the app picker; icon is a PNG data URI or null.
 */
public final class LauncherApp {
    public final String label;
    public final String packageName;
    public final String icon;

    public LauncherApp(String label, String packageName, String icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }
}
