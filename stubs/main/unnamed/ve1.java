// Stands in for kotlinx-metadata's KmAnnotationArgument.DoubleValue.
package unnamed;

public final class ve1 extends if1 {
    public ve1(double value) {
        super(value);
    }
}
