// Stands in for kotlin.text's trim() (whitespace as Character.isWhitespace sees it) and take(n) (ux2.A0 holds it).
package unnamed;

public final class StringHelpers {
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static String take(int count, String text) {
        return ux2.A0(count, text);
    }
}
