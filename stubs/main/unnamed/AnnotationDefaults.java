// Stands in for kotlin-reflect's Annotations.EMPTY.
package unnamed;

import java.util.Collections;

public final class AnnotationDefaults {
    public static final AnnotationList empty = new AnnotationList(Collections.emptyList());
}
