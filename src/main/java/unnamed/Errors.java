package unnamed;

import java.util.Iterator;

public final class Errors {
    /**
     * The error for an element where the code expects none, naming the element.
     */
    public static IllegalStateException unexpected(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
