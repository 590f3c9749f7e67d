/*
 * Defines three protobuf-lite messages. UserIdList carries repeated 64-bit ids and repeated names,
 * LongValue wraps one optional 64-bit value, and UserProfile carries an id, a nickname and an
 * avatar. Each message is built through its nested Builder, which gathers fields from setters
 * where present, from another message through mergeFrom, or from a CodedInputStream, and then
 * hands them to an immutable message in buildPartial. Bits in bitField0 mark which optional fields
 * are present, while in the UserIdList builder they mark which lists the builder may change in
 * place. Each message computes its serialized size once and keeps it.
 */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.jpush.Internal;
import com.google.protobuf.jpush.LazyStringArrayList;
import com.google.protobuf.jpush.LazyStringList;
import com.google.protobuf.jpush.UnmodifiableLazyStringList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the message classes and has no members of its own.
 */
public final class ImProto {

    /**
     * Message with repeated int64 field 1 (ids) and repeated bytes field 2 (names); both lists are
     * empty when unset, and there is no presence bit.
     */
    public static final class UserIdList extends GeneratedMessageLite {
        /**
         * Shared empty message; the builder's mergeFrom recognizes it by identity and does
         * nothing.
         */
        private static final UserIdList defaultInstance;
        private List<Long> ids;
        /**
         * Elements are written through getByteString, so each name goes out as raw bytes.
         */
        private LazyStringList names;
        /**
         * -1 means not yet checked and 1 means initialized; with no required fields, the first
         * check stores 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means the serialized size has not been computed yet; getSerializedSize() fills it once
         * and reuses it after that.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Gathers ids and names; its lists may be shared with messages until bitField0 marks them
         * as owned.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<UserIdList, Builder> {
            /**
             * Bit 1 set means ids is this builder's own ArrayList, and bit 2 means the same for
             * names. A clear bit means the list may be shared or unmodifiable and must be copied
             * before any add.
             */
            private int bitField0;
            private List<Long> ids;
            private LazyStringList names;

            /**
             * Starts from shared immutable empty lists; the first add copies them through
             * ensureIdsIsMutable or ensureNamesIsMutable.
             */
            private Builder() {
                this.ids = Collections.emptyList();
                this.names = LazyStringArrayList.EMPTY;
            }

            /**
             * Backs clone by passing this builder through buildPartial into a fresh one.
             * buildPartial clears the ownership bits, so afterwards both builders copy before
             * changing a list and neither sees the other's adds.
             */
            private Builder create() {
                return new Builder().mergeFrom(buildPartial());
            }

            /**
             * Copies on the first write: after mergeFrom has taken over another message's list,
             * this copy leaves that message unchanged.
             */
            private void ensureIdsIsMutable() {
                if ((this.bitField0 & 1) != 1) {
                    this.ids = new ArrayList(this.ids);
                    this.bitField0 |= 1;
                }
            }

            private void ensureNamesIsMutable() {
                if ((this.bitField0 & 2) != 2) {
                    this.names = new LazyStringArrayList(this.names);
                    this.bitField0 |= 2;
                }
            }

            public UserIdList getDefaultInstanceForType() {
                return UserIdList.getDefaultInstance();
            }

