// Stands in for kotlin's ReflectionFactory.
package unnamed;

public final class ReflectionProvider {
    public PropertyHandle mutableProperty(MutablePropertyRef reference) {
        return new PropertyHandle(reference);
    }

    public ClassHandle classOf(Class jClass) {
        return new ClassHandle(jClass);
    }
}
