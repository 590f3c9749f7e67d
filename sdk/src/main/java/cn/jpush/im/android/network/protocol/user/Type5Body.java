/*
 * Immutable protobuf-lite message with five optional fields, built through its nested Builder and
 * read back from bytes. A Builder records each value and a presence bit as its setters or the tag
 * loop in mergeFrom run; buildPartial copies the values and the set bits into a new message.
 * Serializing checks those bits, so only fields that were set reach the wire, in field-number
 * order, and the encoded size is computed once and then cached. The shared default instance,
 * created in the static block, has no bits set and empty byte fields.
 */
package cn.jpush.im.android.network.protocol.user;

/**
 * Body of packet type 5: message id, type, and optional text, extra and target. Field numbers are
 * the SDK's own: the client and the server stand-in share this class.
 */
public final class Type5Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type5Body(Builder builder) {
    super(builder);
  }
  /**
   * Used only by the static block for the default instance; its fields stay unset until initFields
   * runs there.
   */
  private Type5Body(boolean noInit) {}

  private static final Type5Body defaultInstance;
  public static Type5Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type5Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Presence bits: 0x01 messageId, 0x02 type, 0x04 text, 0x08 extra, 0x10 target. Getters return
   * the stored value whether or not its bit is set, so a caller can tell an explicit 0 from an
   * absent field only through the has methods.
   */
  private int bitField0_;
  private long messageId_;
  public boolean hasMessageId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getMessageId() {
    return messageId_;
  }

  private int type_;
  public boolean hasType() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public int getType() {
    return type_;
  }

  private com.google.protobuf.jpush.ByteString text_;
  public boolean hasText() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public com.google.protobuf.jpush.ByteString getText() {
    return text_;
  }

  private com.google.protobuf.jpush.ByteString extra_;
  public boolean hasExtra() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public com.google.protobuf.jpush.ByteString getExtra() {
    return extra_;
  }

  private com.google.protobuf.jpush.ByteString target_;
  public boolean hasTarget() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public com.google.protobuf.jpush.ByteString getTarget() {
    return target_;
  }

  private void initFields() {
    messageId_ = 0L;
    type_ = 0;
    text_ = com.google.protobuf.jpush.ByteString.EMPTY;
    extra_ = com.google.protobuf.jpush.ByteString.EMPTY;
    target_ = com.google.protobuf.jpush.ByteString.EMPTY;
  }
  /**
   * No field is required, so build never throws and buildParsed never rejects a parse for missing
   * fields.
   */
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Called only to fill the cached size; the returned value is not used here.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Presence is decided by the bit, not the value: setMessageId(0) still writes field 1.
      output.writeInt64(1, messageId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, type_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, text_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, extra_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, target_);
    }
  }

  /**
   * -1 marks the size as not yet computed. Caching holds because a built message's fields are not
   * reassigned.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: with only messageId = 5 set, computeInt64Size(1, 5) is one tag byte plus one varint
    // byte, so the size is 2.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, messageId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(2, type_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(3, text_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(4, extra_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(5, target_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type5Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // mergeFrom(byte[]) comes from the library base builder and ends in the tag loop below;
    // buildParsed reports any failure as InvalidProtocolBufferException.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type5Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type5Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      // Copies through a built message, so the clone gets only the fields whose bits are set.
      return create().mergeFrom(buildPartial());
    }

    public Type5Body getDefaultInstanceForType() {
      return Type5Body.getDefaultInstance();
    }

    public Type5Body build() {
      Type5Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type5Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type5Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type5Body buildPartial() {
      // Values are copied unconditionally, but only set bits carry over, so an unset field keeps
      // the builder default (0 or EMPTY) and reads as absent. The builder stays usable, and later
      // setter calls don't touch the returned message.
      Type5Body result = new Type5Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.messageId_ = messageId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.type_ = type_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.text_ = text_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.extra_ = extra_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.target_ = target_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type5Body other) {
      // Merging the shared default is a no-op. Otherwise each set field of other overwrites this
      // builder's value; byte fields are replaced, not appended.
      if (other == Type5Body.getDefaultInstance()) return this;
      if (other.hasMessageId()) {
        setMessageId(other.getMessageId());
      }
      if (other.hasType()) {
        setType(other.getType());
      }
      if (other.hasText()) {
        setText(other.getText());
      }
      if (other.hasExtra()) {
        setExtra(other.getExtra());
      }
      if (other.hasTarget()) {
        setTarget(other.getTarget());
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
        // A tag is the field number shifted left by 3 plus the wire type: 8 is field 1 varint, 16
        // is field 2 varint, and 26, 34 and 42 are fields 3, 4 and 5 length-delimited (3 << 3 | 2
        // = 26). A field that appears twice keeps its last value.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, which ends the loop.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped; parseUnknownField returns false on an end-group tag,
            // which also ends parsing.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            messageId_ = input.readInt64();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            type_ = input.readInt32();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            text_ = input.readBytes();
            break;
          }
          case 34: {
            bitField0_ |= 0x00000008;
            extra_ = input.readBytes();
            break;
          }
          case 42: {
            bitField0_ |= 0x00000010;
            target_ = input.readBytes();
            break;
          }
        }
      }
    }

    private long messageId_ = 0L;
    public Builder setMessageId(long value) {
      bitField0_ |= 0x00000001;
      messageId_ = value;
      return this;
    }

    private int type_ = 0;
    public Builder setType(int value) {
      bitField0_ |= 0x00000002;
      type_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString text_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setText(com.google.protobuf.jpush.ByteString value) {
      // The null check comes before the bit is set, so a rejected call leaves the builder
      // unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      text_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString extra_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setExtra(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      extra_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString target_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setTarget(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      target_ = value;
      return this;
    }
  }

  static {
    // initFields gives the default instance EMPTY byte fields instead of nulls, so its getters
    // never return null, while its presence bits stay 0.
    defaultInstance = new Type5Body(true);
    defaultInstance.initFields();
  }
}
