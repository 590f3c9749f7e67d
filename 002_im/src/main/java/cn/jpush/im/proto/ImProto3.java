package cn.jpush.im.proto;

import com.google.protobuf.jpush.f;
import com.google.protobuf.jpush.k;
import com.google.protobuf.jpush.l;

import java.io.IOException;

public final class ImProto3 {

  public static final class Ack extends f {
    private static final Ack defaultInstance;
    private int bitField0;
    private com.google.protobuf.jpush.b token_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
      // The default instance is built with the constructor that skips the super call. Its fields
      // are then filled in here, and hasToken stays false.
      defaultInstance = new Ack((byte) 0);
      defaultInstance.token_ = com.google.protobuf.jpush.b.a;
    }

    private Ack() {
      super((byte) 0);
    }

    // Creates the default instance
    private Ack(byte noInit) {}

    // Creates an instance for a builder
    Ack(char fromBuilder) {
      this();
    }

    public static Ack getDefaultInstance() {
      return defaultInstance;
    }

    public final boolean hasToken() {
      return (bitField0 & 0x00000001) == 0x00000001;
    }

    public final com.google.protobuf.jpush.b getToken() {
      return token_;
    }

    public final boolean isInitialized() {
      // No field here is required, so the result is always true. It is memoized as 1 on the first
      // call.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void a(com.google.protobuf.jpush.d output)
                        throws IOException {
      // Calling b() first fills memoizedSerializedSize before any field is written. This caching
      // is only valid because fields never change after buildPartial returns.
      b();
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.a(1, token_);
      }
    }

