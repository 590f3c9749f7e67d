/*
 * Wraps a ProtoHeader and a ProtoBody as two optional nested-message fields of one protobuf-lite
 * message, tracked by bits 0x01 and 0x02 of bitField0_. The Builder parses each nested field by
 * merging it into the message it already holds, so sub-fields from several occurrences combine.
 * buildPartial hands both references to the built packet. Serializing writes the header before the
 * body, each prefixed by its own length.
 */
package cn.jpush.im.android.network.protocol.packet;

/**
 * One packet on the wire: header (field 1) and body (field 2), as in the older ImProto2.Request.
 */
public final class ProtoPacket extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private ProtoPacket(Builder builder) {
    super(builder);
  }
  private ProtoPacket(boolean noInit) {}

  private static final ProtoPacket defaultInstance;
  public static ProtoPacket getDefaultInstance() {
    return defaultInstance;
  }

  public ProtoPacket getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  /**
   * Holds the ProtoHeader default instance when unset and is never null, since initFields and the
   * Builder both start from defaults and setHeader rejects null.
   */
  private ProtoHeader header_;
  public boolean hasHeader() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public ProtoHeader getHeader() {
    return header_;
  }

  private ProtoBody body_;
  public boolean hasBody() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public ProtoBody getBody() {
    return body_;
  }

  private void initFields() {
    header_ = ProtoHeader.getDefaultInstance();
    body_ = ProtoBody.getDefaultInstance();
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Sizing first memoizes this packet's size and, through computeMessageSize, the sizes of
    // header and body, which writeMessage needs to write each length prefix.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, header_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, body_);
    }
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // A nested field costs its tag, a length varint and the nested size: a header of 5 bytes
      // adds 1 + 1 + 5 = 7.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(1, header_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(2, body_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ProtoPacket parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(ProtoPacket prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        ProtoPacket, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public ProtoPacket getDefaultInstanceForType() {
      return ProtoPacket.getDefaultInstance();
    }

    public ProtoPacket build() {
      ProtoPacket result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private ProtoPacket buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      ProtoPacket result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public ProtoPacket buildPartial() {
      ProtoPacket result = new ProtoPacket(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      // The nested messages are handed over as the same references, not rebuilt.
      result.header_ = header_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.body_ = body_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(ProtoPacket other) {
      if (other == ProtoPacket.getDefaultInstance()) return this;
      if (other.hasHeader()) {
        // Merges field by field into the header already held, so fields set only in this builder's
        // header survive. Holding packetId 7 and merging a header with only type 2 gives type 2
        // with packetId 7.
        setHeader(ProtoHeader.newBuilder(header_).mergeFrom(other.getHeader()).buildPartial());
      }
      if (other.hasBody()) {
        setBody(ProtoBody.newBuilder(body_).mergeFrom(other.getBody()).buildPartial());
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
          // Tag 10 is field 1, length-delimited. The bytes are read into a builder seeded from the
          // current header, so a second header field on the wire merges into the first rather than
          // replacing it.
          case 10: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = ProtoHeader.newBuilder(header_);
            input.readMessage(subBuilder, extensionRegistry);
            setHeader((ProtoHeader) subBuilder.buildPartial());
            break;
          }
          // Tag 18 is field 2, handled the same way for the body.
          case 18: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = ProtoBody.newBuilder(body_);
            input.readMessage(subBuilder, extensionRegistry);
            setBody((ProtoBody) subBuilder.buildPartial());
            break;
          }
        }
      }
    }

    private ProtoHeader header_ = ProtoHeader.getDefaultInstance();
    public Builder setHeader(ProtoHeader value) {
      // Null is rejected. Passing ProtoHeader.getDefaultInstance() still sets the bit, so an empty
      // header is written as a tag and a zero length.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      header_ = value;
      return this;
    }

    private ProtoBody body_ = ProtoBody.getDefaultInstance();
    public Builder setBody(ProtoBody value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      body_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new ProtoPacket(true);
    defaultInstance.initFields();
  }
}
