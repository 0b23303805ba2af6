// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(10); ss.F holds it.
package unnamed;

public final class IterableHelpers {
    public static int sizeOrDefault(Iterable iterable) {
        return ss.F(iterable);
    }
}
