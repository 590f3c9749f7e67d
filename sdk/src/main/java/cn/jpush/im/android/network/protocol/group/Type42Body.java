package cn.jpush.im.android.network.protocol.group;

/**
 * Body of packet type 42 (transfer group owner): group id. Field numbers are the SDK's own: the client and
 * the server stand-in share this class.
 */
public final class Type42Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type42Body(Builder builder) {
    super(builder);
  }
  private Type42Body(boolean noInit) {}

  private static final Type42Body defaultInstance;
  public static Type42Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type42Body getDefaultInstanceForType() {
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

  private void initFields() {
    groupId_ = 0L;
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
    memoizedSerializedSize = size;
    return size;
  }

  public static Type42Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type42Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type42Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type42Body getDefaultInstanceForType() {
      return Type42Body.getDefaultInstance();
    }

    public Type42Body build() {
      Type42Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type42Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type42Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type42Body buildPartial() {
      Type42Body result = new Type42Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.groupId_ = groupId_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type42Body other) {
      if (other == Type42Body.getDefaultInstance()) return this;
      if (other.hasGroupId()) {
        setGroupId(other.getGroupId());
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
        }
      }
    }

    private long groupId_ = 0L;
    public Builder setGroupId(long value) {
      bitField0_ |= 0x00000001;
      groupId_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new Type42Body(true);
    defaultInstance.initFields();
  }
}
