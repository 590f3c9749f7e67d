/*
 * Encodes, decodes and merges five protocol-buffer-lite messages, each an immutable class paired
 * with a builder. Receipt and UserIds hold scalars and a list, ChatMessage nests a UserIds,
 * Envelope nests a Receipt plus sixteen messages defined in other classes, and Request nests a
 * ChatMessage and an Envelope. Request.parseFrom is the one byte-array entry point defined here:
 * its builder reads tags in a switch, hands each nested message field to a sub-builder seeded with
 * any value already present, and freezes the result with buildPartial. Every built message records
 * presence in its own bitField, and its writeTo first computes and caches the size, then writes
 * the set fields in field-number order. Builders and messages share field values by reference, and
 * each type's single default instance serves both as an identity sentinel in mergeFrom and as the
 * value of every unset nested field.
 */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.InvalidProtocolBufferException;
import com.google.protobuf.jpush.UninitializedMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no fields or methods of its own and serves only as the enclosing namespace for the five
 * nested message types.
 */
public final class ImProto2 {
    
    /**
     * A message with an int field 1 (code) and a length-delimited field 2 (payload). Presence is
     * tracked in bitField, not by comparing against default values, so a code explicitly set to 0
     * is still written.
     */
    public static final class Receipt extends GeneratedMessageLite {
        
        /**
         * Only buildPartial calls this constructor, and it fills every field and the presence bits
         * after construction returns, so a Receipt is complete only once buildPartial hands it
         * back.
         */
        private Receipt(ReceiptBuilder builder) {
            super(builder);
        }
        
        // Only used to create the default instance
        private Receipt(boolean noInit) {
        }
        
        /**
         * -1 means not yet checked and 1 means initialized. isInitialized writes 1 on its first
         * call, and no code in this class ever stores 0.
         */
        private byte memoizedIsInitialized = -1;
        
        /**
         * Kept per instance, so the default instance caches its own size, which is 0 because none
         * of its bits are set.
         */
        private int memoizedSerializedSize = -1;
        
        private static final Receipt DEFAULT_INSTANCE;
        
        static {
            // The default instance keeps bitField at 0, so every has*() returns false on it.
            // mergeFrom methods compare against it by identity, so it must stay the one shared
            // instance.
            DEFAULT_INSTANCE = new Receipt(true);
            DEFAULT_INSTANCE.code = 0;
            // Java already gives the int code a default of 0, but payload would otherwise be null,
            // so this assignment is what keeps getPayload() non-null on the default instance.
            DEFAULT_INSTANCE.payload = com.google.protobuf.jpush.ByteString.EMPTY;
        }
        
        /**
         * The same object serves as the identity sentinel in ReceiptBuilder.mergeFrom and as the
         * starting extraInfo value in Envelope and its builder.
         */
        public static Receipt getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the shared default whichever Receipt it is called on, so it never reflects the
         * fields of the receiver.
         */
        public Receipt getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        
        /**
         * Mutable counterpart of Receipt. Setters and the stream parser set its presence bits, and
         * buildPartial copies the fields into a new Receipt. The builder stays usable afterwards,
         * because later writes only replace field references and never edit a value the built
         * message holds.
         */
        public static final class ReceiptBuilder extends
                GeneratedMessageLite.Builder<Receipt, ReceiptBuilder> {
            
            /**
             * Reached only through Receipt.newBuilder and copy, so every builder starts with
             * bitField 0, code 0 and the empty payload.
             */
            private ReceiptBuilder() {
            }
            
            /**
             * Copies through buildPartial and mergeFrom. Field values are shared by reference
             * between the two builders; only the presence bits are duplicated.
             */
            private ReceiptBuilder copy() {
                // Example: a copy made right after setCode(7) has hasCode() true and code 7. Each
                // builder keeps its own bitField and int, so a later setCode on either one does
                // not reach the other.
                return new ReceiptBuilder().mergeFrom(buildPartial());
            }
            
            /**
             * Bit 0x1 marks code as set and 0x2 marks payload. Receipt.bitField uses the same
             * layout, which lets buildPartial carry the bits over one for one.
             */
            private int bitField;
            
            /**
             * Used by newBuilder(prototype), by copy, and when Envelope merges two extraInfo
             * values. Example: a builder holding code 1 that merges a Receipt with only payload
             * set ends with code 1, the incoming payload and both bits set.
             */
            public final ReceiptBuilder mergeFrom(Receipt other) {
                // Only an identity check. Merging the default instance changes nothing, so it
                // returns early. An empty message that is a different instance still passes
                // through the has*() checks below, and since all of them are false the result is
                // the same.
                if (other == Receipt.getDefaultInstance()) {
                    return this;
                }
                // Scalar fields are replaced, not combined. When other has code set, its value
                // overwrites the builder's.
                if (other.hasCode()) {
                    bitField |= 0x00000001;
                    code = other.getCode();
                }
                if (other.hasPayload()) {
                    com.google.protobuf.jpush.ByteString value = other.getPayload();
                    // Checked before the presence bit is set, so a null leaves the builder
                    // unchanged.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField |= 0x00000002;
                    payload = value;
                }
                return this;
            }
            
            /**
             * This parser takes no extension registry, and the overriding entry point below drops
             * the one it receives.
             */
            private ReceiptBuilder mergeFromStream(CodedInputStream input)
                    throws IOException {
                
                // Reads one field per pass until the tag-0 or skipField exit. The only other way
                // out is an IOException from the stream, and fields read before it stay in this
                // builder because it is changed in place.
                while (true) {
                    // Tag values follow the protobuf wire format: the field number shifted left by
                    // 3, with the wire type in the low three bits. Tag 0 is never a field tag, so
                    // it ends the loop.
                    int tag = input.readTag();
                    // The default label sits before cases 8 and 18, but a Java switch matches the
                    // explicit case labels regardless of their order, so only tags other than 0, 8
                    // and 18 reach it.
                    switch (tag) {
                        case 0:
                            
                            return this;
                        default: {
                            // Tags this message does not know land here. When input.skipField(tag)
                            // returns false, the loop stops and keeps what was read so far.
                            if (!input.skipField(tag)) {
                                
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1, varint (1 << 3 | 0). A repeated occurrence overwrites
                        // the earlier value.
                        case 8: {
                            bitField |= 0x00000001;
                            // A negative code arrives as a ten-byte varint, because protobuf
                            // sign-extends int32 values to 64 bits on the wire, and readInt32
                            // accepts that form.
                            code = input.readInt32();
                            
                            break;
                        }
                        // Tag 18 is field 2, length-delimited (2 << 3 | 2). As with code, a later
                        // occurrence replaces the earlier payload.
                        case 18: {
                            bitField |= 0x00000002;
                            // readBytes reads a length prefix and then that many bytes. A
                            // zero-length entry gives an empty ByteString and still sets bit 0x2,
                            // so hasPayload() is true on an empty payload.
                            payload = input.readBytes();
                            
                            break;
                        }
                    }
                }
            }
            
            public Receipt getDefaultInstanceForType() {
                return Receipt.getDefaultInstance();
            }

            /**
             * Receipt.isInitialized always returns true, so this never throws and returns the same
             * object buildPartial made.
             */
            public Receipt build() {
                Receipt result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Reports true without looking at any field, since Receipt declares no required field.
             * It agrees with Receipt.isInitialized.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Every field value is copied whether set or not, but only the bits set in the builder
             * are carried over. An unset code therefore still reads as 0 while hasCode() returns
             * false.
             */
            public final Receipt buildPartial() {
                Receipt result = new Receipt(this);
                // from_bitField and to_bitField carry each bit over field by field. With only two
                // optional fields the result equals bitField, for example 0x3 when both fields are
                // set.
                int from_bitField = bitField;
                int to_bitField = 0;
                if ((from_bitField & 0x00000001) == 0x00000001) {
                    to_bitField |= 0x00000001;
                }
                result.code = code;
                if ((from_bitField & 0x00000002) == 0x00000002) {
                    to_bitField |= 0x00000002;
                }
                result.payload = payload;
                // Assigned after both values are in place, so the new message's has*() results
                // match the builder's bits at the moment of the call.
                result.bitField = to_bitField;
                return result;
            }
            
            /**
             * Holds 0 until set. The value only has meaning together with bit 0x1, which is the
             * bit hasCode() reads on the built message.
             */
            private int code;
            
            /**
             * Starts as the same payload value the default instance uses, so an unset payload
             * reads the same in the builder and in the message.
             */
            private com.google.protobuf.jpush.ByteString payload =
                    com.google.protobuf.jpush.ByteString.EMPTY;

            /**
             * Accepts any int, including 0 and negatives. Setting 0 still marks the field present,
             * so writeTo emits it as tag 8 followed by a one-byte 0, two bytes in all.
             */
            public final ReceiptBuilder setCode(int value) {
                bitField |= 0x00000001;
                code = value;
                return this;
            }

            /**
             * Null is rejected before the bit is set, so a failed call leaves bitField and payload
             * unchanged. The ByteString is stored as given; a protobuf ByteString is immutable, so
             * the caller cannot change its bytes afterwards.
             */
            public final ReceiptBuilder setPayload(com.google.protobuf.jpush.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000002;
                payload = value;
                return this;
            }
            
            @Override
            public final ReceiptBuilder mergeFrom(CodedInputStream input,
                                                  ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input);
            }
            
            /**
             * Returns a new builder holding the current state. Setting fields on the copy replaces
             * values rather than changing shared ones, so this builder is unaffected.
             */
            @Override
            public final ReceiptBuilder clone() {
                return copy();
            }
        }
        
        /**
         * Each call returns a fresh builder, so builders are never shared between callers.
         */
        public static ReceiptBuilder newBuilder() {
            return new ReceiptBuilder();
        }
        
        /**
         * Seeds through mergeFrom, so only the fields the prototype has set are carried over, and
         * passing the default instance yields an empty builder. A null prototype fails inside
         * mergeFrom at the first has*() call.
         */
        public static ReceiptBuilder newBuilder(Receipt prototype) {
            return new ReceiptBuilder().mergeFrom(prototype);
        }
        public ReceiptBuilder newBuilderForType() { return newBuilder(); }
        /**
         * The builder starts with this message's set fields. Edits on it replace references in the
         * builder and never alter this Receipt.
         */
        public ReceiptBuilder toBuilder() { return newBuilder(this); }
        
        /**
         * Set once by buildPartial and 0 on the default instance. Bits 0x1 and 0x2 drive hasCode,
         * hasPayload, writeTo and getSerializedSize alike.
         */
        private int bitField;
        
        private int code;
        
        public final boolean hasCode() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        
        /**
         * Returns 0 when the field was never set, so callers need hasCode() to tell that apart
         * from an explicit 0.
         */
        public final int getCode() {
            return code;
        }
        
        /**
         * Never null on a built message: the builder's payload starts as EMPTY, setPayload and
         * mergeFrom refuse null, and readBytes returns a ByteString.
         */
        private com.google.protobuf.jpush.ByteString payload;
        
        public final boolean hasPayload() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        
        public final com.google.protobuf.jpush.ByteString getPayload() {
            return payload;
        }
        
        /**
         * Receipt declares no required field, so the first call stores 1 and returns true, and
         * later calls answer from the cached byte.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and caches the serialized size before any field is written.
            getSerializedSize();
            // Example: code 300 writes tag byte 8 and then the two varint bytes of 300, three
            // bytes in all. A five-byte payload writes tag 18, a length byte of 5 and the five
            // bytes, seven in all, so this Receipt writes 10 bytes.
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, code);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, payload);
            }
        }
        
        /**
         * -1 means "not computed yet". The cache is never reset, which relies on a built Receipt
         * never changing after buildPartial returns it. The builder always creates a fresh result
         * instead of editing an old one.
         */
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            
            size = 0;
            // Only fields whose presence bit is set are counted, matching the writes in writeTo. A
            // field counted here but not written there, or the reverse, would leave the cached
            // size wrong.
            if (((bitField & 0x00000001) == 0x00000001)) {
                // computeInt32Size counts the one-byte tag plus the value's varint. A negative
                // code takes ten varint bytes, so code -1 adds 11, while code 0 adds 2.
                size += CodedOutputStream
                        .computeInt32Size(1, code);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                // computeBytesSize counts the tag, the length varint and the content. An empty
                // payload that is set still adds 2: the tag plus a zero length.
                size += CodedOutputStream
                        .computeBytesSize(2, payload);
            }
            // Stored before returning, so writeTo and any enclosing message that sizes this one
            // through computeMessageSize reuse the value instead of recounting.
            memoizedSerializedSize = size;
            return size;
        }
    }
    
