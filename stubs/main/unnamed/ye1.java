// Stands in for kotlinx-metadata's KmAnnotationArgument.IntValue.
package unnamed;

public final class ye1 extends if1 {
    public ye1(int value) {
        super(value);
    }
}
