package cn.jpush.im.android.network.protocol.chat;

/**
 * Body of packet type 37 (add friend): user id. Field numbers are the SDK's own: the client and the server
 * stand-in share this class.
 */
public final class Type37Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type37Body(Builder builder) {
    super(builder);
  }
  private Type37Body(boolean noInit) {}

  private static final Type37Body defaultInstance;
  public static Type37Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type37Body getDefaultInstanceForType() {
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

  private void initFields() {
    userId_ = 0L;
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
    memoizedSerializedSize = size;
    return size;
  }

  public static Type37Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type37Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type37Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type37Body getDefaultInstanceForType() {
      return Type37Body.getDefaultInstance();
    }

    public Type37Body build() {
      Type37Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type37Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type37Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type37Body buildPartial() {
      Type37Body result = new Type37Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.userId_ = userId_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type37Body other) {
      if (other == Type37Body.getDefaultInstance()) return this;
      if (other.hasUserId()) {
        setUserId(other.getUserId());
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
        }
      }
    }

    private long userId_ = 0L;
    public Builder setUserId(long value) {
      bitField0_ |= 0x00000001;
      userId_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new Type37Body(true);
    defaultInstance.initFields();
  }
}
