// Stands in for kotlin's KMutableProperty1.
package unnamed;

public final class PropertyHandle {
    public final MutablePropertyRef reference;

    public PropertyHandle(MutablePropertyRef reference) {
        this.reference = reference;
    }
}
