package unnamed;

/**
 * What a block window allows: strict keeps the settings and installer screens covered, and
 * extendSessionId is the window's session that ends last (null for a window of schedules only).
 */
public final class WindowPolicy {
    public final boolean strict;
    public final String extendSessionId;

    public WindowPolicy(boolean strict, String extendSessionId) {
        this.strict = strict;
        this.extendSessionId = extendSessionId;
    }
}
