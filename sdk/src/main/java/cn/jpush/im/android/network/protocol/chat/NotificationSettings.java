/*
 * Protobuf-lite message with one bool field (1) and three bytes fields (2 to 4), each with its own
 * has-bit in bitField0_. It is filled through Builder, built once and not changed later, which
 * lets getSerializedSize cache its size. MessageTarget holds it as field 2 and merges two
 * instances with newBuilder(prototype) and mergeFrom, where only fields whose bit is set in the
 * incoming one replace current values.
 */
package cn.jpush.im.android.network.protocol.chat;

/**
 * Custom notification of a message: enabled flag, at-prefix, text and title. Field numbers are the
 * SDK's own: the client and the server stand-in share this class.
 */
public final class NotificationSettings extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private NotificationSettings(Builder builder) {
    super(builder);
  }
  /**
   * Skips the builder; used only for the default instance, which initFields then fills.
   */
  private NotificationSettings(boolean noInit) {}

  /**
   * Has no bits set; MessageTarget uses it as the value of an unset field 2, and merges skip it by
   * identity.
   */
  private static final NotificationSettings defaultInstance;
  public static NotificationSettings getDefaultInstance() {
    return defaultInstance;
  }

  public NotificationSettings getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bits 0x1, 0x2, 0x4 and 0x8 stand for fields 1, 2, 3 and 4, in that order.
   */
  private int bitField0_;
  private boolean enabled_;
  public boolean hasEnabled() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public boolean getEnabled() {
    return enabled_;
  }

  private com.google.protobuf.jpush.ByteString atPrefix_;
  public boolean hasAtPrefix() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.jpush.ByteString getAtPrefix() {
    return atPrefix_;
  }

  private com.google.protobuf.jpush.ByteString text_;
  public boolean hasText() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public com.google.protobuf.jpush.ByteString getText() {
    return text_;
  }

  private com.google.protobuf.jpush.ByteString title_;
  public boolean hasTitle() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public com.google.protobuf.jpush.ByteString getTitle() {
    return title_;
  }

  /**
   * Proto defaults are false and empty byte strings, so getters on the default instance never
   * return null.
   */
  private void initFields() {
    enabled_ = false;
    atPrefix_ = com.google.protobuf.jpush.ByteString.EMPTY;
    text_ = com.google.protobuf.jpush.ByteString.EMPTY;
    title_ = com.google.protobuf.jpush.ByteString.EMPTY;
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Fills the size memo first; the value is not used here.
    getSerializedSize();
    // Example: enabled set to true and a 3-byte title give 08 01, then tag 34 (0x22), length 3 and
    // the three bytes, 7 bytes in all.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBool(1, enabled_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, atPrefix_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, text_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, title_);
    }
  }

  /**
   * -1 means not yet computed; after the first call the stored size is returned as is.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // The bool costs 2 bytes; each bytes field costs a tag byte, a varint length and the data,
    // e.g. 1 + 1 + 3 = 5.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBoolSize(1, enabled_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(2, atPrefix_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(3, text_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(4, title_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static NotificationSettings parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // The library's byte-array mergeFrom runs the stream mergeFrom below; buildParsed reports a
    // failed check as InvalidProtocolBufferException.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(NotificationSettings prototype) {
    // Copies only the fields the prototype has set; MessageTarget uses this to merge
    // notifications.
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        NotificationSettings, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public NotificationSettings getDefaultInstanceForType() {
      return NotificationSettings.getDefaultInstance();
    }

    public NotificationSettings build() {
      NotificationSettings result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private NotificationSettings buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      NotificationSettings result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public NotificationSettings buildPartial() {
      NotificationSettings result = new NotificationSettings(this);
      // Only the builder's set bits carry over, but all four values are copied; unset ones still
      // hold their defaults.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.enabled_ = enabled_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.atPrefix_ = atPrefix_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.text_ = text_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.title_ = title_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(NotificationSettings other) {
      if (other == NotificationSettings.getDefaultInstance()) return this;
      // Each field of other overwrites this builder's value only when its bit is set in other.
      if (other.hasEnabled()) {
        setEnabled(other.getEnabled());
      }
      if (other.hasAtPrefix()) {
        setAtPrefix(other.getAtPrefix());
      }
      if (other.hasText()) {
        setText(other.getText());
      }
      if (other.hasTitle()) {
        setTitle(other.getTitle());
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
        // readTag returns 0 at the end of the input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unmatched tags, including a known field with the wrong wire type such as 16 for
            // field 2, go to the library; a false result stops the loop.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 = field 1 << 3 | wire type 0 (varint).
          case 8: {
            bitField0_ |= 0x00000001;
            enabled_ = input.readBool();
            break;
          }
          // Tags 18, 26 and 34 are fields 2, 3 and 4 shifted left by 3 and or-ed with wire type 2
          // (length-delimited); a repeated field keeps the last value read.
          case 18: {
            bitField0_ |= 0x00000002;
            atPrefix_ = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            text_ = input.readBytes();
            break;
          }
          case 34: {
            bitField0_ |= 0x00000008;
            title_ = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Builder defaults match initFields, so a builder with no setter called builds a message equal
     * in values to the default instance.
     */
    private boolean enabled_ = false;
    public Builder setEnabled(boolean value) {
      bitField0_ |= 0x00000001;
      enabled_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString atPrefix_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setAtPrefix(com.google.protobuf.jpush.ByteString value) {
      // Throws before touching the bit, so a rejected call leaves the builder unchanged; the same
      // holds for setText and setTitle.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      atPrefix_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString text_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setText(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      text_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString title_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setTitle(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      title_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new NotificationSettings(true);
    defaultInstance.initFields();
  }
}
