// Stand-in for kotlin.text.MatcherMatchResult: F0() is groupValues.
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class ew0 {
    public final Matcher i;

    public ew0(Matcher matcher) {
        i = matcher;
    }

    public final List F0() {
        return new bo1(i);
    }
}
