package cn.jpush.im.android.network.protocol.event;

/**
 * Body of packet type 40 (offline message sync): target id. Field numbers are the SDK's own: the client
 * and the server stand-in share this class.
 */
public final class Type40Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type40Body(Builder builder) {
    super(builder);
  }
  private Type40Body(boolean noInit) {}

  private static final Type40Body defaultInstance;
  public static Type40Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type40Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private long targetId_;
  public boolean hasTargetId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getTargetId() {
    return targetId_;
  }

  private void initFields() {
    targetId_ = 0L;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, targetId_);
    }
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, targetId_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type40Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type40Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type40Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type40Body getDefaultInstanceForType() {
      return Type40Body.getDefaultInstance();
    }

    public Type40Body build() {
      Type40Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type40Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type40Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type40Body buildPartial() {
      Type40Body result = new Type40Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.targetId_ = targetId_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type40Body other) {
      if (other == Type40Body.getDefaultInstance()) return this;
      if (other.hasTargetId()) {
        setTargetId(other.getTargetId());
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
            targetId_ = input.readInt64();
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
  }

  static {
    defaultInstance = new Type40Body(true);
    defaultInstance.initFields();
  }
}
