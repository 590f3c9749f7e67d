/*
 * Wraps one optional MessageContent under field 1 and converts it to and from protobuf wire bytes.
 * Bit 0x1 of bitField0_ tracks presence apart from the value, because an unset field still holds
 * the MessageContent default instance rather than null. Parsing runs parseFrom, then
 * Builder.mergeFrom(CodedInputStream), then buildParsed. writeTo and getSerializedSize emit the
 * content only when the bit is set. Merging combines nested content field by field instead of
 * replacing it.
 */
package cn.jpush.im.android.network.protocol.chat;

/**
 * Body of packet type 3: the reply to a sent message carries its content with the server id. Field
 * numbers are the SDK's own: the client and the server stand-in share this class.
 */
public final class Type3Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type3Body(Builder builder) {
    super(builder);
  }
  private Type3Body(boolean noInit) {}

  private static final Type3Body defaultInstance;
  public static Type3Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type3Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private cn.jpush.im.android.protocol.im.message.MessageContent content_;
  /**
   * True only after setContent or parsing; otherwise getContent returns the default
   * MessageContent.
   */
  public boolean hasContent() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public cn.jpush.im.android.protocol.im.message.MessageContent getContent() {
    return content_;
  }

  private void initFields() {
    content_ = cn.jpush.im.android.protocol.im.message.MessageContent.getDefaultInstance();
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Fills the size cache before any output.
    getSerializedSize();
    // An unset content writes nothing, so an empty body serializes to zero bytes.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, content_);
    }
  }

  /**
   * -1 marks not yet computed; the cache stays valid because a built message is not changed.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Example: a 20-byte content adds one tag byte, one length byte and 20 body bytes, 22 in
      // all.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(1, content_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type3Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // Malformed input raises InvalidProtocolBufferException; the check in buildParsed never trips,
    // since isInitialized is always true.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type3Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type3Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type3Body getDefaultInstanceForType() {
      return Type3Body.getDefaultInstance();
    }

    public Type3Body build() {
      Type3Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type3Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type3Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type3Body buildPartial() {
      Type3Body result = new Type3Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // Presence carries over only if it was set; content_ is copied either way, so an unset field
      // reads back as the default instance.
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.content_ = content_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type3Body other) {
      // The default instance has nothing set, so merging it changes nothing.
      if (other == Type3Body.getDefaultInstance()) return this;
      if (other.hasContent()) {
        // The content is merged into the current value, not swapped: fields set in the other
        // content overwrite, and the rest keep this builder's values.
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
          case 10: {
            // Tag 10 is field 1, length-delimited; the sub-builder starts from the current
            // content, so a second field-1 occurrence merges into the first.
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.protocol.im.message.MessageContent.newBuilder(content_);
            input.readMessage(subBuilder, extensionRegistry);
            setContent((cn.jpush.im.android.protocol.im.message.MessageContent) subBuilder.buildPartial());
            break;
          }
        }
      }
    }

    /**
     * Starts at the default instance and is never null; setContent rejects null to keep it that
     * way.
     */
    private cn.jpush.im.android.protocol.im.message.MessageContent content_ = cn.jpush.im.android.protocol.im.message.MessageContent.getDefaultInstance();
    public Builder setContent(cn.jpush.im.android.protocol.im.message.MessageContent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Marks presence even when the value equals the default, so it is still written.
      bitField0_ |= 0x00000001;
      content_ = value;
      return this;
    }
  }

  static {
    // initFields sets content to the MessageContent default, so getContent never returns null.
    defaultInstance = new Type3Body(true);
    defaultInstance.initFields();
  }
}
