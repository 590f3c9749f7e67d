/*
 * Carries the four optional fields of a login body as a protobuf-lite message: three byte strings
 * for user name, password and SDK version, and a 64-bit uid. Each field has a bit in bitField0_.
 * Setters and the parse loop set that bit, buildPartial copies it into the immutable message, and
 * writeTo emits only set fields in field-number order. Nothing in the code ties fields to a
 * direction: any mix of the four can be set, written or parsed.
 */
package cn.jpush.im.android.network.protocol.session;

/**
 * Body of packet type 1 (login): user name, password and SDK version; the answer carries the
 * uid of the logged-in user. Field numbers are the SDK's own: the client and the server stand-in
 * share this class.
 */
public final class Type1Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type1Body(Builder builder) {
    super(builder);
  }
  private Type1Body(boolean noInit) {}

  private static final Type1Body defaultInstance;
  public static Type1Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type1Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bits: 0x01 username, 0x02 password, 0x04 sdkVersion, 0x08 uid. Unset byte fields read as
   * ByteString.EMPTY and an unset uid as 0, so the has methods are the only way to tell absent
   * from empty or zero.
   */
  private int bitField0_;
  private com.google.protobuf.jpush.ByteString username_;
  public boolean hasUsername() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public com.google.protobuf.jpush.ByteString getUsername() {
    return username_;
  }

  private com.google.protobuf.jpush.ByteString password_;
  public boolean hasPassword() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.jpush.ByteString getPassword() {
    return password_;
  }

  private com.google.protobuf.jpush.ByteString sdkVersion_;
  public boolean hasSdkVersion() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public com.google.protobuf.jpush.ByteString getSdkVersion() {
    return sdkVersion_;
  }

  private long uid_;
  public boolean hasUid() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public long getUid() {
    return uid_;
  }

  /**
   * Runs only for the default instance, from the static block.
   */
  private void initFields() {
    username_ = com.google.protobuf.jpush.ByteString.EMPTY;
    password_ = com.google.protobuf.jpush.ByteString.EMPTY;
    sdkVersion_ = com.google.protobuf.jpush.ByteString.EMPTY;
    uid_ = 0L;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Fills memoizedSerializedSize before writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, username_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, password_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, sdkVersion_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt64(4, uid_);
    }
  }

  /**
   * -1 marks a size not yet computed. Fields never change after build, so the first result stays
   * valid.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Byte fields cost their tag, a length varint and the content. A 5-byte username adds 1 + 1 +
    // 5 = 7, and a 200-byte one needs a two-byte length, 1 + 2 + 200 = 203. A uid of 0 still costs
    // 2 bytes when its bit is set.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(1, username_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(2, password_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(3, sdkVersion_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(4, uid_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * A body without any field parses to a message with every has method false. isInitialized is
   * always true, so no missing field is rejected.
   */
  public static Type1Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type1Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type1Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    /**
     * Copies only the fields whose bits are set, because mergeFrom skips unset ones.
     */
    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public Type1Body getDefaultInstanceForType() {
      return Type1Body.getDefaultInstance();
    }

    public Type1Body build() {
      Type1Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type1Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type1Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type1Body buildPartial() {
      Type1Body result = new Type1Body(this);
      // All four values are copied whatever the bits, but only set bits pass on, so writeTo skips
      // fields never set on this builder.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.username_ = username_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.password_ = password_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.sdkVersion_ = sdkVersion_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.uid_ = uid_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type1Body other) {
      // Merging the shared default instance is a no-op, by identity check.
      if (other == Type1Body.getDefaultInstance()) return this;
      if (other.hasUsername()) {
        setUsername(other.getUsername());
      }
      if (other.hasPassword()) {
        setPassword(other.getPassword());
      }
      if (other.hasSdkVersion()) {
        setSdkVersion(other.getSdkVersion());
      }
      if (other.hasUid()) {
        setUid(other.getUid());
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
      // Tags are the field number times eight plus the wire type: 10, 18 and 26 are fields 1 to 3
      // as length-delimited bytes, and 32 is field 4 as a varint. A repeated field keeps the last
      // value read, since byte fields are replaced rather than appended.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 marks the end of input.
          case 0:
            return this;
          default: {
            // Unknown tags go to parseUnknownField; a false return ends the message early.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            bitField0_ |= 0x00000001;
            username_ = input.readBytes();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            password_ = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            sdkVersion_ = input.readBytes();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            uid_ = input.readInt64();
            break;
          }
        }
      }
    }

    private com.google.protobuf.jpush.ByteString username_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setUsername(com.google.protobuf.jpush.ByteString value) {
      // Null is rejected with NullPointerException. An empty ByteString is accepted, marks the
      // field as set, and is written as a tag and a zero length.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      username_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString password_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setPassword(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      password_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString sdkVersion_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setSdkVersion(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      sdkVersion_ = value;
      return this;
    }

    private long uid_ = 0L;
    /**
     * No range check: a negative uid is written as a ten-byte varint, 11 bytes with the tag.
     */
    public Builder setUid(long value) {
      bitField0_ |= 0x00000008;
      uid_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new Type1Body(true);
    defaultInstance.initFields();
  }
}
