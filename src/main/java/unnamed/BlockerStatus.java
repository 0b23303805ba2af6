package unnamed;

import java.util.List;

/**
 * The blocking state at the trusted time now (null before the first sync): the active window
 * (null outside every window), its policy, and the stored block lists and sessions.
 */
public final class BlockerStatus {
    public final BlockWindow window;
    public final BlockPolicy policy;
    public final VpnRequirement vpnRequirement;
    public final Long now;
    public final List<Blocklist> blocklists;
    public final List<Session> sessions;

    public BlockerStatus(BlockWindow window, BlockPolicy policy, Long now, List<Blocklist> blocklists, List<Session> sessions) {
        this.window = window;
        this.policy = policy;
        this.vpnRequirement = policy.requiresVpn() ? VpnRequirement.REQUIRED : VpnRequirement.NOT_REQUIRED;
        this.now = now;
        this.blocklists = blocklists;
        this.sessions = sessions;
    }

    /** Whole seconds left in the window, rounded up; null outside every window. */
    public Long remainingSeconds() {
        return window != null ? Math.max(0L, (window.endsAt - now + 999L) / 1000L) : null;
    }
}
