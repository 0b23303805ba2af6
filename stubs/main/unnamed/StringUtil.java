// Stand-in for the Kotlin standard library's string helpers (StringsKt) under a shortened name.
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtil {
    public static String trimEnd(String text, char trailing) {
        return StringsKt.trimEnd(text, new char[]{trailing});
    }
}
