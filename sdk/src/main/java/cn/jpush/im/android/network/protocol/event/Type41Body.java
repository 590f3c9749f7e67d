/*
 * Encodes two optional int64 values, a target id (field 1) and a status (field 2), to and from
 * protobuf wire bytes. Each has its own presence bit in bitField0_ (0x1, 0x2), so an explicit 0 is
 * still sent while an unset field is left out. Parsing runs parseFrom, then
 * Builder.mergeFrom(CodedInputStream), then buildParsed. Builders get values from setters or from
 * parsing, and buildPartial copies values and bits into a message that caches its serialized size.
 */
package cn.jpush.im.android.network.protocol.event;

/**
 * Body of packet type 41 (message status sync): target id, status. Field numbers are the SDK's own: the
 * client and the server stand-in share this class.
 */
public final class Type41Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type41Body(Builder builder) {
    super(builder);
  }
  private Type41Body(boolean noInit) {}

  private static final Type41Body defaultInstance;
  public static Type41Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type41Body getDefaultInstanceForType() {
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

  /**
   * Kept as a raw int64; no status values are interpreted here.
   */
  private long status_;
  public boolean hasStatus() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * Returns 0 when unset; hasStatus distinguishes that from a sent 0.
   */
  public long getStatus() {
    return status_;
  }

  private void initFields() {
    targetId_ = 0L;
    status_ = 0L;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Caches the size before writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, targetId_);
    }
    // Status is written after the id and only when its bit is set.
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, status_);
    }
  }

  /**
   * -1 marks not yet computed; a built message is not changed, so the cache stays correct.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, targetId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // Example: target id 5 alone gives 1 tag byte + 1 varint byte = 2; setting status to -1 adds
      // 1 + 10, 13 in all, since int64 is not zigzag-encoded.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(2, status_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type41Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // Malformed bytes raise InvalidProtocolBufferException; buildParsed never rejects, as nothing
    // is required.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type41Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type41Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type41Body getDefaultInstanceForType() {
      return Type41Body.getDefaultInstance();
    }

    public Type41Body build() {
      Type41Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type41Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type41Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type41Body buildPartial() {
      Type41Body result = new Type41Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // Bits copy only when set, values regardless, so unset fields read as 0.
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.targetId_ = targetId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.status_ = status_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type41Body other) {
      // The default instance has no bits set, so merging it changes nothing.
      if (other == Type41Body.getDefaultInstance()) return this;
      // Fields set in other overwrite this builder's; unset ones keep their current values.
      if (other.hasTargetId()) {
        setTargetId(other.getTargetId());
      }
      if (other.hasStatus()) {
        setStatus(other.getStatus());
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
            // Unknown fields are skipped and not kept; a false result ends the message.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint; a repeat overwrites the earlier id.
          case 8: {
            bitField0_ |= 0x00000001;
            targetId_ = input.readInt64();
            break;
          }
          // Tag 16 is field 2 as a varint; a repeat overwrites the earlier status.
          case 16: {
            bitField0_ |= 0x00000002;
            status_ = input.readInt64();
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

    private long status_ = 0L;
    /**
     * Marks presence even for 0, so an explicit 0 status is written.
     */
    public Builder setStatus(long value) {
      bitField0_ |= 0x00000002;
      status_ = value;
      return this;
    }
  }

  static {
    // initFields sets both values to 0 on the shared default.
    defaultInstance = new Type41Body(true);
    defaultInstance.initFields();
  }
}