    /**
     * A list of int user ids under field 1. The order of ids is kept and duplicates are allowed.
     * There is no has*() for it: an empty list means no ids.
     */
    public static final class UserIds extends GeneratedMessageLite {
        
        private UserIds(UserIdsBuilder builder) {
            super(builder);
        }
        
        // Only used to create the default instance
        private UserIds(boolean noInit) {
        }
        
        private byte memoizedIsInitialized = -1;
        
        private int memoizedSerializedSize = -1;
        
        private static final UserIds DEFAULT_INSTANCE;
        
        static {
            // Built before the emptyList assignment below, so the default instance never holds a
            // null list once class initialisation finishes.
            DEFAULT_INSTANCE = new UserIds(true);
            // The default holds an immutable empty list. Builders start from the same value and
            // copy it before their first add.
            DEFAULT_INSTANCE.userIds = Collections.emptyList();
        }
        
        /**
         * Also the starting value of mentions in ChatMessage and its builder, which is why
         * ChatMessage.mergeFrom compares mentions against this object by identity.
         */
        public static UserIds getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public UserIds getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        
        /**
         * Builder for UserIds. Its only state is the id list and one ownership bit;
         * ensureUserIdsIsMutable explains what that bit means here.
         */
        public static final class UserIdsBuilder extends
                GeneratedMessageLite.Builder<UserIds, UserIdsBuilder> {
            
            private UserIdsBuilder() {
            }
            
            /**
             * buildPartial has a side effect here: it freezes this builder's list. After a copy,
             * the original builder also copies its list before its next write.
             */
            private UserIdsBuilder copy() {
                // Example: once a parse has read id 5, a copy leaves both builders holding the
                // same unmodifiable [5]. Parsing id 6 into the copy moves it to a new ArrayList
                // [5, 6], while the original still reads [5].
                return new UserIdsBuilder().mergeFrom(buildPartial());
            }
            
            /**
             * Unlike the bitField of the other builders, bit 0x1 here records list ownership, not
             * presence. UserIds itself has no bitField.
             */
            private int bitField;
            
            /**
             * Appends other's ids after the current ones. Example: a builder holding [1, 2] merged
             * with a message holding [2, 3] ends with [1, 2, 2, 3].
             */
            public final UserIdsBuilder mergeFrom(UserIds other) {
                if (other == UserIds.getDefaultInstance()) {
                    return this;
                }
                // UserIds has no presence bit, so an empty list is its only "unset" state. Merging
                // an empty list adds nothing.
                if (!other.userIds.isEmpty()) {
                    // With no ids of its own yet, the builder takes other's list by reference and
                    // clears bit 0x1. The next add or addAll then copies it first, instead of
                    // writing into a list the other message still holds.
                    if (userIds.isEmpty()) {
                        userIds = other.userIds;
                        bitField = (bitField & ~0x00000001);
                    } else {
                        // Both lists have content, so appending needs a private mutable copy. The
                        // merged order is the builder's ids followed by other's, and duplicates
                        // are kept.
                        ensureUserIdsIsMutable();
                        userIds.addAll(other.userIds);
                    }
                    
                }
                return this;
            }
            
            /**
             * Takes no extension registry, and the override below drops the one it receives.
             * readTag returns 0 at the end of the input, and skipField returns false on an
             * end-group tag; either one ends the read and keeps the ids gathered so far.
             */
            private UserIdsBuilder mergeFromStream(CodedInputStream input)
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
                        // Tag 8 is field 1 with the varint wire type (1 << 3 | 0); each occurrence
                        // appends one id.
                        case 8: {
                            // Runs before each add, because a list adopted in mergeFrom or frozen
                            // by buildPartial is read-only, and add on it would throw
                            // UnsupportedOperationException.
                            ensureUserIdsIsMutable();
                            // Each id is boxed with Integer.valueOf because the list holds Integer
                            // objects. Duplicate ids are appended like any other.
                            userIds.add(Integer.valueOf(input.readInt32()));
                            break;
                        }
                        // Packed encoding: a length-delimited run of values
                        case 10: {
                            // Ids read here go into the same list as tag-8 ids, in the order they
                            // arrive. Either encoding, or a mix of both, yields one list. Tag 10
                            // is field 1 with the length-delimited wire type (1 << 3 | 2).
                            int oldLimit = input.pushLimit(input.readRawVarint32());
                            // pushLimit has narrowed reading to the declared length, so
                            // getBytesUntilLimit reaches 0 exactly at the end of the run. Example:
                            // a length of 3 holding 1 and 300 reads 1 in one byte and 300 in two,
                            // leaving 0.
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                // Checked for every value, but after the first call the bit is set
                                // and later calls do nothing. A zero-length run never enters the
                                // loop and leaves the list untouched.
                                ensureUserIdsIsMutable();
                                userIds.add(Integer.valueOf(value));
                            }
                            // Restores the limit saved by pushLimit, so an enclosing message, such
                            // as a ChatMessage reading mentions, keeps reading past this run.
                            input.popLimit(oldLimit);
                            break;
                        }
                    }
                }
            }
            
            public UserIds getDefaultInstanceForType() {
                return UserIds.getDefaultInstance();
            }

            /**
             * Never throws, because UserIds.isInitialized always returns true.
             */
            public UserIds build() {
                UserIds result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            public final UserIds buildPartial() {
                UserIds result = new UserIds(this);
                // The list is wrapped as unmodifiable and bit 0x1 is cleared, so the built message
                // and the builder share one read-only list. A later add on this builder copies it
                // and leaves the built message unchanged. When the bit is already clear, the list
                // is either adopted or empty and is shared as is.
                if (((bitField & 0x00000001) == 0x00000001)) {
                    userIds = Collections.unmodifiableList(userIds);
                    bitField = (bitField & ~0x00000001);
                }
                // The result gets the same list object the builder now holds, so no ids are copied
                // here; any copy happens later, in ensureUserIdsIsMutable.
                result.userIds = userIds;
                return result;
            }
            
            /**
             * While this is the shared empty list, bit 0x1 is clear, so buildPartial hands it over
             * as is without wrapping it.
             */
            private List<Integer> userIds =
                    Collections.emptyList();
            
            /**
             * In this builder, bit 0x1 does not mean field presence. It means "userIds is a
             * private ArrayList this builder may change". A list adopted from a message, or one
             * handed out by buildPartial, has the bit clear and is copied here before the first
             * write.
             */
            private void ensureUserIdsIsMutable() {
                // Example: a builder that adopted [7] from a message has the bit clear. The first
                // add makes a new ArrayList [7], sets the bit, and the message's list stays [7].
                if (!((bitField & 0x00000001) == 0x00000001)) {
                    userIds = new ArrayList<Integer>(userIds);
                    bitField |= 0x00000001;
                }
            }
            
            @Override
            public final UserIdsBuilder mergeFrom(CodedInputStream input,
                                                  ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input);
            }
            
            @Override
            public final UserIdsBuilder clone() {
                return copy();
            }
        }
        
        public static UserIdsBuilder newBuilder() {
            return new UserIdsBuilder();
        }
        
        /**
         * Through mergeFrom, the fresh builder adopts the prototype's list by reference rather
         * than copying it; a copy happens only once more ids are read into that builder.
         */
        public static UserIdsBuilder newBuilder(UserIds prototype) {
            return new UserIdsBuilder().mergeFrom(prototype);
        }
        public UserIdsBuilder newBuilderForType() { return newBuilder(); }
        public UserIdsBuilder toBuilder() { return newBuilder(this); }
        
        /**
         * Never null in a built message. It is either the shared empty list or the list handed
         * over by buildPartial.
         */
        private List<Integer> userIds;
        
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            // Each id is written on its own under field 1, so the output always uses the unpacked
            // form, even when the input arrived packed.
            for (int i = 0; i < userIds.size(); i++) {
                // Example: ids [1, 300] are written as tag 8 then 1, and tag 8 then the two varint
                // bytes of 300, five bytes in all, which matches getSerializedSize.
                output.writeInt32(1, userIds.get(i).intValue());
            }
        }
        
        @Override
        public final int getSerializedSize() {
            // -1 means "not computed yet". The cached value stays valid only because a built
            // UserIds never changes, and the list it holds is unmodifiable after buildPartial.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            
            size = 0;
            {
                // The size is the sum of the per-id sizes from CodedOutputStream, plus one tag byte
                // per id, because tag 8 for field 1 fits in a single byte. For example, three ids
                // add 3 tag bytes on top of their data sizes. An empty list gives 0.
                int dataSize = 0;
                for (int i = 0; i < userIds.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt32SizeNoTag(userIds.get(i).intValue());
                }
                size += dataSize;
                // This is the tag byte count. For ids [1, 300], dataSize is 1 + 2 = 3, this adds
                // 2, and the size is 5.
                size += 1 * userIds.size();
            }
            memoizedSerializedSize = size;
            return size;
        }
    }
    
    /**
     * A chat message with senderId (1), receiverId (2), sendTime (3, long), body (4) and mentions
     * (5, a nested UserIds). Presence bits 0x01 to 0x10 follow the field numbers in that order.
     */
    public static final class ChatMessage extends GeneratedMessageLite {
        
        /**
         * Called only from buildPartial, which fills all five fields and the bits after this
         * returns.
         */
        private ChatMessage(ChatMessageBuilder builder) {
            super(builder);
        }
        
        // Only used to create the default instance
        private ChatMessage(boolean noInit) {
        }
        
        private byte memoizedIsInitialized = -1;
        
        private int memoizedSerializedSize = -1;
        
        private static final ChatMessage DEFAULT_INSTANCE;
        
        static {
            // The defaults below are 0, 0, 0L, the empty body and the UserIds default, with
            // bitField left at 0. The three numeric assignments restate Java's field defaults,
            // while body and mentions would otherwise be null.
            DEFAULT_INSTANCE = new ChatMessage(true);
            DEFAULT_INSTANCE.senderId = 0;
            DEFAULT_INSTANCE.receiverId = 0;
            DEFAULT_INSTANCE.sendTime = 0L;
            DEFAULT_INSTANCE.body = com.google.protobuf.jpush.ByteString.EMPTY;
            DEFAULT_INSTANCE.mentions = UserIds.getDefaultInstance();
        }
        
        public static ChatMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public ChatMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        
        /**
         * Builder for ChatMessage. The three numeric setters take any value and setBody rejects
         * null. mentions has no setter, so it changes only through mergeFrom or parsing.
         */
        public static final class ChatMessageBuilder extends
                GeneratedMessageLite.Builder<ChatMessage, ChatMessageBuilder> {
            
            private ChatMessageBuilder() {
            }
            
            /**
             * The new builder takes mentions by reference, since its bit 0x10 starts clear and
             * mergeFrom therefore takes the incoming value as is.
             */
            private ChatMessageBuilder copy() {
                return new ChatMessageBuilder().mergeFrom(buildPartial());
            }
            
            private int bitField;
            
            /**
             * Example: a builder with senderId 5 and a body set, merged with a message holding
             * senderId 9 and sendTime 1000, ends with senderId 9, sendTime 1000, its own body, and
             * bits 0x0D.
             */
            public final ChatMessageBuilder mergeFrom(
                    ChatMessage other) {
                if (other == ChatMessage.getDefaultInstance()) {
                    return this;
                }
                // Set scalar and body fields from other replace the builder's values through the
                // setters, which also set the presence bits. Last value wins.
                if (other.hasSenderId()) {
                    setSenderId(other.getSenderId());
                }
                if (other.hasReceiverId()) {
                    setReceiverId(other.getReceiverId());
                }
                if (other.hasSendTime()) {
                    setSendTime(other.getSendTime());
                }
                if (other.hasBody()) {
                    setBody(other.getBody());
                }
                if (other.hasMentions()) {
                    UserIds value = other.getMentions();
                    // When the builder already holds set, non-default mentions, both lists are
                    // merged through a UserIds builder, which appends other's ids after the
                    // current ones. Otherwise the incoming value replaces it without a copy.
                    if (((bitField & 0x00000010) == 0x00000010) &&
                            mentions != UserIds.getDefaultInstance()) {
                        // Example: current mentions [1] merged with incoming [2, 3] gives a new
                        // UserIds [1, 2, 3]. The current UserIds object is not changed, because
                        // the temporary builder copies its list before appending.
                        mentions =
                                UserIds.newBuilder(mentions).mergeFrom(value).buildPartial();
                    } else {
                        mentions = value;
                    }
                    
                    // Set after either branch, so merging in set but empty mentions still marks
                    // the field present.
                    bitField |= 0x00000010;
                }
                return this;
            }
            
            /**
             * Unlike the Receipt and UserIds parsers, this one takes the registry and passes it on
             * to readMessage for the nested mentions.
             */
            private ChatMessageBuilder mergeFromStream(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                {
                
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
                            // Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint. Each
                            // read overwrites the earlier value and sets the matching bit.
                            case 8: {
                                bitField |= 0x00000001;
                                senderId = input.readInt32();
                                break;
                            }
                            case 16: {
                                bitField |= 0x00000002;
                                receiverId = input.readInt32();
                                break;
                            }
                            // Tag 24 is field 3, varint, and is stored into the long sendTime,
                            // unlike the int fields 1 and 2.
                            case 24: {
                                bitField |= 0x00000004;
                                sendTime = input.readInt64();
                                break;
                            }
                            // Tag 34 is field 4, length-delimited (4 << 3 | 2). A later body
                            // replaces an earlier one.
                            case 34: {
                                bitField |= 0x00000008;
                                body = input.readBytes();
                                break;
                            }
                            // Tag 42 is field 5, length-delimited. If mentions is already present,
                            // its ids are loaded first, so a repeated field 5 on the wire appends
                            // to them instead of replacing them.
                            case 42: {
                                UserIds.UserIdsBuilder subBuilder = UserIds.newBuilder();
                                if ((bitField & 0x00000010) == 0x00000010) {
                                    subBuilder.mergeFrom(mentions);
                                }
                                // readMessage reads the length prefix, limits the sub-parse to
                                // those bytes and fills subBuilder. If the bytes end early it
                                // throws, and mentions keeps its previous value because the
                                // assignment comes after this call.
                                input.readMessage(subBuilder, extensionRegistry);
                                // buildPartial freezes the sub-builder's list, so the discarded
                                // sub-builder cannot change the stored UserIds.
                                mentions = subBuilder.buildPartial();
                                bitField |= 0x00000010;
                                break;
                            }
                        }
                    }
                }
            }
            
            /**
             * isInitialized always returns true for ChatMessage, so build() and buildPartial()
             * produce the same result here.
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
             * Copies all five values and carries over only the set bits. mentions is shared by
             * reference with the builder; a later merge or parse replaces it with a newly built
             * UserIds and never edits the shared one.
             */
            public final ChatMessage buildPartial() {
                ChatMessage result = new ChatMessage(this);
                int from_bitField = bitField;
                int to_bitField = 0;
                if ((from_bitField & 0x00000001) == 0x00000001) {
                    to_bitField |= 0x00000001;
                }
                result.senderId = senderId;
                if ((from_bitField & 0x00000002) == 0x00000002) {
                    to_bitField |= 0x00000002;
                }
                result.receiverId = receiverId;
                if ((from_bitField & 0x00000004) == 0x00000004) {
                    to_bitField |= 0x00000004;
                }
                result.sendTime = sendTime;
                if ((from_bitField & 0x00000008) == 0x00000008) {
                    to_bitField |= 0x00000008;
                }
                result.body = body;
                if ((from_bitField & 0x00000010) == 0x00000010) {
                    to_bitField |= 0x00000010;
                }
                result.mentions = mentions;
                result.bitField = to_bitField;
                return result;
            }
            
            private int senderId;
            
            /**
             * Any int is accepted, 0 included, and the field then counts as present.
             */
            public final ChatMessageBuilder setSenderId(int value) {
                bitField |= 0x00000001;
                senderId = value;
                
                return this;
            }
            
            private int receiverId;
            
            public final ChatMessageBuilder setReceiverId(int value) {
                bitField |= 0x00000002;
                receiverId = value;
                
                return this;
            }
            
            private long sendTime;
            
            /**
             * Stored as a long and written with writeInt64. Example: 1000 encodes as tag 24 plus a
             * two-byte varint, three bytes in all.
             */
            public final ChatMessageBuilder setSendTime(long value) {
                bitField |= 0x00000004;
                sendTime = value;
                
                return this;
            }
            
            /**
             * Starts as EMPTY, matching the default ChatMessage, so an unset body reads as empty,
             * not null, after buildPartial.
             */
            private com.google.protobuf.jpush.ByteString body =
                    com.google.protobuf.jpush.ByteString.EMPTY;
            
            /**
             * Null is rejected before the bit is set. An unset body is expressed only by its
             * presence bit, never by null.
             */
            public final ChatMessageBuilder setBody(com.google.protobuf.jpush.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000008;
                body = value;
                
                return this;
            }
            
            /**
             * Starts as the UserIds default. The identity test in mergeFrom treats that value as
             * having nothing to merge with, even when bit 0x10 is set.
             */
            private UserIds mentions = UserIds.getDefaultInstance();
            
            @Override
            public final ChatMessageBuilder mergeFrom(CodedInputStream input,
                                                      ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }
            
            @Override
            public final ChatMessageBuilder clone() {
                return copy();
            }
        }
        
        public static ChatMessageBuilder newBuilder() {
            return new ChatMessageBuilder();
        }
        
        /**
         * Only fields the prototype has set are carried over. Its mentions is taken by reference,
         * because the fresh builder has no mentions bit yet.
         */
        public static ChatMessageBuilder newBuilder(ChatMessage prototype) {
            return new ChatMessageBuilder().mergeFrom(prototype);
        }
        public ChatMessageBuilder newBuilderForType() { return newBuilder(); }
        public ChatMessageBuilder toBuilder() { return newBuilder(this); }
        
        private int bitField;
        
        private int senderId;
        
        public final boolean hasSenderId() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        
        /**
         * Returns 0 when unset, and hasSenderId separates that from an explicit 0. The same holds
         * for getReceiverId and getSendTime.
         */
        public final int getSenderId() {
            return senderId;
        }
        
        private int receiverId;
        
        public final boolean hasReceiverId() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        
        public final int getReceiverId() {
            return receiverId;
        }
        
        private long sendTime;
        
        public final boolean hasSendTime() {
            return ((bitField & 0x00000004) == 0x00000004);
        }
        
        public final long getSendTime() {
            return sendTime;
        }
        
        /**
         * Never null on a built message: the builder starts it at EMPTY, and setBody refuses null.
         */
        private com.google.protobuf.jpush.ByteString body;
        
        public final boolean hasBody() {
            return ((bitField & 0x00000008) == 0x00000008);
        }
        
        public final com.google.protobuf.jpush.ByteString getBody() {
            return body;
        }
        
        private UserIds mentions;
        
        public final boolean hasMentions() {
            return ((bitField & 0x00000010) == 0x00000010);
        }
        
        public final UserIds getMentions() {
            // When hasMentions() is false this returns the UserIds default, whose list is empty,
            // because the builder changes mentions only together with bit 0x10.
            return mentions;
        }
        
        /**
         * No ChatMessage field is required. The first call caches 1 and every later call returns
         * true from the cache.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            
            memoizedIsInitialized = 1;
            return true;
        }
        
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            // Fields are written in field-number order, each only when its presence bit is set. The
            // same bits decide the size in getSerializedSize(), so the two methods must stay in
            // step.
            if (((bitField & 0x00000001) == 0x00000001)) {
                // Example: senderId 5 takes two bytes, tag 8 and the value 5, while receiverId 300
                // takes three, tag 16 and two varint bytes.
                output.writeInt32(1, senderId);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, receiverId);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, sendTime);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, body);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                // writeMessage writes tag 42, the nested size as a varint, and then the nested
                // bytes, taking that length from mentions' own cached size.
                output.writeMessage(5, mentions);
            }
        }
        
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            
            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt32Size(1, senderId);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, receiverId);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                // A negative sendTime costs ten varint bytes plus the tag, eleven in all.
                size += CodedOutputStream
                        .computeInt64Size(3, sendTime);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, body);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                // Example: mentions [1, 300] has size 5, so this adds 1 for the tag, 1 for the
                // length 5, and the 5 bytes, 7 in all.
                size += CodedOutputStream
                        .computeMessageSize(5, mentions);
            }
            memoizedSerializedSize = size;
            return size;
        }
    }
    
    /**
     * Holds up to seventeen nested messages, one per field. Bits 0x1 through 0x8000 map to fields
     * 1 to 16 in order, and bit 0x10000 maps to field 20 (extraInfo). There are no fields 17 to
     * 19, so tags for them take the unknown-tag path when parsing.
     */
    public static final class Envelope extends GeneratedMessageLite {
        
        private Envelope(EnvelopeBuilder builder) {
            super(builder);
        }
        
        // Only used to create the default instance
        private Envelope(boolean noInit) {
        }
        
        private byte memoizedIsInitialized = -1;
        
        private int memoizedSerializedSize = -1;
        
        private static final Envelope DEFAULT_INSTANCE;
        
        static {
            // The default instance holds every nested field as that type's own default instance,
            // with no bits set. Initialising this class therefore first initialises each nested
            // type it names.
            DEFAULT_INSTANCE = new Envelope(true);
            DEFAULT_INSTANCE.headerInfo =
                    cn.jpush.im.proto.EnvelopeParts.HeaderInfo.getDefaultInstance();
            DEFAULT_INSTANCE.sessionInfo =
                    cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance();
            DEFAULT_INSTANCE.loginInfo =
                    cn.jpush.im.proto.MessageProtos.NestedTimedPacket.getDefaultInstance();
            DEFAULT_INSTANCE.logoutInfo = cn.jpush.im.proto.MessageProtos.TimedPacket.getDefaultInstance();
            DEFAULT_INSTANCE.messageInfo =
                    cn.jpush.im.proto.ImProto.UserIdList.getDefaultInstance();
            DEFAULT_INSTANCE.groupInfo =
                    cn.jpush.im.proto.ImProto.LongValue.getDefaultInstance();
            DEFAULT_INSTANCE.contactInfo =
                    cn.jpush.im.proto.ImProto.UserProfile.getDefaultInstance();
            DEFAULT_INSTANCE.fileInfo = cn.jpush.im.proto.MediaParts.FileInfo.getDefaultInstance();
            DEFAULT_INSTANCE.imageInfo = cn.jpush.im.proto.MediaParts.ImageInfo.getDefaultInstance();
            DEFAULT_INSTANCE.voiceInfo = cn.jpush.im.proto.MediaParts.VoiceInfo.getDefaultInstance();
            DEFAULT_INSTANCE.videoInfo = cn.jpush.im.proto.MediaParts.VideoInfo.getDefaultInstance();
            DEFAULT_INSTANCE.locationInfo =
                    cn.jpush.im.proto.MediaParts.LocationInfo.getDefaultInstance();
            DEFAULT_INSTANCE.notifyInfo =
                    cn.jpush.im.proto.MessageProtos.ListPacket.getDefaultInstance();
            DEFAULT_INSTANCE.readInfo =
                    cn.jpush.im.proto.MessageProtos.PacketList.getDefaultInstance();
            DEFAULT_INSTANCE.typingInfo =
                    cn.jpush.im.proto.MessageProtos.FlaggedPacket.getDefaultInstance();
            DEFAULT_INSTANCE.syncInfo =
                    cn.jpush.im.proto.MessageProtos.SmallPacket.getDefaultInstance();
            // Receipt is the one nested type declared in this class. The others come from
            // EnvelopeParts, MessageProtos, ImProto and MediaParts.
            DEFAULT_INSTANCE.extraInfo = Receipt.getDefaultInstance();
        }
        
        public static Envelope getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Envelope getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        
        /**
         * Builder for Envelope with one setter per nested field, each rejecting null and marking
         * its field present. No method ever clears a bit, so a field once set stays present for
         * the life of the builder.
         */
        public static final class EnvelopeBuilder extends
                GeneratedMessageLite.Builder<Envelope, EnvelopeBuilder> {
            
            private EnvelopeBuilder() {
            }
            
            /**
             * The new builder takes every set nested message by reference, since its bits start at
             * 0 and mergeFrom's plain assignment branch applies to each field.
             */
            private EnvelopeBuilder copy() {
                return new EnvelopeBuilder().mergeFrom(buildPartial());
            }
            
            private int bitField;
            
            /**
             * Walks the seventeen fields in field-number order. Example: a builder holding
             * headerInfo H1 merged with other holding headerInfo H2 and fileInfo F ends with H1
             * and H2 merged by HeaderInfo's own builder, and with F itself as fileInfo.
             */
            public final EnvelopeBuilder mergeFrom(Envelope other) {
                if (other == Envelope.getDefaultInstance()) {
                    return this;
                }
                if (other.hasHeaderInfo()) {
                    cn.jpush.im.proto.EnvelopeParts.HeaderInfo value = other.getHeaderInfo();
                    // The same rule applies to every nested field below. When the builder already
                    // holds a set, non-default value, the two are merged field by field. Otherwise
                    // other's value is taken by reference.
                    if (((bitField & 0x00000001) == 0x00000001) &&
                            headerInfo != cn.jpush.im.proto.EnvelopeParts.HeaderInfo.getDefaultInstance()) {
                        headerInfo = cn.jpush.im.proto.EnvelopeParts.HeaderInfo.newBuilder(headerInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        headerInfo = value;
                    }
                    // The bit is set after either branch, so merging a present but empty nested
                    // message still marks the field present.
                    bitField |= 0x00000001;
                }
                if (other.hasSessionInfo()) {
                    cn.jpush.im.proto.EnvelopeParts.SessionInfo value = other.getSessionInfo();
                    if (((bitField & 0x00000002) == 0x00000002) &&
                            sessionInfo != cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance()) {
                        sessionInfo = cn.jpush.im.proto.EnvelopeParts.SessionInfo.newBuilder(sessionInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        sessionInfo = value;
                    }
                    bitField |= 0x00000002;
                }
                if (other.hasLoginInfo()) {
                    cn.jpush.im.proto.MessageProtos.NestedTimedPacket value = other.getLoginInfo();
                    if (((bitField & 0x00000004) == 0x00000004) &&
                            loginInfo != cn.jpush.im.proto.MessageProtos.NestedTimedPacket.getDefaultInstance()) {
                        loginInfo = cn.jpush.im.proto.MessageProtos.NestedTimedPacket.newBuilder(loginInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        loginInfo = value;
                    }
                    bitField |= 0x00000004;
                }
                if (other.hasLogoutInfo()) {
                    cn.jpush.im.proto.MessageProtos.TimedPacket value = other.getLogoutInfo();
                    if (((bitField & 0x00000008) == 0x00000008) &&
                            logoutInfo != cn.jpush.im.proto.MessageProtos.TimedPacket.getDefaultInstance()) {
                        logoutInfo = cn.jpush.im.proto.MessageProtos.TimedPacket.newBuilder(logoutInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        logoutInfo = value;
                    }
                    bitField |= 0x00000008;
                }
                if (other.hasMessageInfo()) {
                    cn.jpush.im.proto.ImProto.UserIdList value = other.getMessageInfo();
                    if (((bitField & 0x00000010) == 0x00000010) &&
                            messageInfo != cn.jpush.im.proto.ImProto.UserIdList.getDefaultInstance()) {
                        // This field, like groupInfo, contactInfo, typingInfo and syncInfo, is
                        // merged through build() instead of buildPartial(). Whatever check build()
                        // of that type applies therefore runs during the merge.
                        messageInfo = cn.jpush.im.proto.ImProto.UserIdList.newBuilder(messageInfo)
                                .mergeFrom(value).build();
                    } else {
                        messageInfo = value;
                    }
                    bitField |= 0x00000010;
                }
                if (other.hasGroupInfo()) {
                    cn.jpush.im.proto.ImProto.LongValue value = other.getGroupInfo();
                    if (((bitField & 0x00000020) == 0x00000020) &&
                            groupInfo != cn.jpush.im.proto.ImProto.LongValue.getDefaultInstance()) {
                        groupInfo = cn.jpush.im.proto.ImProto.LongValue.newBuilder(groupInfo)
                                .mergeFrom(value).build();
                    } else {
                        groupInfo = value;
                    }
                    bitField |= 0x00000020;
                }
                if (other.hasContactInfo()) {
                    cn.jpush.im.proto.ImProto.UserProfile value = other.getContactInfo();
                    if (((bitField & 0x00000040) == 0x00000040) &&
                            contactInfo != cn.jpush.im.proto.ImProto.UserProfile.getDefaultInstance()) {
                        contactInfo = cn.jpush.im.proto.ImProto.UserProfile.newBuilder(contactInfo)
                                .mergeFrom(value).build();
                    } else {
                        contactInfo = value;
                    }
                    bitField |= 0x00000040;
                }
                if (other.hasFileInfo()) {
                    cn.jpush.im.proto.MediaParts.FileInfo value = other.getFileInfo();
                    if (((bitField & 0x00000080) == 0x00000080) &&
                            fileInfo != cn.jpush.im.proto.MediaParts.FileInfo.getDefaultInstance()) {
                        fileInfo = cn.jpush.im.proto.MediaParts.FileInfo.newBuilder(fileInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        fileInfo = value;
                    }
                    bitField |= 0x00000080;
                }
                if (other.hasImageInfo()) {
                    cn.jpush.im.proto.MediaParts.ImageInfo value = other.getImageInfo();
                    if (((bitField & 0x00000100) == 0x00000100) &&
                            imageInfo != cn.jpush.im.proto.MediaParts.ImageInfo.getDefaultInstance()) {
                        imageInfo = cn.jpush.im.proto.MediaParts.ImageInfo.newBuilder(imageInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        imageInfo = value;
                    }
                    bitField |= 0x00000100;
                }
                if (other.hasVoiceInfo()) {
                    cn.jpush.im.proto.MediaParts.VoiceInfo value = other.getVoiceInfo();
                    if (((bitField & 0x00000200) == 0x00000200) &&
                            voiceInfo != cn.jpush.im.proto.MediaParts.VoiceInfo.getDefaultInstance()) {
                        voiceInfo = cn.jpush.im.proto.MediaParts.VoiceInfo.newBuilder(voiceInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        voiceInfo = value;
                    }
                    bitField |= 0x00000200;
                }
                if (other.hasVideoInfo()) {
                    cn.jpush.im.proto.MediaParts.VideoInfo value = other.getVideoInfo();
                    if (((bitField & 0x00000400) == 0x00000400) &&
                            videoInfo != cn.jpush.im.proto.MediaParts.VideoInfo.getDefaultInstance()) {
                        videoInfo = cn.jpush.im.proto.MediaParts.VideoInfo.newBuilder(videoInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        videoInfo = value;
                    }
                    bitField |= 0x00000400;
                }
                if (other.hasLocationInfo()) {
                    cn.jpush.im.proto.MediaParts.LocationInfo value = other.getLocationInfo();
                    if (((bitField & 0x00000800) == 0x00000800) &&
                            locationInfo != cn.jpush.im.proto.MediaParts.LocationInfo.getDefaultInstance()) {
                        locationInfo = cn.jpush.im.proto.MediaParts.LocationInfo.newBuilder(locationInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        locationInfo = value;
                    }
                    bitField |= 0x00000800;
                }
                if (other.hasNotifyInfo()) {
                    cn.jpush.im.proto.MessageProtos.ListPacket value = other.getNotifyInfo();
                    if (((bitField & 0x00001000) == 0x00001000) &&
                            notifyInfo != cn.jpush.im.proto.MessageProtos.ListPacket.getDefaultInstance()) {
                        notifyInfo = cn.jpush.im.proto.MessageProtos.ListPacket.newBuilder(notifyInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        notifyInfo = value;
                    }
                    bitField |= 0x00001000;
                }
                if (other.hasReadInfo()) {
                    cn.jpush.im.proto.MessageProtos.PacketList value = other.getReadInfo();
                    if (((bitField & 0x00002000) == 0x00002000) &&
                            readInfo != cn.jpush.im.proto.MessageProtos.PacketList.getDefaultInstance()) {
                        readInfo = cn.jpush.im.proto.MessageProtos.PacketList.newBuilder(readInfo)
                                .mergeFrom(value).buildPartial();
                    } else {
                        readInfo = value;
                    }
                    bitField |= 0x00002000;
                }
                if (other.hasTypingInfo()) {
                    cn.jpush.im.proto.MessageProtos.FlaggedPacket value = other.getTypingInfo();
                    if (((bitField & 0x00004000) == 0x00004000) &&
                            typingInfo != cn.jpush.im.proto.MessageProtos.FlaggedPacket.getDefaultInstance()) {
                        typingInfo = cn.jpush.im.proto.MessageProtos.FlaggedPacket.newBuilder(typingInfo)
                                .mergeFrom(value).build();
                    } else {
                        typingInfo = value;
                    }
                    bitField |= 0x00004000;
                }
                if (other.hasSyncInfo()) {
                    cn.jpush.im.proto.MessageProtos.SmallPacket value = other.getSyncInfo();
                    if (((bitField & 0x00008000) == 0x00008000) &&
                            syncInfo != cn.jpush.im.proto.MessageProtos.SmallPacket.getDefaultInstance()) {
                        syncInfo = cn.jpush.im.proto.MessageProtos.SmallPacket.newBuilder(syncInfo)
                                .mergeFrom(value).build();
                    } else {
                        syncInfo = value;
                    }
                    bitField |= 0x00008000;
                }
                if (other.hasExtraInfo()) {
                    Receipt value = other.getExtraInfo();
                    if (((bitField & 0x00010000) == 0x00010000) &&
                            extraInfo != Receipt.getDefaultInstance()) {
                        // Example: a current extraInfo with code 1, merged with an incoming
                        // Receipt that sets only payload, gives a Receipt with code 1 and that
                        // payload. An incoming code would replace the 1.
                        extraInfo =
                                Receipt.newBuilder(extraInfo).mergeFrom(value).buildPartial();
                    } else {
                        extraInfo = value;
                    }
                    bitField |= 0x00010000;
                }
                return this;
            }
            
            /**
             * A known field number with an unexpected wire type, such as tag 8 for field 1 as a
             * varint, has no case either and is skipped like field numbers above 20.
             */
            private EnvelopeBuilder mergeFromStream(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                {
                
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
                            // Tag 10 is field 1, length-delimited (1 << 3 | 2). Each nested case
                            // reads into a fresh sub-builder, seeded with the current value when
                            // the field is already present. A field repeated on the wire therefore
                            // merges into what came before instead of replacing it.
                            case 10: {
                                cn.jpush.im.proto.EnvelopeParts.HeaderInfo.Builder subBuilder =
                                        cn.jpush.im.proto.EnvelopeParts.HeaderInfo.newBuilder();
                                if ((bitField & 0x00000001) == 0x00000001) {
                                    subBuilder.mergeFrom(headerInfo);
                                }
                                // The nested parser gets the same registry. A truncated nested
                                // message throws before setHeaderInfo runs, so headerInfo keeps
                                // its earlier value; the same holds for every nested case below.
                                input.readMessage(subBuilder, extensionRegistry);
                                // This goes through the setter, which sets the presence bit, so a
                                // nested message that arrives present but empty still counts as
                                // set.
                                setHeaderInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 18: {
                                cn.jpush.im.proto.EnvelopeParts.SessionInfo.Builder subBuilder =
                                        cn.jpush.im.proto.EnvelopeParts.SessionInfo.newBuilder();
                                if ((bitField & 0x00000002) == 0x00000002) {
                                    subBuilder.mergeFrom(sessionInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setSessionInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 26: {
                                cn.jpush.im.proto.MessageProtos.NestedTimedPacket.Builder subBuilder =
                                        cn.jpush.im.proto.MessageProtos.NestedTimedPacket.newBuilder();
                                if ((bitField & 0x00000004) == 0x00000004) {
                                    subBuilder.mergeFrom(loginInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setLoginInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 34: {
                                cn.jpush.im.proto.MessageProtos.TimedPacket.Builder subBuilder =
                                        cn.jpush.im.proto.MessageProtos.TimedPacket.newBuilder();
                                if ((bitField & 0x00000008) == 0x00000008) {
                                    subBuilder.mergeFrom(logoutInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setLogoutInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 42: {
                                cn.jpush.im.proto.ImProto.UserIdList.Builder subBuilder =
                                        cn.jpush.im.proto.ImProto.UserIdList.newBuilder();
                                if ((bitField & 0x00000010) == 0x00000010) {
                                    subBuilder.mergeFrom(messageInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                // Uses build() rather than buildPartial(), as do fields 6, 7, 15
                                // and 16. If that call throws, fields parsed earlier in this pass
                                // stay in the builder, because it is changed in place.
                                setMessageInfo(subBuilder.build());
                                break;
                            }
                            case 50: {
                                cn.jpush.im.proto.ImProto.LongValue.Builder subBuilder =
                                        cn.jpush.im.proto.ImProto.LongValue.newBuilder();
                                if ((bitField & 0x00000020) == 0x00000020) {
                                    subBuilder.mergeFrom(groupInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setGroupInfo(subBuilder.build());
                                break;
                            }
                            case 58: {
                                cn.jpush.im.proto.ImProto.UserProfile.Builder subBuilder =
                                        cn.jpush.im.proto.ImProto.UserProfile.newBuilder();
                                if ((bitField & 0x00000040) == 0x00000040) {
                                    subBuilder.mergeFrom(contactInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setContactInfo(subBuilder.build());
                                break;
                            }
                            case 66: {
                                cn.jpush.im.proto.MediaParts.FileInfo.Builder subBuilder =
                                        cn.jpush.im.proto.MediaParts.FileInfo.newBuilder();
                                if ((bitField & 0x00000080) == 0x00000080) {
                                    subBuilder.mergeFrom(fileInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setFileInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 74: {
                                cn.jpush.im.proto.MediaParts.ImageInfo.Builder subBuilder =
                                        cn.jpush.im.proto.MediaParts.ImageInfo.newBuilder();
                                if ((bitField & 0x00000100) == 0x00000100) {
                                    subBuilder.mergeFrom(imageInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setImageInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 82: {
                                cn.jpush.im.proto.MediaParts.VoiceInfo.Builder subBuilder =
                                        cn.jpush.im.proto.MediaParts.VoiceInfo.newBuilder();
                                if ((bitField & 0x00000200) == 0x00000200) {
                                    subBuilder.mergeFrom(voiceInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setVoiceInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 90: {
                                cn.jpush.im.proto.MediaParts.VideoInfo.Builder subBuilder =
                                        cn.jpush.im.proto.MediaParts.VideoInfo.newBuilder();
                                if ((bitField & 0x00000400) == 0x00000400) {
                                    subBuilder.mergeFrom(videoInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setVideoInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 98: {
                                cn.jpush.im.proto.MediaParts.LocationInfo.Builder subBuilder =
                                        cn.jpush.im.proto.MediaParts.LocationInfo.newBuilder();
                                if ((bitField & 0x00000800) == 0x00000800) {
                                    subBuilder.mergeFrom(locationInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setLocationInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 106: {
                                cn.jpush.im.proto.MessageProtos.ListPacket.Builder subBuilder =
                                        cn.jpush.im.proto.MessageProtos.ListPacket.newBuilder();
                                if ((bitField & 0x00001000) == 0x00001000) {
                                    subBuilder.mergeFrom(notifyInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setNotifyInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 114: {
                                cn.jpush.im.proto.MessageProtos.PacketList.Builder subBuilder =
                                        cn.jpush.im.proto.MessageProtos.PacketList.newBuilder();
                                if ((bitField & 0x00002000) == 0x00002000) {
                                    subBuilder.mergeFrom(readInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setReadInfo(subBuilder.buildPartial());
                                break;
                            }
                            case 122: {
                                cn.jpush.im.proto.MessageProtos.FlaggedPacket.Builder subBuilder =
                                        cn.jpush.im.proto.MessageProtos.FlaggedPacket.newBuilder();
                                if ((bitField & 0x00004000) == 0x00004000) {
                                    subBuilder.mergeFrom(typingInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setTypingInfo(subBuilder.build());
                                break;
                            }
                            // Tag 130 is field 16, length-delimited (16 << 3 | 2 = 130). From
                            // field 16 on, the tag needs two bytes instead of one.
                            case 130: {
                                cn.jpush.im.proto.MessageProtos.SmallPacket.Builder subBuilder =
                                        cn.jpush.im.proto.MessageProtos.SmallPacket.newBuilder();
                                if ((bitField & 0x00008000) == 0x00008000) {
                                    subBuilder.mergeFrom(syncInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setSyncInfo(subBuilder.build());
                                break;
                            }
                            // Tag 162 is field 20, length-delimited (20 << 3 | 2 = 162). It is
                            // stored under presence bit 0x10000.
                            case 162: {
                                // Uses the ReceiptBuilder declared above, so Receipt's replace
                                // rules apply: a repeated field 20 keeps the fields read earlier,
                                // and a later code or payload replaces the earlier one.
                                Receipt.ReceiptBuilder subBuilder = Receipt.newBuilder();
                                if ((bitField & 0x00010000) == 0x00010000) {
                                    subBuilder.mergeFrom(extraInfo);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                setExtraInfo(subBuilder.buildPartial());
                                break;
                            }
                        }
                    }
                }
            }
            
            /**
             * Envelope.isInitialized always returns true, so this returns exactly the buildPartial
             * result.
             */
            public final Envelope build() {
                Envelope result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            
            public Envelope getDefaultInstanceForType() {
                return Envelope.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * As in the other builders, every field is copied even when unset. Unset nested fields
             * hold their type's default instance, so getters on a built Envelope never return
             * null.
             */
            public final Envelope buildPartial() {
                Envelope result = new Envelope(this);
                int from_bitField = bitField;
                int to_bitField = 0;
                if ((from_bitField & 0x00000001) == 0x00000001) {
                    to_bitField |= 0x00000001;
                }
                result.headerInfo = headerInfo;
                if ((from_bitField & 0x00000002) == 0x00000002) {
                    to_bitField |= 0x00000002;
                }
                result.sessionInfo = sessionInfo;
                if ((from_bitField & 0x00000004) == 0x00000004) {
                    to_bitField |= 0x00000004;
                }
                result.loginInfo = loginInfo;
                if ((from_bitField & 0x00000008) == 0x00000008) {
                    to_bitField |= 0x00000008;
                }
                result.logoutInfo = logoutInfo;
                if ((from_bitField & 0x00000010) == 0x00000010) {
                    to_bitField |= 0x00000010;
                }
                result.messageInfo = messageInfo;
                if ((from_bitField & 0x00000020) == 0x00000020) {
                    to_bitField |= 0x00000020;
                }
                result.groupInfo = groupInfo;
                if ((from_bitField & 0x00000040) == 0x00000040) {
                    to_bitField |= 0x00000040;
                }
                result.contactInfo = contactInfo;
                if ((from_bitField & 0x00000080) == 0x00000080) {
                    to_bitField |= 0x00000080;
                }
                result.fileInfo = fileInfo;
                if ((from_bitField & 0x00000100) == 0x00000100) {
                    to_bitField |= 0x00000100;
                }
                result.imageInfo = imageInfo;
                if ((from_bitField & 0x00000200) == 0x00000200) {
                    to_bitField |= 0x00000200;
                }
                result.voiceInfo = voiceInfo;
                if ((from_bitField & 0x00000400) == 0x00000400) {
                    to_bitField |= 0x00000400;
                }
                result.videoInfo = videoInfo;
                if ((from_bitField & 0x00000800) == 0x00000800) {
                    to_bitField |= 0x00000800;
                }
                result.locationInfo = locationInfo;
                if ((from_bitField & 0x00001000) == 0x00001000) {
                    to_bitField |= 0x00001000;
                }
                result.notifyInfo = notifyInfo;
                if ((from_bitField & 0x00002000) == 0x00002000) {
                    to_bitField |= 0x00002000;
                }
                result.readInfo = readInfo;
                if ((from_bitField & 0x00004000) == 0x00004000) {
                    to_bitField |= 0x00004000;
                }
                result.typingInfo = typingInfo;
                if ((from_bitField & 0x00008000) == 0x00008000) {
                    to_bitField |= 0x00008000;
                }
                result.syncInfo = syncInfo;
                if ((from_bitField & 0x00010000) == 0x00010000) {
                    to_bitField |= 0x00010000;
                }
                result.extraInfo = extraInfo;
                // The bits are rebuilt field by field. With every field set, the result is
                // 0x1FFFF.
                result.bitField = to_bitField;
                return result;
            }
            
            /**
             * Each nested field starts as its type's default instance, so an unset field never
             * reads as null and the identity checks in mergeFrom see it as the default.
             */
            private cn.jpush.im.proto.EnvelopeParts.HeaderInfo
                    headerInfo =
                    cn.jpush.im.proto.EnvelopeParts.HeaderInfo.getDefaultInstance();
            
            /**
             * Null is rejected before anything changes. The value is stored first and the presence
             * bit set after, so a failed call leaves neither.
             */
            public final EnvelopeBuilder setHeaderInfo(
                    cn.jpush.im.proto.EnvelopeParts.HeaderInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                headerInfo = value;
                
                bitField |= 0x00000001;
                return this;
            }
            
            private cn.jpush.im.proto.EnvelopeParts.SessionInfo
                    sessionInfo =
                    cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance();
            
            public final EnvelopeBuilder setSessionInfo(
                    cn.jpush.im.proto.EnvelopeParts.SessionInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                sessionInfo = value;
                
                bitField |= 0x00000002;
                return this;
            }
            
            private cn.jpush.im.proto.MessageProtos.NestedTimedPacket loginInfo =
                    cn.jpush.im.proto.MessageProtos.NestedTimedPacket.getDefaultInstance();
            
            public final EnvelopeBuilder setLoginInfo(
                    cn.jpush.im.proto.MessageProtos.NestedTimedPacket value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                loginInfo = value;
                
                bitField |= 0x00000004;
                return this;
            }
            
            private cn.jpush.im.proto.MessageProtos.TimedPacket logoutInfo =
                    cn.jpush.im.proto.MessageProtos.TimedPacket.getDefaultInstance();
            
            public final EnvelopeBuilder setLogoutInfo(
                    cn.jpush.im.proto.MessageProtos.TimedPacket value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                logoutInfo = value;
                
                bitField |= 0x00000008;
                return this;
            }
            
            private cn.jpush.im.proto.ImProto.UserIdList
                    messageInfo =
                    cn.jpush.im.proto.ImProto.UserIdList.getDefaultInstance();
            
            /**
             * Stores the value as given and neither checks nor builds it, unlike the merge and
             * parse paths for this field, which go through build().
             */
            public final EnvelopeBuilder setMessageInfo(
                    cn.jpush.im.proto.ImProto.UserIdList value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                messageInfo = value;
                
                bitField |= 0x00000010;
                return this;
            }
            
            private cn.jpush.im.proto.ImProto.LongValue
                    groupInfo =
                    cn.jpush.im.proto.ImProto.LongValue.getDefaultInstance();
            
            public final EnvelopeBuilder setGroupInfo(
                    cn.jpush.im.proto.ImProto.LongValue value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                groupInfo = value;
                
                bitField |= 0x00000020;
                return this;
            }
            
            private cn.jpush.im.proto.ImProto.UserProfile
                    contactInfo =
                    cn.jpush.im.proto.ImProto.UserProfile.getDefaultInstance();
            
            public final EnvelopeBuilder setContactInfo(
                    cn.jpush.im.proto.ImProto.UserProfile value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                contactInfo = value;
                
                bitField |= 0x00000040;
                return this;
            }
            
            private cn.jpush.im.proto.MediaParts.FileInfo
                    fileInfo =
                    cn.jpush.im.proto.MediaParts.FileInfo.getDefaultInstance();
            
            public final EnvelopeBuilder setFileInfo(
                    cn.jpush.im.proto.MediaParts.FileInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                fileInfo = value;
                
                bitField |= 0x00000080;
                return this;
            }
            
            private cn.jpush.im.proto.MediaParts.ImageInfo
                    imageInfo =
                    cn.jpush.im.proto.MediaParts.ImageInfo.getDefaultInstance();
            
            public final EnvelopeBuilder setImageInfo(
                    cn.jpush.im.proto.MediaParts.ImageInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                imageInfo = value;
                
                bitField |= 0x00000100;
                return this;
            }
            
            private cn.jpush.im.proto.MediaParts.VoiceInfo
                    voiceInfo =
                    cn.jpush.im.proto.MediaParts.VoiceInfo.getDefaultInstance();
            
            public final EnvelopeBuilder setVoiceInfo(
                    cn.jpush.im.proto.MediaParts.VoiceInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                voiceInfo = value;
                
                bitField |= 0x00000200;
                return this;
            }
            
            private cn.jpush.im.proto.MediaParts.VideoInfo
                    videoInfo =
                    cn.jpush.im.proto.MediaParts.VideoInfo.getDefaultInstance();
            
            public final EnvelopeBuilder setVideoInfo(
                    cn.jpush.im.proto.MediaParts.VideoInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                videoInfo = value;
                
                bitField |= 0x00000400;
                return this;
            }
            
            private cn.jpush.im.proto.MediaParts.LocationInfo
                    locationInfo =
                    cn.jpush.im.proto.MediaParts.LocationInfo.getDefaultInstance();
            
            public final EnvelopeBuilder setLocationInfo(
                    cn.jpush.im.proto.MediaParts.LocationInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                locationInfo = value;
                
                bitField |= 0x00000800;
                return this;
            }
            
            private cn.jpush.im.proto.MessageProtos.ListPacket
                    notifyInfo =
                    cn.jpush.im.proto.MessageProtos.ListPacket.getDefaultInstance();
            
            public final EnvelopeBuilder setNotifyInfo(
                    cn.jpush.im.proto.MessageProtos.ListPacket value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                notifyInfo = value;
                
                bitField |= 0x00001000;
                return this;
            }
            
            private cn.jpush.im.proto.MessageProtos.PacketList
                    readInfo =
                    cn.jpush.im.proto.MessageProtos.PacketList.getDefaultInstance();
            
            public final EnvelopeBuilder setReadInfo(
                    cn.jpush.im.proto.MessageProtos.PacketList value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                readInfo = value;
                
                bitField |= 0x00002000;
                return this;
            }
            
            private cn.jpush.im.proto.MessageProtos.FlaggedPacket
                    typingInfo =
                    cn.jpush.im.proto.MessageProtos.FlaggedPacket.getDefaultInstance();
            
            public final EnvelopeBuilder setTypingInfo(
                    cn.jpush.im.proto.MessageProtos.FlaggedPacket value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                typingInfo = value;
                
                bitField |= 0x00004000;
                return this;
            }
            
            private cn.jpush.im.proto.MessageProtos.SmallPacket
                    syncInfo =
                    cn.jpush.im.proto.MessageProtos.SmallPacket.getDefaultInstance();
            
            public final EnvelopeBuilder setSyncInfo(
                    cn.jpush.im.proto.MessageProtos.SmallPacket value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                syncInfo = value;
                
                bitField |= 0x00008000;
                return this;
            }
            
            /**
             * Starts as the Receipt default, so mergeFrom's identity check and getExtraInfo on an
             * unset field behave as they do for the other nested fields.
             */
            private Receipt extraInfo = Receipt.getDefaultInstance();
            
            public final EnvelopeBuilder setExtraInfo(Receipt value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                extraInfo = value;
                
                bitField |= 0x00010000;
                return this;
            }
            
            @Override
            public final EnvelopeBuilder mergeFrom(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Passes the extension registry through to nested parsing, unlike Receipt and
                // UserIds, whose parsers take none.
                return mergeFromStream(input, extensionRegistry);
            }
            
            @Override
            public final EnvelopeBuilder clone() {
                return copy();
            }
        }
        
        public static EnvelopeBuilder newBuilder() {
            return new EnvelopeBuilder();
        }
        
        /**
         * The new builder shares nested messages with the prototype by reference until a setter,
         * merge or parse replaces one of them.
         */
        public static EnvelopeBuilder newBuilder(Envelope prototype) {
            return new EnvelopeBuilder().mergeFrom(prototype);
        }
        public EnvelopeBuilder newBuilderForType() { return newBuilder(); }
        public EnvelopeBuilder toBuilder() { return newBuilder(this); }
        
        private int bitField;
        
        private cn.jpush.im.proto.EnvelopeParts.HeaderInfo
                headerInfo;
        
        public final boolean hasHeaderInfo() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        
        /**
         * Returns the HeaderInfo default when unset, since the builder changes the field only
         * together with its bit. Every other getter in this class behaves the same way.
         */
        public final cn.jpush.im.proto.EnvelopeParts.HeaderInfo getHeaderInfo() {
            return headerInfo;
        }
        
        private cn.jpush.im.proto.EnvelopeParts.SessionInfo
                sessionInfo;
        
        public final boolean hasSessionInfo() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        
        public final cn.jpush.im.proto.EnvelopeParts.SessionInfo getSessionInfo() {
            return sessionInfo;
        }
        
        private cn.jpush.im.proto.MessageProtos.NestedTimedPacket loginInfo;
        
        public final boolean hasLoginInfo() {
            return ((bitField & 0x00000004) == 0x00000004);
        }
        
        public final cn.jpush.im.proto.MessageProtos.NestedTimedPacket getLoginInfo() {
            return loginInfo;
        }
        
        private cn.jpush.im.proto.MessageProtos.TimedPacket logoutInfo;
        
        public final boolean hasLogoutInfo() {
            return ((bitField & 0x00000008) == 0x00000008);
        }
        
        public final cn.jpush.im.proto.MessageProtos.TimedPacket getLogoutInfo() {
            return logoutInfo;
        }
        
        private cn.jpush.im.proto.ImProto.UserIdList messageInfo;
        
        public final boolean hasMessageInfo() {
            return ((bitField & 0x00000010) == 0x00000010);
        }
        
        public final cn.jpush.im.proto.ImProto.UserIdList getMessageInfo() {
            return messageInfo;
        }
        
        private cn.jpush.im.proto.ImProto.LongValue groupInfo;
        
        public final boolean hasGroupInfo() {
            return ((bitField & 0x00000020) == 0x00000020);
        }
        
        public final cn.jpush.im.proto.ImProto.LongValue getGroupInfo() {
            return groupInfo;
        }
        
        private cn.jpush.im.proto.ImProto.UserProfile
                contactInfo;
        
        public final boolean hasContactInfo() {
            return ((bitField & 0x00000040) == 0x00000040);
        }
        
        public final cn.jpush.im.proto.ImProto.UserProfile getContactInfo() {
            return contactInfo;
        }
        
        private cn.jpush.im.proto.MediaParts.FileInfo fileInfo;
        
        public final boolean hasFileInfo() {
            return ((bitField & 0x00000080) == 0x00000080);
        }
        
        public final cn.jpush.im.proto.MediaParts.FileInfo getFileInfo() {
            return fileInfo;
        }
        
        private cn.jpush.im.proto.MediaParts.ImageInfo imageInfo;
        
        public final boolean hasImageInfo() {
            return ((bitField & 0x00000100) == 0x00000100);
        }
        
        public final cn.jpush.im.proto.MediaParts.ImageInfo getImageInfo() {
            return imageInfo;
        }
        
        private cn.jpush.im.proto.MediaParts.VoiceInfo voiceInfo;
        
        public final boolean hasVoiceInfo() {
            return ((bitField & 0x00000200) == 0x00000200);
        }
        
        public final cn.jpush.im.proto.MediaParts.VoiceInfo getVoiceInfo() {
            return voiceInfo;
        }
        
        private cn.jpush.im.proto.MediaParts.VideoInfo videoInfo;
        
        public final boolean hasVideoInfo() {
            return ((bitField & 0x00000400) == 0x00000400);
        }
        
        public final cn.jpush.im.proto.MediaParts.VideoInfo getVideoInfo() {
            return videoInfo;
        }
        
        private cn.jpush.im.proto.MediaParts.LocationInfo
                locationInfo;
        
        public final boolean hasLocationInfo() {
            return ((bitField & 0x00000800) == 0x00000800);
        }
        
        public final cn.jpush.im.proto.MediaParts.LocationInfo getLocationInfo() {
            return locationInfo;
        }
        
        private cn.jpush.im.proto.MessageProtos.ListPacket notifyInfo;
        
        public final boolean hasNotifyInfo() {
            return ((bitField & 0x00001000) == 0x00001000);
        }
        
        public final cn.jpush.im.proto.MessageProtos.ListPacket getNotifyInfo() {
            return notifyInfo;
        }
        
        private cn.jpush.im.proto.MessageProtos.PacketList readInfo;
        
        public final boolean hasReadInfo() {
            return ((bitField & 0x00002000) == 0x00002000);
        }
        
        public final cn.jpush.im.proto.MessageProtos.PacketList getReadInfo() {
            return readInfo;
        }
        
        private cn.jpush.im.proto.MessageProtos.FlaggedPacket typingInfo;
        
        public final boolean hasTypingInfo() {
            return ((bitField & 0x00004000) == 0x00004000);
        }
        
        public final cn.jpush.im.proto.MessageProtos.FlaggedPacket getTypingInfo() {
            return typingInfo;
        }
        
        private cn.jpush.im.proto.MessageProtos.SmallPacket syncInfo;
        
        public final boolean hasSyncInfo() {
            return ((bitField & 0x00008000) == 0x00008000);
        }
        
        public final cn.jpush.im.proto.MessageProtos.SmallPacket getSyncInfo() {
            return syncInfo;
        }
        
        private Receipt extraInfo;
        
        public final boolean hasExtraInfo() {
            return ((bitField & 0x00010000) == 0x00010000);
        }
        
        public final Receipt getExtraInfo() {
            return extraInfo;
        }
        
        /**
         * Nothing in Envelope is required, and nested values are not checked here. The first call
         * caches 1 and every call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            
            memoizedIsInitialized = 1;
            return true;
        }
        
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the cached size before any field is written, as in every message here.
            getSerializedSize();
            // Example: a headerInfo whose own serialized size is 0 still writes two bytes here
            // when its bit is set, tag 10 and length 0.
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, headerInfo);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, sessionInfo);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, loginInfo);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.writeMessage(4, logoutInfo);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                output.writeMessage(5, messageInfo);
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                output.writeMessage(6, groupInfo);
            }
            if (((bitField & 0x00000040) == 0x00000040)) {
                output.writeMessage(7, contactInfo);
            }
            if (((bitField & 0x00000080) == 0x00000080)) {
                output.writeMessage(8, fileInfo);
            }
            if (((bitField & 0x00000100) == 0x00000100)) {
                output.writeMessage(9, imageInfo);
            }
            if (((bitField & 0x00000200) == 0x00000200)) {
                output.writeMessage(10, voiceInfo);
            }
            if (((bitField & 0x00000400) == 0x00000400)) {
                output.writeMessage(11, videoInfo);
            }
            if (((bitField & 0x00000800) == 0x00000800)) {
                output.writeMessage(12, locationInfo);
            }
            if (((bitField & 0x00001000) == 0x00001000)) {
                output.writeMessage(13, notifyInfo);
            }
            if (((bitField & 0x00002000) == 0x00002000)) {
                output.writeMessage(14, readInfo);
            }
            if (((bitField & 0x00004000) == 0x00004000)) {
                output.writeMessage(15, typingInfo);
            }
            if (((bitField & 0x00008000) == 0x00008000)) {
                output.writeMessage(16, syncInfo);
            }
            if (((bitField & 0x00010000) == 0x00010000)) {
                // Field 20 is paired with presence bit 0x10000 and parse tag 162. Its bit position
                // no longer follows the field number, so changing any one of the three means
                // keeping the other two in step.
                output.writeMessage(20, extraInfo);
            }
        }
        
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            
            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, headerInfo);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, sessionInfo);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, loginInfo);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeMessageSize(4, logoutInfo);
            }
            if (((bitField & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeMessageSize(5, messageInfo);
            }
            if (((bitField & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeMessageSize(6, groupInfo);
            }
            if (((bitField & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeMessageSize(7, contactInfo);
            }
            if (((bitField & 0x00000080) == 0x00000080)) {
                // Example: a fileInfo of 200 bytes adds 1 tag byte, 2 length bytes and the 200
                // bytes, 203 in all.
                size += CodedOutputStream
                        .computeMessageSize(8, fileInfo);
            }
            if (((bitField & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeMessageSize(9, imageInfo);
            }
            if (((bitField & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeMessageSize(10, voiceInfo);
            }
            if (((bitField & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeMessageSize(11, videoInfo);
            }
            if (((bitField & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream
                        .computeMessageSize(12, locationInfo);
            }
            if (((bitField & 0x00001000) == 0x00001000)) {
                size += CodedOutputStream
                        .computeMessageSize(13, notifyInfo);
            }
            if (((bitField & 0x00002000) == 0x00002000)) {
                size += CodedOutputStream
                        .computeMessageSize(14, readInfo);
            }
            if (((bitField & 0x00004000) == 0x00004000)) {
                size += CodedOutputStream
                        .computeMessageSize(15, typingInfo);
            }
            if (((bitField & 0x00008000) == 0x00008000)) {
                // Field 16's tag takes two bytes, so a 10-byte syncInfo adds 2 + 1 + 10 = 13.
                size += CodedOutputStream
                        .computeMessageSize(16, syncInfo);
            }
            // The field numbers passed for sizing must match those used in writeTo. Fields 16 and
            // 20 have two-byte tags, and the per-field sizes from CodedOutputStream are taken as
            // including them.
            if (((bitField & 0x00010000) == 0x00010000)) {
                size += CodedOutputStream
                        .computeMessageSize(20, extraInfo);
            }
            memoizedSerializedSize = size;
            return size;
        }
    }
    
    /**
     * The top-level message: field 1 is a ChatMessage and field 2 is an Envelope. Raw bytes enter
     * only through parseFrom.
     */
    public static final class Request extends GeneratedMessageLite {
        
        private Request(RequestBuilder builder) {
            super(builder);
        }
        
        // Only used to create the default instance
        private Request(boolean noInit) {
        }
        
        private byte memoizedIsInitialized = -1;
        
        private int memoizedSerializedSize = -1;
        
        private static final Request DEFAULT_INSTANCE;
        
        static {
            // Refers to the ChatMessage and Envelope default instances, so those classes are
            // initialised before Request's default exists.
            DEFAULT_INSTANCE = new Request(true);
            DEFAULT_INSTANCE.message = ChatMessage.getDefaultInstance();
            DEFAULT_INSTANCE.envelope = Envelope.getDefaultInstance();
        }
        
        public static Request getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public Request getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        
        /**
         * Builder for Request with a setter for each field. parseFrom drives it through the
         * inherited byte-array merge and then buildParsed.
         */
        public static final class RequestBuilder extends
                GeneratedMessageLite.Builder<Request, RequestBuilder> {
            
            private RequestBuilder() {
            }
            
            private RequestBuilder copy() {
                return new RequestBuilder().mergeFrom(buildPartial());
            }
            
            private int bitField;
            
            /**
             * Example: a builder holding ChatMessage M1 merged with a Request holding M2 ends with
             * M1 and M2 combined by ChatMessage's rules, so M2's set scalars win and the two
             * mentions lists are joined.
             */
            public final RequestBuilder mergeFrom(Request other) {
                if (other == Request.getDefaultInstance()) {
                    return this;
                }
                if (other.hasMessage()) {
                    ChatMessage value = other.getMessage();
                    // Both message fields follow the same merge rule as in Envelope. A set,
                    // non-default value is merged with the incoming one; otherwise the incoming
                    // value is taken by reference.
                    if (((bitField & 0x00000001) == 0x00000001) &&
                            message != ChatMessage.getDefaultInstance()) {
                        message =
                                ChatMessage.newBuilder(
                                        message).mergeFrom(value).buildPartial();
                    } else {
                        message = value;
                    }
                    
                    bitField |= 0x00000001;
                }
                if (other.hasEnvelope()) {
                    Envelope value = other.getEnvelope();
                    if (((bitField & 0x00000002) == 0x00000002) &&
                            envelope != Envelope.getDefaultInstance()) {
                        // This recurses into Envelope.mergeFrom, which in turn merges each nested
                        // field that both sides have set.
                        envelope =
                                Envelope.newBuilder(
                                        envelope).mergeFrom(value).buildPartial();
                    } else {
                        envelope = value;
                    }
                    
                    bitField |= 0x00000002;
                }
                return this;
            }
            
            /**
             * Tags other than 0, 10 and 18 are skipped. That includes a field 1 or 2 arriving with
             * another wire type, such as tag 8.
             */
            private RequestBuilder mergeFromStream(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                {
                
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
                            // Tag 10 is field 1 (ChatMessage) and tag 18 is field 2 (Envelope),
                            // both length-delimited. Each is merged into any value already
                            // present, so repeated occurrences combine.
                            case 10: {
                                ChatMessage.ChatMessageBuilder subBuilder =
                                        ChatMessage.newBuilder();
                                if ((bitField & 0x00000001) == 0x00000001) {
                                    subBuilder.mergeFrom(message);
                                }
                                // The registry passed here reaches ChatMessage's parse of mentions
                                // and every nested parse inside Envelope.
                                input.readMessage(subBuilder, extensionRegistry);
                                // buildPartial is used rather than build, and the setter marks the
                                // field present even when the nested bytes were empty.
                                setMessage(subBuilder.buildPartial());
                                break;
                            }
                            case 18: {
                                Envelope.EnvelopeBuilder subBuilder =
                                        Envelope.newBuilder();
                                if ((bitField & 0x00000002) == 0x00000002) {
                                    subBuilder.mergeFrom(envelope);
                                }
                                input.readMessage(subBuilder, extensionRegistry);
                                // Inside that nested parse, Envelope fields 5, 6, 7, 15 and 16
                                // were already finished with build(), so their builders' checks
                                // have run by this point.
                                setEnvelope(subBuilder.buildPartial());
                                break;
                            }
                        }
                    }
                }
            }
            
            /**
             * Since isInitialized always returns true here, build() returns the same result as
             * buildPartial().
             */
            public final Request build() {
                Request result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            
            public Request getDefaultInstanceForType() {
                return Request.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Both values go to the result by reference. With neither field set, the result is
             * still a new Request rather than the default instance.
             */
            public final Request buildPartial() {
                Request result = new Request(this);
                int from_bitField = bitField;
                int to_bitField = 0;
                if ((from_bitField & 0x00000001) == 0x00000001) {
                    to_bitField |= 0x00000001;
                }
                result.message = message;
                if ((from_bitField & 0x00000002) == 0x00000002) {
                    to_bitField |= 0x00000002;
                }
                result.envelope = envelope;
                result.bitField = to_bitField;
                return result;
            }
            
            // Builds a parsed message; a missing required field is reported as a protocol error
            private Request buildParsed() throws InvalidProtocolBufferException {
                Request result = buildPartial();
                if (!result.isInitialized()) {
                    UninitializedMessageException uninitialized =
                            newUninitializedMessageException(result);
                    // Rewraps the uninitialized error as InvalidProtocolBufferException and keeps
                    // only its message text, so callers of parseFrom see one checked exception
                    // type.
                    throw new InvalidProtocolBufferException(uninitialized.getMessage());
                }
                return result;
            }
            
            /**
             * Starts as the default ChatMessage, so getMessage() on a built Request never returns
             * null, even when hasMessage() is false.
             */
            private ChatMessage message =
                    ChatMessage.getDefaultInstance();
            
            public final RequestBuilder setMessage(ChatMessage value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message = value;
                
                bitField |= 0x00000001;
                return this;
            }
            
            /**
             * Starts as the Envelope default, so getEnvelope() on a built Request never returns
             * null, even when hasEnvelope() is false.
             */
            private Envelope envelope = Envelope.getDefaultInstance();
            
            public final RequestBuilder setEnvelope(Envelope value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                envelope = value;
                
                bitField |= 0x00000002;
                return this;
            }
            
            @Override
            public final RequestBuilder mergeFrom(CodedInputStream input,
                                                  ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }
            
            @Override
            public final RequestBuilder clone() {
                return copy();
            }
        }
        
        public static RequestBuilder newBuilder() {
            return new RequestBuilder();
        }
        public static RequestBuilder newBuilder(Request prototype) {
            // Unlike the other classes, which construct the builder directly, this goes through
            // newBuilder() first; the outcome is the same.
            return newBuilder().mergeFrom(prototype);
        }
        public RequestBuilder newBuilderForType() { return newBuilder(); }
        public RequestBuilder toBuilder() { return newBuilder(this); }
        
        /**
         * A null array fails with NullPointerException at data.length before parsing starts.
         * isInitialized always returns true for Request, so the check in buildParsed never throws;
         * only the parse itself can.
         */
        public static Request parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            // The inherited byte-array mergeFrom wraps data in a CodedInputStream and calls the
            // mergeFrom override, which reaches mergeFromStream. An empty array gives a Request
            // with no fields set.
            return newBuilder().mergeFrom(data).buildParsed();
        }
        
        private int bitField;
        
        /**
         * Never null on a built Request. It equals the ChatMessage default when hasMessage() is
         * false, because the builder changes it only together with bit 0x1.
         */
        private ChatMessage message;
        
        public final boolean hasMessage() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        
        public final ChatMessage getMessage() {
            return message;
        }
        
        private Envelope envelope;
        
        public final boolean hasEnvelope() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        
        public final Envelope getEnvelope() {
            return envelope;
        }
        
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            
            // Request has no required fields, so 1 is cached on the first call and true is
            // returned from then on.
            memoizedIsInitialized = 1;
            return true;
        }
        
        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the cached size before writing, as the other messages do.
            getSerializedSize();
            // Example: a 20-byte message and a 300-byte envelope write 1 + 1 + 20 = 22 and 1 + 2 +
            // 300 = 303 bytes, 325 in all.
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, message);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, envelope);
            }
        }
        
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            
            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, message);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, envelope);
            }
            memoizedSerializedSize = size;
            return size;
        }
    }
}
