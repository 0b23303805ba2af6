// Stands in for kotlin-reflect's AnnotationDescriptor: e() is the annotation class's FqName.
package unnamed;

public final class b6 {
    private final es0 name;

    public b6(es0 name) {
        this.name = name;
    }

    public es0 e() {
        return name;
    }
}
