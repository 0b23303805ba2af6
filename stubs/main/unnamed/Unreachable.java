// Stands in for kotlin's exhaustive-when failure (NoWhenBranchMatchedException); go0.a() is the same.
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Unreachable {
    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
