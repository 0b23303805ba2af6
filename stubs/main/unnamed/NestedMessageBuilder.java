// Stands in for the nested message's builder: a set id replaces, entries append.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NestedMessageBuilder {
    public final int kind;
    public int bitField;
    public int id;
    public List entries;

    public NestedMessageBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Unknown fields are not merged here, unlike protobuf's builder.
     */
    public void mergeMessage(NestedMessage other) {
        if ((other.bitField & 0x1) != 0) {
            bitField |= 0x1;
            id = other.id;
        }
        if (!other.entries.isEmpty()) {
            ArrayList merged = new ArrayList(entries);
            merged.addAll(other.entries);
            entries = merged;
        }
    }

    public NestedMessage buildPartial() {
        return new NestedMessage(bitField, id, Collections.unmodifiableList(entries));
    }
}
