// Stands in for kotlinx-metadata's KmAnnotationArgument; its subclasses (te1 ... re1) are the kinds of value.
package unnamed;

public abstract class if1 {
    public final Object value;

    protected if1(Object value) {
        this.value = value;
    }
}
