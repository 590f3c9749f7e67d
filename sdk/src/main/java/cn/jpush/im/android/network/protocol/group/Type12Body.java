package cn.jpush.im.android.network.protocol.group;

/**
 * Body of packet type 12 (update group info): group id, name and description. Field numbers are
 * the SDK's own: the client and the server stand-in share this class.
 */
public final class Type12Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type12Body(Builder builder) {
    super(builder);
  }
  private Type12Body(boolean noInit) {}

  private static final Type12Body defaultInstance;
  public static Type12Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type12Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private long groupId_;
  public boolean hasGroupId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getGroupId() {
    return groupId_;
  }

  private com.google.protobuf.jpush.ByteString name_;
  public boolean hasName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.jpush.ByteString getName() {
    return name_;
  }

  private com.google.protobuf.jpush.ByteString desc_;
  public boolean hasDesc() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public com.google.protobuf.jpush.ByteString getDesc() {
    return desc_;
  }

  private void initFields() {
    groupId_ = 0L;
    name_ = com.google.protobuf.jpush.ByteString.EMPTY;
    desc_ = com.google.protobuf.jpush.ByteString.EMPTY;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, groupId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, name_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, desc_);
    }
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, groupId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(2, name_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(3, desc_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type12Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type12Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type12Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type12Body getDefaultInstanceForType() {
      return Type12Body.getDefaultInstance();
    }

    public Type12Body build() {
      Type12Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type12Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type12Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type12Body buildPartial() {
      Type12Body result = new Type12Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.groupId_ = groupId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.name_ = name_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.desc_ = desc_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type12Body other) {
      if (other == Type12Body.getDefaultInstance()) return this;
      if (other.hasGroupId()) {
        setGroupId(other.getGroupId());
      }
      if (other.hasName()) {
        setName(other.getName());
      }
      if (other.hasDesc()) {
        setDesc(other.getDesc());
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
            groupId_ = input.readInt64();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            name_ = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            desc_ = input.readBytes();
            break;
          }
        }
      }
    }

    private long groupId_ = 0L;
    public Builder setGroupId(long value) {
      bitField0_ |= 0x00000001;
      groupId_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString name_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setName(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      name_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString desc_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setDesc(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      desc_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new Type12Body(true);
    defaultInstance.initFields();
  }
}
