// Stands in for kotlinx-metadata's KmAnnotationArgument.StringValue.
package unnamed;

public final class df1 extends if1 {
    public df1(String value) {
        super(value);
    }
}
