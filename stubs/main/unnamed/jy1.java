// Stands in for an outlined string concatenation: prefix + first + middle + second.
package unnamed;

public final class jy1 {
    public static String e(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
