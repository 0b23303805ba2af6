// Stands in for kotlinx-metadata's KmAnnotationArgument.ByteValue.
package unnamed;

public final class te1 extends if1 {
    public te1(byte value) {
        super(value);
    }
}
