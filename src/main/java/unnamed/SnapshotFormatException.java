package unnamed;

/**
 * A snapshot that SnapshotParser rejects; the message names the bad field.
 */
public final class SnapshotFormatException extends Exception {
    public SnapshotFormatException(String message) {
        super(message);
    }
}
