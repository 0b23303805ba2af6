// Stand-in for kotlin.collections.EmptyList: i is the instance.
package unnamed;

import java.util.AbstractList;

/**
 * Unlike Kotlin's EmptyList, it is neither Serializable nor RandomAccess.
 */
public final class ie0 extends AbstractList<Object> {
    public static final ie0 i = new ie0();

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }
}
