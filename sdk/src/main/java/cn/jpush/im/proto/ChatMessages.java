/*
 * Converts five small message types between Java objects and the protocol-buffer wire format,
 * using the lite runtime in com.google.protobuf.jpush. A caller fills a nested builder whose
 * setters record presence in a bit mask, and buildPartial copies the values and that mask into a
 * new message, which then only serves reads and serialization. Writing goes through
 * getSerializedSize, which caches the byte count, and writeTo, which emits only the fields whose
 * presence bit is set. Reading runs the other way: the library's mergeFrom entry point drives a
 * tag loop that fills a builder and skips unknown tags. IdList and Sync also share a repeated list
 * of longs between builder and message, using copy-on-write.
 */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder only: the nested classes carry all behavior, and each one keeps a single shared default
 * instance that its static block creates.
 */
public final class ChatMessages {

  /**
   * Holds five optional fields numbered 1 to 5: byte strings body and header, int32 code and
   * flags, and an int64 timestamp. Their presence bits are 0x1 through 0x10, in field order.
   */
  public static final class ChatMessage extends GeneratedMessageLite {

    /**
     * Returned by both getDefaultInstance methods, and compared by identity in the builder's
     * mergeFrom so that merging it costs nothing.
     */
    private static final ChatMessage defaultInstance;

    /**
     * A field set to its default value stays present, so setCode(0) sets bit 0x4, hasCode returns
     * true, and field 3 is still written.
     */
    private int bits;

    private com.google.protobuf.jpush.ByteString body;

    public final boolean hasBody() {
      return ((bits & 0x00000001) == 0x00000001);
    }

    public final com.google.protobuf.jpush.ByteString getBody() {
      return body;
    }

    private com.google.protobuf.jpush.ByteString header;

    public final boolean hasHeader() {
      return ((bits & 0x00000002) == 0x00000002);
    }

    public final com.google.protobuf.jpush.ByteString getHeader() {
      return header;
    }

    private int code;

    public final boolean hasCode() {
      return ((bits & 0x00000004) == 0x00000004);
    }

    public final int getCode() {
      return code;
    }

    private int flags;

    public final boolean hasFlags() {
      return ((bits & 0x00000008) == 0x00000008);
    }

    public final int getFlags() {
      return flags;
    }

    private long timestamp;

    public final boolean hasTimestamp() {
      return ((bits & 0x00000010) == 0x00000010);
    }

    public final long getTimestamp() {
      return timestamp;
    }

    /**
     * The superclass only receives the builder; buildPartial fills every field and bits after this
     * constructor returns.
     */
    private ChatMessage(ChatMessageBuilder builder) {
      super(builder);
    }

    /**
     * Used only for the default instance; the flag is ignored and the static block assigns the
     * fields.
     */
    private ChatMessage(boolean noInit) {}

    public static ChatMessage getDefaultInstance() {
      return defaultInstance;
    }

