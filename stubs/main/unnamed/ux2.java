// Stand-in for kotlin.text.StringsKt: A0 is take(n).
package unnamed;

public final class ux2 {
    public static String A0(int n, String text) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(0, Math.min(n, text.length()));
    }
}
