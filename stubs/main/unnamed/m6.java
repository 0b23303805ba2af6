// Stands in for kotlin-reflect's Annotations: the annotations on a declaration; i(name) finds one by FqName.
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class m6 implements Iterable<b6> {
    private final List<b6> annotations;

    public m6(List<b6> annotations) {
        this.annotations = annotations;
    }

    @Override
    public Iterator<b6> iterator() {
        return annotations.iterator();
    }

    public b6 i(es0 name) {
        return AppUtils.findEntryByKey(this, name);
    }
}
