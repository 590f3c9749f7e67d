/*
 * Holds one event record as an immutable protobuf lite message: sixteen optional scalar, string
 * and byte fields, each tracked by a bit in bitField0_, plus a repeated int64 member list that has
 * no presence bit. A Builder is filled by setters or by parseFrom's tag loop, and buildPartial
 * hands its values and set bits to a new instance. writeTo and getSerializedSize then emit only
 * set fields, in field-number order, with one tag per member element. The Builder reuses bit 0x10,
 * which no instance uses, to mark that its member list is its own mutable copy.
 */
package cn.jpush.im.android.network.protocol.chat;

/**
 * Body of packet type 13: one event notification, also the item of the event and contact syncs.
 * Fields 1 to 7 keep the numbers and types of its older twin MessageProtos.ListPacket; the others
 * are numbered 8 onwards.
 */
public final class Type13Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type13Body(Builder builder) {
    super(builder);
  }
  /**
   * Skips initFields; only the static block uses it and fills the fields afterwards, leaving every
   * bit clear.
   */
  private Type13Body(boolean noInit) {}

  private static final Type13Body defaultInstance;
  public static Type13Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type13Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bit 2^(n-1) belongs to field n, from 0x1 for eventId up to 0x10000 for text. 0x10 is never set
   * on an instance because the member list has no presence bit, so an empty list and an absent one
   * cannot be told apart.
   */
  private int bitField0_;
  private long eventId_;
  public boolean hasEventId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getEventId() {
    return eventId_;
  }

  private int eventType_;
  public boolean hasEventType() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public int getEventType() {
    return eventType_;
  }

  private long fromUid_;
  public boolean hasFromUid() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public long getFromUid() {
    return fromUid_;
  }

  private long groupId_;
  public boolean hasGroupId() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public long getGroupId() {
    return groupId_;
  }

  /**
   * Never null: it starts as an empty list, and a built instance only ever holds a read-only list.
   * Callers of getMemberUidList therefore cannot change this message through it.
   */
  private java.util.List<java.lang.Long> memberUid_;
  public java.util.List<java.lang.Long> getMemberUidList() {
    return memberUid_;
  }
  public int getMemberUidCount() {
    return memberUid_.size();
  }
  /**
   * Unboxes the stored Long; an index outside 0 to getMemberUidCount()-1 throws
   * IndexOutOfBoundsException from the list.
   */
  public long getMemberUid(int index) {
    return memberUid_.get(index);
  }

  /**
   * Kept as raw bytes with no decoding, unlike fromAppKey, targetAppKey and text, which readString
   * decodes as UTF-8.
   */
  private com.google.protobuf.jpush.ByteString description_;
  public boolean hasDescription() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public com.google.protobuf.jpush.ByteString getDescription() {
    return description_;
  }

  /**
   * Carried as uint32 in a Java int, so wire values of 2^31 and up read back negative, and a
   * negative int is written as a 5-byte varint.
   */
  private int createTime_;
  public boolean hasCreateTime() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public int getCreateTime() {
    return createTime_;
  }

  private java.lang.String fromAppKey_;
  public boolean hasFromAppKey() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public java.lang.String getFromAppKey() {
    return fromAppKey_;
  }

  private com.google.protobuf.jpush.ByteString extra_;
  public boolean hasExtra() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  public com.google.protobuf.jpush.ByteString getExtra() {
    return extra_;
  }

  /**
   * Like the other int32 fields, a negative value is sign-extended and costs 10 bytes on the wire.
   */
  private int returnCode_;
  public boolean hasReturnCode() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public int getReturnCode() {
    return returnCode_;
  }

  private int sequence_;
  public boolean hasSequence() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public int getSequence() {
    return sequence_;
  }

  private int syncType_;
  public boolean hasSyncType() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  public int getSyncType() {
    return syncType_;
  }

  private long targetId_;
  public boolean hasTargetId() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  public long getTargetId() {
    return targetId_;
  }

  private java.lang.String targetAppKey_;
  public boolean hasTargetAppKey() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  public java.lang.String getTargetAppKey() {
    return targetAppKey_;
  }

  private int subType_;
  public boolean hasSubType() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  public int getSubType() {
    return subType_;
  }

  private long relatedId_;
  public boolean hasRelatedId() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  public long getRelatedId() {
    return relatedId_;
  }

  private java.lang.String text_;
  public boolean hasText() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  public java.lang.String getText() {
    return text_;
  }

  /**
   * Gives the default instance a non-null value for every reference field and the shared empty
   * list for memberUid_.
   */
  private void initFields() {
    eventId_ = 0L;
    eventType_ = 0;
    fromUid_ = 0L;
    groupId_ = 0L;
    memberUid_ = java.util.Collections.emptyList();
    description_ = com.google.protobuf.jpush.ByteString.EMPTY;
    createTime_ = 0;
    fromAppKey_ = "";
    extra_ = com.google.protobuf.jpush.ByteString.EMPTY;
    returnCode_ = 0;
    sequence_ = 0;
    syncType_ = 0;
    targetId_ = 0L;
    targetAppKey_ = "";
    subType_ = 0;
    relatedId_ = 0L;
    text_ = "";
  }
  /**
   * No field is required, so build and buildParsed never throw on this check.
   */
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Nothing below depends on this call, since there is no nested message; it only fills the size
    // cache.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, eventId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, eventType_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, fromUid_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt64(4, groupId_);
    }
    // No bit guards the list: every element is written in list order, each with its own tag 40
    // (field 5 as varint), and an empty list writes nothing.
    for (int i = 0; i < memberUid_.size(); i++) {
      output.writeInt64(5, memberUid_.get(i));
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeBytes(6, description_);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      // Written unsigned to match readUInt32 in the parser, so the value's 32 bits round-trip
      // unchanged.
      output.writeUInt32(7, createTime_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeString(8, fromAppKey_);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeBytes(9, extra_);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeInt32(10, returnCode_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeInt32(11, sequence_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.writeInt32(12, syncType_);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeInt64(13, targetId_);
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.writeString(14, targetAppKey_);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.writeInt32(15, subType_);
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      // From field 16 the tag no longer fits in one varint byte (16*8 = 128), so fields 16 and 17
      // each cost one byte more for their tag.
      output.writeInt64(16, relatedId_);
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      output.writeString(17, text_);
    }
  }

  /**
   * -1 means not yet computed; a built instance never changes, so the cached value stays valid
   * once set.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, eventId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(2, eventType_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(3, fromUid_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(4, groupId_);
    }
    {
      // Each element costs its own varint size here, with negative ids taking the full 10 bytes,
      // and the tag bytes are added after the loop.
      int dataSize = 0;
      for (int i = 0; i < memberUid_.size(); i++) {
        dataSize += com.google.protobuf.jpush.CodedOutputStream
          .computeInt64SizeNoTag(memberUid_.get(i));
      }
      size += dataSize;
      // Field 5's tag 40 fits in one byte, hence one byte per element; for example [1, 300] costs
      // 1 + 2 data bytes plus 2 tag bytes, 5 bytes in all.
      size += 1 * getMemberUidList().size();
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(6, description_);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeUInt32Size(7, createTime_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeStringSize(8, fromAppKey_);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(9, extra_);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(10, returnCode_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(11, sequence_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(12, syncType_);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(13, targetId_);
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeStringSize(14, targetAppKey_);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(15, subType_);
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(16, relatedId_);
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeStringSize(17, text_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type13Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // The byte-array mergeFrom of the base builder wraps data in a CodedInputStream and runs the
    // tag loop below; malformed input surfaces as InvalidProtocolBufferException.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type13Body prototype) {
    // Starts from an empty builder and merges the prototype in, so the new builder shares the
    // prototype's read-only member list until its first add.
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type13Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      // Copies through a built snapshot; because buildPartial freezes the member list, the first
      // add on either builder makes its own copy, and neither side sees the other's additions.
      return create().mergeFrom(buildPartial());
    }

    public Type13Body getDefaultInstanceForType() {
      return Type13Body.getDefaultInstance();
    }

    public Type13Body build() {
      Type13Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Same as build but reports failure as InvalidProtocolBufferException for parseFrom; with
     * isInitialized always true it never throws.
     */
    private Type13Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type13Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    /**
     * Values are copied whether set or not, but bits only when set, so has* on the result is true
     * exactly for fields set on this builder; the builder stays usable.
     */
    public Type13Body buildPartial() {
      Type13Body result = new Type13Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.eventId_ = eventId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.eventType_ = eventType_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.fromUid_ = fromUid_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.groupId_ = groupId_;
      // This reads the builder's live bitField0_, because here 0x10 means that the list is a
      // private ArrayList, not that a field is present. The list is wrapped read-only and the bit
      // cleared, so the instance and builder share one frozen list and the builder's next add
      // copies it instead of changing the built message.
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        memberUid_ = java.util.Collections.unmodifiableList(memberUid_);
        bitField0_ = (bitField0_ & ~0x00000010);
      }
      result.memberUid_ = memberUid_;
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000020;
      }
      result.description_ = description_;
      if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
        to_bitField0_ |= 0x00000040;
      }
      result.createTime_ = createTime_;
      if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
        to_bitField0_ |= 0x00000080;
      }
      result.fromAppKey_ = fromAppKey_;
      if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
        to_bitField0_ |= 0x00000100;
      }
      result.extra_ = extra_;
      if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
        to_bitField0_ |= 0x00000200;
      }
      result.returnCode_ = returnCode_;
      if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
        to_bitField0_ |= 0x00000400;
      }
      result.sequence_ = sequence_;
      if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
        to_bitField0_ |= 0x00000800;
      }
      result.syncType_ = syncType_;
      if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
        to_bitField0_ |= 0x00001000;
      }
      result.targetId_ = targetId_;
      if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
        to_bitField0_ |= 0x00002000;
      }
      result.targetAppKey_ = targetAppKey_;
      if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
        to_bitField0_ |= 0x00004000;
      }
      result.subType_ = subType_;
      if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
        to_bitField0_ |= 0x00008000;
      }
      result.relatedId_ = relatedId_;
      if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
        to_bitField0_ |= 0x00010000;
      }
      result.text_ = text_;
      // Bit 0x10 never reaches the instance, because no step above copies it into to_bitField0_.
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type13Body other) {
      // The default instance has nothing set and an empty list, so merging it would change
      // nothing.
      if (other == Type13Body.getDefaultInstance()) return this;
      // Set fields in other overwrite the builder's values; unset ones leave the builder alone.
      if (other.hasEventId()) {
        setEventId(other.getEventId());
      }
      if (other.hasEventType()) {
        setEventType(other.getEventType());
      }
      if (other.hasFromUid()) {
        setFromUid(other.getFromUid());
      }
      if (other.hasGroupId()) {
        setGroupId(other.getGroupId());
      }
      // Lists are appended, not replaced: merging [3] into a builder holding [1, 2] gives [1, 2,
      // 3]. When the builder's list is empty, it takes other's read-only list outright and clears
      // 0x10, so no copy is made until the next add.
      if (!other.memberUid_.isEmpty()) {
        if (memberUid_.isEmpty()) {
          memberUid_ = other.memberUid_;
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          ensureMemberUidIsMutable();
          memberUid_.addAll(other.memberUid_);
        }
      }
      if (other.hasDescription()) {
        setDescription(other.getDescription());
      }
      if (other.hasCreateTime()) {
        setCreateTime(other.getCreateTime());
      }
      if (other.hasFromAppKey()) {
        setFromAppKey(other.getFromAppKey());
      }
      if (other.hasExtra()) {
        setExtra(other.getExtra());
      }
      if (other.hasReturnCode()) {
        setReturnCode(other.getReturnCode());
      }
      if (other.hasSequence()) {
        setSequence(other.getSequence());
      }
      if (other.hasSyncType()) {
        setSyncType(other.getSyncType());
      }
      if (other.hasTargetId()) {
        setTargetId(other.getTargetId());
      }
      if (other.hasTargetAppKey()) {
        setTargetAppKey(other.getTargetAppKey());
      }
      if (other.hasSubType()) {
        setSubType(other.getSubType());
      }
      if (other.hasRelatedId()) {
        setRelatedId(other.getRelatedId());
      }
      if (other.hasText()) {
        setText(other.getText());
      }
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public Builder mergeFrom(
        com.google.protobuf.jpush.CodedInputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      while (true) {
        // A tag is field number times 8 plus wire type, for example 16 for field 2 as varint or 50
        // for field 6 length-delimited. 0 marks the end of input, and the default branch skips
        // unknown fields but stops on an end-group tag.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            eventId_ = input.readInt64();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            eventType_ = input.readInt32();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            fromUid_ = input.readInt64();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            groupId_ = input.readInt64();
            break;
          }
          // Field 5 comes either as one varint per element (tag 40) or as one packed
          // length-delimited run (tag 42). Both append, so the parser accepts either form, though
          // writeTo emits only the first.
          case 40: {
            ensureMemberUidIsMutable();
            memberUid_.add(input.readInt64());
            break;
          }
          case 42: {
            // Reads the byte length of the packed run; pushLimit bounds reads to it so readInt64
            // cannot run into the next field, and popLimit restores the outer bound.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            while (input.getBytesUntilLimit() > 0) {
              addMemberUid(input.readInt64());
            }
            input.popLimit(limit);
            break;
          }
          case 50: {
            bitField0_ |= 0x00000020;
            description_ = input.readBytes();
            break;
          }
          case 56: {
            bitField0_ |= 0x00000040;
            // readUInt32 returns the raw 32 bits as an int, so large times become negative here as
            // described at createTime_.
            createTime_ = input.readUInt32();
            break;
          }
          case 66: {
            bitField0_ |= 0x00000080;
            fromAppKey_ = input.readString();
            break;
          }
          case 74: {
            bitField0_ |= 0x00000100;
            extra_ = input.readBytes();
            break;
          }
          case 80: {
            bitField0_ |= 0x00000200;
            returnCode_ = input.readInt32();
            break;
          }
          case 88: {
            bitField0_ |= 0x00000400;
            sequence_ = input.readInt32();
            break;
          }
          case 96: {
            bitField0_ |= 0x00000800;
            syncType_ = input.readInt32();
            break;
          }
          case 104: {
            bitField0_ |= 0x00001000;
            targetId_ = input.readInt64();
            break;
          }
          case 114: {
            bitField0_ |= 0x00002000;
            targetAppKey_ = input.readString();
            break;
          }
          case 120: {
            bitField0_ |= 0x00004000;
            subType_ = input.readInt32();
            break;
          }
          // Fields 16 and 17 have two-byte tags, 128 and 138, which readTag still returns as one
          // number.
          case 128: {
            bitField0_ |= 0x00008000;
            relatedId_ = input.readInt64();
            break;
          }
          case 138: {
            bitField0_ |= 0x00010000;
            text_ = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Builder values start at the same defaults as initFields, and has* stays false on the result
     * until a setter or a parsed field sets the bit.
     */
    private long eventId_ = 0L;
    public Builder setEventId(long value) {
      bitField0_ |= 0x00000001;
      eventId_ = value;
      return this;
    }

    private int eventType_ = 0;
    public Builder setEventType(int value) {
      bitField0_ |= 0x00000002;
      eventType_ = value;
      return this;
    }

    private long fromUid_ = 0L;
    public Builder setFromUid(long value) {
      bitField0_ |= 0x00000004;
      fromUid_ = value;
      return this;
    }

    private long groupId_ = 0L;
    public Builder setGroupId(long value) {
      bitField0_ |= 0x00000008;
      groupId_ = value;
      return this;
    }

    private java.util.List<java.lang.Long> memberUid_ =
      java.util.Collections.emptyList();
    /**
     * The current list may be the shared empty list, another message's list or one frozen by
     * buildPartial; the first change copies it into a new ArrayList and sets 0x10, so later adds
     * go straight in.
     */
    private void ensureMemberUidIsMutable() {
      if (!((bitField0_ & 0x00000010) == 0x00000010)) {
        memberUid_ = new java.util.ArrayList<java.lang.Long>(memberUid_);
        bitField0_ |= 0x00000010;
      }
    }
    /**
     * Copies first when needed, so a list already handed to a built message or shared from another
     * is never changed.
     */
    public Builder addMemberUid(long value) {
      ensureMemberUidIsMutable();
      memberUid_.add(value);
      return this;
    }
    public Builder addAllMemberUid(
        java.lang.Iterable<? extends java.lang.Long> values) {
      ensureMemberUidIsMutable();
      // Delegates the appending to the base builder's addAll after the copy, so values land in
      // this builder's own list.
      super.addAll(values, memberUid_);
      return this;
    }

    private com.google.protobuf.jpush.ByteString description_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setDescription(com.google.protobuf.jpush.ByteString value) {
      // A null value throws before the bit is set, leaving the builder unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      description_ = value;
      return this;
    }

    private int createTime_ = 0;
    public Builder setCreateTime(int value) {
      bitField0_ |= 0x00000040;
      createTime_ = value;
      return this;
    }

    private java.lang.String fromAppKey_ = "";
    /**
     * readString on parse and writeString on write both use UTF-8, so the string round-trips as
     * text; null is refused before the bit changes.
     */
    public Builder setFromAppKey(java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000080;
      fromAppKey_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString extra_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setExtra(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000100;
      extra_ = value;
      return this;
    }

    private int returnCode_ = 0;
    public Builder setReturnCode(int value) {
      bitField0_ |= 0x00000200;
      returnCode_ = value;
      return this;
    }

    private int sequence_ = 0;
    public Builder setSequence(int value) {
      bitField0_ |= 0x00000400;
      sequence_ = value;
      return this;
    }

    private int syncType_ = 0;
    public Builder setSyncType(int value) {
      bitField0_ |= 0x00000800;
      syncType_ = value;
      return this;
    }

    private long targetId_ = 0L;
    public Builder setTargetId(long value) {
      bitField0_ |= 0x00001000;
      targetId_ = value;
      return this;
    }

    private java.lang.String targetAppKey_ = "";
    public Builder setTargetAppKey(java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00002000;
      targetAppKey_ = value;
      return this;
    }

    private int subType_ = 0;
    public Builder setSubType(int value) {
      bitField0_ |= 0x00004000;
      subType_ = value;
      return this;
    }

    private long relatedId_ = 0L;
    public Builder setRelatedId(long value) {
      bitField0_ |= 0x00008000;
      relatedId_ = value;
      return this;
    }

    private java.lang.String text_ = "";
    public Builder setText(java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00010000;
      text_ = value;
      return this;
    }
  }

  static {
    // Built once when the class loads, with all bits clear, so mergeFrom's identity check can
    // treat it as a message with nothing set.
    defaultInstance = new Type13Body(true);
    defaultInstance.initFields();
  }
}
