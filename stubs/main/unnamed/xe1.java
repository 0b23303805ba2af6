// Stands in for kotlinx-metadata's KmAnnotationArgument.FloatValue.
package unnamed;

public final class xe1 extends if1 {
    public xe1(float value) {
        super(value);
    }
}
