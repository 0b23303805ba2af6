// Stands in for kotlinx-metadata's KmAnnotationArgument.UShortValue (the short holds the unsigned bits).
package unnamed;

public final class hf1 extends if1 {
    public hf1(short value) {
        super(value);
    }
}
