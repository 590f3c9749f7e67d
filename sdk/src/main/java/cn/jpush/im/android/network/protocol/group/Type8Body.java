/*
 * Holds a protobuf-lite message with two byte-string fields (numbers 1 and 2) and one 64-bit
 * integer field (number 3), each tracked by its own bit in bitField0_. Callers fill a Builder, and
 * buildPartial freezes its values into an immutable instance. writeTo then emits the set fields in
 * field order, while parseFrom runs the Builder's tag loop and then buildParsed. The shared
 * default instance, created once in the static block, is what unset nested references point to and
 * what mergeFrom skips by identity.
 */
package cn.jpush.im.android.network.protocol.group;

/**
 * Body of packet type 8 (create group): name and description; the answer carries the new group
 * id. Field numbers are the SDK's own: the client and the server stand-in share this class.
 */
public final class Type8Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  /**
   * Leaves every field unset; buildPartial assigns all of them right after this call returns.
   */
  private Type8Body(Builder builder) {
    super(builder);
  }
  /**
   * Used only for the default instance, whose fields stay null until the static block calls
   * initFields.
   */
  private Type8Body(boolean noInit) {}

  /**
   * Shared empty instance with no bits set, so every has method on it returns false and its
   * getters return the initFields values.
   */
  private static final Type8Body defaultInstance;
  public static Type8Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type8Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bit 0x1 marks name, 0x2 desc and 0x4 groupId. A field is written only when its bit is set, so
   * an empty name or a groupId of 0 that was explicitly set is still sent, while a never-set one
   * is not.
   */
  private int bitField0_;
  private com.google.protobuf.jpush.ByteString name_;
  public boolean hasName() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public com.google.protobuf.jpush.ByteString getName() {
    return name_;
  }

  private com.google.protobuf.jpush.ByteString desc_;
  public boolean hasDesc() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.jpush.ByteString getDesc() {
    return desc_;
  }

  private long groupId_;
  public boolean hasGroupId() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public long getGroupId() {
    return groupId_;
  }

  /**
   * Only the static block calls this; built instances receive all three values from the builder in
   * buildPartial.
   */
  private void initFields() {
    name_ = com.google.protobuf.jpush.ByteString.EMPTY;
    desc_ = com.google.protobuf.jpush.ByteString.EMPTY;
    groupId_ = 0L;
  }
  /**
   * No field is required, so this is always true and the checks in build and buildParsed never
   * throw.
   */
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Called for its side effect of filling memoizedSerializedSize; the returned value is
    // discarded.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, name_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, desc_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      // Field 3 is a plain varint, so a negative id costs ten bytes: computeInt64Size(3, -1) is
      // one tag byte plus ten.
      output.writeInt64(3, groupId_);
    }
  }

  /**
   * -1 means not yet computed; an instance is not changed after buildPartial returns, so the first
   * result stays valid.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: name "ab" alone gives 1 tag byte, 1 length byte and 2 data bytes, 4 in all; adding
    // groupId 300 adds 1 tag byte and 2 varint bytes, for 7.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(1, name_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(2, desc_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(3, groupId_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type8Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // Malformed bytes surface as InvalidProtocolBufferException from mergeFrom; the check in
    // buildParsed cannot fail because isInitialized is always true.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Copies only the prototype's set fields, so the new builder's bits match the prototype's.
   */
  public static Builder newBuilder(Type8Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type8Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      // Snapshots the values through buildPartial and merges them into a fresh builder, so later
      // changes to either builder leave the other alone.
      return create().mergeFrom(buildPartial());
    }

    public Type8Body getDefaultInstanceForType() {
      return Type8Body.getDefaultInstance();
    }

    public Type8Body build() {
      Type8Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type8Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type8Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    /**
     * Copies all three values unconditionally but carries over only the bits that are set; an
     * unset field keeps the builder default (empty or 0) and is not serialized.
     */
    public Type8Body buildPartial() {
      Type8Body result = new Type8Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.name_ = name_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.desc_ = desc_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.groupId_ = groupId_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type8Body other) {
      // Merging the shared default instance changes nothing, so it is skipped by identity. Any
      // other instance copies just its set fields, each overwriting this builder's value.
      if (other == Type8Body.getDefaultInstance()) return this;
      if (other.hasName()) {
        setName(other.getName());
      }
      if (other.hasDesc()) {
        setDesc(other.getDesc());
      }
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
      // Reads tags until tag 0 (end of input). Each tag is the field number times eight plus the
      // wire type, so 10 is field 1 and 18 is field 2 (length-delimited, type 2), while 24 is
      // field 3 (varint, type 0).
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Any other tag, including field 1 sent with the wrong wire type, goes to
          // parseUnknownField. This class stores nothing for it, so it is not kept; a false return
          // ends this message.
          default: {
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A repeated occurrence of field 1 overwrites the earlier value, so the last one on
            // the wire wins.
            bitField0_ |= 0x00000001;
            name_ = input.readBytes();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            desc_ = input.readBytes();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            groupId_ = input.readInt64();
            break;
          }
        }
      }
    }

    private com.google.protobuf.jpush.ByteString name_ = com.google.protobuf.jpush.ByteString.EMPTY;
    /**
     * Null is rejected, but an empty ByteString is accepted and still marks name as set.
     */
    public Builder setName(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      name_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString desc_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setDesc(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      desc_ = value;
      return this;
    }

    private long groupId_ = 0L;
    /**
     * A primitive needs no null check; setting 0 still sets bit 0x4, so 0 is written.
     */
    public Builder setGroupId(long value) {
      bitField0_ |= 0x00000004;
      groupId_ = value;
      return this;
    }
  }

  static {
    // Runs once when the class is initialized, so getDefaultInstance never returns null
    // afterwards.
    defaultInstance = new Type8Body(true);
    defaultInstance.initFields();
  }
}