    public ChatMessage getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * -1 means not yet checked and 1 means initialized; ChatMessage has no required fields, so the
     * check can only end with true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws IOException {
      // The returned size is discarded; the call only fills memoizedSerializedSize before any
      // bytes go out.
      getSerializedSize();
      // Fields go out in ascending field number, each only when its bit is set, so an unset field
      // produces no bytes at all.
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, body);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, header);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        // writeInt32 sign-extends a negative value to a ten-byte varint, so a negative code or
        // flags value costs far more than a small positive one.
        output.writeInt32(3, code);
      }
      if (((bits & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, flags);
      }
      if (((bits & 0x00000010) == 0x00000010)) {
        output.writeInt64(5, timestamp);
      }
    }

    /**
     * -1 marks an unknown size. Nothing in the shown code resets the cache, which stays valid
     * because buildPartial is the only place that assigns a message's fields and bits.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Example: a 3-byte body alone gives computeBytesSize(1, body) = 1 tag byte + 1 length byte
      // + 3 data bytes = 5.
      if (((bits & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBytesSize(1, body);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBytesSize(2, header);
      }
      // A present code of 0 still adds 2 bytes: tag 24 and a single zero varint byte.
      if (((bits & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt32Size(3, code);
      }
      if (((bits & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt32Size(4, flags);
      }
      if (((bits & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt64Size(5, timestamp);
      }
      // Stored so that the writeTo call and any later size request reuse this count instead of
      // walking the fields again.
      memoizedSerializedSize = size;
      return size;
    }

    public static ChatMessageBuilder newBuilder() { return new ChatMessageBuilder(); }
    /**
     * Carries over only the fields whose presence bit is set in prototype; toBuilder relies on
     * this to start from the same values and presence.
     */
    public static ChatMessageBuilder newBuilder(ChatMessage prototype) {
      return new ChatMessageBuilder().mergeFrom(prototype);
    }
    public ChatMessageBuilder newBuilderForType() { return newBuilder(); }
    public ChatMessageBuilder toBuilder() { return newBuilder(this); }

    /**
     * Holds a private copy of each field and a mask with the same layout as ChatMessage.bits.
     * Byte-string fields start as ByteString.EMPTY, so a getter on the built message never returns
     * null.
     */
    public static final class ChatMessageBuilder extends
        GeneratedMessageLite.Builder<ChatMessage, ChatMessageBuilder> {

      private int bits;
      private com.google.protobuf.jpush.ByteString body = com.google.protobuf.jpush.ByteString.EMPTY;
      private com.google.protobuf.jpush.ByteString header = com.google.protobuf.jpush.ByteString.EMPTY;
      private int code;
      private int flags;
      private long timestamp;

      private ChatMessageBuilder() {}

      /**
       * Clones by building a message from the current state and merging it into a fresh builder,
       * so values and presence bits both carry over through that message.
       */
      private ChatMessageBuilder copy() {
        return new ChatMessageBuilder().mergeFrom(buildPartial());
      }

      /**
       * Differs from buildPartial only by the isInitialized check, which returns true for this
       * message.
       */
      public final ChatMessage build() {
        ChatMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public ChatMessage getDefaultInstanceForType() {
        return ChatMessage.getDefaultInstance();
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Copies every value even when its bit is clear, because unset fields still hold their
       * defaults. It then translates the presence bits one by one into toBits; the first test
       * assigns instead of ORing because toBits starts at 0.
       */
      public final ChatMessage buildPartial() {
        ChatMessage result = new ChatMessage(this);
        int fromBits = bits;
        int toBits = 0;
        if (((fromBits & 0x00000001) == 0x00000001)) {
          toBits = 0x00000001;
        }
        result.body = body;
        if (((fromBits & 0x00000002) == 0x00000002)) {
          toBits |= 0x00000002;
        }
        result.header = header;
        if (((fromBits & 0x00000004) == 0x00000004)) {
          toBits |= 0x00000004;
        }
        result.code = code;
        if (((fromBits & 0x00000008) == 0x00000008)) {
          toBits |= 0x00000008;
        }
        result.flags = flags;
        if (((fromBits & 0x00000010) == 0x00000010)) {
          toBits |= 0x00000010;
        }
        result.timestamp = timestamp;
        // The message gets its own copy of the mask, so later setter calls on the builder change
        // neither its values nor its has methods.
        result.bits = toBits;
        return result;
      }

      /**
       * Overwrites only the fields present in other and leaves absent ones untouched; for example,
       * merging a message with only code set keeps this builder's body.
       */
      public final ChatMessageBuilder mergeFrom(ChatMessage other) {
        if (other == ChatMessage.getDefaultInstance()) return this;
        if (other.hasBody()) {
          setBody(other.getBody());
        }
        if (other.hasHeader()) {
          setHeader(other.getHeader());
        }
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        if (other.hasFlags()) {
          setFlags(other.getFlags());
        }
        if (other.hasTimestamp()) {
          // Sets the presence bit and the value directly, which has the same effect a setter call
          // would.
          bits |= 0x00000010;
          timestamp = other.getTimestamp();
        }
        return this;
      }

      /**
       * Loops until readTag returns 0 at end of input. A tag is the field number shifted left by 3
       * plus the wire type, so 10 and 18 are fields 1 and 2 as length-delimited bytes, and 24, 32
       * and 40 are fields 3, 4 and 5 as varints.
       */
      private ChatMessageBuilder mergeFromStream(
          com.google.protobuf.jpush.CodedInputStream input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Java matches switch cases by value, so the default placed first does not hide the
            // cases below it. Unknown tags are skipped and not kept; skipField returns false on an
            // end-group tag, which ends this message.
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // Parsed byte strings bypass setBody and setHeader but set the same presence bits.
              bits |= 0x00000001;
              body = input.readBytes();
              break;
            }
            case 18: {
              bits |= 0x00000002;
              header = input.readBytes();
              break;
            }
            case 24: {
              // setCode sets bit 0x4 too, so a parsed zero still counts as present and is written
              // again on output.
              setCode(input.readInt32());
              break;
            }
            case 32: {
              setFlags(input.readInt32());
              break;
            }
            case 40: {
              bits |= 0x00000010;
              timestamp = input.readInt64();
              break;
            }
          }
        }
      }

      /**
       * Rejecting null keeps getBody non-null; pass ByteString.EMPTY for a body that is present
       * but empty.
       */
      public final ChatMessageBuilder setBody(com.google.protobuf.jpush.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bits |= 0x00000001;
        body = value;
        return this;
      }

      public final ChatMessageBuilder setHeader(com.google.protobuf.jpush.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bits |= 0x00000002;
        header = value;
        return this;
      }

      public final ChatMessageBuilder setCode(int value) {
        bits |= 0x00000004;
        code = value;
        return this;
      }

      public final ChatMessageBuilder setFlags(int value) {
        bits |= 0x00000008;
        flags = value;
        return this;
      }

      // Library entry points for copying and parsing
      @Override
      public final ChatMessageBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
          com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry) throws IOException {
        // The extension registry is not consulted; the result depends only on the bytes in input.
        return mergeFromStream(input);
      }

      @Override
      public final ChatMessageBuilder clone() {
        return copy();
      }
    }

    static {
      // Built with the no-op constructor and filled in by hand. Its bits stay 0, so every has
      // method returns false while the getters return zero or empty values.
      defaultInstance = new ChatMessage(true);
      defaultInstance.body = com.google.protobuf.jpush.ByteString.EMPTY;
      defaultInstance.header = com.google.protobuf.jpush.ByteString.EMPTY;
      defaultInstance.code = 0;
      defaultInstance.flags = 0;
      defaultInstance.timestamp = 0L;
    }
  }

  /**
   * Holds an optional int64 baseId (field 1), an optional int32 count (field 2) and a repeated
   * int64 ids list (field 3). The list has no presence bit, so an empty list means absent.
   */
  public static final class IdList extends GeneratedMessageLite {

    private static final IdList defaultInstance;

    private int bits;

    private long baseId;

    public final boolean hasBaseId() {
      return ((bits & 0x00000001) == 0x00000001);
    }

    public final long getBaseId() {
      return baseId;
    }

    private int count;

    public final boolean hasCount() {
      return ((bits & 0x00000002) == 0x00000002);
    }

    public final int getCount() {
      return count;
    }

    /**
     * Every list that reaches here is unmodifiable: the empty list, buildPartial's read-only
     * wrapper, or another IdList's list shared by mergeFrom. Mutators on the list getIdsList
     * returns therefore throw UnsupportedOperationException.
     */
    private List<Long> ids;

    public final List<Long> getIdsList() {
      return ids;
    }

    private IdList(IdListBuilder builder) {
      super(builder);
    }

    private IdList(boolean noInit) {}

    public static IdList getDefaultInstance() {
      return defaultInstance;
    }

    public IdList getDefaultInstanceForType() {
      return defaultInstance;
    }

    private byte memoizedIsInitialized = -1;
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
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, baseId);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, count);
      }
      // Each id goes out with its own tag 24 followed by a varint, never packed, although the
      // parser accepts both forms.
      for (int i = 0; i < ids.size(); i++) {
        output.writeInt64(3, ids.get(i).longValue());
      }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt64Size(1, baseId);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt32Size(2, count);
      }
      {
        // Example: ids [1, 300] have varint sizes 1 and 2, so dataSize is 3; adding one tag byte
        // per element gives 5. A negative id costs 10 data bytes.
        int dataSize = 0;
        for (int i = 0; i < ids.size(); i++) {
          dataSize += com.google.protobuf.jpush.CodedOutputStream
            .computeInt64SizeNoTag(ids.get(i).longValue());
        }
        size += dataSize;
        // One byte per element holds because field 3 with the varint wire type gives tag 24, which
        // fits in a single varint byte.
        size += 1 * ids.size();
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static IdListBuilder newBuilder() { return new IdListBuilder(); }
    public static IdListBuilder newBuilder(IdList prototype) {
      return new IdListBuilder().mergeFrom(prototype);
    }
    public IdListBuilder newBuilderForType() { return newBuilder(); }
    public IdListBuilder toBuilder() { return newBuilder(this); }

    /**
     * The list may point at a read-only list shared with a built message, and ensureIdsIsMutable
     * swaps in a private ArrayList before the first change.
     */
    public static final class IdListBuilder extends
        GeneratedMessageLite.Builder<IdList, IdListBuilder> {

      // Bit 0x4 marks ids as a private mutable copy
      private int bits;
      private long baseId;
      private int count;
      /**
       * Starts as the shared empty list, so nothing is allocated until the first id is added.
       */
      private List<Long> ids = Collections.emptyList();

      private IdListBuilder() {}

      private IdListBuilder copy() {
        // Because this calls buildPartial, it also freezes this builder's list and clears bit 0x4;
        // the next add on either builder then makes its own copy.
        return new IdListBuilder().mergeFrom(buildPartial());
      }

      public final IdList build() {
        IdList result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public IdList getDefaultInstanceForType() {
        return IdList.getDefaultInstance();
      }

      public final boolean isInitialized() {
        return true;
      }

      public final IdList buildPartial() {
        IdList result = new IdList(this);
        int fromBits = bits;
        int toBits = 0;
        if (((fromBits & 0x00000001) == 0x00000001)) {
          toBits = 0x00000001;
        }
        result.baseId = baseId;
        if (((fromBits & 0x00000002) == 0x00000002)) {
          toBits |= 0x00000002;
        }
        result.count = count;
        // Wraps the list read-only before handing it over and clears bit 0x4, so a later add in
        // this builder copies into a new ArrayList instead of changing the built message. This
        // step reads and changes the builder's own bits; toBits carries only 0x1 and 0x2.
        if (((bits & 0x00000004) == 0x00000004)) {
          ids = Collections.unmodifiableList(ids);
          bits &= ~0x00000004;
        }
        result.ids = ids;
        result.bits = toBits;
        return result;
      }

      public final IdListBuilder mergeFrom(IdList other) {
        if (other == IdList.getDefaultInstance()) return this;
        if (other.hasBaseId()) {
          setBaseId(other.getBaseId());
        }
        if (other.hasCount()) {
          setCount(other.getCount());
        }
        // An empty list in other adds nothing. If this builder's list is also empty, it simply
        // points at other's read-only list; otherwise the lists are joined in a private copy, so
        // [1, 2] merged with [3] gives [1, 2, 3].
        if (!other.ids.isEmpty()) {
          if (ids.isEmpty()) {
            ids = other.ids;
            bits &= ~0x00000004;
          } else {
            ensureIdsIsMutable();
            ids.addAll(other.ids);
          }
        }
        return this;
      }

      /**
       * Tag 8 is baseId and tag 16 is count, both varints; tag 24 is one unpacked id, and tag 26
       * is field 3 length-delimited, the packed form.
       */
      private IdListBuilder mergeFromStream(
          com.google.protobuf.jpush.CodedInputStream input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 8: {
              setBaseId(input.readInt64());
              break;
            }
            case 16: {
              setCount(input.readInt32());
              break;
            }
            case 24: {
              // The copy must happen before add; otherwise the add would hit a read-only list and
              // throw.
              ensureIdsIsMutable();
              ids.add(Long.valueOf(input.readInt64()));
              break;
            }
            case 26: {
              // packed encoding
              int oldLimit = input.pushLimit(input.readRawVarint32());
              // Reads varints until the pushed limit is used up, so a 3-byte packed run holding 1
              // and 300 yields two ids. popLimit then restores the outer limit for the tags that
              // follow.
              while (input.getBytesUntilLimit() > 0) {
                long value = input.readInt64();
                ensureIdsIsMutable();
                ids.add(Long.valueOf(value));
              }
              input.popLimit(oldLimit);
              break;
            }
          }
        }
      }

      public final IdListBuilder setBaseId(long value) {
        bits |= 0x00000001;
        baseId = value;
        return this;
      }

      public final IdListBuilder setCount(int value) {
        bits |= 0x00000002;
        count = value;
        return this;
      }

      /**
       * Copies at most once per freeze: bit 0x4 stays set until buildPartial or a list-sharing
       * mergeFrom clears it again.
       */
      private void ensureIdsIsMutable() {
        if ((bits & 0x00000004) != 0x00000004) {
          ids = new ArrayList<Long>(ids);
          bits |= 0x00000004;
        }
      }

      /**
       * Makes the list private first, then appends the values after the ids already present.
       */
      public final IdListBuilder addAllIds(
          Iterable<? extends Long> values) {
        ensureIdsIsMutable();
        GeneratedMessageLite.Builder.addAll(values, ids);
        return this;
      }

      // Library entry points for copying and parsing
      @Override
      public final IdListBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
          com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry) throws IOException {
        // The extension registry is not consulted; the result depends only on input.
        return mergeFromStream(input);
      }

      @Override
      public final IdListBuilder clone() {
        return copy();
      }
    }

    static {
      // With bits 0 and an empty list, this instance serializes to 0 bytes.
      defaultInstance = new IdList(true);
      defaultInstance.baseId = 0L;
      defaultInstance.count = 0;
      defaultInstance.ids = Collections.emptyList();
    }
  }

  /**
   * Same layout and list handling as IdList: an optional int64 since (field 1), an optional int32
   * limit (field 2) and a repeated int64 ids list (field 3).
   */
  public static final class Sync extends GeneratedMessageLite {

    private static final Sync defaultInstance;

    private int bits;

    private long since;

    public final boolean hasSince() {
      return ((bits & 0x00000001) == 0x00000001);
    }

    public final long getSince() {
      return since;
    }

    private int limit;

    public final boolean hasLimit() {
      return ((bits & 0x00000002) == 0x00000002);
    }

    public final int getLimit() {
      return limit;
    }

    /**
     * Read only by writeTo, getSerializedSize and SyncBuilder.mergeFrom; filled through addAllIds,
     * merging and parsing.
     */
    private List<Long> ids;

    private Sync(SyncBuilder builder) {
      super(builder);
    }

    private Sync(boolean noInit) {}

    public static Sync getDefaultInstance() {
      return defaultInstance;
    }

    public Sync getDefaultInstanceForType() {
      return defaultInstance;
    }

    private byte memoizedIsInitialized = -1;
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
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, since);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, limit);
      }
      // Written unpacked, one tag 24 per id, while the parser also takes the packed tag 26.
      for (int i = 0; i < ids.size(); i++) {
        output.writeInt64(3, ids.get(i).longValue());
      }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt64Size(1, since);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt32Size(2, limit);
      }
      {
        // Example: since 100 and ids [5] give computeInt64Size(1, 100) = 2, plus 1 data byte and 1
        // tag byte for the id, 4 bytes in all.
        int dataSize = 0;
        for (int i = 0; i < ids.size(); i++) {
          dataSize += com.google.protobuf.jpush.CodedOutputStream
            .computeInt64SizeNoTag(ids.get(i).longValue());
        }
        size += dataSize;
        size += 1 * ids.size();
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SyncBuilder newBuilder() { return new SyncBuilder(); }
    public static SyncBuilder newBuilder(Sync prototype) {
      return new SyncBuilder().mergeFrom(prototype);
    }
    public SyncBuilder newBuilderForType() { return newBuilder(); }
    public SyncBuilder toBuilder() { return newBuilder(this); }

    /**
     * Uses the same copy-on-write list scheme as IdListBuilder, with bit 0x4 tracking whether ids
     * is a private ArrayList.
     */
    public static final class SyncBuilder extends GeneratedMessageLite.Builder<Sync, SyncBuilder> {

      // Bit 0x4 marks ids as a private mutable copy
      private int bits;
      private long since;
      private int limit;
      private List<Long> ids = Collections.emptyList();

      private SyncBuilder() {}

      private SyncBuilder copy() {
        // Calling buildPartial here freezes this builder's list too, so both builders copy before
        // their next add.
        return new SyncBuilder().mergeFrom(buildPartial());
      }

      public final Sync build() {
        Sync result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Sync getDefaultInstanceForType() {
        return Sync.getDefaultInstance();
      }

      public final boolean isInitialized() {
        return true;
      }

      public final Sync buildPartial() {
        Sync result = new Sync(this);
        int fromBits = bits;
        int toBits = 0;
        if (((fromBits & 0x00000001) == 0x00000001)) {
          toBits = 0x00000001;
        }
        result.since = since;
        if (((fromBits & 0x00000002) == 0x00000002)) {
          toBits |= 0x00000002;
        }
        result.limit = limit;
        // The list is frozen and the mutable bit cleared, so later adds to this builder cannot
        // reach the list held by the Sync just built.
        if (((bits & 0x00000004) == 0x00000004)) {
          ids = Collections.unmodifiableList(ids);
          bits &= ~0x00000004;
        }
        result.ids = ids;
        result.bits = toBits;
        return result;
      }

      public final SyncBuilder mergeFrom(Sync other) {
        if (other == Sync.getDefaultInstance()) return this;
        if (other.hasSince()) {
          setSince(other.getSince());
        }
        if (other.hasLimit()) {
          setLimit(other.getLimit());
        }
        // Shares other's read-only list when this builder has none, and otherwise appends to a
        // private copy.
        if (!other.ids.isEmpty()) {
          if (ids.isEmpty()) {
            ids = other.ids;
            bits &= ~0x00000004;
          } else {
            ensureIdsIsMutable();
            ids.addAll(other.ids);
          }
        }
        return this;
      }

      /**
       * Tags 8 and 16 are since and limit as varints; 24 is one id, and 26 is a packed run of ids.
       */
      private SyncBuilder mergeFromStream(
          com.google.protobuf.jpush.CodedInputStream input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 8: {
              setSince(input.readInt64());
              break;
            }
            case 16: {
              setLimit(input.readInt32());
              break;
            }
            case 24: {
              ensureIdsIsMutable();
              ids.add(Long.valueOf(input.readInt64()));
              break;
            }
            case 26: {
              // packed encoding
              int oldLimit = input.pushLimit(input.readRawVarint32());
              // Consumes exactly the byte count read before pushLimit; popLimit then restores the
              // enclosing limit.
              while (input.getBytesUntilLimit() > 0) {
                long value = input.readInt64();
                ensureIdsIsMutable();
                ids.add(Long.valueOf(value));
              }
              input.popLimit(oldLimit);
              break;
            }
          }
        }
      }

      public final SyncBuilder setSince(long value) {
        bits |= 0x00000001;
        since = value;
        return this;
      }

      public final SyncBuilder setLimit(int value) {
        bits |= 0x00000002;
        limit = value;
        return this;
      }

      /**
       * Replaces a shared or empty list with a private ArrayList once, and marks it with bit 0x4.
       */
      private void ensureIdsIsMutable() {
        if ((bits & 0x00000004) != 0x00000004) {
          ids = new ArrayList<Long>(ids);
          bits |= 0x00000004;
        }
      }

      public final SyncBuilder addAllIds(
          Iterable<? extends Long> values) {
        ensureIdsIsMutable();
        GeneratedMessageLite.Builder.addAll(values, ids);
        return this;
      }

      // Library entry points for copying and parsing
      @Override
      public final SyncBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
          com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry) throws IOException {
        return mergeFromStream(input);
      }

      @Override
      public final SyncBuilder clone() {
        return copy();
      }
    }

    static {
      // Has bits 0 and an empty list, so its serialized form is empty.
      defaultInstance = new Sync(true);
      defaultInstance.since = 0L;
      defaultInstance.limit = 0;
      defaultInstance.ids = Collections.emptyList();
    }
  }

  /**
   * Holds a single optional int64 timestamp as field 1, with presence bit 0x1.
   */
  public static final class Heartbeat extends GeneratedMessageLite {

    private static final Heartbeat defaultInstance;

    private int bits;

    private long timestamp;

    public final boolean hasTimestamp() {
      return ((bits & 0x00000001) == 0x00000001);
    }

    public final long getTimestamp() {
      return timestamp;
    }

    private Heartbeat(HeartbeatBuilder builder) {
      super(builder);
    }

    private Heartbeat(boolean noInit) {}

    public static Heartbeat getDefaultInstance() {
      return defaultInstance;
    }

    public Heartbeat getDefaultInstanceForType() {
      return defaultInstance;
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws IOException {
      // Only fills the size cache; the return value is ignored.
      getSerializedSize();
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, timestamp);
      }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Example: timestamp 1 gives tag byte 8 plus one varint byte, 2 bytes, while an unset
      // timestamp leaves the message at 0 bytes.
      if (((bits & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt64Size(1, timestamp);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static HeartbeatBuilder newBuilder() { return new HeartbeatBuilder(); }
    public static HeartbeatBuilder newBuilder(Heartbeat prototype) {
      return new HeartbeatBuilder().mergeFrom(prototype);
    }
    public HeartbeatBuilder newBuilderForType() { return newBuilder(); }
    public HeartbeatBuilder toBuilder() { return newBuilder(this); }

    public static final class HeartbeatBuilder extends
        GeneratedMessageLite.Builder<Heartbeat, HeartbeatBuilder> {

      private int bits;
      private long timestamp;

      private HeartbeatBuilder() {}

      private HeartbeatBuilder copy() {
        return new HeartbeatBuilder().mergeFrom(buildPartial());
      }

      public final Heartbeat build() {
        Heartbeat result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Heartbeat getDefaultInstanceForType() {
        return Heartbeat.getDefaultInstance();
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Copies the timestamp even when unset, where it is still 0, and carries over only bit 0x1.
       */
      public final Heartbeat buildPartial() {
        Heartbeat result = new Heartbeat(this);
        int fromBits = bits;
        int toBits = 0;
        if (((fromBits & 0x00000001) == 0x00000001)) {
          toBits = 0x00000001;
        }
        result.timestamp = timestamp;
        result.bits = toBits;
        return result;
      }

      public final HeartbeatBuilder mergeFrom(Heartbeat other) {
        // Merging the default instance returns at once, and an absent timestamp leaves this
        // builder's value as it is.
        if (other == Heartbeat.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        return this;
      }

      /**
       * Only tag 8, field 1 as a varint, is read; every other tag is skipped and not kept.
       */
      private HeartbeatBuilder mergeFromStream(
          com.google.protobuf.jpush.CodedInputStream input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 8: {
              setTimestamp(input.readInt64());
              break;
            }
          }
        }
      }

      public final HeartbeatBuilder setTimestamp(long value) {
        bits |= 0x00000001;
        timestamp = value;
        return this;
      }

      // Library entry points for copying and parsing
      @Override
      public final HeartbeatBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
          com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry) throws IOException {
        // The extension registry is not consulted; the result depends only on input.
        return mergeFromStream(input);
      }

      @Override
      public final HeartbeatBuilder clone() {
        return copy();
      }
    }

    static {
      // Its bits stay 0, so hasTimestamp returns false while getTimestamp returns 0.
      defaultInstance = new Heartbeat(true);
      defaultInstance.timestamp = 0L;
    }
  }

  /**
   * Holds an int64 attachmentId (field 1) and byte strings data (field 2) and thumbnail (field 3),
   * with presence bits 0x1, 0x2 and 0x4.
   */
  public static final class Attachment extends GeneratedMessageLite {

    private static final Attachment defaultInstance;

    private int bits;

    private long attachmentId;

    public final boolean hasAttachmentId() {
      return ((bits & 0x00000001) == 0x00000001);
    }

    public final long getAttachmentId() {
      return attachmentId;
    }

    private com.google.protobuf.jpush.ByteString data;

    public final boolean hasData() {
      return ((bits & 0x00000002) == 0x00000002);
    }

    public final com.google.protobuf.jpush.ByteString getData() {
      return data;
    }

    private com.google.protobuf.jpush.ByteString thumbnail;

    public final boolean hasThumbnail() {
      return ((bits & 0x00000004) == 0x00000004);
    }

    public final com.google.protobuf.jpush.ByteString getThumbnail() {
      return thumbnail;
    }

    private Attachment(AttachmentBuilder builder) {
      super(builder);
    }

    private Attachment(boolean noInit) {}

    public static Attachment getDefaultInstance() {
      return defaultInstance;
    }

    public Attachment getDefaultInstanceForType() {
      return defaultInstance;
    }

    private byte memoizedIsInitialized = -1;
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
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, attachmentId);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        // Byte strings are written length-prefixed, so a present but empty data field still costs
        // 2 bytes: tag 18 and a zero length.
        output.writeBytes(2, data);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, thumbnail);
      }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt64Size(1, attachmentId);
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        // Example: 200 bytes of data cost 1 tag byte, 2 length bytes (200 does not fit in 7 bits)
        // and 200 data bytes, 203 in all.
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBytesSize(2, data);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBytesSize(3, thumbnail);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static AttachmentBuilder newBuilder() { return new AttachmentBuilder(); }
    public static AttachmentBuilder newBuilder(Attachment prototype) {
      return new AttachmentBuilder().mergeFrom(prototype);
    }
    public AttachmentBuilder newBuilderForType() { return newBuilder(); }
    public AttachmentBuilder toBuilder() { return newBuilder(this); }

    public static final class AttachmentBuilder extends
        GeneratedMessageLite.Builder<Attachment, AttachmentBuilder> {

      private int bits;
      private long attachmentId;
      /**
       * EMPTY defaults keep getData and getThumbnail non-null even when those fields were never
       * set.
       */
      private com.google.protobuf.jpush.ByteString data = com.google.protobuf.jpush.ByteString.EMPTY;
      private com.google.protobuf.jpush.ByteString thumbnail = com.google.protobuf.jpush.ByteString.EMPTY;

      private AttachmentBuilder() {}

      private AttachmentBuilder copy() {
        return new AttachmentBuilder().mergeFrom(buildPartial());
      }

      public final Attachment build() {
        Attachment result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Attachment getDefaultInstanceForType() {
        return Attachment.getDefaultInstance();
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Copies all three values and maps each set bit into toBits; the message keeps no reference
       * to this builder's mask.
       */
      public final Attachment buildPartial() {
        Attachment result = new Attachment(this);
        int fromBits = bits;
        int toBits = 0;
        if (((fromBits & 0x00000001) == 0x00000001)) {
          toBits = 0x00000001;
        }
        result.attachmentId = attachmentId;
        if (((fromBits & 0x00000002) == 0x00000002)) {
          toBits |= 0x00000002;
        }
        result.data = data;
        if (((fromBits & 0x00000004) == 0x00000004)) {
          toBits |= 0x00000004;
        }
        result.thumbnail = thumbnail;
        result.bits = toBits;
        return result;
      }

      /**
       * Only fields present in other overwrite this builder; merging the default instance returns
       * at once.
       */
      public final AttachmentBuilder mergeFrom(Attachment other) {
        if (other == Attachment.getDefaultInstance()) return this;
        if (other.hasAttachmentId()) {
          setAttachmentId(other.getAttachmentId());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        if (other.hasThumbnail()) {
          setThumbnail(other.getThumbnail());
        }
        return this;
      }

      /**
       * Here tag 26 is thumbnail as length-delimited bytes, not a packed list, because a tag's
       * meaning depends on the message being parsed.
       */
      private AttachmentBuilder mergeFromStream(
          com.google.protobuf.jpush.CodedInputStream input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 8: {
              setAttachmentId(input.readInt64());
              break;
            }
            case 18: {
              bits |= 0x00000002;
              data = input.readBytes();
              break;
            }
            case 26: {
              bits |= 0x00000004;
              thumbnail = input.readBytes();
              break;
            }
          }
        }
      }

      public final AttachmentBuilder setAttachmentId(long value) {
        bits |= 0x00000001;
        attachmentId = value;
        return this;
      }

      /**
       * Rejects null so that data always stays non-null; ByteString.EMPTY marks present but empty
       * data.
       */
      public final AttachmentBuilder setData(com.google.protobuf.jpush.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bits |= 0x00000002;
        data = value;
        return this;
      }

      /**
       * Same null rule as setData, applied to the thumbnail bytes and bit 0x4.
       */
      public final AttachmentBuilder setThumbnail(com.google.protobuf.jpush.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bits |= 0x00000004;
        thumbnail = value;
        return this;
      }

      // Library entry points for copying and parsing
      @Override
      public final AttachmentBuilder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
          com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry) throws IOException {
        // The extension registry is not consulted; the result depends only on input.
        return mergeFromStream(input);
      }

      @Override
      public final AttachmentBuilder clone() {
        return copy();
      }
    }

    static {
      // Starts with bits 0, so every has method returns false, while the byte-string getters
      // return EMPTY rather than null.
      defaultInstance = new Attachment(true);
      defaultInstance.attachmentId = 0L;
      defaultInstance.data = com.google.protobuf.jpush.ByteString.EMPTY;
      defaultInstance.thumbnail = com.google.protobuf.jpush.ByteString.EMPTY;
    }
  }
}
