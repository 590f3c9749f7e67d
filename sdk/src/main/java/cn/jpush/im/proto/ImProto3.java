/*
 * Defines two protocol-buffer lite message types, Ack with a single bytes field and Packet with
 * two bytes fields and an int32, and gives each a builder. A builder collects values and presence
 * bits through its setters, through mergeFrom of another message, or by parsing a
 * CodedInputStream. buildPartial then copies the values and presence bits into a new message. Each
 * message records which fields were set in bitField0, and both writeTo and getSerializedSize emit
 * only those fields. Each type keeps one shared default instance, which has no fields marked
 * present.
 */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class ImProto3 {

  public static final class Ack extends GeneratedMessageLite {
    /**
     * Shared empty message: it is returned by getDefaultInstance and matched by identity in
     * AckBuilder.mergeFrom.
     */
    private static final Ack defaultInstance;
    /**
     * Presence flags; bit 0x1 means token was set explicitly, even to empty bytes.
     */
    private int bitField0;
    private com.google.protobuf.jpush.ByteString token_;
    /**
     * -1 means not yet computed and 1 means initialized; no other value is ever stored here.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed yet; the first getSerializedSize call replaces it.
     */
    private int memoizedSerializedSize = -1;

    static {
      defaultInstance = new Ack(true);
      // The default instance's bitField0 stays 0, so hasToken is false, but getToken returns EMPTY
      // rather than null.
      defaultInstance.token_ = com.google.protobuf.jpush.ByteString.EMPTY;
    }

    // Creates the default instance
    private Ack(boolean noInit) {}

    // Creates an instance for a builder
    Ack(AckBuilder builder) {
      super(builder);
    }

    public static Ack getDefaultInstance() {
      return defaultInstance;
    }

    public Ack getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final boolean hasToken() {
      return (bitField0 & 0x00000001) == 0x00000001;
    }

    public final com.google.protobuf.jpush.ByteString getToken() {
      // The value comes back whether or not hasToken is true, so callers that must tell unset from
      // empty need hasToken.
      return token_;
    }

    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Ack has no required fields, so this check always succeeds, and build can never throw for
      // this type.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws IOException {
      // Calling getSerializedSize() first fills memoizedSerializedSize before any field is written.
      // This caching is only valid because fields never change after buildPartial returns.
      getSerializedSize();
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        // Field 1 is written as length-delimited bytes, and only when its presence bit is set; an
        // unset token adds nothing to the output.
        output.writeBytes(1, token_);
      }
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        // For a 5-byte token this adds 1 tag byte, 1 length byte and 5 data bytes, giving 7.
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBytesSize(1, token_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static AckBuilder newBuilder() { return new AckBuilder(); }
    public static AckBuilder newBuilder(Ack prototype) {
      // Only the fields the prototype marks present are copied, so the new builder's presence bits
      // match the prototype's.
      return new AckBuilder().mergeFrom(prototype);
    }
    public AckBuilder newBuilderForType() { return newBuilder(); }
    public AckBuilder toBuilder() { return newBuilder(this); }

    public static final class AckBuilder
            extends GeneratedMessageLite.Builder<Ack, AckBuilder> {
      private int bitField0;

      private com.google.protobuf.jpush.ByteString token_ = com.google.protobuf.jpush.ByteString.EMPTY;

      private AckBuilder() {}

      /**
       * This builds a partial result and merges it into a fresh builder, carrying over both
       * presence bits and values. It backs clone().
       */
      private AckBuilder copy() {
        return new AckBuilder().mergeFrom(buildPartial());
      }

      public final Ack build() {
        Ack result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Ack getDefaultInstanceForType() {
        return Ack.getDefaultInstance();
      }

      public final boolean isInitialized() {
        return true;
      }

      public final Ack buildPartial() {
        // The message is created empty, and each field and the presence bits are then filled in
        // from the builder's current state.
        Ack result = new Ack(this);
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        if (((from_bitField0 & 0x00000001) == 0x00000001)) {
          to_bitField0 |= 0x00000001;
        }
        // token_ is copied even when its bit is clear; the builder's value then is EMPTY unless it
        // was set earlier.
        result.token_ = token_;
        result.bitField0 = to_bitField0;
        return result;
      }

      public final AckBuilder mergeFrom(Ack other) {
        // Merging the default instance would change nothing, because it has no presence bits, so
        // the identity check just skips the work.
        if (other == Ack.getDefaultInstance()) return this;
        if (other.hasToken()) {
          setToken(other.getToken());
        }
        return this;
      }

      // Reads tagged fields until tag 0 or a tag that cannot be skipped
      private AckBuilder mergeFromStream(
              com.google.protobuf.jpush.CodedInputStream input)
              throws IOException {
        int tag;
        // readTag returns 0 at end of input, which ends the loop normally.
        while ((tag = input.readTag()) != 0) {
          switch (tag) {
            default: {
              // skipField returns false for an end-group tag, which stops parsing and leaves the
              // fields read so far in the builder.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2. A repeated
            // occurrence overwrites the earlier value.
            case 10: {
              bitField0 |= 0x00000001;
              token_ = input.readBytes();
              break;
            }
          }
        }
        return this;
      }

      public final AckBuilder setToken(com.google.protobuf.jpush.ByteString value) {
        // Rejecting null keeps token_ non-null, which writeTo and computeBytesSize rely on.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000001;
        token_ = value;

        return this;
      }

      @Override
      public final AckBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
          com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
              throws IOException {
        // The extension registry is not passed on; parsing goes only through mergeFromStream.
        return mergeFromStream(input);
      }

      @Override
      public final AckBuilder clone() {
        return copy();
      }
    }
  }

  /**
   * Same pattern as Ack, with three optional fields whose presence bits are 0x1 for name, 0x2 for
   * payload and 0x4 for count.
   */
  public static final class Packet extends GeneratedMessageLite {
    private static final Packet defaultInstance;
    private int bitField0;
    private com.google.protobuf.jpush.ByteString name_;
    private com.google.protobuf.jpush.ByteString payload_;
    /**
     * The int default is 0; hasCount tells an explicit 0 apart from an absent count.
     */
    private int count_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
      defaultInstance = new Packet(true);
      defaultInstance.name_ = com.google.protobuf.jpush.ByteString.EMPTY;
      defaultInstance.payload_ = com.google.protobuf.jpush.ByteString.EMPTY;
      // As with Ack, the default instance has bitField0 0, so it reports no field present while
      // its getters return empty bytes and 0.
      defaultInstance.count_ = 0;
    }

    // Creates the default instance
    private Packet(boolean noInit) {}

    // Creates an instance for a builder
    Packet(PacketBuilder builder) {
      super(builder);
    }

    public static Packet getDefaultInstance() {
      return defaultInstance;
    }

    public Packet getDefaultInstanceForType() {
      return defaultInstance;
    }

    public final boolean hasName() {
      return (bitField0 & 0x00000001) == 0x00000001;
    }

    public final com.google.protobuf.jpush.ByteString getName() {
      return name_;
    }

    public final boolean hasPayload() {
      return (bitField0 & 0x00000002) == 0x00000002;
    }

    public final com.google.protobuf.jpush.ByteString getPayload() {
      return payload_;
    }

    public final boolean hasCount() {
      return (bitField0 & 0x00000004) == 0x00000004;
    }

    public final int getCount() {
      return count_;
    }

    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        // Fields are written in field-number order, each only if its presence bit is set.
        output.writeBytes(1, name_);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, payload_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, count_);
      }
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBytesSize(1, name_);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBytesSize(2, payload_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        // count_ is an int32 varint: 300 takes 1 tag byte and 2 value bytes, while any negative
        // value takes 1 tag byte and 10 value bytes.
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt32Size(3, count_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static PacketBuilder newBuilder() { return new PacketBuilder(); }
    public static PacketBuilder newBuilder(Packet prototype) {
      return new PacketBuilder().mergeFrom(prototype);
    }
    public PacketBuilder newBuilderForType() { return newBuilder(); }
    public PacketBuilder toBuilder() { return newBuilder(this); }

    public static final class PacketBuilder
            extends GeneratedMessageLite.Builder<Packet, PacketBuilder> {
      private int bitField0;

      private com.google.protobuf.jpush.ByteString name_ = com.google.protobuf.jpush.ByteString.EMPTY;

      private com.google.protobuf.jpush.ByteString payload_ = com.google.protobuf.jpush.ByteString.EMPTY;

      /**
       * Starts at 0, matching the default instance's count_.
       */
      private int count_ ;

      private PacketBuilder() {}

      private PacketBuilder copy() {
        // Round-trips through buildPartial, so the clone gets the same values and presence bits as
        // this builder.
        return new PacketBuilder().mergeFrom(buildPartial());
      }

      public final Packet build() {
        // isInitialized on Packet always returns true, so this throw is never reached and build
        // returns the same result as buildPartial.
        Packet result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Packet getDefaultInstanceForType() {
        return Packet.getDefaultInstance();
      }

      public final boolean isInitialized() {
        return true;
      }

      public final Packet buildPartial() {
        Packet result = new Packet(this);
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        if (((from_bitField0 & 0x00000001) == 0x00000001)) {
          to_bitField0 |= 0x00000001;
        }
        result.name_ = name_;
        if (((from_bitField0 & 0x00000002) == 0x00000002)) {
          to_bitField0 |= 0x00000002;
        }
        result.payload_ = payload_;
        // The count presence bit is the third flag, 0x4. Name uses 0x1 and payload uses 0x2, the
        // same bits used in writeTo() and getSerializedSize().
        if (((from_bitField0 & 0x00000004) == 0x00000004)) {
          to_bitField0 |= 0x00000004;
        }
        result.count_ = count_;
        result.bitField0 = to_bitField0;
        return result;
      }

      public final PacketBuilder mergeFrom(Packet other) {
        // Fields absent from other keep their current builder values. For example, merging a
        // Packet with only count 3 into a builder holding name "a" leaves name "a" and sets count
        // to 3.
        if (other == Packet.getDefaultInstance()) return this;
        if (other.hasName()) {
          setName(other.getName());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        if (other.hasCount()) {
          setCount(other.getCount());
        }
        return this;
      }

      // Reads tagged fields until tag 0 or a tag that cannot be skipped
      private PacketBuilder mergeFromStream(
              com.google.protobuf.jpush.CodedInputStream input)
              throws IOException {
        int tag;
        // Tags are read until end of input (tag 0) or an end-group tag that skipField refuses;
        // unknown fields are skipped and not kept.
        while ((tag = input.readTag()) != 0) {
          switch (tag) {
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 10: {
              bitField0 |= 0x00000001;
              name_ = input.readBytes();
              break;
            }
            // 18 is field 2 with wire type 2: (2 << 3) | 2.
            case 18: {
              bitField0 |= 0x00000002;
              payload_ = input.readBytes();
              break;
            }
            // 24 is field 3 with wire type 0, a varint: (3 << 3) | 0.
            case 24: {
              bitField0 |= 0x00000004;
              count_ = input.readInt32();
              break;
            }
          }
        }
        return this;
      }

      public final PacketBuilder setName(com.google.protobuf.jpush.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000001;
        name_ = value;

        return this;
      }

      public final PacketBuilder setPayload(com.google.protobuf.jpush.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000002;
        payload_ = value;

        return this;
      }

      public final PacketBuilder setCount(int value) {
        // No null check is needed for a primitive; any int, negative values included, is accepted
        // and marked present.
        bitField0 |= 0x00000004;
        count_ = value;

        return this;
      }

      @Override
      public final PacketBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
          com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
              throws IOException {
        // As in Ack, the registry argument goes unused.
        return mergeFromStream(input);
      }

      @Override
      public final PacketBuilder clone() {
        return copy();
      }
    }
  }
}
