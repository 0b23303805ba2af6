package unnamed;

/** Why the overlay covers an app. */
public enum BlockReason {
    BLOCKED_APP,
    VPN_OFF
}
