// Stands in for kotlinx-metadata's KmAnnotationArgument.ShortValue.
package unnamed;

public final class cf1 extends if1 {
    public cf1(short value) {
        super(value);
    }
}
