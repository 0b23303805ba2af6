// Stands in for protobuf's CodedInputStream: reads the wire format from a byte array.
package unnamed;

import java.util.Arrays;

public final class CodedReader {
    private final byte[] buffer;
    private final int end;
    private int pos;
    private int tagStart;

    public CodedReader(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    private CodedReader(byte[] buffer, int pos, int end) {
        this.buffer = buffer;
        this.pos = pos;
        this.end = end;
    }

    /** The next tag (field number << 3 | wire type), or 0 at the end. */
    public int readTag() throws ProtoParseException {
        tagStart = pos;
        return pos == end ? 0 : (int) readVarint();
    }

    public long readVarint() throws ProtoParseException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = next();
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new ProtoParseException("malformed varint");
    }

    /** A little-endian fixed32 (size 4) or fixed64 (size 8). */
    public long readFixed(int size) throws ProtoParseException {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value |= (next() & 0xffL) << (8 * i);
        }
        return value;
    }

    /** A length-delimited field, as a reader of its own bytes. */
    public CodedReader readMessage() throws ProtoParseException {
        long length = readVarint();
        if (length < 0 || length > end - pos) {
            throw new ProtoParseException("truncated message");
        }
        CodedReader field = new CodedReader(buffer, pos, pos + (int) length);
        pos += (int) length;
        return field;
    }

    /** Skips the field whose tag was just read and returns its bytes, tag included. */
    public byte[] skipField(int tag) throws ProtoParseException {
        switch (tag & 7) {
            case 0: readVarint(); break;
            case 1: readFixed(8); break;
            case 2: readMessage(); break;
            case 5: readFixed(4); break;
            default: throw new ProtoParseException("invalid wire type");
        }
        return Arrays.copyOfRange(buffer, tagStart, pos);
    }

    private byte next() throws ProtoParseException {
        if (pos >= end) {
            throw new ProtoParseException("truncated message");
        }
        return buffer[pos++];
    }
}