            /**
             * isInitialized is always true for this message, so build returns exactly what
             * buildPartial gives.
             */
            public UserIdList build() {
                UserIdList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Hands the lists to the message without copying. Wrapping them as unmodifiable and
             * clearing the bits makes any later builder add copy first, so the built message never
             * changes.
             */
            public final UserIdList buildPartial() {
                UserIdList result = new UserIdList(this);
                if ((this.bitField0 & 1) == 1) {
                    this.ids = Collections.unmodifiableList(this.ids);
                    this.bitField0 &= -2;
                }
                result.ids = this.ids;
                if ((this.bitField0 & 2) == 2) {
                    this.names = new UnmodifiableLazyStringList(this.names);
                    this.bitField0 &= -3;
                }
                result.names = this.names;
                return result;
            }

            /**
             * Appends other's ids and names. If this side is empty, it takes other's list as is
             * and clears the ownership bit; otherwise it appends into its own copy. Merging [1, 2]
             * into an empty builder shares that list, and then merging [3] copies it into [1, 2,
             * 3].
             */
            public final Builder mergeFrom(UserIdList other) {
                if (other == UserIdList.getDefaultInstance()) {
                    return this;
                }
                if (!other.ids.isEmpty()) {
                    if (this.ids.isEmpty()) {
                        this.ids = other.ids;
                        this.bitField0 &= -2;
                    } else {
                        ensureIdsIsMutable();
                        this.ids.addAll(other.ids);
                    }
                }
                if (!other.names.isEmpty()) {
                    if (this.names.isEmpty()) {
                        this.names = other.names;
                        this.bitField0 &= -3;
                    } else {
                        ensureNamesIsMutable();
                        this.names.addAll(other.names);
                    }
                }
                return this;
            }

            /**
             * Reads tags until 0, the end of input. A tag is the field number shifted left by 3,
             * plus the wire type: 8 is field 1 as a varint, 10 is field 1 length-delimited, and 18
             * is field 2 length-delimited.
             */
            private Builder mergeFromStream(CodedInputStream input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    int oldLimit;
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            ensureIdsIsMutable();
                            this.ids.add(Long.valueOf(input.readInt64()));
                            break;
                        case 10:
                            // packed encoding of the ids
                            oldLimit = input.pushLimit(input.readRawVarint32());
                            // The pushLimit above caps reading at the packed length, so this loop
                            // reads varints until exactly that many bytes are used; a length of 3
                            // holding 1 (one byte) and 300 (two bytes) yields two ids.
                            while (input.getBytesUntilLimit() > 0) {
                                this.ensureIdsIsMutable();
                                this.ids.add(Long.valueOf(input.readInt64()));
                            }
                            input.popLimit(oldLimit);
                            break;
                        case 18:
                            ensureNamesIsMutable();
                            // Names are stored as the raw bytes read, with no UTF-8 check.
                            this.names.add(input.readBytes());
                            break;
                        // Tags of fields this message does not declare land here. Reading stops
                        // early, keeping what was read, only when input.skipField returns false.
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public final Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
                // The registry is not passed on; parsing depends only on the stream.
                return mergeFromStream(input);
            }

            @Override
            public final Builder clone() {
                return create();
            }
        }

        /**
         * Takes no fields from the builder; buildPartial assigns them after construction.
         */
        private UserIdList(Builder builder) {
            super(builder);
        }

        /**
         * Used for the default instance, whose fields the static block sets.
         */
        private UserIdList(boolean noInit) {
        }

        static {
            defaultInstance = new UserIdList(true);
            defaultInstance.ids = Collections.emptyList();
            defaultInstance.names = LazyStringArrayList.EMPTY;
        }

        public static UserIdList getDefaultInstance() {
            return defaultInstance;
        }

        public UserIdList getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * No field is required, so the first call stores 1 and every later call returns true from
         * the memo.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            int i;
            // Fills the size memo; the writes below do not read it.
            getSerializedSize();
            // Ids are written unpacked, with one tag per element; mergeFromStream accepts this
            // form as well as the packed one.
            for (i = 0; i < this.ids.size(); i++) {
                output.writeInt64(1, this.ids.get(i).longValue());
            }
            for (i = 0; i < this.names.size(); i++) {
                output.writeBytes(2, this.names.getByteString(i));
            }
        }

