/*
 * Carries an optional int64 target id (field 1) and an optional raw byte payload (field 2), and
 * converts them to and from protobuf wire bytes. Each field has its own presence bit in bitField0_
 * (0x1 for the id, 0x2 for the content), kept apart from the value so that a set 0 or an empty
 * payload is still written. Parsing runs parseFrom, then Builder.mergeFrom(CodedInputStream), then
 * buildParsed. buildPartial copies values and bits into a message that is not changed again, which
 * lets it cache its size. The payload stays as bytes and is not decoded here.
 */
package cn.jpush.im.android.network.protocol.chat;

/**
 * Body of packet type 55 (custom message): target id, message JSON. Field numbers are the SDK's own: the
 * client and the server stand-in share this class.
 */
public final class Type55Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type55Body(Builder builder) {
    super(builder);
  }
  private Type55Body(boolean noInit) {}

  private static final Type55Body defaultInstance;
  public static Type55Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type55Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private long targetId_;
  /**
   * An id set to 0 explicitly reports true; the initial 0 does not.
   */
  public boolean hasTargetId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getTargetId() {
    return targetId_;
  }

  /**
   * ByteString is immutable, so the builder and the message can hold the same instance.
   */
  private com.google.protobuf.jpush.ByteString content_;
  public boolean hasContent() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.jpush.ByteString getContent() {
    return content_;
  }

  private void initFields() {
    targetId_ = 0L;
    content_ = com.google.protobuf.jpush.ByteString.EMPTY;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    getSerializedSize();
    // Fields are written in field-number order and only when their bit is set.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, targetId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, content_);
    }
  }

  /**
   * -1 marks not yet computed; a built message is not changed, so the cached value stays correct.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Example: id 300 takes one tag byte plus a two-byte varint, 3 bytes; a negative id takes
      // one plus ten, since int64 is not zigzag-encoded.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, targetId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // Example: a 5-byte payload adds tag, one length byte and the bytes, 7; with the 300 id
      // above the body totals 10.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(2, content_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type55Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // Bad bytes raise InvalidProtocolBufferException; no field is required, so buildParsed never
    // rejects on its own.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type55Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type55Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type55Body getDefaultInstanceForType() {
      return Type55Body.getDefaultInstance();
    }

    public Type55Body build() {
      Type55Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type55Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type55Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type55Body buildPartial() {
      Type55Body result = new Type55Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // Only set bits are copied, but values move either way, so an unset id reads as 0 and unset
      // content as empty.
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.targetId_ = targetId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.content_ = content_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type55Body other) {
      // Fields set in other overwrite this builder's; unset ones leave it alone.
      if (other == Type55Body.getDefaultInstance()) return this;
      if (other.hasTargetId()) {
        setTargetId(other.getTargetId());
      }
      if (other.hasContent()) {
        setContent(other.getContent());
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
            // Unknown fields are skipped, not kept; a false result ends the message.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint; a repeat overwrites the earlier value.
          case 8: {
            bitField0_ |= 0x00000001;
            targetId_ = input.readInt64();
            break;
          }
          // Tag 18 is field 2, length-delimited; a repeat replaces the earlier bytes.
          case 18: {
            bitField0_ |= 0x00000002;
            content_ = input.readBytes();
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

    private com.google.protobuf.jpush.ByteString content_ = com.google.protobuf.jpush.ByteString.EMPTY;
    /**
     * An empty ByteString is accepted and still marks presence, so it is written as a zero-length
     * field.
     */
    public Builder setContent(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      content_ = value;
      return this;
    }
  }

  static {
    // initFields gives 0 and empty bytes, so getters never return null.
    defaultInstance = new Type55Body(true);
    defaultInstance.initFields();
  }
}
