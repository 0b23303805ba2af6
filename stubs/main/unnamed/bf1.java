// Stands in for kotlinx-metadata's KmAnnotationArgument.LongValue.
package unnamed;

public final class bf1 extends if1 {
    public bf1(long value) {
        super(value);
    }
}
