package cn.jpush.im.android.network.protocol.user;

/**
 * Body of packet type 7 (update user info): the user, the field name and its new value. Field
 * numbers are the SDK's own: the client and the server stand-in share this class.
 */
public final class Type7Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type7Body(Builder builder) {
    super(builder);
  }
  private Type7Body(boolean noInit) {}

  private static final Type7Body defaultInstance;
  public static Type7Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type7Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private long userId_;
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getUserId() {
    return userId_;
  }

  private com.google.protobuf.jpush.ByteString field_;
  public boolean hasField() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.jpush.ByteString getField() {
    return field_;
  }

  private com.google.protobuf.jpush.ByteString value_;
  public boolean hasValue() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public com.google.protobuf.jpush.ByteString getValue() {
    return value_;
  }

  private void initFields() {
    userId_ = 0L;
    field_ = com.google.protobuf.jpush.ByteString.EMPTY;
    value_ = com.google.protobuf.jpush.ByteString.EMPTY;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, userId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, field_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, value_);
    }
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, userId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(2, field_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(3, value_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type7Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type7Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type7Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type7Body getDefaultInstanceForType() {
      return Type7Body.getDefaultInstance();
    }

    public Type7Body build() {
      Type7Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type7Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type7Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type7Body buildPartial() {
      Type7Body result = new Type7Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.userId_ = userId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.field_ = field_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.value_ = value_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type7Body other) {
      if (other == Type7Body.getDefaultInstance()) return this;
      if (other.hasUserId()) {
        setUserId(other.getUserId());
      }
      if (other.hasField()) {
        setField(other.getField());
      }
      if (other.hasValue()) {
        setValue(other.getValue());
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
          case 8: {
            bitField0_ |= 0x00000001;
            userId_ = input.readInt64();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            field_ = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            value_ = input.readBytes();
            break;
          }
        }
      }
    }

    private long userId_ = 0L;
    public Builder setUserId(long value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString field_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setField(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      field_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString value_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setValue(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      value_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new Type7Body(true);
    defaultInstance.initFields();
  }
}
