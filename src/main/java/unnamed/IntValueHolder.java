/*
 * Extends ValueHolder with one mutable int value that starts at 0.
 */
package unnamed;

public final class IntValueHolder extends ValueHolder {
    public int value;
}
