/*
 * Immutable protobuf-lite message with two optional bool fields, numbered 1 and 2, each paired
 * with a has-bit in bitField0_ so that an unset field differs from one set to false. Values are
 * set on Builder, copied into a new message by buildPartial, and read back from wire bytes by
 * parseFrom. writeTo emits only the fields whose bit is set, in field-number order.
 */
package cn.jpush.im.android.network.protocol.chat;

/**
 * Delivery options of a message: keep no offline copy, show no notification. Field numbers are the
 * SDK's own: the client and the server stand-in share this class.
 */
public final class DeliveryOptions extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  private DeliveryOptions(Builder builder) {
    super(builder);
  }
  /**
   * Used only for the default instance; fields keep Java defaults until the static block calls
   * initFields.
   */
  private DeliveryOptions(boolean noInit) {}

  /**
   * Has no bits set; mergeFrom skips it by identity, and Builder returns it as the type's default.
   */
  private static final DeliveryOptions defaultInstance;
  public static DeliveryOptions getDefaultInstance() {
    return defaultInstance;
  }

  public DeliveryOptions getDefaultInstanceForType() {
    return defaultInstance;
  }

  private int bitField0_;
  private boolean noOffline_;
  public boolean hasNoOffline() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public boolean getNoOffline() {
    return noOffline_;
  }

  private boolean noNotification_;
  public boolean hasNoNotification() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public boolean getNoNotification() {
    return noNotification_;
  }

  private void initFields() {
    noOffline_ = false;
    noNotification_ = false;
  }
  /**
   * No required field, so build never throws here.
   */
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Fills the size memo first; the result is not used here.
    getSerializedSize();
    // Example: noOffline set to true and noNotification set to false gives the bytes 08 01 10 00,
    // tag 8 being field 1 as a varint and tag 16 being field 2; with no bit set nothing is
    // written.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBool(1, noOffline_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBool(2, noNotification_);
    }
  }

  /**
   * -1 means not yet computed; a built message does not change, so the first result is reused.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Each set bool costs one tag byte and one value byte, so the size is 0, 2 or 4.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBoolSize(1, noOffline_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeBoolSize(2, noNotification_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static DeliveryOptions parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // The library's byte-array mergeFrom runs the stream mergeFrom below; an empty array yields a
    // message with no bits set.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(DeliveryOptions prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        DeliveryOptions, Builder> {
    private int bitField0_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public DeliveryOptions getDefaultInstanceForType() {
      return DeliveryOptions.getDefaultInstance();
    }

    public DeliveryOptions build() {
      DeliveryOptions result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    private DeliveryOptions buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      DeliveryOptions result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public DeliveryOptions buildPartial() {
      DeliveryOptions result = new DeliveryOptions(this);
      // Only the builder's set bits carry over; values are copied regardless, and an unset one
      // still holds false.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.noOffline_ = noOffline_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.noNotification_ = noNotification_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    public Builder mergeFrom(DeliveryOptions other) {
      if (other == DeliveryOptions.getDefaultInstance()) return this;
      if (other.hasNoOffline()) {
        setNoOffline(other.getNoOffline());
      }
      if (other.hasNoNotification()) {
        setNoNotification(other.getNoNotification());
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
            // Tags not handled below go to the library; when it returns false the loop stops,
            // keeping what was read.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 = field 1 << 3 | wire type 0 (varint); 16 is field 2 built the same way.
          case 8: {
            bitField0_ |= 0x00000001;
            noOffline_ = input.readBool();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            noNotification_ = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Builder defaults match initFields, so a builder with no setter called builds a message with
     * the default values and no bits set.
     */
    private boolean noOffline_ = false;
    public Builder setNoOffline(boolean value) {
      bitField0_ |= 0x00000001;
      noOffline_ = value;
      return this;
    }

    private boolean noNotification_ = false;
    public Builder setNoNotification(boolean value) {
      bitField0_ |= 0x00000002;
      noNotification_ = value;
      return this;
    }
  }

  static {
    defaultInstance = new DeliveryOptions(true);
    defaultInstance.initFields();
  }
}
