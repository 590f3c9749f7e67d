package cn.jpush.im.android.network.protocol.session;

/**
 * Body of packet type 23 (reconnect): the session string the facade passes. Field numbers are the SDK's
 * own: the client and the server stand-in share this class.
 */
public final class Type23Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type23Body(Builder builder) {
    super(builder);
  }
  private Type23Body(boolean noInit) {}

  private static final Type23Body defaultInstance;
  public static Type23Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type23Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private com.google.protobuf.jpush.ByteString sessionId_;
  public boolean hasSessionId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public com.google.protobuf.jpush.ByteString getSessionId() {
    return sessionId_;
  }

  private void initFields() {
    sessionId_ = com.google.protobuf.jpush.ByteString.EMPTY;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, sessionId_);
    }
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(1, sessionId_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type23Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type23Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type23Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type23Body getDefaultInstanceForType() {
      return Type23Body.getDefaultInstance();
    }

    public Type23Body build() {
      Type23Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type23Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type23Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type23Body buildPartial() {
      Type23Body result = new Type23Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.sessionId_ = sessionId_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type23Body other) {
      if (other == Type23Body.getDefaultInstance()) return this;
      if (other.hasSessionId()) {
        setSessionId(other.getSessionId());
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
            bitField0_ |= 0x00000001;
            sessionId_ = input.readBytes();
            break;
          }
        }
      }
    }

    private com.google.protobuf.jpush.ByteString sessionId_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setSessionId(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      sessionId_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new Type23Body(true);
    defaultInstance.initFields();
  }
}
