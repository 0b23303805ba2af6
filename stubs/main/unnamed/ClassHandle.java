// Stands in for kotlin's KClass.
package unnamed;

public final class ClassHandle {
    public final Class jClass;

    public ClassHandle(Class jClass) {
        this.jClass = jClass;
    }

    public String qualifiedName() {
        // Gives Java's canonical name, such as java.lang.String, where Kotlin's KClass gives
        // kotlin.String.
        return jClass.getCanonicalName();
    }
}
