/*
 * Immutable protobuf-lite message with three optional fields: an int64 id, a bytes payload and a
 * nested NotificationSettings message. Its Builder tracks a presence bit for each field and copies
 * values and bits into a new message in buildPartial. Unlike the scalar fields, the nested
 * notification is merged rather than replaced, both in mergeFrom(MessageContent) and when field 3
 * appears in parsed input. Serialization writes only set fields, and the size is cached after the
 * first computation.
 */
package cn.jpush.im.android.protocol.im.message;

/**
 * Content of a message: server message id, the message JSON and its custom notification. Field
 * numbers are the SDK's own: the client and the server stand-in share this class.
 */
public final class MessageContent extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private MessageContent(Builder builder) {
    super(builder);
  }
  /**
   * Used only for the default instance; initFields fills its fields in the static block.
   */
  private MessageContent(boolean noInit) {}

  private static final MessageContent defaultInstance;
  public static MessageContent getDefaultInstance() {
    return defaultInstance;
  }

  public MessageContent getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Presence bits: 0x1 msgId, 0x2 contentData, 0x4 notification. Getters ignore them, so use the
   * has methods to tell an absent field from a default value.
   */
  private int bitField0_;
  private long msgId_;
  public boolean hasMsgId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getMsgId() {
    return msgId_;
  }

  private com.google.protobuf.jpush.ByteString contentData_;
  public boolean hasContentData() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.google.protobuf.jpush.ByteString getContentData() {
    return contentData_;
  }

  private cn.jpush.im.android.network.protocol.chat.NotificationSettings notification_;
  public boolean hasNotification() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public cn.jpush.im.android.network.protocol.chat.NotificationSettings getNotification() {
    return notification_;
  }

  private void initFields() {
    msgId_ = 0L;
    contentData_ = com.google.protobuf.jpush.ByteString.EMPTY;
    // The default notification is the NotificationSettings default instance, so getNotification
    // never returns null.
    notification_ = cn.jpush.im.android.network.protocol.chat.NotificationSettings.getDefaultInstance();
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Fills the cached sizes first, the nested notification's included; writeMessage uses that
    // size as the length prefix of field 3.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, msgId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, contentData_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      // Writes tag 26, then the nested message's length, then its bytes.
      output.writeMessage(3, notification_);
    }
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: msgId 300 costs one tag byte plus a two-byte varint, so 3; a 10-byte contentData
    // costs tag, length and data, 1 + 1 + 10 = 12; the total is 15 without a notification.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeInt64Size(1, msgId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBytesSize(2, contentData_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(3, notification_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static MessageContent parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(MessageContent prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        MessageContent, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public MessageContent getDefaultInstanceForType() {
      return MessageContent.getDefaultInstance();
    }

    public MessageContent build() {
      MessageContent result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private MessageContent buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      MessageContent result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public MessageContent buildPartial() {
      // Values are copied as they are, but only set bits carry over, so unset fields read as
      // absent with their defaults.
      MessageContent result = new MessageContent(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.msgId_ = msgId_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.contentData_ = contentData_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.notification_ = notification_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(MessageContent other) {
      // Merging the default instance changes nothing.
      if (other == MessageContent.getDefaultInstance()) return this;
      if (other.hasMsgId()) {
        setMsgId(other.getMsgId());
      }
      if (other.hasContentData()) {
        setContentData(other.getContentData());
      }
      if (other.hasNotification()) {
        // The incoming notification is merged into the builder's current one, so fields it lacks
        // keep their old values.
        setNotification(cn.jpush.im.android.network.protocol.chat.NotificationSettings.newBuilder(notification_).mergeFrom(other.getNotification()).buildPartial());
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
        // Tags: 8 is field 1 varint, 18 is field 2 length-delimited, 26 is field 3 embedded
        // message; 0 means the end of the input.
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
            msgId_ = input.readInt64();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            contentData_ = input.readBytes();
            break;
          }
          case 26: {
            // The sub-builder starts from the current notification, so repeated occurrences of
            // field 3 merge together. buildPartial skips the initialization check on the nested
            // message.
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.chat.NotificationSettings.newBuilder(notification_);
            input.readMessage(subBuilder, extensionRegistry);
            setNotification((cn.jpush.im.android.network.protocol.chat.NotificationSettings) subBuilder.buildPartial());
            break;
          }
        }
      }
    }

    private long msgId_ = 0L;
    public Builder setMsgId(long value) {
      bitField0_ |= 0x00000001;
      msgId_ = value;
      return this;
    }

    private com.google.protobuf.jpush.ByteString contentData_ = com.google.protobuf.jpush.ByteString.EMPTY;
    public Builder setContentData(com.google.protobuf.jpush.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      contentData_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.chat.NotificationSettings notification_ = cn.jpush.im.android.network.protocol.chat.NotificationSettings.getDefaultInstance();
    /**
     * Replaces the whole notification, unlike the merging paths; null is rejected before the bit
     * is set.
     */
    public Builder setNotification(cn.jpush.im.android.network.protocol.chat.NotificationSettings value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      notification_ = value;
      return this;
    }
  }

  static {
    // The default instance keeps all bits at 0; initFields gives it 0, EMPTY and the notification
    // default instance.
    defaultInstance = new MessageContent(true);
    defaultInstance.initFields();
  }
}
