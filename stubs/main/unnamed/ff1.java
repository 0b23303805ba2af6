// Stands in for kotlinx-metadata's KmAnnotationArgument.UIntValue (the int holds the unsigned bits).
package unnamed;

public final class ff1 extends if1 {
    public ff1(int value) {
        super(value);
    }
}
