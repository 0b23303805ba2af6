// Stands in for kotlinx-metadata's KmAnnotationArgument.KClassValue.
package unnamed;

public final class ze1 extends if1 {
    public ze1(String value) {
        super(value);
    }
}
