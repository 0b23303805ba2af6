// Stands in for kotlin-reflect's AnnotationsTypeAttribute.
package unnamed;

public final class AnnotationsAttribute {
    public final AnnotationList annotations;

    public AnnotationsAttribute(AnnotationList annotations) {
        this.annotations = annotations;
    }
}
