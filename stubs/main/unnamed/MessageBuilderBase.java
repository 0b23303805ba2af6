// Stands in for protobuf-lite's GeneratedMessageLite.Builder.
package unnamed;

/**
 * Every method is abstract, unlike protobuf's Builder.
 */
public abstract class MessageBuilderBase {
    public ByteString unknownFields = ByteString.EMPTY;

    public abstract ProtoMessage build();

    public abstract Object clone();

    public abstract MessageBuilderBase mergeFrom(CodedReader input, ExtensionLookup extensionRegistry) throws ProtoParseException;

    public abstract MessageBuilderBase mergeMessage(LiteMessage other);
}
