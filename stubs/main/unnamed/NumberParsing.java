// Stand-in for kotlin.text.StringsKt.toLongOrNull.
package unnamed;

public final class NumberParsing {
    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
