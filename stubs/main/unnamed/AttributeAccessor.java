// Stands in for kotlin-reflect's attribute accessor: reads the attribute with its id from a set.
package unnamed;

public final class AttributeAccessor {
    public final int id;

    public AttributeAccessor(int id) {
        this.id = id;
    }

    public Object getValue(PropertyHandle property, TypeAttributeSet attributes) {
        return attributes.byId.get(id);
    }
}
