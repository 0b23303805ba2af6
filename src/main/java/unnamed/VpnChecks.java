package unnamed;

/**
 * Why a VPN must not be asked for yet: it is not required, it runs, or it started less than 5
 * seconds ago (sinceStart in milliseconds, null when it never started). Null means it is missing.
 */
public final class VpnChecks {
    public static String findIssue(VpnRequirement requirement, boolean running, Long sinceStart) {
        if (!requirement.isRequired()) {
            return "not required";
        }
        if (running) {
            return "running";
        }
        if (sinceStart != null && sinceStart < 5000L) {
            return "starting";
        }
        return null;
    }
}
