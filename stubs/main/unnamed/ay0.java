// Stands in for OkHttp's Headers (and its builder): name/value pairs, names matched ignoring case.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ay0 {
    public final ArrayList<String> namesAndValues;

    public ay0(String... namesAndValues) {
        this.namesAndValues = new ArrayList<>(Arrays.asList(namesAndValues));
    }

    /** The last value of name, or null. */
    public String c(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (namesAndValues.get(i).equalsIgnoreCase(name)) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    /** Removes every value of name. */
    public void f(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (namesAndValues.get(i).equalsIgnoreCase(name)) {
                namesAndValues.subList(i, i + 2).clear();
            }
        }
    }

    public ay0 copy() {
        return new ay0(namesAndValues.toArray(new String[0]));
    }
}
