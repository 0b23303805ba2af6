// Stands in for protobuf-lite's GeneratedMessageLite: fields it did not know are kept as raw bytes.
package unnamed;

public abstract class ProtoMessage implements LiteMessage {
    public ByteString unknownFields = ByteString.EMPTY;
}
