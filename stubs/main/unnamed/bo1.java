// Stand-in for kotlin.text.MatcherMatchResult's groupValues list: "" for a group that did not match.
package unnamed;

import java.util.AbstractList;
import java.util.regex.Matcher;

public final class bo1 extends AbstractList<String> {
    public final Matcher i;

    public bo1(Matcher matcher) {
        i = matcher;
    }

    @Override
    public int size() {
        return i.groupCount() + 1;
    }

    @Override
    public String get(int index) {
        String group = i.group(index);
        return group == null ? "" : group;
    }
}
