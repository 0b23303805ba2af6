// Stands in for kotlin-reflect's Annotations.
package unnamed;

import java.util.List;

public final class AnnotationList {
    public final List<Object> items;

    public AnnotationList(List<Object> items) {
        this.items = items;
    }
}
