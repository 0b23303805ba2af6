// Stands in for kotlin-metadata's Flags.BooleanFlagField; P is IS_UNSIGNED (bit 0 of a value's flags).
package unnamed;

public final class zo0 {
    public static final zo0 P = new zo0(0);
    private final int offset;

    zo0(int offset) {
        this.offset = offset;
    }

    public boolean c(int flags) {
        return (flags >> offset & 1) != 0;
    }
}
