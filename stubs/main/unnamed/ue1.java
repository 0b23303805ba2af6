// Stands in for kotlinx-metadata's KmAnnotationArgument.CharValue.
package unnamed;

public final class ue1 extends if1 {
    public ue1(char value) {
        super(value);
    }
}
