/*
 * Encodes three optional scalars to and from protobuf wire bytes: an int64 target id (field 1), an
 * int64 maxSeqId (field 2) and an int32 code (field 3). Each field has its own presence bit in
 * bitField0_ (0x1, 0x2, 0x4), which decides whether it is written and whether mergeFrom copies it.
 * Parsing runs parseFrom, then Builder.mergeFrom(CodedInputStream), then buildParsed. buildPartial
 * copies values and bits into a message that is not changed again, which lets it cache its size.
 * No field is required, so building never fails on a missing field.
 */
package cn.jpush.im.android.network.protocol.event;

/**
 * Body of packet type 39 (message receipt): target id, highest message sequence read, code. Field numbers
 * are the SDK's own: the client and the server stand-in share this class.
 */
public final class Type39Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type39Body(Builder builder) {
    super(builder);
  }
  private Type39Body(boolean noInit) {}

  private static final Type39Body defaultInstance;
  public static Type39Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type39Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bit 0x1 is the target id, 0x2 maxSeqId and 0x4 code; a getter's value counts as sent only when
   * its bit is on.
   */
  private int bitField0_;
  private long targetId_;
  public boolean hasTargetId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getTargetId() {
    return targetId_;
  }

  private long maxSeqId_;
  public boolean hasMaxSeqId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getMaxSeqId() {
    return maxSeqId_;
  }

  private int code_;
  public boolean hasCode() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * Returns 0 when unset, the same as an explicit 0; hasCode tells them apart.
   */
  public int getCode() {
    return code_;
  }

  private void initFields() {
    targetId_ = 0L;
    maxSeqId_ = 0L;
    code_ = 0;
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
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, maxSeqId_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      // writeInt32 sign-extends a negative code, so it takes ten bytes on the wire like an int64.
      output.writeInt32(3, code_);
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
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(2, maxSeqId_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      // Example: id 1, maxSeqId 128 and code 0 all set give 2 + 3 + 2 = 7 bytes; 128 needs a
      // two-byte varint, and a set 0 still costs a tag and one byte.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(3, code_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type39Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // Malformed input raises InvalidProtocolBufferException; buildParsed itself never rejects,
    // since isInitialized is always true.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type39Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type39Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type39Body getDefaultInstanceForType() {
      return Type39Body.getDefaultInstance();
    }

    public Type39Body build() {
      Type39Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type39Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type39Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type39Body buildPartial() {
      Type39Body result = new Type39Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // Presence bits copy only when set, but values move regardless, so unset fields read as 0.
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.targetId_ = targetId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.maxSeqId_ = maxSeqId_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.code_ = code_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type39Body other) {
      // The default instance has no bits set, so merging it is a no-op.
      if (other == Type39Body.getDefaultInstance()) return this;
      // Each field is copied only if set in other, overwriting this builder's value; merging {code
      // 5} into {targetId 9} yields both.
      if (other.hasTargetId()) {
        setTargetId(other.getTargetId());
      }
      if (other.hasMaxSeqId()) {
        setMaxSeqId(other.getMaxSeqId());
      }
      if (other.hasCode()) {
        setCode(other.getCode());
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
            // Unknown fields are skipped and dropped; a false result ends the message.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field << 3 | 0); a repeated field
          // overwrites the earlier value.
          case 8: {
            bitField0_ |= 0x00000001;
            targetId_ = input.readInt64();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            maxSeqId_ = input.readInt64();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            code_ = input.readInt32();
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

    private long maxSeqId_ = 0L;
    public Builder setMaxSeqId(long value) {
      bitField0_ |= 0x00000002;
      maxSeqId_ = value;
      return this;
    }

    private int code_ = 0;
    /**
     * Marks presence even for 0, so an explicit 0 is written.
     */
    public Builder setCode(int value) {
      bitField0_ |= 0x00000004;
      code_ = value;
      return this;
    }
  }

  static {
    // initFields sets all three to 0 on the shared default.
    defaultInstance = new Type39Body(true);
    defaultInstance.initFields();
  }
}
