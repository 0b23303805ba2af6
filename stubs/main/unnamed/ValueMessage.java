// Stands in for the bundled protobuf-lite message that MessageBuilder builds. Wire fields: 1 kind, 2 size,
// 3 ratio (fixed32), 4 weight (fixed64), 5 offset, 6 limit, 7 depth, 8 mode, 9 items (repeated), 10 start,
// 11 end; bits 0x1..0x80 mark fields 1-8, 0x100 start, 0x200 end.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ValueMessage extends ProtoMessage {
    public static final ValueMessage defaultInstance = MessageBuilder.create().buildPartial();
    public int bitField;
    public ValueKind kind;
    public long size;
    public float ratio;
    public double weight;
    public int offset;
    public int limit;
    public int depth;
    public NestedMessage mode;
    public List items;
    public int start;
    public int end;

    public ValueMessage(MessageBuilder builder) {
        unknownFields = builder.unknownFields;
    }

    /** Parses one message; on failure the exception carries the fields read so far. */
    public ValueMessage(CodedReader in, ExtensionLookup extensionRegistry) throws ProtoParseException {
        kind = ValueKind.BYTE;
        mode = NestedMessage.defaultInstance;
        items = Collections.EMPTY_LIST;
        ArrayList<ValueMessage> parsedItems = new ArrayList<>();
        ByteArrayOutputStream unknown = new ByteArrayOutputStream();
        try {
            for (int tag; (tag = in.readTag()) != 0; ) {
                switch (tag >>> 3) {
                    // A kind number outside ValueKind's range throws
                    // ArrayIndexOutOfBoundsException here, where protobuf's generated lite parser
                    // keeps an unknown enum number among the unknown fields.
                    case 1: kind = ValueKind.values()[(int) in.readVarint()]; bitField |= 0x1; break;
                    case 2: size = in.readVarint(); bitField |= 0x2; break;
                    case 3: ratio = Float.intBitsToFloat((int) in.readFixed(4)); bitField |= 0x4; break;
                    case 4: weight = Double.longBitsToDouble(in.readFixed(8)); bitField |= 0x8; break;
                    case 5: offset = (int) in.readVarint(); bitField |= 0x10; break;
                    case 6: limit = (int) in.readVarint(); bitField |= 0x20; break;
                    case 7: depth = (int) in.readVarint(); bitField |= 0x40; break;
                    // A repeated mode field replaces the earlier one here, whereas protobuf merges
                    // repeated occurrences of a singular message field.
                    case 8: mode = NestedMessage.parse(in.readMessage()); bitField |= 0x80; break;
                    case 9: parsedItems.add(new ValueMessage(in.readMessage(), extensionRegistry)); break;
                    case 10: start = (int) in.readVarint(); bitField |= 0x100; break;
                    case 11: end = (int) in.readVarint(); bitField |= 0x200; break;
                    default: byte[] field = in.skipField(tag); unknown.write(field, 0, field.length);
                }
            }
        } catch (ProtoParseException e) {
            e.unfinishedMessage = this;
            throw e;
        } finally {
            if (!parsedItems.isEmpty()) {
                items = Collections.unmodifiableList(parsedItems);
            }
            unknownFields = new ByteString(unknown.toByteArray());
        }
    }

    /** False when a present mode lacks its id or an item is not initialized. */
    @Override
    public boolean isInitialized() {
        if ((bitField & 0x80) != 0 && !mode.isInitialized()) {
            return false;
        }
        for (Object item : items) {
            if (!((ValueMessage) item).isInitialized()) {
                return false;
            }
        }
        return true;
    }
}
