// Stands in for kotlin's MutablePropertyReference1Impl: the owner, name and JVM signature of a property.
package unnamed;

public final class MutablePropertyRef {
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    public MutablePropertyRef(Class owner, String name, String signature, int flags) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }
}
