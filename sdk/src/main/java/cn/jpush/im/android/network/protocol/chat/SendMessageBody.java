/*
 * Holds one send-message body as an immutable protobuf lite message. It has four optional fields:
 * one int64 and three nested messages, each tracked by one bit in bitField0_. A Builder is filled
 * by its setters or by parseFrom's tag loop, and buildPartial hands the values and set bits to a
 * new instance. writeTo and getSerializedSize emit only fields whose bit is set, in field-number
 * order, and cache the size on the instance, since a built message has no setters and never
 * changes.
 */
package cn.jpush.im.android.network.protocol.chat;

/**
 * Body of packet type 4 (send message): target id, target user, delivery options; the reply
 * carries the stored message content with its server id. Field numbers are the SDK's own: the
 * client and the server stand-in share this class.
 */
public final class SendMessageBody extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private SendMessageBody(Builder builder) {
    super(builder);
  }
  /**
   * Skips initFields; only the static block uses it and calls initFields itself, and bitField0_
   * stays 0 so every has* of the default instance is false.
   */
  private SendMessageBody(boolean noInit) {}

  private static final SendMessageBody defaultInstance;
  public static SendMessageBody getDefaultInstance() {
    return defaultInstance;
  }

  public SendMessageBody getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bit 0x1 is targetId, 0x2 target, 0x4 deliveryOptions and 0x8 content; a getter returns the
   * stored default when its bit is clear, so only has* tells an absent field from a zero or empty
   * one.
   */
  private int bitField0_;
  private long targetId_;
  public boolean hasTargetId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getTargetId() {
    return targetId_;
  }

  private MessageTarget target_;
  public boolean hasTarget() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public MessageTarget getTarget() {
    return target_;
  }

  private DeliveryOptions deliveryOptions_;
  public boolean hasDeliveryOptions() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public DeliveryOptions getDeliveryOptions() {
    return deliveryOptions_;
  }

  private cn.jpush.im.android.protocol.im.message.MessageContent content_;
  public boolean hasContent() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public cn.jpush.im.android.protocol.im.message.MessageContent getContent() {
    return content_;
  }

  /**
   * Gives the default instance non-null nested messages, so getTarget, getDeliveryOptions and
   * getContent on it never return null.
   */
  private void initFields() {
    targetId_ = 0L;
    target_ = MessageTarget.getDefaultInstance();
    deliveryOptions_ = DeliveryOptions.getDefaultInstance();
    content_ = cn.jpush.im.android.protocol.im.message.MessageContent.getDefaultInstance();
  }
  /**
   * No field is required, so the checks in build and buildParsed never throw.
   */
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Computing the size first caches the nested messages' sizes, which writeMessage uses as the
    // length prefix of each nested field.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, targetId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, target_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeMessage(3, deliveryOptions_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeMessage(4, content_);
    }
  }

  /**
   * -1 means not yet computed; a real size is never negative, so the marker cannot clash with one.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Tag byte plus the varint; for example targetId 300 alone costs 1 + 2 = 3 bytes, and a
      // negative id takes the full 10 varint bytes.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, targetId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(2, target_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(3, deliveryOptions_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(4, content_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static SendMessageBody parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // The byte-array mergeFrom of the base builder wraps data in a CodedInputStream and runs the
    // tag loop below; malformed input surfaces as InvalidProtocolBufferException.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(SendMessageBody prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        SendMessageBody, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      // Copies through a built snapshot, so the clone and this builder share only immutable nested
      // messages.
      return create().mergeFrom(buildPartial());
    }

    public SendMessageBody getDefaultInstanceForType() {
      return SendMessageBody.getDefaultInstance();
    }

    public SendMessageBody build() {
      SendMessageBody result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Same as build but reports failure as InvalidProtocolBufferException for parseFrom; with
     * isInitialized always true it never throws.
     */
    private SendMessageBody buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      SendMessageBody result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    /**
     * Every value is copied whether set or not, but only set bits are carried over, so has* on the
     * result is true exactly for fields set on this builder. Nested messages are shared by
     * reference and the builder stays usable.
     */
    public SendMessageBody buildPartial() {
      SendMessageBody result = new SendMessageBody(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.targetId_ = targetId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.target_ = target_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.deliveryOptions_ = deliveryOptions_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.content_ = content_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(SendMessageBody other) {
      // The default instance has no bits set, so merging it would change nothing; the identity
      // check skips the work.
      if (other == SendMessageBody.getDefaultInstance()) return this;
      if (other.hasTargetId()) {
        setTargetId(other.getTargetId());
      }
      if (other.hasTarget()) {
        // Nested fields are merged into the current value rather than replacing it: fields set in
        // other's target overwrite, and fields set only in the builder's target survive.
        setTarget(MessageTarget.newBuilder(target_).mergeFrom(other.getTarget()).buildPartial());
      }
      if (other.hasDeliveryOptions()) {
        setDeliveryOptions(DeliveryOptions.newBuilder(deliveryOptions_).mergeFrom(other.getDeliveryOptions()).buildPartial());
      }
      if (other.hasContent()) {
        setContent(cn.jpush.im.android.protocol.im.message.MessageContent.newBuilder(content_).mergeFrom(other.getContent()).buildPartial());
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
        // A tag is field number times 8 plus wire type: 8 is field 1 as varint, and 18, 26 and 34
        // are fields 2 to 4 as length-delimited. 0 marks the end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped; false comes back on an end-group tag, which ends this
            // message.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            targetId_ = input.readInt64();
            break;
          }
          case 18: {
            // Seeding the sub-builder with the current value makes a repeated field 2 merge into
            // the earlier one, the same way mergeFrom(SendMessageBody) does.
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = MessageTarget.newBuilder(target_);
            input.readMessage(subBuilder, extensionRegistry);
            setTarget((MessageTarget) subBuilder.buildPartial());
            break;
          }
          case 26: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = DeliveryOptions.newBuilder(deliveryOptions_);
            input.readMessage(subBuilder, extensionRegistry);
            setDeliveryOptions((DeliveryOptions) subBuilder.buildPartial());
            break;
          }
          case 34: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.protocol.im.message.MessageContent.newBuilder(content_);
            input.readMessage(subBuilder, extensionRegistry);
            setContent((cn.jpush.im.android.protocol.im.message.MessageContent) subBuilder.buildPartial());
            break;
          }
        }
      }
    }

    private long targetId_ = 0L;
    public Builder setTargetId(long value) {
      bitField0_ |= 0x00000001;
      targetId_ = value;
      return this;
    }

    private MessageTarget target_ = MessageTarget.getDefaultInstance();
    public Builder setTarget(MessageTarget value) {
      // A null value throws before the bit is set, leaving the builder unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      target_ = value;
      return this;
    }

    private DeliveryOptions deliveryOptions_ = DeliveryOptions.getDefaultInstance();
    public Builder setDeliveryOptions(DeliveryOptions value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      deliveryOptions_ = value;
      return this;
    }

    private cn.jpush.im.android.protocol.im.message.MessageContent content_ = cn.jpush.im.android.protocol.im.message.MessageContent.getDefaultInstance();
    public Builder setContent(cn.jpush.im.android.protocol.im.message.MessageContent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      content_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new SendMessageBody(true);
    defaultInstance.initFields();
  }
}
