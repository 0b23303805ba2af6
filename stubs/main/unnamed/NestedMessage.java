// Stands in for the bundled nested message: required id (field 1, bit 0x1), repeated int entries (field 2).
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NestedMessage {
    public static final NestedMessage defaultInstance = new NestedMessage(0, 0, Collections.EMPTY_LIST);
    public final int bitField;
    public final int id;
    public final List entries;

    public NestedMessage(int bitField, int id, List entries) {
        this.bitField = bitField;
        this.id = id;
        this.entries = entries;
    }

    public static NestedMessage parse(CodedReader in) throws ProtoParseException {
        int bits = 0;
        int id = 0;
        ArrayList<Integer> entries = new ArrayList<>();
        for (int tag; (tag = in.readTag()) != 0; ) {
            if (tag == 8) {
                id = (int) in.readVarint();
                bits |= 0x1;
            } else if (tag == 16) {
                entries.add((int) in.readVarint());
            } else {
                // Unknown fields are dropped and packed entries (tag 18) skipped, unlike protobuf,
                // which keeps or reads them.
                in.skipField(tag);
            }
        }
        return new NestedMessage(bits, id, Collections.unmodifiableList(entries));
    }

    public boolean isInitialized() {
        return (bitField & 0x1) != 0;
    }
}
