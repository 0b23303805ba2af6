// Stands in for kotlin's Reflection: the one factory.
package unnamed;

public final class ReflectionSupport {
    public static final ReflectionProvider provider = new ReflectionProvider();
}
