// Stands in for kotlinx-metadata's KmAnnotationArgument.ArrayValue.
package unnamed;

public final class re1 extends if1 {
    public re1(java.util.List<if1> value) {
        super(value);
    }
}
