/*
 * Builds ValueMessage instances field by field, tracking which fields are set in a builder bit
 * mask. mergeMessage and mergeFrom copy only the fields whose presence bits are set in the source.
 * buildPartial copies every field into a new message and remaps the builder bits to the message's
 * layout. build adds a check that the result is initialized. The item list is copy-on-write: the
 * builder shares a list until it first needs to append to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder extends MessageBuilderBase
  implements MessageContract
{
  /**
   * Builder bits: 0x1 to 0x80 mark kind through mode as set. 0x100 means items_ is a private
   * mutable copy. 0x200 and 0x400 mark start and end as set.
   */
  public int bitField;
  public ValueKind kind_;
  public long size_;
  public float ratio_;
  public double weight_;
  public int offset_;
  public int limit_;
  public int depth_;
  public NestedMessage mode_;
  public List items_;
  public int start_;
  public int end_;
  
  /**
   * Starts with kind BYTE, the default nested mode and a shared empty item list, with no presence
   * bits set.
   */
  public static MessageBuilder create() {
    MessageBuilder builder = new MessageBuilder();
    builder.kind_ = ValueKind.BYTE;
    builder.mode_ = NestedMessage.defaultInstance;
    builder.items_ = Collections.EMPTY_LIST;
    return builder;
  }
  
  @Override
  public final ProtoMessage build() {
    ValueMessage result = buildPartial();
    // The partial message is checked before it is returned, so a missing required field surfaces
    // here as UninitializedException.
    if (!result.isInitialized()) {
      throw new UninitializedException();
    }
    return result;
  }
  
  @Override
  public final Object clone()
  {
    MessageBuilder builder = create();
    // The copy is made through buildPartial, which freezes this builder's item list, so the clone
    // and this builder start out sharing one unmodifiable list.
    builder.mergeMessage(buildPartial());
    return builder;
  }
  
  @Override
  public final MessageBuilderBase mergeFrom(CodedReader input, ExtensionLookup extensionRegistry)
    throws ProtoParseException
  {
    ValueMessage parsedMessage = null;
    try {
      parsedMessage = new ValueMessage(input, extensionRegistry);
    } catch (ProtoParseException e) {
      // When parsing fails, whatever was read before the failure is still merged by the finally
      // block before the exception propagates.
      parsedMessage = (ValueMessage)e.unfinishedMessage;
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeMessage(parsedMessage);
      }
    }
    return this;
  }
  
  @Override
  public final MessageBuilderBase mergeMessage(LiteMessage other) {
    mergeMessage((ValueMessage)other);
    return this;
  }
  
  public final ValueMessage buildPartial() {
    ValueMessage result = new ValueMessage(this);
    // The source bits are read before the item step clears 0x100, so the remapping below still
    // sees the builder's original mask. Example: a builder mask of 0x201 yields a message mask of
    // 0x101.
    int from_bitField = bitField;
    int to_bitField = 0;
    if ((from_bitField & 0x1) == 1) {
      to_bitField |= 0x1;
    }
    result.kind = kind_;
    if ((from_bitField & 0x2) == 2) {
      to_bitField |= 0x2;
    }
    result.size = size_;
    if ((from_bitField & 0x4) == 4) {
      to_bitField |= 0x4;
    }
    result.ratio = ratio_;
    if ((from_bitField & 0x8) == 8) {
      to_bitField |= 0x8;
    }
    result.weight = weight_;
    if ((from_bitField & 0x10) == 16) {
      to_bitField |= 0x10;
    }
    result.offset = offset_;
    if ((from_bitField & 0x20) == 32) {
      to_bitField |= 0x20;
    }
    result.limit = limit_;
    if ((from_bitField & 0x40) == 64) {
      to_bitField |= 0x40;
    }
    result.depth = depth_;
    if ((from_bitField & 0x80) == 128) {
      to_bitField |= 0x80;
    }
    result.mode = mode_;
    // Wrapping the list and clearing 0x100 hands a frozen list to the message. A later merge into
    // this builder then copies the list before appending to it.
    if ((bitField & 0x100) == 256) {
      items_ = Collections.unmodifiableList(items_);
      bitField &= 0xFFFFFEFF;
    }
    result.items = items_;
    // the item list has no presence bit in the message, so the later bits shift down by one
    if ((from_bitField & 0x200) == 512) {
      to_bitField |= 0x100;
    }
    result.start = start_;
    if ((from_bitField & 0x400) == 1024) {
      to_bitField |= 0x200;
    }
    result.end = end_;
    result.bitField = to_bitField;
    return result;
  }
  
  public final void mergeMessage(ValueMessage other) {
    // Merging the shared default instance changes nothing and returns early, so its unknown fields
    // are not concatenated either.
    if (other == ValueMessage.defaultInstance) return;
    if ((other.bitField & 0x1) == 1)
    {
      ValueKind kind = other.kind;
      // A set kind that is null is rejected before any builder state changes.
      if (kind == null) {
        throw new NullPointerException();
      }
      bitField |= 0x1;
      kind_ = kind;
    }
    int from_bitField = other.bitField;
    if ((from_bitField & 0x2) == 2)
    {
      bitField |= 0x2;
      size_ = other.size;
    }
    if ((from_bitField & 0x4) == 4)
    {
      bitField |= 0x4;
      ratio_ = other.ratio;
    }
    if ((from_bitField & 0x8) == 8)
    {
      bitField |= 0x8;
      weight_ = other.weight;
    }
    if ((from_bitField & 0x10) == 16)
    {
      bitField |= 0x10;
      offset_ = other.offset;
    }
    if ((from_bitField & 0x20) == 32)
    {
      bitField |= 0x20;
      limit_ = other.limit;
    }
    if ((from_bitField & 0x40) == 64)
    {
      bitField |= 0x40;
      depth_ = other.depth;
    }
    if ((from_bitField & 0x80) == 128)
    {
      NestedMessage mode = other.mode;
      // When both sides carry a non-default mode, the two are merged field by field through a
      // fresh nested builder. Otherwise the incoming mode simply replaces the current one.
      if (((bitField & 0x80) == 128) && (mode_ != NestedMessage.defaultInstance)) {
        NestedMessageBuilder modeBuilder = new NestedMessageBuilder(0);
        modeBuilder.entries = Collections.EMPTY_LIST;
        modeBuilder.mergeMessage(mode_);
        modeBuilder.mergeMessage(mode);
        mode_ = modeBuilder.buildPartial();
      } else {
        mode_ = mode;
      }
      bitField |= 0x80;
    }
    if (!other.items.isEmpty()) {
      // An empty builder list adopts the other message's list as-is and marks it shared by
      // clearing 0x100. A non-empty list is copied once, then appended to.
      if (items_.isEmpty()) {
        items_ = other.items;
        bitField &= 0xFFFFFEFF;
      } else {
        if ((bitField & 0x100) != 256) {
          items_ = new ArrayList(items_);
          bitField |= 0x100;
        }
        items_.addAll(other.items);
      }
    }
    // message bits 0x100/0x200 map to builder bits 0x200/0x400
    if ((other.bitField & 0x100) == 256)
    {
      bitField |= 0x200;
      start_ = other.start;
    }
    if ((other.bitField & 0x200) == 512)
    {
      bitField |= 0x400;
      end_ = other.end;
    }
    // Unknown fields accumulate, with this builder's fields first and the other message's after.
    unknownFields = unknownFields.concat(other.unknownFields);
  }
}
