/*
 * Holds one protobuf-lite message with five optional fields and converts it to and from the wire
 * format. An immutable MessagePacket is always produced by its Builder. Parsing or setters fill
 * the builder's values and presence bits, buildPartial copies both into a new instance, and the
 * has* methods read the copied bits. A field is written only when its bit is set, so an unset
 * field costs no bytes. The serialized size is cached on first computation because an instance
 * never changes after it is built.
 */
package cn.jpush.im.android.protocol.im.message;

/**
 * A received message: server id, sender, create time, content and delivery options. Field numbers
 * are the SDK's own: the client and the server stand-in share this class.
 */
public final class MessagePacket extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private MessagePacket(Builder builder) {
    super(builder);
  }
  private MessagePacket(boolean noInit) {}

  /**
   * Shared empty instance with no presence bits set, created by the static block through the
   * no-init constructor. mergeFrom returns at once when given this object.
   */
  private static final MessagePacket defaultInstance;
  public static MessagePacket getDefaultInstance() {
    return defaultInstance;
  }

  public MessagePacket getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Presence bits: 0x01 msgId, 0x02 fromUid, 0x04 createTime, 0x08 content, 0x10 option. Presence
   * is kept apart from the value, so a field explicitly set to 0 still reports has* true and is
   * still written.
   */
  private int bitField0_;
  private long msgId_;
  public boolean hasMsgId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getMsgId() {
    return msgId_;
  }

  private long fromUid_;
  public boolean hasFromUid() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getFromUid() {
    return fromUid_;
  }

  /**
   * Carried as uint32 on the wire but held in a signed int, so a wire value above 2147483647 reads
   * back as a negative number.
   */
  private int createTime_;
  public boolean hasCreateTime() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public int getCreateTime() {
    return createTime_;
  }

  private MessageContent content_;
  public boolean hasContent() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public MessageContent getContent() {
    return content_;
  }

  private cn.jpush.im.android.network.protocol.chat.DeliveryOptions option_;
  public boolean hasOption() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public cn.jpush.im.android.network.protocol.chat.DeliveryOptions getOption() {
    return option_;
  }

  /**
   * Called only for the default instance; every other instance gets its values from buildPartial.
   */
  private void initFields() {
    msgId_ = 0L;
    fromUid_ = 0L;
    createTime_ = 0;
    content_ = MessageContent.getDefaultInstance();
    option_ = cn.jpush.im.android.network.protocol.chat.DeliveryOptions.getDefaultInstance();
  }
  /**
   * There are no required fields, so this returns true and build and buildParsed never throw.
   */
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Fills the cached size before writing, so the bytes written match the size this message
    // reported to any enclosing message.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, msgId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, fromUid_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeUInt32(3, createTime_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeMessage(4, content_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeMessage(5, option_);
    }
  }

  /**
   * -1 marks the size as not yet computed, since a real size is never negative. The instance is
   * immutable, so the cache is never cleared.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: with only msgId = 5 set, the size is one tag byte (8) plus one varint byte (5),
    // which gives 2.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, msgId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(2, fromUid_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeUInt32Size(3, createTime_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(4, content_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(5, option_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static MessagePacket parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // The byte-array mergeFrom of the base Builder feeds the stream mergeFrom below. buildParsed
    // would report an uninitialized result as InvalidProtocolBufferException, which cannot happen
    // here.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(MessagePacket prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  /**
   * Mutable counterpart with its own values and presence bits. Each build copies them into a new
   * instance, so later setter calls do not change a packet that was already built.
   */
  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        MessagePacket, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    /**
     * Copies through a partial snapshot merged into a fresh builder, so only fields whose bits are
     * set carry over.
     */
    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public MessagePacket getDefaultInstanceForType() {
      return MessagePacket.getDefaultInstance();
    }

    public MessagePacket build() {
      MessagePacket result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private MessagePacket buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      MessagePacket result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    /**
     * Values are copied whether or not their bit is set; the bits only decide has*. An unset field
     * therefore carries the builder's default, which is 0 or the sub-message's default instance.
     */
    public MessagePacket buildPartial() {
      MessagePacket result = new MessagePacket(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.msgId_ = msgId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.fromUid_ = fromUid_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.createTime_ = createTime_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.content_ = content_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.option_ = option_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(MessagePacket other) {
      // Identity check: the default instance has no bits set, so merging it would add nothing.
      if (other == MessagePacket.getDefaultInstance()) return this;
      if (other.hasMsgId()) {
        setMsgId(other.getMsgId());
      }
      if (other.hasFromUid()) {
        setFromUid(other.getFromUid());
      }
      if (other.hasCreateTime()) {
        setCreateTime(other.getCreateTime());
      }
      if (other.hasContent()) {
        // Sub-messages are merged field by field into the current value, not replaced, so two
        // merges of content combine their fields.
        setContent(MessageContent.newBuilder(content_).mergeFrom(other.getContent()).buildPartial());
      }
      if (other.hasOption()) {
        setOption(cn.jpush.im.android.network.protocol.chat.DeliveryOptions.newBuilder(option_).mergeFrom(other.getOption()).buildPartial());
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
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, and that ends parsing.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped. A false return means an end-group tag, which closes the
            // group being read.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // A tag is the field number shifted left by 3, ORed with the wire type. Field 1 as a
          // varint gives 1<<3|0 = 8, and field 4 as a length-delimited value gives 4<<3|2 = 34.
          case 8: {
            bitField0_ |= 0x00000001;
            msgId_ = input.readInt64();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            fromUid_ = input.readInt64();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            createTime_ = input.readUInt32();
            break;
          }
          case 34: {
            // The sub-builder is seeded with the current content, so a field that occurs twice in
            // the input is merged rather than overwritten.
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = MessageContent.newBuilder(content_);
            input.readMessage(subBuilder, extensionRegistry);
            setContent((MessageContent) subBuilder.buildPartial());
            break;
          }
          case 42: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.chat.DeliveryOptions.newBuilder(option_);
            input.readMessage(subBuilder, extensionRegistry);
            setOption((cn.jpush.im.android.network.protocol.chat.DeliveryOptions) subBuilder.buildPartial());
            break;
          }
        }
      }
    }

    private long msgId_ = 0L;
    public Builder setMsgId(long value) {
      bitField0_ |= 0x00000001;
      msgId_ = value;
      return this;
    }

    private long fromUid_ = 0L;
    public Builder setFromUid(long value) {
      bitField0_ |= 0x00000002;
      fromUid_ = value;
      return this;
    }

    private int createTime_ = 0;
    public Builder setCreateTime(int value) {
      bitField0_ |= 0x00000004;
      createTime_ = value;
      return this;
    }

    private MessageContent content_ = MessageContent.getDefaultInstance();
    public Builder setContent(MessageContent value) {
      // Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      content_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.chat.DeliveryOptions option_ = cn.jpush.im.android.network.protocol.chat.DeliveryOptions.getDefaultInstance();
    public Builder setOption(cn.jpush.im.android.network.protocol.chat.DeliveryOptions value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      option_ = value;
      return this;
    }
  }

  static {
    // The no-init constructor skips the builder, so initFields must supply the defaults here.
    defaultInstance = new MessagePacket(true);
    defaultInstance.initFields();
  }
}
