// Stands in for kotlin-reflect's FqName: a dotted name; a(child) appends one segment.
package unnamed;

public final class es0 {
    public final String name;

    public es0(String name) {
        this.name = name;
    }

    public es0 a(us1 child) {
        return new es0(name.isEmpty() ? child.name : name + "." + child.name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof es0 && ((es0) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
