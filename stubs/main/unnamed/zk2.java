// Stand-in for kotlin.text.Regex: a(input) is matchEntire.
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class zk2 {
    public final Pattern i;

    public zk2(String pattern) {
        i = Pattern.compile(pattern);
    }

    public final ew0 a(CharSequence input) {
        Matcher matcher = i.matcher(input);
        return matcher.matches() ? new ew0(matcher) : null;
    }
}
