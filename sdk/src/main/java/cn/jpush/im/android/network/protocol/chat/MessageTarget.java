/*
 * Protobuf-lite message with a bytes field 1 and a nested NotificationSettings field 2, each
 * tracked by a has-bit in bitField0_. Unset fields hold ByteString.EMPTY and the
 * NotificationSettings default instance, and the setters reject null, so the getters return
 * non-null values. The nested message is merged field by field rather than replaced, both in
 * mergeFrom(MessageTarget) and when field 2 is read from the wire.
 */
package cn.jpush.im.android.network.protocol.chat;

/**
 * Target user of a sent message and its custom notification. Field numbers are the SDK's own: the
 * client and the server stand-in share this class.
 */
public final class MessageTarget extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private MessageTarget(Builder builder) {
    super(builder);
  }
  /**
   * Only for the default instance; initFields then gives both fields their empty defaults.
   */
  private MessageTarget(boolean noInit) {}

  private static final MessageTarget defaultInstance;
  public static MessageTarget getDefaultInstance() {
    return defaultInstance;
  }

  public MessageTarget getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private com.google.protobuf.jpush.ByteString username_;
  public boolean hasUsername() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public com.google.protobuf.jpush.ByteString getUsername() {
    return username_;
  }

  private NotificationSettings notification_;
  public boolean hasNotification() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public NotificationSettings getNotification() {
    return notification_;
  }

  private void initFields() {
    username_ = com.google.protobuf.jpush.ByteString.EMPTY;
    notification_ = NotificationSettings.getDefaultInstance();
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // When field 2 is set, this also fills the nested notification's size memo through
    // computeMessageSize, and writeMessage writes that size as the length prefix.
    getSerializedSize();
    // Example: a 5-byte username writes tag 10, length 5 and the 5 bytes, 7 bytes in all.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, username_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // Written whenever its bit is set, even if empty; an empty notification still costs two
      // bytes, tag 18 and length 0.
      output.writeMessage(2, notification_);
    }
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(1, username_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // Example: a 7-byte notification adds 1 tag byte, 1 length byte and the 7 bytes, so 9.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(2, notification_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static MessageTarget parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(MessageTarget prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        MessageTarget, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public MessageTarget getDefaultInstanceForType() {
      return MessageTarget.getDefaultInstance();
    }

    public MessageTarget build() {
      MessageTarget result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private MessageTarget buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      MessageTarget result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public MessageTarget buildPartial() {
      MessageTarget result = new MessageTarget(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      // Values are copied whatever their bit; ByteString and built messages do not change, so the
      // message and the builder may share them.
      result.username_ = username_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.notification_ = notification_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(MessageTarget other) {
      if (other == MessageTarget.getDefaultInstance()) return this;
      if (other.hasUsername()) {
        setUsername(other.getUsername());
      }
      if (other.hasNotification()) {
        // Set fields of other's notification overwrite those of the current one; fields that other
        // leaves unset keep their current values.
        setNotification(NotificationSettings.newBuilder(notification_).mergeFrom(other.getNotification()).buildPartial());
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
        // readTag returns 0 at the end of the input, ending the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Any tag not matched below, including field 2 sent with another wire type such as 16,
            // goes to the library; a false result stops the loop.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 = field 1 << 3 | wire type 2 (length-delimited); 18 is field 2 built the same
          // way.
          case 10: {
            bitField0_ |= 0x00000001;
            username_ = input.readBytes();
            break;
          }
          case 18: {
            // Builds on the current notification, so a field 2 that appears twice merges into what
            // was read first.
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = NotificationSettings.newBuilder(notification_);
            input.readMessage(subBuilder, extensionRegistry);
            // Also sets bit 0x2, so field 2 counts as present even if its content was empty.
            setNotification((NotificationSettings) subBuilder.buildPartial());
            break;
          }
        }
      }
    }

    private com.google.protobuf.jpush.ByteString username_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setUsername(com.google.protobuf.jpush.ByteString value) {
      // Throws before touching the bit, so a rejected call leaves the builder unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      username_ = value;
      return this;
    }

    /**
     * Starts as the default instance, matching initFields, so the first merge begins from empty
     * settings.
     */
    private NotificationSettings notification_ = NotificationSettings.getDefaultInstance();
    public Builder setNotification(NotificationSettings value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      notification_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new MessageTarget(true);
    defaultInstance.initFields();
  }
}
