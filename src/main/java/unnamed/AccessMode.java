/*
 * Names the two access kinds, READ and WRITE.
 */
package unnamed;

public enum AccessMode {
    READ,
    WRITE
}