        /**
         * Each id costs its varint size plus one tag byte, and each name costs one tag byte plus
         * its length prefix and bytes. For ids [1, 300] and names ["ab"], dataSize is 1 + 2 = 3;
         * adding 2 id tags and 1 name tag gives 6, and adding 1 + 2 for "ab" gives 9.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int dataSize = 0;
            for (int i = 0; i < this.ids.size(); i++) {
                dataSize += CodedOutputStream.computeInt64SizeNoTag(this.ids.get(i).longValue());
            }
            size = ((dataSize + 0) + (this.ids.size() * 1)) + (this.names.size() * 1);
            for (int i = 0; i < this.names.size(); i++) {
                size += CodedOutputStream.computeBytesSizeNoTag(this.names.getByteString(i));
            }
            // Stays valid for the message's lifetime because its lists are unmodifiable after
            // buildPartial.
            this.memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * The new builder shares the prototype's lists until its first change copies them.
         */
        public static Builder newBuilder(UserIdList prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }
    }

    /**
     * Message with one optional int64 field 1; hasValue tells an explicit 0 from an unset value.
     */
    public static final class LongValue extends GeneratedMessageLite {
        private static final LongValue defaultInstance;
        /**
         * Bit 1 is set when value was present in the builder that built this message.
         */
        private int bitField0;
        private long value;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        public static final class Builder extends GeneratedMessageLite.Builder<LongValue, Builder> {
            private int bitField0;
            private long value;

            private Builder() {
            }

            /**
             * Backs clone; buildPartial copies the primitive value and the presence bit, so the
             * clone does not depend on this builder.
             */
            private Builder create() {
                return new Builder().mergeFrom(buildPartial());
            }

            public LongValue getDefaultInstanceForType() {
                return LongValue.getDefaultInstance();
            }

            public LongValue build() {
                LongValue result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Copies value even when it is unset and 0; only the presence bit decides whether it
             * is written.
             */
            public final LongValue buildPartial() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                LongValue longValue = new LongValue(this);
                longValue.value = this.value;
                longValue.bitField0 = to_bitField0_;
                return longValue;
            }

            /**
             * Takes other's value only when it is set, so merging an unset message keeps this
             * builder's value.
             */
            public final Builder mergeFrom(LongValue other) {
                if (other == LongValue.getDefaultInstance()) {
                    return this;
                }
                if (other.hasValue()) {
                    this.bitField0 |= 1;
                    this.value = other.getValue();
                }
                return this;
            }

            /**
             * Tag 8 is field 1 as a varint; when field 1 appears more than once, the last value
             * read wins.
             */
            private Builder mergeFromStream(CodedInputStream input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.bitField0 |= 1;
                            this.value = input.readInt64();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public final Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
                return mergeFromStream(input);
            }

            @Override
            public final Builder clone() {
                return create();
            }
        }

        private LongValue(Builder builder) {
            super(builder);
        }

        private LongValue(boolean noInit) {
        }

        static {
            defaultInstance = new LongValue(true);
            defaultInstance.value = 0;
        }

        public static LongValue getDefaultInstance() {
            return defaultInstance;
        }

        public LongValue getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final boolean hasValue() {
            return (this.bitField0 & 1) == 1;
        }

        public final long getValue() {
            return this.value;
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            // Nothing is written when value is unset, so getSerializedSize() reports 0 for an empty
            // message.
            if ((this.bitField0 & 1) == 1) {
                output.writeInt64(1, this.value);
            }
        }

        /**
         * computeInt64Size includes the tag: value 5 costs 1 + 1 = 2 bytes, while any negative
         * value takes a 10-byte varint, 11 bytes in all.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.value);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(LongValue prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }
    }

    /**
     * Message with optional int64 userId (field 1) and optional strings nickname (field 2) and
     * avatar (field 3). The string fields hold either a String or a ByteString and switch form
     * when accessed.
     */
    public static final class UserProfile extends GeneratedMessageLite {
        private static final UserProfile defaultInstance;
        /**
         * Holds a String or a ByteString; see getAvatar and getAvatarBytes.
         */
        private Object avatar;
        /**
         * Bits 1, 2 and 4 mark userId, nickname and avatar as present.
         */
        private int bitField0;
        private Object nickname;
        private long userId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        public static final class Builder extends GeneratedMessageLite.Builder<UserProfile, Builder> {
            private Object avatar;
            private int bitField0;
            private Object nickname;
            private long userId;

            /**
             * Strings start as "" with their bits clear, so an unset field reads as empty but is
             * not written.
             */
            private Builder() {
                this.nickname = "";
                this.avatar = "";
            }

            private Builder create() {
                return new Builder().mergeFrom(buildPartial());
            }

            public UserProfile getDefaultInstanceForType() {
                return UserProfile.getDefaultInstance();
            }

            public UserProfile build() {
                UserProfile result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Copies each field and carries over only the presence bits that were set; the
             * nickname and avatar objects pass to the message as they are, whether String or
             * ByteString.
             */
            public final UserProfile buildPartial() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                UserProfile profile = new UserProfile(this);
                profile.userId = this.userId;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                profile.nickname = this.nickname;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                profile.avatar = this.avatar;
                profile.bitField0 = to_bitField0_;
                return profile;
            }

            /**
             * Fields set in other overwrite this builder's, and unset ones leave it alone. Reading
             * other's strings through the getters can turn other's ByteString fields into Strings.
             */
            public final Builder mergeFrom(UserProfile other) {
                if (other == UserProfile.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUserId()) {
                    this.bitField0 |= 1;
                    this.userId = other.getUserId();
                }
                if (other.hasNickname()) {
                    String nickname = other.getNickname();
                    if (nickname == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0 |= 2;
                    this.nickname = nickname;
                }
                if (other.hasAvatar()) {
                    String avatar = other.getAvatar();
                    if (avatar == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0 |= 4;
                    this.avatar = avatar;
                }
                return this;
            }

            public final Builder setUserId(long value) {
                this.bitField0 |= 1;
                this.userId = value;
                return this;
            }

            /**
             * Rejects null with NullPointerException; an empty string is accepted and still marks
             * the field as present.
             */
            public final Builder setNickname(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 2;
                this.nickname = value;
                return this;
            }

            public final Builder setAvatar(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 4;
                this.avatar = value;
                return this;
            }

            /**
             * Tags 8, 18 and 26 are fields 1, 2 and 3, the last two length-delimited. Strings are
             * kept here as ByteString and decoded only when a getter asks for them.
             */
            private Builder mergeFromStream(CodedInputStream input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.bitField0 |= 1;
                            this.userId = input.readInt64();
                            break;
                        case 18:
                            this.bitField0 |= 2;
                            this.nickname = input.readBytes();
                            break;
                        case 26:
                            this.bitField0 |= 4;
                            this.avatar = input.readBytes();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public final Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
                return mergeFromStream(input);
            }

            @Override
            public final Builder clone() {
                return create();
            }
        }

        private UserProfile(Builder builder) {
            super(builder);
        }

        private UserProfile(boolean noInit) {
        }

        static {
            // No presence bits are set, so the default instance serializes to zero bytes.
            defaultInstance = new UserProfile(true);
            defaultInstance.userId = 0;
            defaultInstance.nickname = "";
            defaultInstance.avatar = "";
        }

        public static UserProfile getDefaultInstance() {
            return defaultInstance;
        }

        public UserProfile getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final boolean hasUserId() {
            return (this.bitField0 & 1) == 1;
        }

        public final long getUserId() {
            return this.userId;
        }

        public final boolean hasNickname() {
            return (this.bitField0 & 2) == 2;
        }

        public final String getNickname() {
            Object ref = this.nickname;
            if (ref instanceof String) {
                return (String) ref;
            }
            // The field holds a ByteString after parsing or after getNicknameBytes. The String from
            // bs.toStringUtf8() replaces it only when Internal.isValidUtf8 accepts the bytes;
            // otherwise bs.toStringUtf8() runs again on every call.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                this.nickname = s;
            }
            return s;
        }

        /**
         * Encodes a held String as UTF-8 once and keeps the ByteString, so later size and write
         * calls reuse it; a later getNickname can turn it back into a String.
         */
        private ByteString getNicknameBytes() {
            Object ref = this.nickname;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bs = ByteString.copyFromUtf8((String) ref);
            this.nickname = bs;
            return bs;
        }

        public final boolean hasAvatar() {
            return (this.bitField0 & 4) == 4;
        }

        public final String getAvatar() {
            Object ref = this.avatar;
            if (ref instanceof String) {
                return (String) ref;
            }
            // Same rule as nickname: the String is kept only when Internal.isValidUtf8 accepts the
            // bytes.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                this.avatar = s;
            }
            return s;
        }

        /**
         * Works like getNicknameBytes, for the avatar field.
         */
        private ByteString getAvatarBytes() {
            Object ref = this.avatar;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString bs = ByteString.copyFromUtf8((String) ref);
            this.avatar = bs;
            return bs;
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in number order 1, 2, 3, each only when its bit is set.
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeInt64(1, this.userId);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeBytes(2, getNicknameBytes());
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeBytes(3, getAvatarBytes());
            }
        }

        /**
         * For userId 1, nickname "ab" and no avatar, field 1 costs 1 tag byte plus 1 varint byte =
         * 2, and field 2 costs 1 tag byte plus 1 length byte plus 2 bytes = 4, so 6 in all.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.userId);
            }
            if ((this.bitField0 & 2) == 2) {
                // Measuring from getNicknameBytes also stores the ByteString in the field, so
                // writeTo() reuses it.
                size += CodedOutputStream.computeBytesSize(2, getNicknameBytes());
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getAvatarBytes());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies the prototype's set fields into a new builder, so changes to the builder never
         * reach the prototype.
         */
        public static Builder newBuilder(UserProfile prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }
    }
}
