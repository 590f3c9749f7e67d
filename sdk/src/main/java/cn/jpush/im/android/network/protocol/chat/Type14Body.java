/*
 * Holds an ordered list of MessagePacket entries under field 1 and converts it to and from
 * protobuf wire bytes. Parsing runs parseFrom, then Builder.mergeFrom(CodedInputStream), then
 * buildParsed. When a message is built, the builder hands over its list wrapped as unmodifiable,
 * so the message and the builder share one list. Bit 0x1 of the builder's bitField0_ records
 * whether it owns a private mutable list, and every write copies the list first when that bit is
 * clear. A built message is never changed afterwards, which is what lets it cache its serialized
 * size.
 */
package cn.jpush.im.android.network.protocol.chat;

/**
 * Body of packet type 14: a batch of received messages. Field numbers are the SDK's own: the
 * client and the server stand-in share this class.
 */
public final class Type14Body extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private Type14Body(Builder builder) {
    super(builder);
  }
  private Type14Body(boolean noInit) {}

  /**
   * Shared empty instance set up in the static block; mergeFrom compares against it by identity to
   * skip work.
   */
  private static final Type14Body defaultInstance;
  public static Type14Body getDefaultInstance() {
    return defaultInstance;
  }

  public Type14Body getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private java.util.List<cn.jpush.im.android.protocol.im.message.MessagePacket> chatMsg_;
  public java.util.List<cn.jpush.im.android.protocol.im.message.MessagePacket> getChatMsgList() {
    return chatMsg_;
  }
  public int getChatMsgCount() {
    return chatMsg_.size();
  }
  /**
   * Throws IndexOutOfBoundsException from List.get when index is outside 0 to getChatMsgCount() -
   * 1.
   */
  public cn.jpush.im.android.protocol.im.message.MessagePacket getChatMsg(int index) {
    return chatMsg_.get(index);
  }

  private void initFields() {
    chatMsg_ = java.util.Collections.emptyList();
  }
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Computes and caches sizes before any bytes are written.
    getSerializedSize();
    // Each packet is written as field 1, length-delimited, in list order; an empty list writes
    // nothing.
    for (int i = 0; i < chatMsg_.size(); i++) {
      output.writeMessage(1, chatMsg_.get(i));
    }
  }

  /**
   * -1 means not yet computed; a real size is never negative, so it cannot clash with a cached
   * value.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < chatMsg_.size(); i++) {
      // Example: packets of 5 and 200 bytes each add one tag byte, a varint length (1 byte for 5,
      // 2 for 200) and the body, giving 7 + 203 = 210.
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(1, chatMsg_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Type14Body parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // Malformed bytes raise InvalidProtocolBufferException; the check in buildParsed never
    // rejects, because isInitialized is always true.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Type14Body prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        Type14Body, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      // buildPartial freezes the list and clears ownership, so the clone and this builder share it
      // until either one adds, which makes that one copy.
      return create().mergeFrom(buildPartial());
    }

    public Type14Body getDefaultInstanceForType() {
      return Type14Body.getDefaultInstance();
    }

    public Type14Body build() {
      Type14Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private Type14Body buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      Type14Body result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public Type14Body buildPartial() {
      Type14Body result = new Type14Body(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // An owned mutable list is frozen and ownership is given up, so a later add on this builder
      // copies it instead of changing the built message.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        chatMsg_ = java.util.Collections.unmodifiableList(chatMsg_);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.chatMsg_ = chatMsg_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(Type14Body other) {
      // The default instance has an empty list, so merging it changes nothing.
      if (other == Type14Body.getDefaultInstance()) return this;
      if (!other.chatMsg_.isEmpty()) {
        // An empty builder adopts the other list by reference and marks it not owned, which avoids
        // a copy; otherwise the other's packets are appended after this builder's own.
        if (chatMsg_.isEmpty()) {
          chatMsg_ = other.chatMsg_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureChatMsgIsMutable();
          chatMsg_.addAll(other.chatMsg_);
        }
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
          // Tag 0 means end of input.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped, not kept; a false result ends this message.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), one length-delimited packet; each
          // occurrence appends, so entries keep their wire order.
          case 10: {
            cn.jpush.im.android.protocol.im.message.MessagePacket.Builder subBuilder = cn.jpush.im.android.protocol.im.message.MessagePacket.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            addChatMsg(subBuilder.buildPartial());
            break;
          }
        }
      }
    }

    private java.util.List<cn.jpush.im.android.protocol.im.message.MessagePacket> chatMsg_ =
      java.util.Collections.emptyList();
    /**
     * The first write after the list was adopted, frozen or left as the empty default copies it
     * into a fresh ArrayList and sets the bit, so later writes go straight in.
     */
    private void ensureChatMsgIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        chatMsg_ = new java.util.ArrayList<cn.jpush.im.android.protocol.im.message.MessagePacket>(chatMsg_);
        bitField0_ |= 0x00000001;
      }
    }
    public Builder addChatMsg(cn.jpush.im.android.protocol.im.message.MessagePacket value) {
      // Null is rejected before any copy is made, so a failed add leaves the list as it was.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureChatMsgIsMutable();
      chatMsg_.add(value);
      return this;
    }
    public Builder addAllChatMsg(
        java.lang.Iterable<? extends cn.jpush.im.android.protocol.im.message.MessagePacket> values) {
      ensureChatMsgIsMutable();
      super.addAll(values, chatMsg_);
      return this;
    }
  }

  static {
    // Made without a builder; initFields gives it an immutable empty list so the getters never see
    // null.
    defaultInstance = new Type14Body(true);
    defaultInstance.initFields();
  }
}
