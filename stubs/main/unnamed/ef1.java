// Stands in for kotlinx-metadata's KmAnnotationArgument.UByteValue (the byte holds the unsigned bits).
package unnamed;

public final class ef1 extends if1 {
    public ef1(byte value) {
        super(value);
    }
}
