/*
 * Defines five protocol-buffer lite message types, each an immutable message class paired with a
 * Builder: SyncEventResp holds a sync key, a page total and one EventPage; EventPage holds a page
 * number and a list of EventPageContent; each EventPageContent holds a byte id, a kind, a
 * full-update flag and a list of EventMeta (id, type, time); SyncEventACK holds only a sync key.
 * Decoding runs from a static parseFrom or parseDelimitedFrom into a fresh Builder, whose
 * mergeFrom loop reads tags and fills fields, and ends with buildParsed producing the message.
 * Encoding runs through writeTo, which first calls getSerializedSize so every size is cached
 * before bytes are written. In both messages and builders, the bits of bitField0_ record which
 * optional fields were set, and only set fields are written. Repeated fields carry no presence bit
 * in the message; in the builder an extra bit records whether the list is a private copy that may
 * be changed in place.
 */
package cn.jpush.im.android.pushcommon.proto;

/**
 * Holder for the message types; it keeps no state of its own and the private constructor stops
 * instances from being made.
 */
public final class Event {
  private Event() { }
  /**
   * No extensions are declared by these messages, so there is nothing to add to the registry and
   * the body stays empty.
   */
  public static void registerAllExtensions(
      com.google.protobuf.jpush.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by SyncEventResp and its Builder, so code that only reads fields can
   * accept either a built message or one still being filled.
   */
  public interface SyncEventRespOrBuilder
      extends com.google.protobuf.jpush.MessageLiteOrBuilder {

    boolean hasSyncKey();
    long getSyncKey();

    boolean hasTotalPages();
    int getTotalPages();

    boolean hasEventPage();
    EventPage getEventPage();
  }
  /**
   * Top-level reply carrying a 64-bit sync key (field 1), a page count (field 2) and a single
   * nested EventPage (field 3); instances are made only by the Builder or the static default
   * instance.
   */
  public static final class SyncEventResp extends
      com.google.protobuf.jpush.GeneratedMessageLite
      implements SyncEventRespOrBuilder {

    /**
     * Used by buildPartial; the field values and presence bits are copied in by buildPartial right
     * after this constructor returns.
     */
    private SyncEventResp(Builder builder) {
      super(builder);
    }
    /**
     * Used only for the shared default instance; the flag is ignored and the static block then
     * calls initFields to give each field its default.
     */
    private SyncEventResp(boolean noInit) {}

    private static final SyncEventResp defaultInstance;
    public static SyncEventResp getDefaultInstance() {
      return defaultInstance;
    }

    public SyncEventResp getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence bits for this message: 0x1 syncKey, 0x2 totalPages, 0x4 eventPage. A getter still
     * answers when its bit is clear, giving the default value, so callers must check the matching
     * has method to tell an absent field from a zero one.
     */
    private int bitField0_;
    /**
     * Field numbers used on the wire; each tag is the field number shifted left by three, ORed
     * with the wire type, which is how mergeFrom's case labels 8, 16 and 26 arise.
     */
    public static final int SYNC_KEY_FIELD_NUMBER = 1;
    private long syncKey_;
    public boolean hasSyncKey() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getSyncKey() {
      return syncKey_;
    }

    public static final int TOTAL_PAGES_FIELD_NUMBER = 2;
    private int totalPages_;
    public boolean hasTotalPages() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getTotalPages() {
      return totalPages_;
    }

    public static final int EVENT_PAGE_FIELD_NUMBER = 3;
    private EventPage eventPage_;
    public boolean hasEventPage() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Never null: the default instance gets the EventPage default from initFields, and a built
     * message copies the builder's field, which itself starts at that default.
     */
    public EventPage getEventPage() {
      return eventPage_;
    }

    /**
     * Default values for the shared default instance only; builders hold their own copies of these
     * defaults in field initialisers.
     */
    private void initFields() {
      syncKey_ = 0L;
      totalPages_ = 0;
      eventPage_ = EventPage.getDefaultInstance();
    }
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * No field here is required, so the check has nothing to test and always caches and reports
     * true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
      // Called for its side effect: it fills the size cache here and, through computeMessageSize,
      // in the nested EventPage, so the length prefix writeMessage emits for field 3 comes from a
      // computed value.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Fields are written in field-number order and only when their presence bit is set; a
        // syncKey of 0 with bit 0x1 set is still written.
        output.writeUInt64(1, syncKey_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, totalPages_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, eventPage_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Computed once and cached, which relies on the message never changing after build. Example:
     * syncKey 300 costs 1 tag byte plus a 2-byte varint, 3 in all; totalPages 5 costs 2; an
     * EventPage whose own size is 10 costs 1 tag byte, 1 length byte and 10, so 12; the total is
     * 17. A negative totalPages is sign-extended and its value takes 10 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeUInt64Size(1, syncKey_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt32Size(2, totalPages_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeMessageSize(3, eventPage_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization is routed through the base class's writeReplace, which stands in a
     * serialized form for the message object.
     */
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Each parseFrom overload follows one pattern: a fresh Builder merges the input, then
     * buildParsed turns the result into a message, so a malformed input surfaces as
     * InvalidProtocolBufferException or IOException rather than a partial object.
     */
    public static SyncEventResp parseFrom(
        com.google.protobuf.jpush.ByteString data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static SyncEventResp parseFrom(
        com.google.protobuf.jpush.ByteString data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static SyncEventResp parseFrom(byte[] data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static SyncEventResp parseFrom(
        byte[] data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static SyncEventResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static SyncEventResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads one length-prefixed message from the stream; null is returned when mergeDelimitedFrom
     * reports that the stream ended before any prefix was read, so callers can loop until null to
     * consume a sequence of messages.
     */
    public static SyncEventResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static SyncEventResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static SyncEventResp parseFrom(
        com.google.protobuf.jpush.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static SyncEventResp parseFrom(
        com.google.protobuf.jpush.CodedInputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    /**
     * Each call makes a new, empty builder whose fields start at their defaults with no presence
     * bits set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a builder as a copy of prototype by merging it into an empty builder, so only the
     * prototype's set fields are carried over.
     */
    public static Builder newBuilder(SyncEventResp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable companion of SyncEventResp; it keeps its own field copies and presence bits, and
     * build or buildPartial snapshots them into a new message each time.
     */
    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          SyncEventResp, Builder>
        implements SyncEventRespOrBuilder {
      /**
       * Same bit layout as the message: 0x1 syncKey, 0x2 totalPages, 0x4 eventPage.
       */
      private int bitField0_;

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its presence bit, so the builder behaves as
       * if newly created; the base class is cleared first.
       */
      public Builder clear() {
        super.clear();
        syncKey_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        totalPages_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        eventPage_ = EventPage.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      /**
       * Copies by building a partial message from the current state and merging it into a new
       * builder, so only fields whose bits are set are carried into the clone.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public SyncEventResp getDefaultInstanceForType() {
        return SyncEventResp.getDefaultInstance();
      }

      /**
       * Public build path; the initialization check cannot fail here since isInitialized always
       * returns true, but a failure would surface as an unchecked exception.
       */
      public SyncEventResp build() {
        SyncEventResp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Parsing path used by parseFrom; a failed check would be rethrown as the checked
       * InvalidProtocolBufferException expected by parse callers.
       */
      private SyncEventResp buildParsed()
          throws com.google.protobuf.jpush.InvalidProtocolBufferException {
        SyncEventResp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Snapshots the builder without any check: values are copied whether or not their bit is
       * set, while only the set bits go into the new message's bitField0_. The EventPage reference
       * is shared, not copied.
       */
      public SyncEventResp buildPartial() {
        SyncEventResp result = new SyncEventResp(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.syncKey_ = syncKey_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.totalPages_ = totalPages_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.eventPage_ = eventPage_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Copies only the fields set in other; scalars overwrite this builder's values, while the
       * nested page is merged field by field through mergeEventPage.
       */
      public Builder mergeFrom(SyncEventResp other) {
        // Identity check on the shared default instance: it has no presence bits set, so merging
        // it would change nothing and the work is skipped.
        if (other == SyncEventResp.getDefaultInstance()) return this;
        if (other.hasSyncKey()) {
          setSyncKey(other.getSyncKey());
        }
        if (other.hasTotalPages()) {
          setTotalPages(other.getTotalPages());
        }
        if (other.hasEventPage()) {
          mergeEventPage(other.getEventPage());
        }
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Reads tags until the end of input, filling fields as they arrive; the parseFrom overloads
       * reach this loop through the base builder's mergeFrom.
       */
      public Builder mergeFrom(
          com.google.protobuf.jpush.CodedInputStream input,
          com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          // A tag of 0 means the input has no more bytes, which ends the loop normally.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tags this message does not know are passed to the base class, which skips them; it
            // returns false on an end-group tag, which also ends this message.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // Tag 8 is field 1 with varint type (1 << 3 | 0); a later occurrence of the same tag
            // simply overwrites the earlier value.
            case 8: {
              bitField0_ |= 0x00000001;
              syncKey_ = input.readUInt64();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              totalPages_ = input.readInt32();
              break;
            }
            // Tag 26 is field 3 with length-delimited type (3 << 3 | 2). If field 3 appears twice,
            // the second copy is merged into the first, so a page number in the second wins while
            // the two content lists are joined in order.
            case 26: {
              EventPage.Builder subBuilder = EventPage.newBuilder();
              if (hasEventPage()) {
                subBuilder.mergeFrom(getEventPage());
              }
              // readMessage reads the length prefix and limits subBuilder to exactly that many
              // bytes before returning here.
              input.readMessage(subBuilder, extensionRegistry);
              setEventPage(subBuilder.buildPartial());
              break;
            }
          }
        }
      }


      private long syncKey_;
      public boolean hasSyncKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getSyncKey() {
        return syncKey_;
      }
      /**
       * Any long is accepted; on the wire it is written as an unsigned 64-bit varint, so negative
       * values take the full 10 bytes.
       */
      public Builder setSyncKey(long value) {
        bitField0_ |= 0x00000001;
        syncKey_ = value;

        return this;
      }
      /**
       * Clearing resets both the bit and the value, so a cleared field reads as 0 and is left out
       * of the encoding.
       */
      public Builder clearSyncKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        syncKey_ = 0L;

        return this;
      }

      private int totalPages_;
      public boolean hasTotalPages() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getTotalPages() {
        return totalPages_;
      }
      public Builder setTotalPages(int value) {
        bitField0_ |= 0x00000002;
        totalPages_ = value;

        return this;
      }
      public Builder clearTotalPages() {
        bitField0_ = (bitField0_ & ~0x00000002);
        totalPages_ = 0;

        return this;
      }

      /**
       * Starts at the shared default EventPage rather than null, so getEventPage never needs a
       * null check.
       */
      private EventPage eventPage_ = EventPage.getDefaultInstance();
      public boolean hasEventPage() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public EventPage getEventPage() {
        return eventPage_;
      }
      /**
       * Null is rejected before any state changes, so a failed call leaves the builder as it was.
       */
      public Builder setEventPage(EventPage value) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventPage_ = value;

        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * The nested builder is built with its own build method at the moment of this call; later
       * edits to that builder do not reach this one.
       */
      public Builder setEventPage(
          EventPage.Builder builderForValue) {
        eventPage_ = builderForValue.build();

        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * When a non-default page is already set, value's set fields are layered on top of it
       * through a new EventPage builder; otherwise value replaces the field outright. Either way
       * the presence bit ends up set. A null value is not checked here.
       */
      public Builder mergeEventPage(EventPage value) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            eventPage_ != EventPage.getDefaultInstance()) {
          eventPage_ =
            EventPage.newBuilder(eventPage_).mergeFrom(value).buildPartial();
        } else {
          eventPage_ = value;
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * Puts back the shared default page and clears bit 0x4, so the field is skipped on write.
       */
      public Builder clearEventPage() {
        eventPage_ = EventPage.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
    }

    static {
      // Builds the single shared default instance once per class load; getDefaultInstance and the
      // identity checks in mergeFrom rely on this one object.
      defaultInstance = new SyncEventResp(true);
      defaultInstance.initFields();
    }
  }
  /**
   * Read-only view shared by EventPage and its Builder for the page number and the repeated
   * content entries.
   */
  public interface EventPageOrBuilder
      extends com.google.protobuf.jpush.MessageLiteOrBuilder {

    boolean hasPageNo();
    int getPageNo();

    java.util.List<EventPageContent>
        getContentListList();
    EventPageContent getContentList(int index);
    int getContentListCount();
  }
  /**
   * One page of results: an optional page number (field 1) and any number of EventPageContent
   * entries (field 2), kept in wire order.
   */
  public static final class EventPage extends
      com.google.protobuf.jpush.GeneratedMessageLite
      implements EventPageOrBuilder {

    private EventPage(Builder builder) {
      super(builder);
    }
    private EventPage(boolean noInit) {}

    private static final EventPage defaultInstance;
    public static EventPage getDefaultInstance() {
      return defaultInstance;
    }

    public EventPage getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Only bit 0x1 (pageNo) is used in the message; the repeated field has no presence bit, and
     * its emptiness stands in for absence.
     */
    private int bitField0_;
    public static final int PAGE_NO_FIELD_NUMBER = 1;
    private int pageNo_;
    public boolean hasPageNo() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getPageNo() {
      return pageNo_;
    }

    public static final int CONTENT_LIST_FIELD_NUMBER = 2;
    private java.util.List<EventPageContent> contentList_;
    /**
     * Returns the stored list itself with no copy; in a built message it is either an unmodifiable
     * wrapper, an empty list, or a list taken from another message by mergeFrom.
     */
    public java.util.List<EventPageContent> getContentListList() {
      return contentList_;
    }
    /**
     * Same list object as getContentListList, seen through the read-only interface type.
     */
    public java.util.List<? extends EventPageContentOrBuilder>
        getContentListOrBuilderList() {
      return contentList_;
    }
    public int getContentListCount() {
      return contentList_.size();
    }
    /**
     * Index range is 0 up to getContentListCount minus one; anything else throws from the list's
     * get.
     */
    public EventPageContent getContentList(int index) {
      return contentList_.get(index);
    }
    public EventPageContentOrBuilder getContentListOrBuilder(
        int index) {
      return contentList_.get(index);
    }

    /**
     * The default instance starts with an immutable empty list, so counting and iterating work on
     * it without null checks.
     */
    private void initFields() {
      pageNo_ = 0;
      contentList_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Each entry is written as its own field-2 record, in list order; an empty list writes nothing
     * for the field.
     */
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, pageNo_);
      }
      for (int i = 0; i < contentList_.size(); i++) {
        output.writeMessage(2, contentList_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: pageNo 2 costs 2 bytes; two content entries of sizes 5 and 130 cost 1 + 1 + 5 = 7
     * and 1 + 2 + 130 = 133, because a length of 130 needs a 2-byte varint; the total is 142.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeInt32Size(1, pageNo_);
      }
      for (int i = 0; i < contentList_.size(); i++) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeMessageSize(2, contentList_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static EventPage parseFrom(
        com.google.protobuf.jpush.ByteString data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static EventPage parseFrom(
        com.google.protobuf.jpush.ByteString data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static EventPage parseFrom(byte[] data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static EventPage parseFrom(
        byte[] data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static EventPage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static EventPage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null when the stream holds no further length prefix, so callers can tell a clean end
     * from a parse error, which throws.
     */
    public static EventPage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static EventPage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static EventPage parseFrom(
        com.google.protobuf.jpush.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static EventPage parseFrom(
        com.google.protobuf.jpush.CodedInputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(EventPage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable companion of EventPage; it owns its content list only while bit 0x2 is set, and
     * copies the list before its first change otherwise.
     */
    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          EventPage, Builder>
        implements EventPageOrBuilder {
      /**
       * Bit 0x1 marks pageNo as set; bit 0x2 means contentList_ is a private ArrayList this
       * builder may change in place.
       */
      private int bitField0_;

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Puts back the immutable empty list and drops ownership bit 0x2, so the next add starts a
       * fresh private list.
       */
      public Builder clear() {
        super.clear();
        pageNo_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        contentList_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public EventPage getDefaultInstanceForType() {
        return EventPage.getDefaultInstance();
      }

      public EventPage build() {
        EventPage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private EventPage buildParsed()
          throws com.google.protobuf.jpush.InvalidProtocolBufferException {
        EventPage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * The page number's bit is copied only when set, while the value is always copied. An owned
       * list is wrapped as unmodifiable and handed to the message, and ownership is dropped so a
       * later edit on this builder copies first and leaves the built message's list unchanged.
       */
      public EventPage buildPartial() {
        EventPage result = new EventPage(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.pageNo_ = pageNo_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          contentList_ = java.util.Collections.unmodifiableList(
              contentList_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.contentList_ = contentList_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Copies pageNo when set, then appends other's content entries after this builder's own.
       */
      public Builder mergeFrom(EventPage other) {
        if (other == EventPage.getDefaultInstance()) return this;
        if (other.hasPageNo()) {
          setPageNo(other.getPageNo());
        }
        // Nothing happens for an empty source list, so merging never replaces a non-empty list
        // with an empty one.
        if (!other.contentList_.isEmpty()) {
          if (contentList_.isEmpty()) {
            // With nothing to append to, other's list is shared by reference; bit 0x2 is cleared
            // so any later change copies it first and never writes into other's list.
            contentList_ = other.contentList_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureContentListIsMutable();
            contentList_.addAll(other.contentList_);
          }

        }
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Field 2 entries accumulate one by one as they are read; unknown tags are skipped by the
       * base class.
       */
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
            case 8: {
              bitField0_ |= 0x00000001;
              pageNo_ = input.readInt32();
              break;
            }
            // Tag 18 is field 2 with length-delimited type (2 << 3 | 2); every occurrence adds one
            // new element, unlike field 3 of SyncEventResp, whose repeats are merged into one
            // value.
            case 18: {
              EventPageContent.Builder subBuilder = EventPageContent.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addContentList(subBuilder.buildPartial());
              break;
            }
          }
        }
      }


      private int pageNo_;
      public boolean hasPageNo() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getPageNo() {
        return pageNo_;
      }
      public Builder setPageNo(int value) {
        bitField0_ |= 0x00000001;
        pageNo_ = value;

        return this;
      }
      public Builder clearPageNo() {
        bitField0_ = (bitField0_ & ~0x00000001);
        pageNo_ = 0;

        return this;
      }

      /**
       * Starts as the shared immutable empty list; nothing is allocated until the first change.
       */
      private java.util.List<EventPageContent> contentList_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write step run before every in-place change: if the list is not yet owned (bit 0x2
       * clear), it is copied into a new ArrayList and the bit is set, so a list shared with a
       * message or another builder is never changed.
       */
      private void ensureContentListIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          contentList_ = new java.util.ArrayList<EventPageContent>(contentList_);
          bitField0_ |= 0x00000002;
         }
      }

      /**
       * Gives callers a read-only view of the current list; the view follows later changes made
       * through this builder until the list is next copied.
       */
      public java.util.List<EventPageContent> getContentListList() {
        return java.util.Collections.unmodifiableList(contentList_);
      }
      public int getContentListCount() {
        return contentList_.size();
      }
      public EventPageContent getContentList(int index) {
        return contentList_.get(index);
      }
      /**
       * Replaces the entry at index after rejecting null; an index outside 0 to size minus one
       * throws from the list's set, after the list may already have been copied.
       */
      public Builder setContentList(
          int index, EventPageContent value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureContentListIsMutable();
        contentList_.set(index, value);

        return this;
      }
      /**
       * Builds the given nested builder at call time and stores the result; a null builder fails
       * when build is called.
       */
      public Builder setContentList(
          int index, EventPageContent.Builder builderForValue) {
        ensureContentListIsMutable();
        contentList_.set(index, builderForValue.build());

        return this;
      }
      /**
       * Null is rejected before the list is copied or changed.
       */
      public Builder addContentList(EventPageContent value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureContentListIsMutable();
        contentList_.add(value);

        return this;
      }
      /**
       * Inserts at index, shifting later entries right; index may equal the size to append at the
       * end.
       */
      public Builder addContentList(
          int index, EventPageContent value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureContentListIsMutable();
        contentList_.add(index, value);

        return this;
      }
      public Builder addContentList(
          EventPageContent.Builder builderForValue) {
        ensureContentListIsMutable();
        contentList_.add(builderForValue.build());

        return this;
      }
      public Builder addContentList(
          int index, EventPageContent.Builder builderForValue) {
        ensureContentListIsMutable();
        contentList_.add(index, builderForValue.build());

        return this;
      }
      /**
       * Takes ownership of the list first, then hands the values to the base builder's helper,
       * which appends them in iteration order.
       */
      public Builder addAllContentList(
          java.lang.Iterable<? extends EventPageContent> values) {
        ensureContentListIsMutable();
        super.addAll(values, contentList_);

        return this;
      }
      /**
       * Resets to the shared empty list rather than clearing in place, since the current list may
       * be shared with a built message.
       */
      public Builder clearContentList() {
        contentList_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);

        return this;
      }
      /**
       * Removes one entry and shifts later ones left; an index out of range throws from the list's
       * remove.
       */
      public Builder removeContentList(int index) {
        ensureContentListIsMutable();
        contentList_.remove(index);

        return this;
      }
    }

    static {
      // Creates the shared default page with no page number and an empty content list.
      defaultInstance = new EventPage(true);
      defaultInstance.initFields();
    }
  }
  /**
   * Read-only view shared by EventPageContent and its Builder, covering the id bytes, kind,
   * full-update flag and event entries.
   */
  public interface EventPageContentOrBuilder
      extends com.google.protobuf.jpush.MessageLiteOrBuilder {

    boolean hasId();
    com.google.protobuf.jpush.ByteString getId();

    boolean hasEventKind();
    int getEventKind();

    boolean hasFullUpdate();
    boolean getFullUpdate();

    java.util.List<EventMeta>
        getEventListList();
    EventMeta getEventList(int index);
    int getEventListCount();
  }
  /**
   * One content entry of a page: optional id bytes (field 1), an unsigned 32-bit kind (field 2), a
   * boolean flag (field 3) and any number of EventMeta records (field 4).
   */
  public static final class EventPageContent extends
      com.google.protobuf.jpush.GeneratedMessageLite
      implements EventPageContentOrBuilder {

    private EventPageContent(Builder builder) {
      super(builder);
    }
    private EventPageContent(boolean noInit) {}

    private static final EventPageContent defaultInstance;
    public static EventPageContent getDefaultInstance() {
      return defaultInstance;
    }

    public EventPageContent getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x1 id, 0x2 eventKind, 0x4 fullUpdate; the event list has no bit in the
     * message.
     */
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Held as a ByteString, which the library keeps immutable, so sharing it between messages and
     * builders needs no copy.
     */
    private com.google.protobuf.jpush.ByteString id_;
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.google.protobuf.jpush.ByteString getId() {
      return id_;
    }

    public static final int EVENT_KIND_FIELD_NUMBER = 2;
    private int eventKind_;
    public boolean hasEventKind() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getEventKind() {
      return eventKind_;
    }

    public static final int FULL_UPDATE_FIELD_NUMBER = 3;
    /**
     * A flag that is set to false is still written, since writing depends on bit 0x4 and not on
     * the value.
     */
    private boolean fullUpdate_;
    public boolean hasFullUpdate() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public boolean getFullUpdate() {
      return fullUpdate_;
    }

    public static final int EVENT_LIST_FIELD_NUMBER = 4;
    private java.util.List<EventMeta> eventList_;
    public java.util.List<EventMeta> getEventListList() {
      return eventList_;
    }
    public java.util.List<? extends EventMetaOrBuilder>
        getEventListOrBuilderList() {
      return eventList_;
    }
    public int getEventListCount() {
      return eventList_.size();
    }
    public EventMeta getEventList(int index) {
      return eventList_.get(index);
    }
    public EventMetaOrBuilder getEventListOrBuilder(
        int index) {
      return eventList_.get(index);
    }

    /**
     * The id starts as ByteString.EMPTY rather than null, so getId on an unset field returns zero
     * bytes.
     */
    private void initFields() {
      id_ = com.google.protobuf.jpush.ByteString.EMPTY;
      eventKind_ = 0;
      fullUpdate_ = false;
      eventList_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 3 when their bits are set, then every event entry as its own field-4
     * record in list order.
     */
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // The int is written as an unsigned 32-bit varint, so a negative eventKind is treated as a
        // large unsigned value and takes 5 bytes.
        output.writeUInt32(2, eventKind_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(3, fullUpdate_);
      }
      for (int i = 0; i < eventList_.size(); i++) {
        output.writeMessage(4, eventList_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: a 3-byte id costs 1 tag + 1 length + 3 = 5; eventKind 7 costs 2; a set fullUpdate
     * costs 2 whatever its value; one EventMeta of size 8 costs 1 + 1 + 8 = 10; total 19.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBytesSize(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeUInt32Size(2, eventKind_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeBoolSize(3, fullUpdate_);
      }
      for (int i = 0; i < eventList_.size(); i++) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeMessageSize(4, eventList_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static EventPageContent parseFrom(
        com.google.protobuf.jpush.ByteString data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static EventPageContent parseFrom(
        com.google.protobuf.jpush.ByteString data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static EventPageContent parseFrom(byte[] data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static EventPageContent parseFrom(
        byte[] data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static EventPageContent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static EventPageContent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null when no further length-prefixed message remains in the stream, as
     * mergeDelimitedFrom reports.
     */
    public static EventPageContent parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static EventPageContent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static EventPageContent parseFrom(
        com.google.protobuf.jpush.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static EventPageContent parseFrom(
        com.google.protobuf.jpush.CodedInputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(EventPageContent prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable companion of EventPageContent; it follows the same copy-on-write rule for its event
     * list as EventPage's builder does for its content list.
     */
    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          EventPageContent, Builder>
        implements EventPageContentOrBuilder {
      /**
       * Bits 0x1, 0x2 and 0x4 mark id, eventKind and fullUpdate as set; bit 0x8 means eventList_
       * is a private ArrayList owned by this builder.
       */
      private int bitField0_;

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Restores each default, including the shared empty event list, and clears all four bits,
       * ownership bit 0x8 among them.
       */
      public Builder clear() {
        super.clear();
        id_ = com.google.protobuf.jpush.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000001);
        eventKind_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        fullUpdate_ = false;
        bitField0_ = (bitField0_ & ~0x00000004);
        eventList_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public EventPageContent getDefaultInstanceForType() {
        return EventPageContent.getDefaultInstance();
      }

      public EventPageContent build() {
        EventPageContent result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private EventPageContent buildParsed()
          throws com.google.protobuf.jpush.InvalidProtocolBufferException {
        EventPageContent result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * The three scalar presence bits are copied when set; bit 0x8 is never passed on, since it
       * only records list ownership. An owned event list is frozen and handed over, after which
       * this builder must copy before changing it again.
       */
      public EventPageContent buildPartial() {
        EventPageContent result = new EventPageContent(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.eventKind_ = eventKind_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.fullUpdate_ = fullUpdate_;
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          eventList_ = java.util.Collections.unmodifiableList(
              eventList_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.eventList_ = eventList_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Scalars set in other overwrite this builder's values, including a fullUpdate of false;
       * event entries are appended after this builder's own.
       */
      public Builder mergeFrom(EventPageContent other) {
        if (other == EventPageContent.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasEventKind()) {
          setEventKind(other.getEventKind());
        }
        if (other.hasFullUpdate()) {
          setFullUpdate(other.getFullUpdate());
        }
        // If this builder's list is empty it simply adopts other's list and gives up ownership, so
        // the first later change makes a private copy.
        if (!other.eventList_.isEmpty()) {
          if (eventList_.isEmpty()) {
            eventList_ = other.eventList_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureEventListIsMutable();
            eventList_.addAll(other.eventList_);
          }

        }
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Reads fields in whatever order they appear on the wire; repeated scalars keep the last
       * value read, while event entries keep every occurrence.
       */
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
            // Tag 10 is field 1 with length-delimited type (1 << 3 | 2); the bytes are read as one
            // ByteString.
            case 10: {
              bitField0_ |= 0x00000001;
              id_ = input.readBytes();
              break;
            }
            // Tag 16 is field 2 as a varint; readUInt32 keeps the low 32 bits, so values above
            // Integer.MAX_VALUE appear as negative ints.
            case 16: {
              bitField0_ |= 0x00000002;
              eventKind_ = input.readUInt32();
              break;
            }
            // Tag 24 is field 3 as a varint; any non-zero value reads as true.
            case 24: {
              bitField0_ |= 0x00000004;
              fullUpdate_ = input.readBool();
              break;
            }
            // Tag 34 is field 4 with length-delimited type (4 << 3 | 2); each occurrence becomes
            // one new EventMeta appended in wire order.
            case 34: {
              EventMeta.Builder subBuilder = EventMeta.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addEventList(subBuilder.buildPartial());
              break;
            }
          }
        }
      }


      /**
       * Starts at ByteString.EMPTY so hasId, not a null check, is how absence is detected.
       */
      private com.google.protobuf.jpush.ByteString id_ = com.google.protobuf.jpush.ByteString.EMPTY;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.google.protobuf.jpush.ByteString getId() {
        return id_;
      }
      /**
       * Null is rejected before the presence bit is set, so a failed call leaves the field
       * unchanged.
       */
      public Builder setId(com.google.protobuf.jpush.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        id_ = value;

        return this;
      }
      /**
       * Restores the value from the default instance, which initFields set to ByteString.EMPTY.
       */
      public Builder clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = getDefaultInstance().getId();

        return this;
      }

      private int eventKind_;
      public boolean hasEventKind() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getEventKind() {
        return eventKind_;
      }
      public Builder setEventKind(int value) {
        bitField0_ |= 0x00000002;
        eventKind_ = value;

        return this;
      }
      public Builder clearEventKind() {
        bitField0_ = (bitField0_ & ~0x00000002);
        eventKind_ = 0;

        return this;
      }

      private boolean fullUpdate_;
      public boolean hasFullUpdate() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public boolean getFullUpdate() {
        return fullUpdate_;
      }
      public Builder setFullUpdate(boolean value) {
        bitField0_ |= 0x00000004;
        fullUpdate_ = value;

        return this;
      }
      public Builder clearFullUpdate() {
        bitField0_ = (bitField0_ & ~0x00000004);
        fullUpdate_ = false;

        return this;
      }

      /**
       * Starts as the shared empty list; the first change through ensureEventListIsMutable
       * replaces it with an owned ArrayList.
       */
      private java.util.List<EventMeta> eventList_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard: a list this builder does not own (bit 0x8 clear) is copied before any
       * set, add or remove, so lists shared with built messages are left untouched.
       */
      private void ensureEventListIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          eventList_ = new java.util.ArrayList<EventMeta>(eventList_);
          bitField0_ |= 0x00000008;
         }
      }

      /**
       * Read-only view over the current list; it stays in step with changes through this builder
       * until the list is next copied.
       */
      public java.util.List<EventMeta> getEventListList() {
        return java.util.Collections.unmodifiableList(eventList_);
      }
      public int getEventListCount() {
        return eventList_.size();
      }
      public EventMeta getEventList(int index) {
        return eventList_.get(index);
      }
      /**
       * Replaces one entry; null is refused first, and an index outside the list throws from set.
       */
      public Builder setEventList(
          int index, EventMeta value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureEventListIsMutable();
        eventList_.set(index, value);

        return this;
      }
      public Builder setEventList(
          int index, EventMeta.Builder builderForValue) {
        ensureEventListIsMutable();
        eventList_.set(index, builderForValue.build());

        return this;
      }
      /**
       * Appends one record after rejecting null; ownership is taken first so a shared list is
       * copied instead of changed.
       */
      public Builder addEventList(EventMeta value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureEventListIsMutable();
        eventList_.add(value);

        return this;
      }
      public Builder addEventList(
          int index, EventMeta value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureEventListIsMutable();
        eventList_.add(index, value);

        return this;
      }
      public Builder addEventList(
          EventMeta.Builder builderForValue) {
        ensureEventListIsMutable();
        eventList_.add(builderForValue.build());

        return this;
      }
      public Builder addEventList(
          int index, EventMeta.Builder builderForValue) {
        ensureEventListIsMutable();
        eventList_.add(index, builderForValue.build());

        return this;
      }
      /**
       * Takes ownership, then appends every given value in iteration order through the base
       * builder helper.
       */
      public Builder addAllEventList(
          java.lang.Iterable<? extends EventMeta> values) {
        ensureEventListIsMutable();
        super.addAll(values, eventList_);

        return this;
      }
      /**
       * Swaps in the shared empty list and drops ownership rather than clearing a list that may
       * belong to a built message.
       */
      public Builder clearEventList() {
        eventList_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);

        return this;
      }
      /**
       * Takes ownership, then removes the entry at index; an out-of-range index throws from the
       * list's remove.
       */
      public Builder removeEventList(int index) {
        ensureEventListIsMutable();
        eventList_.remove(index);

        return this;
      }
    }

    static {
      // Creates the shared default content entry with empty id, kind 0, flag false and no events.
      defaultInstance = new EventPageContent(true);
      defaultInstance.initFields();
    }
  }
  /**
   * Read-only view shared by EventMeta and its Builder for the three scalar fields.
   */
  public interface EventMetaOrBuilder
      extends com.google.protobuf.jpush.MessageLiteOrBuilder {

    boolean hasEid();
    long getEid();

    boolean hasEtype();
    int getEtype();

    boolean hasCtime();
    long getCtime();
  }
  /**
   * Smallest record in this set: an unsigned 64-bit eid (field 1), an unsigned 32-bit etype (field
   * 2) and an unsigned 64-bit ctime (field 3), each optional.
   */
  public static final class EventMeta extends
      com.google.protobuf.jpush.GeneratedMessageLite
      implements EventMetaOrBuilder {

    private EventMeta(Builder builder) {
      super(builder);
    }
    private EventMeta(boolean noInit) {}

    private static final EventMeta defaultInstance;
    public static EventMeta getDefaultInstance() {
      return defaultInstance;
    }

    public EventMeta getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x1 eid, 0x2 etype, 0x4 ctime.
     */
    private int bitField0_;
    public static final int EID_FIELD_NUMBER = 1;
    /**
     * Stored in a signed long but read and written as an unsigned 64-bit varint, so values at or
     * above 2^63 show up here as negative.
     */
    private long eid_;
    public boolean hasEid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getEid() {
      return eid_;
    }

    public static final int ETYPE_FIELD_NUMBER = 2;
    private int etype_;
    public boolean hasEtype() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getEtype() {
      return etype_;
    }

    public static final int CTIME_FIELD_NUMBER = 3;
    private long ctime_;
    public boolean hasCtime() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public long getCtime() {
      return ctime_;
    }

    /**
     * All three defaults are zero, so an unset field reads the same as one explicitly set to 0;
     * only the has methods tell them apart.
     */
    private void initFields() {
      eid_ = 0L;
      etype_ = 0;
      ctime_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only the fields whose bits are set, in field-number order; there are no nested
     * messages, so the size call serves only to fill the cache.
     */
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, eid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, etype_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(3, ctime_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: eid 1 costs 2 bytes, etype 2 costs 2, and ctime 1000000 needs a 3-byte varint (it
     * is below 2^21), so 4; the total is 8. With no bits set the size is 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeUInt64Size(1, eid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeUInt32Size(2, etype_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeUInt64Size(3, ctime_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static EventMeta parseFrom(
        com.google.protobuf.jpush.ByteString data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static EventMeta parseFrom(
        com.google.protobuf.jpush.ByteString data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static EventMeta parseFrom(byte[] data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static EventMeta parseFrom(
        byte[] data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static EventMeta parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static EventMeta parseFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null at a clean end of the stream; partial or malformed data throws instead.
     */
    public static EventMeta parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static EventMeta parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static EventMeta parseFrom(
        com.google.protobuf.jpush.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static EventMeta parseFrom(
        com.google.protobuf.jpush.CodedInputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(EventMeta prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable companion of EventMeta with plain scalar fields and no lists, so no copy-on-write
     * bookkeeping is needed.
     */
    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          EventMeta, Builder>
        implements EventMetaOrBuilder {
      private int bitField0_;

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Zeroes all three values and clears bits 0x1 to 0x4, matching a newly created builder.
       */
      public Builder clear() {
        super.clear();
        eid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        etype_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        ctime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public EventMeta getDefaultInstanceForType() {
        return EventMeta.getDefaultInstance();
      }

      public EventMeta build() {
        EventMeta result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private EventMeta buildParsed()
          throws com.google.protobuf.jpush.InvalidProtocolBufferException {
        EventMeta result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Values are copied unconditionally, while only the set bits are carried, so unset fields
       * still encode as absent.
       */
      public EventMeta buildPartial() {
        EventMeta result = new EventMeta(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.eid_ = eid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.etype_ = etype_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.ctime_ = ctime_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Any field set in other replaces the value here; unset fields in other leave this builder's
       * values alone.
       */
      public Builder mergeFrom(EventMeta other) {
        if (other == EventMeta.getDefaultInstance()) return this;
        if (other.hasEid()) {
          setEid(other.getEid());
        }
        if (other.hasEtype()) {
          setEtype(other.getEtype());
        }
        if (other.hasCtime()) {
          setCtime(other.getCtime());
        }
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Tags 8, 16 and 24 are fields 1, 2 and 3 as varints; anything else is skipped through
       * parseUnknownField.
       */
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
            case 8: {
              bitField0_ |= 0x00000001;
              eid_ = input.readUInt64();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              // readUInt32 yields the low 32 bits as an int, so a large unsigned etype becomes
              // negative in Java.
              etype_ = input.readUInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              ctime_ = input.readUInt64();
              break;
            }
          }
        }
      }


      private long eid_;
      public boolean hasEid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getEid() {
        return eid_;
      }
      /**
       * Sets the bit together with the value, so a later build writes eid even when it is 0.
       */
      public Builder setEid(long value) {
        bitField0_ |= 0x00000001;
        eid_ = value;

        return this;
      }
      public Builder clearEid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        eid_ = 0L;

        return this;
      }

      private int etype_;
      public boolean hasEtype() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getEtype() {
        return etype_;
      }
      public Builder setEtype(int value) {
        bitField0_ |= 0x00000002;
        etype_ = value;

        return this;
      }
      public Builder clearEtype() {
        bitField0_ = (bitField0_ & ~0x00000002);
        etype_ = 0;

        return this;
      }

      private long ctime_;
      public boolean hasCtime() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getCtime() {
        return ctime_;
      }
      public Builder setCtime(long value) {
        bitField0_ |= 0x00000004;
        ctime_ = value;

        return this;
      }
      public Builder clearCtime() {
        bitField0_ = (bitField0_ & ~0x00000004);
        ctime_ = 0L;

        return this;
      }
    }

    static {
      // Creates the shared default record with all fields zero and no bits set.
      defaultInstance = new EventMeta(true);
      defaultInstance.initFields();
    }
  }
  /**
   * Read-only view shared by SyncEventACK and its Builder; the only field is the sync key.
   */
  public interface SyncEventACKOrBuilder
      extends com.google.protobuf.jpush.MessageLiteOrBuilder {

    boolean hasSyncKey();
    long getSyncKey();
  }
  /**
   * Single-field message holding one optional unsigned 64-bit sync key as field 1, encoded the
   * same way as the key in SyncEventResp.
   */
  public static final class SyncEventACK extends
      com.google.protobuf.jpush.GeneratedMessageLite
      implements SyncEventACKOrBuilder {

    private SyncEventACK(Builder builder) {
      super(builder);
    }
    private SyncEventACK(boolean noInit) {}

    private static final SyncEventACK defaultInstance;
    public static SyncEventACK getDefaultInstance() {
      return defaultInstance;
    }

    public SyncEventACK getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Only bit 0x1 is used, marking syncKey as set.
     */
    private int bitField0_;
    public static final int SYNC_KEY_FIELD_NUMBER = 1;
    private long syncKey_;
    public boolean hasSyncKey() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getSyncKey() {
      return syncKey_;
    }

    private void initFields() {
      syncKey_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes field 1 when its bit is set and nothing otherwise, so an unset key encodes as zero
     * bytes.
     */
    public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, syncKey_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: a set key of 0 costs 2 bytes (tag 8 plus a single 0 byte); a key of 300 costs 3; an
     * unset key costs 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.jpush.CodedOutputStream
          .computeUInt64Size(1, syncKey_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static SyncEventACK parseFrom(
        com.google.protobuf.jpush.ByteString data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static SyncEventACK parseFrom(
        com.google.protobuf.jpush.ByteString data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static SyncEventACK parseFrom(byte[] data)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static SyncEventACK parseFrom(
        byte[] data,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static SyncEventACK parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static SyncEventACK parseFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null when the stream has no further length prefix, letting a reader stop cleanly
     * after the last message.
     */
    public static SyncEventACK parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static SyncEventACK parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static SyncEventACK parseFrom(
        com.google.protobuf.jpush.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static SyncEventACK parseFrom(
        com.google.protobuf.jpush.CodedInputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SyncEventACK prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable companion of SyncEventACK; building copies the key and its presence bit into a new
     * message.
     */
    public static final class Builder extends
        com.google.protobuf.jpush.GeneratedMessageLite.Builder<
          SyncEventACK, Builder>
        implements SyncEventACKOrBuilder {
      private int bitField0_;

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      public Builder clear() {
        super.clear();
        syncKey_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public SyncEventACK getDefaultInstanceForType() {
        return SyncEventACK.getDefaultInstance();
      }

      public SyncEventACK build() {
        SyncEventACK result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private SyncEventACK buildParsed()
          throws com.google.protobuf.jpush.InvalidProtocolBufferException {
        SyncEventACK result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * The value is copied regardless, but the bit only if set, so an unset key stays unset in
       * the message.
       */
      public SyncEventACK buildPartial() {
        SyncEventACK result = new SyncEventACK(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.syncKey_ = syncKey_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Skips the shared default instance by identity; otherwise a set key in other replaces this
       * builder's key.
       */
      public Builder mergeFrom(SyncEventACK other) {
        if (other == SyncEventACK.getDefaultInstance()) return this;
        if (other.hasSyncKey()) {
          setSyncKey(other.getSyncKey());
        }
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Only tag 8 (field 1 as a varint) is read; a repeated key keeps the last value, and other
       * tags are skipped.
       */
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
            case 8: {
              bitField0_ |= 0x00000001;
              syncKey_ = input.readUInt64();
              break;
            }
          }
        }
      }


      private long syncKey_;
      public boolean hasSyncKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getSyncKey() {
        return syncKey_;
      }
      /**
       * Any long is accepted; a negative value goes out as a 10-byte unsigned varint.
       */
      public Builder setSyncKey(long value) {
        bitField0_ |= 0x00000001;
        syncKey_ = value;

        return this;
      }
      public Builder clearSyncKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        syncKey_ = 0L;

        return this;
      }
    }

    static {
      // Creates the shared default message with no key set, which the identity check in mergeFrom
      // relies on.
      defaultInstance = new SyncEventACK(true);
      defaultInstance.initFields();
    }
  }

}
