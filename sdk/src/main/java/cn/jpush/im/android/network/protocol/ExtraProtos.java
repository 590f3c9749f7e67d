package cn.jpush.im.android.network.protocol;

/**
 * Holder for the lite messages Type60Body, Type61Body and Type62Body. It has no state and cannot be
 * instantiated.
 */
public final class ExtraProtos {
  private ExtraProtos() { }

  /**
   * Body of packet type 60 (dismiss group): group id. Field numbers are the SDK's own: the client and the
   * server stand-in share this class.
   */
  public static final class Type60Body extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private Type60Body(Builder builder) {
      super(builder);
    }
    private Type60Body(boolean noInit) {}

    private static final Type60Body defaultInstance;
    public static Type60Body getDefaultInstance() {
      return defaultInstance;
    }

    public Type60Body getDefaultInstanceForType() {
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

    public static Type60Body parseFrom(byte[] data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Type60Body prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          Type60Body, Builder> {
      private int bitField0_;

      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Type60Body getDefaultInstanceForType() {
        return Type60Body.getDefaultInstance();
      }

      public Type60Body build() {
        Type60Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private Type60Body buildParsed()
          throws com.google.protobuf.jpush.InvalidProtocolBufferException {
        Type60Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public Type60Body buildPartial() {
        Type60Body result = new Type60Body(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.groupId_ = groupId_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFrom(Type60Body other) {
        if (other == Type60Body.getDefaultInstance()) return this;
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
      defaultInstance = new Type60Body(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Body of packet type 61 (friend remark): user id. Field numbers are the SDK's own: the client and the
   * server stand-in share this class.
   */
  public static final class Type61Body extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private Type61Body(Builder builder) {
      super(builder);
    }
    private Type61Body(boolean noInit) {}

    private static final Type61Body defaultInstance;
    public static Type61Body getDefaultInstance() {
      return defaultInstance;
    }

    public Type61Body getDefaultInstanceForType() {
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

    public static Type61Body parseFrom(byte[] data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Type61Body prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          Type61Body, Builder> {
      private int bitField0_;

      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Type61Body getDefaultInstanceForType() {
        return Type61Body.getDefaultInstance();
      }

      public Type61Body build() {
        Type61Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private Type61Body buildParsed()
          throws com.google.protobuf.jpush.InvalidProtocolBufferException {
        Type61Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public Type61Body buildPartial() {
        Type61Body result = new Type61Body(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.userId_ = userId_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFrom(Type61Body other) {
        if (other == Type61Body.getDefaultInstance()) return this;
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
      defaultInstance = new Type61Body(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Body of packet type 62 (accept invitation): invitation id. Field numbers are the SDK's own: the client
   * and the server stand-in share this class.
   */
  public static final class Type62Body extends
      com.google.protobuf.jpush.GeneratedMessageLite {
    private Type62Body(Builder builder) {
      super(builder);
    }
    private Type62Body(boolean noInit) {}

    private static final Type62Body defaultInstance;
    public static Type62Body getDefaultInstance() {
      return defaultInstance;
    }

    public Type62Body getDefaultInstanceForType() {
      return defaultInstance;
    }

    private int bitField0_;
    private long invitationId_;
    public boolean hasInvitationId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getInvitationId() {
      return invitationId_;
    }

    private void initFields() {
      invitationId_ = 0L;
    }
    public final boolean isInitialized() {
      return true;
    }

    public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                          throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, invitationId_);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt64Size(1, invitationId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static Type62Body parseFrom(byte[] data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Type62Body prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          Type62Body, Builder> {
      private int bitField0_;

      private Builder() {
      }

      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Type62Body getDefaultInstanceForType() {
        return Type62Body.getDefaultInstance();
      }

      public Type62Body build() {
        Type62Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private Type62Body buildParsed()
          throws com.google.protobuf.jpush.InvalidProtocolBufferException {
        Type62Body result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public Type62Body buildPartial() {
        Type62Body result = new Type62Body(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.invitationId_ = invitationId_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFrom(Type62Body other) {
        if (other == Type62Body.getDefaultInstance()) return this;
        if (other.hasInvitationId()) {
          setInvitationId(other.getInvitationId());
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
              invitationId_ = input.readInt64();
              break;
            }
          }
        }
      }

      private long invitationId_ = 0L;
      public Builder setInvitationId(long value) {
        bitField0_ |= 0x00000001;
        invitationId_ = value;
        return this;
      }
    }

    static {
      defaultInstance = new Type62Body(true);
      defaultInstance.initFields();
    }
  }
}
