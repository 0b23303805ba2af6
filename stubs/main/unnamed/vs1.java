// Stands in for kotlin-metadata's NameResolver: strings by id; d tells a local class name.
package unnamed;

import java.util.Set;

public final class vs1 {
    private final String[] strings;
    private final Set<Integer> localNames;

    public vs1(String[] strings, Set<Integer> localNames) {
        this.strings = strings;
        this.localNames = localNames;
    }

    public String getString(int index) {
        return strings[index];
    }

    public String j0(int index) {
        return strings[index];
    }

    public boolean d(int index) {
        return localNames.contains(index);
    }
}
