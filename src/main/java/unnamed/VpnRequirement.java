package unnamed;

/**
 * Whether the active block lists need the VPN (they name domains).
 */
public enum VpnRequirement {
    NOT_REQUIRED,
    REQUIRED;

    public boolean isRequired() {
        return this == REQUIRED;
    }
}