    @Override
    public final int b() {
      // A value of -1 means the size has not been computed yet. The first call stores it and later
      // calls reuse it.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.d
          .b(1, token_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static AckBuilder newBuilder() { return new AckBuilder(); }
    public static AckBuilder newBuilder(Ack prototype) {
      return new AckBuilder().mergeFrom(prototype);
    }

    public static final class AckBuilder
            extends f.a{
      private int bitField0;

      private com.google.protobuf.jpush.b token_ = com.google.protobuf.jpush.b.a;

      private AckBuilder() {}

      /**
       * This builds a partial result and merges it into a fresh builder, carrying over both
       * presence bits and values. It is shared by b(), c() and clone().
       */
      private AckBuilder copy() {
        return new AckBuilder().mergeFrom(buildPartial());
      }

      public final Ack build() {
        Ack result = buildPartial();
        if (!result.isInitialized()) {
          throw new l();
        }
        return result;
      }

      /**
       * The presence bit is copied only if it was set, but the value is copied either way. An
       * unset token therefore carries the builder's default value.
       */
      public final Ack buildPartial() {
        Ack result = new Ack('\0');
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        if (((from_bitField0 & 0x00000001) == 0x00000001)) {
          to_bitField0 |= 0x00000001;
        }
        result.token_ = token_;
        result.bitField0 = to_bitField0;
        return result;
      }

      public final AckBuilder mergeFrom(Ack other) {
        // The default instance is matched by identity only. A different instance with no presence
        // bits set still runs the checks below and changes nothing.
        if (other == Ack.getDefaultInstance()) return this;
        if (other.hasToken()) {
          setToken(other.getToken());
        }
        return this;
      }

      // Reads tagged fields until tag 0 or a tag that cannot be skipped
      private AckBuilder mergeFrom(
              com.google.protobuf.jpush.c input)
              throws IOException {
        int tag;
        // A tag of 0 ends the loop. A repeated tag overwrites the earlier token and leaves the
        // presence bit set, so the last occurrence wins.
        while ((tag = input.a()) != 0) {
          switch (tag) {
            default: {
              // When the check on an unrecognised tag fails, reading stops early. Fields already
              // read stay set on this builder.
              if (!input.b(tag)) {
                return this;
              }
              break;
            }
            // The standard protobuf tag is (field << 3) | wire type. For field 1, length-delimited
            // (type 2), that is (1 << 3) | 2 = 10.
            case 10: {
              bitField0 |= 0x00000001;
              token_ = input.d();
              break;
            }
          }
        }
        return this;
      }

      public final AckBuilder setToken(com.google.protobuf.jpush.b value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000001;
        token_ = value;

        return this;
      }

      @Override
      public final f.a b() {
        return copy();
      }

      @Override
      public final com.google.protobuf.jpush.a.a_2 a(com.google.protobuf.jpush.c input,
              com.google.protobuf.jpush.e extensionRegistry)
              throws IOException {
        return mergeFrom(input);
      }

      @Override
      public final com.google.protobuf.jpush.a.a_2 c() {
        return copy();
      }

      @Override
      public final k.a b(com.google.protobuf.jpush.c input,
                                                               com.google.protobuf.jpush.e extensionRegistry)
              throws IOException {
        return mergeFrom(input);
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return copy();
      }
    }
  }

  public static final class Packet extends f {
    private static final Packet defaultInstance;
    private int bitField0;
    private com.google.protobuf.jpush.b name_;
    private com.google.protobuf.jpush.b payload_;
    private int count_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
      // The default instance gets default values for name, payload and count, with no presence
      // bits set.
      defaultInstance = new Packet((byte) 0);
      defaultInstance.name_ = com.google.protobuf.jpush.b.a;
      defaultInstance.payload_ = com.google.protobuf.jpush.b.a;
      defaultInstance.count_ = 0;
    }

    private Packet() {
      super((byte) 0);
    }

    // Creates the default instance
    private Packet(byte noInit) {}

    // Creates an instance for a builder
    Packet(char fromBuilder) {
      this();
    }

    public static Packet getDefaultInstance() {
      return defaultInstance;
    }

    public final boolean hasName() {
      return (bitField0 & 0x00000001) == 0x00000001;
    }

    public final com.google.protobuf.jpush.b getName() {
      return name_;
    }

    public final boolean hasPayload() {
      return (bitField0 & 0x00000002) == 0x00000002;
    }

    public final com.google.protobuf.jpush.b getPayload() {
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
    public final void a(com.google.protobuf.jpush.d output)
                        throws IOException {
      b();
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.a(1, name_);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.a(2, payload_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.a(3, count_);
      }
    }

    @Override
    public final int b() {
      // A value of -1 means not yet computed. The cached size stays valid only while fields are
      // unchanged after buildPartial.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.d
          .b(1, name_);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.jpush.d
          .b(2, payload_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.jpush.d
          .c(3, count_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static PacketBuilder newBuilder() { return new PacketBuilder(); }
    public static PacketBuilder newBuilder(Packet prototype) {
      return new PacketBuilder().mergeFrom(prototype);
    }

    public static final class PacketBuilder
            extends f.a{
      private int bitField0;

      private com.google.protobuf.jpush.b name_ = com.google.protobuf.jpush.b.a;

      private com.google.protobuf.jpush.b payload_ = com.google.protobuf.jpush.b.a;

      private int count_ ;

      private PacketBuilder() {}

      private PacketBuilder copy() {
        return new PacketBuilder().mergeFrom(buildPartial());
      }

      public final Packet build() {
        Packet result = buildPartial();
        if (!result.isInitialized()) {
          throw new l();
        }
        return result;
      }

      /**
       * Each presence bit is carried over individually. Values are copied whether or not their bit
       * is set, so unset fields keep the builder defaults: empty for name and payload, 0 for
       * count.
       */
      public final Packet buildPartial() {
        Packet result = new Packet('\0');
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
        // same bits used in a() and b().
        if (((from_bitField0 & 0x00000004) == 0x00000004)) {
          to_bitField0 |= 0x00000004;
        }
        result.count_ = count_;
        result.bitField0 = to_bitField0;
        return result;
      }

      public final PacketBuilder mergeFrom(Packet other) {
        // The default instance is matched by identity only. Only fields whose presence bit is set
        // in other overwrite this builder, even if their value equals the default.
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
      private PacketBuilder mergeFrom(
              com.google.protobuf.jpush.c input)
              throws IOException {
        int tag;
        // A tag of 0 ends the loop. Repeated tags overwrite earlier values, so the last occurrence
        // of each field wins.
        while ((tag = input.a()) != 0) {
          switch (tag) {
            default: {
              if (!input.b(tag)) {
                return this;
              }
              break;
            }
            case 10: {
              bitField0 |= 0x00000001;
              name_ = input.d();
              break;
            }
            // Field 2, length-delimited: (2 << 3) | 2 = 18.
            case 18: {
              bitField0 |= 0x00000002;
              payload_ = input.d();
              break;
            }
            // Field 3 with wire type 0: (3 << 3) | 0 = 24.
            case 24: {
              bitField0 |= 0x00000004;
              count_ = input.c();
              break;
            }
          }
        }
        return this;
      }

      public final PacketBuilder setName(com.google.protobuf.jpush.b value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000001;
        name_ = value;

        return this;
      }

      public final PacketBuilder setPayload(com.google.protobuf.jpush.b value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000002;
        payload_ = value;

        return this;
      }

      /**
       * Any int is accepted, including 0 and negative values. The presence bit marks count as set
       * even when the value equals the default.
       */
      public final PacketBuilder setCount(int value) {
        bitField0 |= 0x00000004;
        count_ = value;

        return this;
      }

      @Override
      public final f.a b() {
        return copy();
      }

      @Override
      public final com.google.protobuf.jpush.a.a_2 a(com.google.protobuf.jpush.c input,
              com.google.protobuf.jpush.e extensionRegistry)
              throws IOException {
        return mergeFrom(input);
      }

      @Override
      public final com.google.protobuf.jpush.a.a_2 c() {
        return copy();
      }

      @Override
      public final k.a b(com.google.protobuf.jpush.c input,
                                                               com.google.protobuf.jpush.e extensionRegistry)
              throws IOException {
        return mergeFrom(input);
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return copy();
      }
    }
  }
}
