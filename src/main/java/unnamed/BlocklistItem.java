package unnamed;

/**
 * kind is "app" (value a package name) or "domain"; platform may be null.
 */
public final class BlocklistItem {
    public final String kind;
    public final String value;
    public final String platform;

    public BlocklistItem(String kind, String value, String platform) {
        this.kind = kind;
        this.value = value;
        this.platform = platform;
    }
}
