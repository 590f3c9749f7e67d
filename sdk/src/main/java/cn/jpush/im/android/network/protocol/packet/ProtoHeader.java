/*
 * Holds a packet header as an immutable protobuf-lite message with five optional fields. Each
 * field is paired with a bit in bitField0_ that records whether it was set. A Builder collects
 * values through its setters or by parsing wire bytes, and buildPartial copies them, together with
 * the set bits, into a new ProtoHeader. writeTo and getSerializedSize emit only fields whose bit
 * is set, in field-number order, and parseFrom runs the Builder parse loop over a byte array. The
 * shared default instance has no bits set and every value zero or empty.
 */
package cn.jpush.im.android.network.protocol.packet;

/**
 * Packet header: packet type, version, packet id (the request id), optional text and flags. Fields
 * 1 to 4 keep the types of the header in the older ImProto2.Request (int32, int32, int64, bytes);
 * flags is field 5. Field numbers are the SDK's own: the client and the server stand-in share this
 * class.
 */
public final class ProtoHeader extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private ProtoHeader(Builder builder) {
    super(builder);
  }
  private ProtoHeader(boolean noInit) {}

  /**
   * Built once in the static block at the end of the class, through the no-init constructor
   * followed by initFields, so its bitField0_ stays 0 and every has method returns false.
   */
  private static final ProtoHeader defaultInstance;
  public static ProtoHeader getDefaultInstance() {
    return defaultInstance;
  }

  public ProtoHeader getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bit 0x01 marks type, 0x02 version, 0x04 packetId, 0x08 text and 0x10 flags. A getter on an
   * unset field still returns the default value, so callers check the has method to tell zero from
   * absent.
   */
  private int bitField0_;
  private int type_;
  public boolean hasType() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public int getType() {
    return type_;
  }

  private int version_;
  public boolean hasVersion() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public int getVersion() {
    return version_;
  }

  private long packetId_;
  public boolean hasPacketId() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public long getPacketId() {
    return packetId_;
  }

  private com.google.protobuf.jpush.ByteString text_;
  public boolean hasText() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public com.google.protobuf.jpush.ByteString getText() {
    return text_;
  }

  private int flags_;
  public boolean hasFlags() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public int getFlags() {
    return flags_;
  }

  /**
   * Only the default instance runs this; built messages take their values from the Builder in
   * buildPartial instead.
   */
  private void initFields() {
    type_ = 0;
    version_ = 0;
    packetId_ = 0L;
    text_ = com.google.protobuf.jpush.ByteString.EMPTY;
    flags_ = 0;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Computing the size first fills memoizedSerializedSize before any bytes are written; the
    // fields are then written in ascending field number.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, type_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, version_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, packetId_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, text_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(5, flags_);
    }
  }

  /**
   * -1 means not yet computed. The cache holds because a built message never changes its fields
   * after buildPartial returns.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Each set field adds its tag plus its value. Type 1 costs one tag byte and one varint byte,
    // so 2; packetId 300 needs a two-byte varint, so 3; an empty text still costs a tag byte and a
    // zero length byte, so 2. A negative int32 is sign-extended to a ten-byte varint.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(1, type_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(2, version_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(3, packetId_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(4, text_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt32Size(5, flags_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Throws InvalidProtocolBufferException on malformed bytes. Since isInitialized always returns
   * true, a header with no fields at all still parses as valid.
   */
  public static ProtoHeader parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(ProtoHeader prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        ProtoHeader, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    /**
     * Goes through buildPartial, so the copy carries exactly the values and set bits of this
     * builder.
     */
    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public ProtoHeader getDefaultInstanceForType() {
      return ProtoHeader.getDefaultInstance();
    }

    public ProtoHeader build() {
      ProtoHeader result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Used only by parseFrom, turning the uninitialized-message error into
     * InvalidProtocolBufferException; with isInitialized always true it never throws here.
     */
    private ProtoHeader buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      ProtoHeader result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public ProtoHeader buildPartial() {
      ProtoHeader result = new ProtoHeader(this);
      // Values are copied whether or not they were set, but only set bits carry over, so an unset
      // field keeps the builder default and is left out by writeTo.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.type_ = type_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.version_ = version_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.packetId_ = packetId_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.text_ = text_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.flags_ = flags_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(ProtoHeader other) {
      // Identity check: merging the default instance changes nothing, since none of its fields are
      // set.
      if (other == ProtoHeader.getDefaultInstance()) return this;
      // Only fields set in other overwrite this builder; the others keep their current values and
      // bits.
      if (other.hasType()) {
        setType(other.getType());
      }
      if (other.hasVersion()) {
        setVersion(other.getVersion());
      }
      if (other.hasPacketId()) {
        setPacketId(other.getPacketId());
      }
      if (other.hasText()) {
        setText(other.getText());
      }
      if (other.hasFlags()) {
        setFlags(other.getFlags());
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
      // Each tag packs the field number times eight plus the wire type: 8 is field 1 varint, 16
      // field 2, 24 field 3, 34 field 4 length-delimited and 40 field 5. A field that appears more
      // than once keeps its last value.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input is exhausted, which ends the message.
          case 0:
            return this;
          default: {
            // Tags with other field numbers or wire types go to parseUnknownField; a false return
            // ends this message.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            type_ = input.readInt32();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            version_ = input.readInt32();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            packetId_ = input.readInt64();
            break;
          }
          case 34: {
            bitField0_ |= 0x00000008;
            text_ = input.readBytes();
            break;
          }
          case 40: {
            bitField0_ |= 0x00000010;
            flags_ = input.readInt32();
            break;
          }
        }
      }
    }

    private int type_ = 0;
    public Builder setType(int value) {
      bitField0_ |= 0x00000001;
      type_ = value;
      return this;
    }

    private int version_ = 0;
    public Builder setVersion(int value) {
      bitField0_ |= 0x00000002;
      version_ = value;
      return this;
    }

    private long packetId_ = 0L;
    public Builder setPacketId(long value) {
      bitField0_ |= 0x00000004;
      packetId_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString text_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setText(com.google.protobuf.jpush.ByteString value) {
      // An empty ByteString is allowed and marks text as set. Null is rejected, so this setter
      // offers no way to unset text.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      text_ = value;
      return this;
    }

    private int flags_ = 0;
    public Builder setFlags(int value) {
      bitField0_ |= 0x00000010;
      flags_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new ProtoHeader(true);
    defaultInstance.initFields();
  }
}
