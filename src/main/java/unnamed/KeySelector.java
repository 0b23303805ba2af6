package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Picks the sort key of an element, selected by kind. Kind 5: a LauncherApp's label.
 */
public final class KeySelector implements Function1<Object, Object> {
    public final int kind;

    public KeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object element) {
        if (kind != 5) {
            Unreachable.fail();
        }
        return ((LauncherApp) element).label;
    }
}
