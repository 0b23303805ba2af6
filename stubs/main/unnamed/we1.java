// Stands in for kotlinx-metadata's KmAnnotationArgument.EnumValue: enum class name (value) and entry name.
package unnamed;

public final class we1 extends if1 {
    public final String entry;

    public we1(String className, String entry) {
        super(className);
        this.entry = entry;
    }
}
