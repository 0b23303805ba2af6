package unnamed;

/** When the accessibility service must decide again without a new event. */
public final class BlockerTiming {
    /**
     * While the policy needs the VPN and it is down but started less than 5 s ago, the time left
     * of that grace; otherwise null.
     */
    public static Long recheckDelayMillis(BlockPolicy policy, boolean vpnUp, Long sinceVpnStart) {
        if (policy.requiresVpn() && !vpnUp && sinceVpnStart != null && sinceVpnStart < 5000L) {
            return 5000L - sinceVpnStart;
        }
        return null;
    }
}
