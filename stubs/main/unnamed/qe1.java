// Stands in for kotlinx-metadata's KmAnnotationArgument.ArrayKClassValue: class name (value) and array depth.
package unnamed;

public final class qe1 extends if1 {
    public final int depth;

    public qe1(String className, int depth) {
        super(className);
        this.depth = depth;
    }
}
