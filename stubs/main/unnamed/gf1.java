// Stands in for kotlinx-metadata's KmAnnotationArgument.ULongValue (the long holds the unsigned bits).
package unnamed;

public final class gf1 extends if1 {
    public gf1(long value) {
        super(value);
    }
}
