package unnamed;

/** What happened to a recorded attempt. */
public enum EventKind {
    BLOCKED
}
