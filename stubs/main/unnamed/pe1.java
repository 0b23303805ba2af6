// Stands in for kotlinx-metadata's KmAnnotationArgument.AnnotationValue.
package unnamed;

public final class pe1 extends if1 {
    public pe1(oe1 value) {
        super(value);
    }
}
