// Stands in for kotlinx-metadata's KmAnnotationArgument.BooleanValue.
package unnamed;

public final class se1 extends if1 {
    public se1(boolean value) {
        super(value);
    }
}
