package unnamed;

/**
 * Strict mode is active while a window runs (lease is its end) and its policy is strict.
 */
public final class StrictRules {
    public final boolean active;

    public StrictRules(boolean active) {
        this.active = active;
    }

    public static StrictRules evaluate(Long lease, WindowPolicy settings) {
        return new StrictRules(lease != null && settings != null && settings.strict);
    }
}
