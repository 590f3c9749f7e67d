/*
 * Encodes and decodes eight protobuf lite message types, each made of an immutable message and a
 * mutable Builder. Values enter a builder through setters, through mergeFrom(message), or through
 * mergeFrom(CodedInputStream), which loops over wire tags. buildPartial then copies the values and
 * presence bits into a new message. writeTo and getSerializedSize emit only fields whose bits are
 * set, plus every element of a repeated list. BytesPacket is nested in ExtendedPacket, TimedPacket
 * and NestedTimedPacket, and PacketList holds a list of ExtendedPacket. Each class keeps one
 * static default instance that merges skip by identity, and builders share repeated lists with
 * built messages, copying them only on the first change.
 */
package cn.jpush.im.proto;


import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own. The nested classes refer to each other in only two ways: BytesPacket
 * fields in ExtendedPacket, TimedPacket and NestedTimedPacket, and the ExtendedPacket list in
 * PacketList.
 */
public final class MessageProtos {

    /**
     * Three optional scalar fields, 1 to 3, with presence bits 0x1, 0x2 and 0x4 in the same order
     * in the message and its builder.
     */
    public static final class SmallPacket
            extends com.google.protobuf.jpush.GeneratedMessageLite {
        /**
         * The same object is returned by getDefaultInstance and getDefaultInstanceForType and is
         * used in the builders' identity checks. It must never be changed, because every caller
         * sees this one object.
         */
        private static final SmallPacket DEFAULT_INSTANCE;
        /**
         * Presence bits of this message: written only by buildPartial, read by the has* methods,
         * writeTo and getSerializedSize.
         */
        private int bitField0;
        private long time;
        private int flag;
        private int count;
        /**
         * Memo for isInitialized: -1 until the first call, then 1. No code here ever stores 0.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cached encoded size in bytes; -1 until getSerializedSize first runs.
         */
        private int memoizedSerializedSize = -1;

        static {
            // Built without presence bits, so every has* is false. Builders' mergeFrom skips this
            // exact object by identity.
            DEFAULT_INSTANCE = new SmallPacket(true);
            // Assigning zeros matches the Java field defaults. What matters is that bitField0
            // stays 0, so on the default getTime, getFlag and getCount return 0 and every has*
            // returns false.
            DEFAULT_INSTANCE.time = 0L;
            DEFAULT_INSTANCE.flag = 0;
            DEFAULT_INSTANCE.count = 0;
        }

        /**
         * Only the static block calls this. The argument is never read; it only tells this
         * constructor apart from the builder one.
         */
        private SmallPacket(boolean noInit) {
        }

        // used by the builder to create a new message
        SmallPacket(Builder builder) {
            // Leaves every field at its Java default; buildPartial assigns all values and
            // bitField0 right after this returns.
            super(builder);
        }

        public static SmallPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public SmallPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * has* and get* are independent. getTime returns 0 both when time was never set and when
         * it was set to 0, so hasTime is the only way to tell the two apart.
         */
        public final boolean hasTime() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }
        public final long getTime() {
            return time;
        }

        public final boolean hasFlag() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public final int getFlag() {
            return flag;
        }

        public final boolean hasCount() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }
        public final int getCount() {
            return count;
        }

        /**
         * Nothing is required, so the memo only saves repeat work. Callers that race here can only
         * store the same value, 1.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                throws IOException {
            // Called only to fill memoizedSerializedSize before any field is written; the result
            // is dropped.
            getSerializedSize();
            // Only fields whose presence bit is set are written, in field-number order. A field
            // explicitly set to 0 is still written.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // For example, time = 300 writes tag byte 8 followed by the varint bytes 0xAC
                // 0x02, three bytes in all.
                output.writeInt64(1, time);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // writeInt32 sign-extends negative values, so flag = -1 takes ten varint bytes
                // plus one tag byte.
                output.writeInt32(2, flag);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, count);
            }
        }

        @Override
        public final int getSerializedSize() {
            // -1 means not computed. A real size is never negative, and the fields are not changed
            // once the message leaves buildPartial, so the first result stays valid.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: with time = 300 and flag = 1 set and count unset, field 1 costs 3 bytes and
            // field 2 costs 2 bytes, for a total of 5.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(1, time);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt32Size(2, flag);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt32Size(3, count);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every presence bit starts clear, so building at once gives a message whose fields and
         * bits match the default instance, though it is a different object.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(SmallPacket prototype) {
            // Only the prototype's set fields reach the builder, so unset fields stay unset in
            // anything it builds.
            return Builder.create().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Scalars are copied into the builder, so later changes to the builder never reach this
         * message.
         */
        public Builder toBuilder() { return newBuilder(this); }

        public static final class Builder extends
                com.google.protobuf.jpush.GeneratedMessageLite.Builder<SmallPacket, Builder> {
            /**
             * Same bit layout as the message: 0x1 time, 0x2 flag, 0x4 count. mergeFrom and
             * mergeFromStream set bits, and nothing here clears them.
             */
            private int bitField0;
            private long time;
            private int flag;
            private int count;

            private Builder() {
            }

            /**
             * Goes through a throwaway message, so the copy carries exactly this builder's set
             * fields and their values.
             */
            private Builder cloneBuilder() {
                return new Builder().mergeFrom(buildPartial());
            }

            public SmallPacket getDefaultInstanceForType() {
                return SmallPacket.getDefaultInstance();
            }

            /**
             * The message's isInitialized always returns true, so the exception branch is never
             * taken and build returns what buildPartial returned.
             */
            public SmallPacket build() {
                SmallPacket result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Returns true without looking at any field, since none is required.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Every value is copied, but only set bits are carried over one-to-one. Unset fields
             * carry the builder defaults of 0 and read as 0 with has* false.
             */
            public final SmallPacket buildPartial() {
                // Each call makes a new message, so the builder can keep changing and be built
                // again. Messages built earlier keep their own copied values.
                SmallPacket result = new SmallPacket(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.time = time;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.flag = flag;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.count = count;
                // bitField0 is assigned after all the values, from the local bits collected in the
                // steps above.
                result.bitField0 = to_bitField0;
                return result;
            }

            /**
             * Fields set in other overwrite this builder's values; unset ones leave them alone.
             * The default instance is skipped by identity because it has no presence bits.
             */
            public final Builder mergeFrom(SmallPacket other) {
                if (other == SmallPacket.getDefaultInstance()) return this;
                // Example: this builder holds time 5, and other holds time 7 with flag unset.
                // Afterwards time is 7, and flag keeps the builder's earlier value and bit.
                if (other.hasTime()) {
                    bitField0 |= 0x00000001;
                    time = other.getTime();
                }
                if (other.hasFlag()) {
                    bitField0 |= 0x00000002;
                    flag = other.getFlag();
                }
                if (other.hasCount()) {
                    bitField0 |= 0x00000004;
                    count = other.getCount();
                }
                return this;
            }

            /**
             * A tag is field << 3 | wire type, so 8, 16 and 24 are fields 1 to 3 with wire type 0.
             * A tag of 0 ends the loop, as does a false result from input.skipField for an unlisted
             * tag.
             */
            private Builder mergeFromStream(com.google.protobuf.jpush.CodedInputStream input)
                    throws IOException {
                while (true) {
                    // readTag returns 0 at the end of input, and case 0 turns that into a normal
                    // return.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Unknown fields are read past and dropped. Nothing stores them, so
                            // re-serializing the built message leaves them out.
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            bitField0 |= 0x00000001;
                            // If field 1 appears more than once, each read overwrites the previous
                            // one, so the last occurrence wins.
                            time = input.readInt64();
                            break;
                        }
                        case 16: {
                            bitField0 |= 0x00000002;
                            flag = input.readInt32();
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            count = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * The registry is not passed on; this message has no message-typed fields to hand it
             * to.
             */
            @Override
            public final Builder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
                com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // If the stream throws part way through, the fields read before the failure stay
                // set in this builder.
                return mergeFromStream(input);
            }

            /**
             * Returns a new builder filled from buildPartial, so later changes to either builder
             * do not reach the other.
             */
            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            static Builder create() {
                // Used by the static newBuilder methods; each call returns a new empty builder.
                return new Builder();
            }
        }
    }

    /**
     * Fields 1 to 3 are longs, 4 an int, 5 a nested BytesPacket and 6 an int, with presence bits
     * 0x1 to 0x20 in field order in both message and builder.
     */
    public static final class ExtendedPacket
            extends com.google.protobuf.jpush.GeneratedMessageLite {
        private static final ExtendedPacket DEFAULT_INSTANCE;
        /**
         * Presence bits: 0x1 alpha, 0x2 beta, 0x4 gamma, 0x8 code, 0x10 detail, 0x20 level. Only
         * buildPartial assigns them.
         */
        private int bitField0;
        private long alpha;
        private long beta;
        private long gamma;
        private int code;
        /**
         * Nested message for field 5. A builder that never set it hands over BytesPacket's shared
         * default here, so use hasDetail, not a null or empty check, to test presence.
         */
        private BytesPacket detail;
        private int level;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            DEFAULT_INSTANCE = new ExtendedPacket(true);
            DEFAULT_INSTANCE.alpha = 0L;
            DEFAULT_INSTANCE.beta = 0L;
            DEFAULT_INSTANCE.gamma = 0L;
            DEFAULT_INSTANCE.code = 0;
            // Touching BytesPacket here loads that class first. getDetail on the default then
            // returns BytesPacket's shared empty instance rather than null.
            DEFAULT_INSTANCE.detail = BytesPacket.getDefaultInstance();
            DEFAULT_INSTANCE.level = 0;
        }

        private ExtendedPacket(boolean noInit) {
        }

        // used by the builder to create a new message
        ExtendedPacket(Builder builder) {
            super(builder);
        }

        public static ExtendedPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public ExtendedPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final boolean hasAlpha() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }
        public final long getAlpha() {
            return alpha;
        }

        public final boolean hasBeta() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public final long getBeta() {
            return beta;
        }

        public final boolean hasGamma() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }
        public final long getGamma() {
            return gamma;
        }

        public final boolean hasCode() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }
        public final int getCode() {
            return code;
        }

        public final boolean hasDetail() {
            return ((bitField0 & 0x00000010) == 0x00000010);
        }
        public final BytesPacket getDetail() {
            return detail;
        }

        public final boolean hasLevel() {
            return ((bitField0 & 0x00000020) == 0x00000020);
        }
        public final int getLevel() {
            return level;
        }

        /**
         * -1 means not yet computed. No field is checked, so the first call stores 1 and every
         * call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                throws IOException {
            // Computing field 5's size also makes detail compute and cache its own size, which
            // writeMessage then reuses for the length prefix.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, alpha);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeInt64(2, beta);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, gamma);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeInt32(4, code);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                // Written as tag 42, then detail's length as a varint, then its encoding. A
                // present detail with no fields of its own still writes two bytes: tag 42 and
                // length 0.
                output.writeMessage(5, detail);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                // level is encoded as unsigned. level = -1 takes five varint bytes here, where
                // writeInt32 would take ten.
                output.writeUInt32(6, level);
            }
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(1, alpha);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(2, beta);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(3, gamma);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt32Size(4, code);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                // Example: a detail holding only field 1 with 3 bytes encodes to 5 bytes. Field 5
                // then costs 1 tag byte, 1 length byte and those 5 bytes: 7.
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeMessageSize(5, detail);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeUInt32Size(6, level);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }
        public static Builder newBuilder(ExtendedPacket prototype) {
            // Same as Builder.create().mergeFrom. detail is taken by reference because bit 0x10 in
            // the new builder is clear.
            return newBuilder().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static final class Builder extends
                com.google.protobuf.jpush.GeneratedMessageLite.Builder<ExtendedPacket, Builder> {
            /**
             * Same bit layout as the message, so buildPartial copies the bits one to one.
             */
            private int bitField0;
            private long alpha;
            private long beta;
            private long gamma;
            private int code;
            /**
             * Starts as the shared BytesPacket default, the object the merge code compares against
             * by identity.
             */
            private BytesPacket detail = BytesPacket.getDefaultInstance();
            private int level;

            private Builder() {
            }

            /**
             * After the copy, both builders reference the same detail. Neither changes it in
             * place, because merges replace it with a newly built message.
             */
            private Builder cloneBuilder() {
                return new Builder().mergeFrom(buildPartial());
            }

            /**
             * Copies only fields whose presence bit is set in other; unset fields keep this
             * builder's values, so has* results are preserved.
             */
            public final Builder mergeFrom(ExtendedPacket other) {
                if (other != ExtendedPacket.getDefaultInstance()) {
                    if (other.hasAlpha()) {
                        // setAlpha sets bit 0x1 along with the value, so a value of 0 that was
                        // present stays present.
                        setAlpha(other.getAlpha());
                    }
                    if (other.hasBeta()) {
                        setBeta(other.getBeta());
                    }
                    if (other.hasGamma()) {
                        setGamma(other.getGamma());
                    }
                    if (other.hasCode()) {
                        setCode(other.getCode());
                    }
                    if (other.hasDetail()) {
                        BytesPacket value = other.getDetail();
                        // Example: this builder holds detail {first=A, third=C} and other's is
                        // {first=X}, giving a new {first=X, third=C}. If bit 0x10 is clear or
                        // detail is still the shared default, other's detail is adopted by
                        // reference instead.
                        if (((bitField0 & 0x00000010) == 0x00000010) &&
                                detail != BytesPacket.getDefaultInstance()) {
                            detail =
                                    BytesPacket.newBuilder(detail).mergeFrom(value).buildPartial();
                        } else {
                            detail = value;
                        }
                        // The bit is set after detail is assigned, so if the nested merge throws,
                        // both the bit and detail keep their previous state.
                        bitField0 |= 0x00000010;
                    }
                    if (other.hasLevel()) {
                        bitField0 |= 0x00000020;
                        // A level set in other overwrites this builder's value, 0 included.
                        level = other.getLevel();
                    }
                }
                return this;
            }

            /**
             * isInitialized as shown always returns true, so this throws only if that check
             * changes.
             */
            public final ExtendedPacket build() {
                ExtendedPacket result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ExtendedPacket getDefaultInstanceForType() {
                return ExtendedPacket.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Scalars are copied by value, but detail is passed by reference. The built message
             * and this builder share it until the builder replaces it.
             */
            public final ExtendedPacket buildPartial() {
                ExtendedPacket result = new ExtendedPacket(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.alpha = alpha;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.beta = beta;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.gamma = gamma;
                if (((from_bitField0 & 0x00000008) == 0x00000008)) {
                    to_bitField0 |= 0x00000008;
                }
                result.code = code;
                if (((from_bitField0 & 0x00000010) == 0x00000010)) {
                    to_bitField0 |= 0x00000010;
                }
                result.detail = detail;
                if (((from_bitField0 & 0x00000020) == 0x00000020)) {
                    to_bitField0 |= 0x00000020;
                }
                result.level = level;
                result.bitField0 = to_bitField0;
                return result;
            }

            /**
             * Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0. A tag of 0 ends the loop,
             * as does a false result from input.skipField for an unlisted tag.
             */
            private Builder mergeFromStream(com.google.protobuf.jpush.CodedInputStream input,
                                            com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                while (true) {
                    // Each pass handles one field. Stopping on tag 0 or on a false skipField
                    // leaves every field read so far in place.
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
                            bitField0 |= 0x00000001;
                            // Repeated entries for fields 1 to 4 overwrite each other, so the last
                            // value in the stream wins.
                            alpha = input.readInt64();
                            break;
                        }
                        case 16: {
                            bitField0 |= 0x00000002;
                            beta = input.readInt64();
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            gamma = input.readInt64();
                            break;
                        }
                        case 32: {
                            bitField0 |= 0x00000008;
                            code = input.readInt32();
                            break;
                        }
                        // Tag 42 is 5 << 3 | 2. A repeated field-5 entry is merged into the detail
                        // already read instead of replacing it.
                        case 42: {
                            // A new sub-builder is made for each entry. It is preloaded with the
                            // current detail only when bit 0x10 is set, so an unset detail never
                            // pulls in the shared default.
                            BytesPacket.Builder subBuilder = BytesPacket.newBuilder();
                            if (((bitField0 & 0x00000010) == 0x00000010)) {
                                subBuilder.mergeFrom(detail);
                            }
                            // readMessage reads the varint length and parses only that many bytes
                            // into subBuilder, passing the registry along.
                            input.readMessage(subBuilder, extensionRegistry);
                            detail = subBuilder.buildPartial();
                            bitField0 |= 0x00000010;
                            break;
                        }
                        // Tag 48 is 6 << 3 | 0.
                        case 48: {
                            bitField0 |= 0x00000020;
                            // readUInt32 matches the writeUInt32 that writeTo uses for field 6.
                            level = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * No range check is made: any long, including 0 and negative values, is stored and
             * marked present.
             */
            public final Builder setAlpha(long value) {
                bitField0 |= 0x00000001;
                alpha = value;

                return this;
            }

            public final Builder setBeta(long value) {
                bitField0 |= 0x00000002;
                beta = value;

                return this;
            }

            public final Builder setGamma(long value) {
                bitField0 |= 0x00000004;
                gamma = value;

                return this;
            }

            /**
             * Any int is accepted. Negative values later take ten varint bytes under writeInt32.
             */
            public final Builder setCode(int value) {
                bitField0 |= 0x00000008;
                code = value;

                return this;
            }

            @Override
            public final Builder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
                com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // The registry is passed down because field 5 is parsed through readMessage.
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            static Builder create() {
                return new Builder();
            }
        }
    }

    /**
     * One repeated field 1 holding ExtendedPacket messages. There are no presence bits, so an
     * empty list is the only form of absence.
     */
    public static final class PacketList
            extends com.google.protobuf.jpush.GeneratedMessageLite {
        private static final PacketList DEFAULT_INSTANCE;
        /**
         * Never null: the default holds the empty list, and builders only hand over the empty
         * list, an adopted list or their own frozen copy.
         */
        private List<ExtendedPacket> items;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            DEFAULT_INSTANCE = new PacketList(true);
            // An immutable empty list. getItemsList on the default returns it, and adding to it
            // throws.
            DEFAULT_INSTANCE.items = Collections.emptyList();
        }

        private PacketList(boolean noInit) {
        }

        // used by the builder to create a new message
        PacketList(Builder builder) {
            super(builder);
        }

        public static PacketList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public PacketList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * For messages from a builder this is the empty list or an unmodifiable view, so adding to
         * it throws UnsupportedOperationException.
         */
        public final List<ExtendedPacket> getItemsList() {
            return items;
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
            // Caching the total also caches each element's size, which the writeMessage calls
            // below reuse for their length prefixes.
            getSerializedSize();
            // One field-1 entry per element, in list order. An empty list writes nothing, and its
            // size is 0.
            for (int i = 0; i < items.size(); i++) {
                output.writeMessage(1, items.get(i));
            }
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: two elements that each encode to 7 bytes cost 1 tag byte, 1 length byte and
            // 7 bytes apiece, 18 bytes in all.
            for (int i = 0; i < items.size(); i++) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeMessageSize(1, items.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(PacketList prototype) {
            // The new builder's list is empty, so mergeFrom adopts the prototype's list by
            // reference and copies it only on the first add.
            return Builder.create().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static final class Builder extends
                com.google.protobuf.jpush.GeneratedMessageLite.Builder<PacketList, Builder> {
            /**
             * Only bit 0x1 is used. It is set while items is a private ArrayList this builder may
             * change.
             */
            private int bitField0;
            /**
             * Starts as the shared empty list with the ownership bit clear, so the first add
             * allocates.
             */
            private List<ExtendedPacket> items = Collections.emptyList();

            private Builder() {
            }

            /**
             * buildPartial freezes this builder's list, so both this builder and the copy copy the
             * list before their next add. Neither can change the other's elements.
             */
            private Builder cloneBuilder() {
                return new Builder().mergeFrom(buildPartial());
            }

            /**
             * isInitialized always returns true here, so build gives the same message buildPartial
             * would.
             */
            public final PacketList build() {
                PacketList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public PacketList getDefaultInstanceForType() {
                return PacketList.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Freezes the list and clears the ownership bit, so later adds on this builder copy it
             * first. The message's list is never changed by this builder afterwards. The result
             * carries no presence bits because it holds only a repeated field.
             */
            public final PacketList buildPartial() {
                PacketList result = new PacketList(this);
                if (((bitField0 & 0x00000001) == 0x00000001)) {
                    items = Collections.unmodifiableList(items);
                    bitField0 = (bitField0 & ~0x00000001);
                }
                // If the bit was already clear, items is either the shared empty list or an
                // adopted list, and it is handed over as it is, without wrapping.
                result.items = items;
                return result;
            }

            /**
             * An empty local list adopts the other list by reference; a non-empty one is copied
             * once and appended to. Elements are appended in order, and duplicates are kept.
             */
            public final Builder mergeFrom(PacketList other) {
                if (other == PacketList.getDefaultInstance()) return this;
                // An empty list in other changes nothing here, not even the ownership bit.
                if (!other.items.isEmpty()) {
                    if (items.isEmpty()) {
                        items = other.items;
                        // Clearing the ownership bit makes the next add copy the adopted list
                        // rather than write into the one the other message holds.
                        bitField0 = (bitField0 & ~0x00000001);
                    } else {
                        // Example: items is [a], frozen by an earlier build, and other holds [b,
                        // c]. A new ArrayList [a] is made and [b, c] appended to it, giving [a, b,
                        // c], now owned by this builder.
                        ensureItemsIsMutable();
                        items.addAll(other.items);
                    }
                }
                return this;
            }

            private Builder mergeFromStream(com.google.protobuf.jpush.CodedInputStream input,
                                            com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                while (true) {
                    // readTag returns 0 at the end of input. The loop stops there, or on an
                    // end-group tag, for which skipField returns false.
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
                        // Tag 10 is 1 << 3 | 2. Each occurrence is parsed into a fresh builder and
                        // added as a new element; occurrences are never merged with each other.
                        case 10: {
                            ExtendedPacket.Builder subBuilder = ExtendedPacket.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            // addItems copies an adopted or frozen list before the first append,
                            // so parsing never writes into a list that a built message holds.
                            addItems(subBuilder.buildPartial());
                            break;
                        }
                    }
                }
            }

            /**
             * Copy-on-write: the first change after the list was shared or frozen replaces it with
             * a private ArrayList.
             */
            private void ensureItemsIsMutable() {
                if (!((bitField0 & 0x00000001) == 0x00000001)) {
                    // Example: items was frozen by buildPartial with 2 elements. The next add
                    // copies both into a new ArrayList, sets the bit, and then appends the third.
                    items = new ArrayList<>(items);
                    bitField0 |= 0x00000001;
                }
            }

            /**
             * Null is rejected before the copy-on-write step, so a failed call neither copies nor
             * changes the list.
             */
            public final Builder addItems(ExtendedPacket value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureItemsIsMutable();
                items.add(value);

                return this;
            }

            @Override
            public final Builder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
                com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // The registry goes on to each element's readMessage in mergeFromStream.
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            static Builder create() {
                return new Builder();
            }
        }
    }

    /**
     * Three optional bytes fields, 1 to 3, with presence bits 0x1, 0x2 and 0x4. Unset fields read
     * as ByteString.EMPTY.
     */
    public static final class BytesPacket
            extends com.google.protobuf.jpush.GeneratedMessageLite {
        private static final BytesPacket DEFAULT_INSTANCE;
        /**
         * Presence bits: 0x1 first, 0x2 second, 0x4 third. Only buildPartial sets them.
         */
        private int bitField0;
        /**
         * ByteString is immutable, so messages and builders can hold the same instance without
         * copying it.
         */
        private com.google.protobuf.jpush.ByteString first;
        private com.google.protobuf.jpush.ByteString second;
        private com.google.protobuf.jpush.ByteString third;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            DEFAULT_INSTANCE = new BytesPacket(true);
            // Getters on the default return ByteString.EMPTY, not null.
            DEFAULT_INSTANCE.first = com.google.protobuf.jpush.ByteString.EMPTY;
            DEFAULT_INSTANCE.second = com.google.protobuf.jpush.ByteString.EMPTY;
            DEFAULT_INSTANCE.third = com.google.protobuf.jpush.ByteString.EMPTY;
        }

        private BytesPacket(boolean noInit) {
        }

        // used by the builder to create a new message
        BytesPacket(Builder builder) {
            super(builder);
        }

        public static BytesPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public BytesPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * A field set to ByteString.EMPTY still counts as present, so hasFirst, not an empty check
         * on getFirst, tells whether field 1 arrived.
         */
        public final boolean hasFirst() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }
        public final com.google.protobuf.jpush.ByteString getFirst() {
            return first;
        }

        public final boolean hasSecond() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public final com.google.protobuf.jpush.ByteString getSecond() {
            return second;
        }

        public final boolean hasThird() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }
        public final com.google.protobuf.jpush.ByteString getThird() {
            return third;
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
                // Written as tag 10, a varint length, then the bytes. A present empty value still
                // writes two bytes.
                output.writeBytes(1, first);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, second);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, third);
            }
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Example: a 3-byte value costs 1 + 1 + 3 = 5 bytes. A 200-byte value needs a
                // two-byte length, so it costs 1 + 2 + 200 = 203.
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeBytesSize(1, first);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeBytesSize(2, second);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeBytesSize(3, third);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(BytesPacket prototype) {
            // Copies only the prototype's set fields, so presence carries over exactly.
            return Builder.create().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static final class Builder extends
                com.google.protobuf.jpush.GeneratedMessageLite.Builder<BytesPacket, Builder> {
            /**
             * Same layout as the message; buildPartial copies it without any remapping.
             */
            private int bitField0;
            private com.google.protobuf.jpush.ByteString first = com.google.protobuf.jpush.ByteString.EMPTY;
            private com.google.protobuf.jpush.ByteString second = com.google.protobuf.jpush.ByteString.EMPTY;
            private com.google.protobuf.jpush.ByteString third = com.google.protobuf.jpush.ByteString.EMPTY;

            private Builder() {
            }

            private Builder cloneBuilder() {
                // The copy shares this builder's ByteString values, which works because they are
                // immutable.
                return new Builder().mergeFrom(buildPartial());
            }

            public final BytesPacket build() {
                // This always returns the buildPartial result, since isInitialized has nothing to
                // check.
                BytesPacket result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public BytesPacket getDefaultInstanceForType() {
                return BytesPacket.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            public final BytesPacket buildPartial() {
                // Each call makes a new message holding this builder's current ByteString
                // references.
                BytesPacket result = new BytesPacket(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.first = first;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.second = second;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.third = third;
                result.bitField0 = to_bitField0;
                return result;
            }

            /**
             * Fields set in other replace this builder's bytes whole; nothing is concatenated. The
             * default instance is skipped by identity.
             */
            public final Builder mergeFrom(BytesPacket other) {
                if (other == BytesPacket.getDefaultInstance()) return this;
                if (other.hasFirst()) {
                    // setFirst does the null check and sets bit 0x1.
                    setFirst(other.getFirst());
                }
                if (other.hasSecond()) {
                    com.google.protobuf.jpush.ByteString value = other.getSecond();
                    // A null value is rejected before the presence bit is set, so a failed merge
                    // leaves field 2 unchanged.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0 |= 0x00000002;
                    second = value;
                }
                if (other.hasThird()) {
                    com.google.protobuf.jpush.ByteString value = other.getThird();
                    // A throw here comes after fields 1 and 2 have already been merged, so the
                    // builder is left partly merged.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0 |= 0x00000004;
                    third = value;
                }
                return this;
            }

            /**
             * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2. A repeated entry replaces the
             * earlier value.
             */
            private Builder mergeFromStream(com.google.protobuf.jpush.CodedInputStream input)
                    throws IOException {
                while (true) {
                    // Tag 0 at the end of input returns normally. Any tag not listed below is
                    // skipped, and its data is lost.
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
                        case 10: {
                            bitField0 |= 0x00000001;
                            // readBytes reads the length prefix and then that many bytes. A
                            // zero-length entry still sets the bit.
                            first = input.readBytes();
                            break;
                        }
                        case 18: {
                            bitField0 |= 0x00000002;
                            second = input.readBytes();
                            break;
                        }
                        case 26: {
                            bitField0 |= 0x00000004;
                            third = input.readBytes();
                            break;
                        }
                    }
                }
            }

            /**
             * Null is rejected before the presence bit is set, so a failed call leaves field 1
             * unchanged.
             */
            public final Builder setFirst(com.google.protobuf.jpush.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                first = value;

                return this;
            }

            @Override
            public final Builder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
                com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // The registry is not passed on; this message has no message-typed fields to hand
                // it to.
                return mergeFromStream(input);
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            static Builder create() {
                return new Builder();
            }
        }
    }

    /**
     * Fields 1 to 4 are scalars, field 5 is a repeated long, field 6 is bytes and field 7 an int.
     * The message has no presence bit for field 5; an empty list means it is absent.
     */
    public static final class ListPacket
            extends com.google.protobuf.jpush.GeneratedMessageLite {
        private static final ListPacket DEFAULT_INSTANCE;
        /**
         * Message layout: 0x1 to 0x8 are fields 1 to 4, 0x10 is note and 0x20 is flags. The
         * builder uses different bits for note and flags, and buildPartial does the remapping.
         */
        private int bitField0;
        private long baseValue;
        private int kind;
        private long extra;
        private long total;
        /**
         * Never null: the default holds the empty list, and builders only hand over the empty
         * list, an adopted list or their own frozen copy.
         */
        private List<Long> values;
        /**
         * Field 6. getNote returns ByteString.EMPTY when it is unset, so presence comes from
         * hasNote.
         */
        private com.google.protobuf.jpush.ByteString note;
        private int flags;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            DEFAULT_INSTANCE = new ListPacket(true);
            DEFAULT_INSTANCE.baseValue = 0L;
            DEFAULT_INSTANCE.kind = 0;
            DEFAULT_INSTANCE.extra = 0L;
            DEFAULT_INSTANCE.total = 0L;
            // An immutable empty list; getValuesList on the default returns it.
            DEFAULT_INSTANCE.values = Collections.emptyList();
            DEFAULT_INSTANCE.note = com.google.protobuf.jpush.ByteString.EMPTY;
            DEFAULT_INSTANCE.flags = 0;
        }

        private ListPacket(boolean noInit) {
        }

        // used by the builder to create a new message
        ListPacket(Builder builder) {
            super(builder);
        }

        public static ListPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public ListPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final boolean hasBaseValue() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }
        public final long getBaseValue() {
            return baseValue;
        }

        public final boolean hasKind() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public final int getKind() {
            return kind;
        }

        public final boolean hasExtra() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }
        public final long getExtra() {
            return extra;
        }

        public final boolean hasTotal() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }
        public final long getTotal() {
            return total;
        }

        /**
         * For messages from a builder this is the empty list or an unmodifiable view, so adding to
         * it throws UnsupportedOperationException.
         */
        public final List<Long> getValuesList() {
            return values;
        }

        /**
         * Reads message bit 0x10, which buildPartial fills from builder bit 0x20.
         */
        public final boolean hasNote() {
            return ((bitField0 & 0x00000010) == 0x00000010);
        }
        public final com.google.protobuf.jpush.ByteString getNote() {
            return note;
        }

        /**
         * Reads message bit 0x20, which buildPartial fills from builder bit 0x40.
         */
        public final boolean hasFlags() {
            return ((bitField0 & 0x00000020) == 0x00000020);
        }
        public final int getFlags() {
            return flags;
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
            // Fills the size cache before writing; the returned value is not used here.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, baseValue);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, kind);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, extra);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeInt64(4, total);
            }
            // One field-5 entry per element, in list order; an empty list writes nothing.
            for (int i = 0; i < values.size(); i++) {
                // Unpacked form: each value gets its own tag. Example: [1, 300] writes tag byte 40
                // then 01, and tag byte 40 then AC 02, five bytes, which matches
                // getSerializedSize's 3 data bytes plus 2 tag bytes.
                output.writeInt64(5, values.get(i).longValue());
            }
            // Field 5 is written between fields 4 and 6, so the output stays in field-number
            // order.
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                output.writeBytes(6, note);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                // flags is encoded as unsigned, so flags = -1 costs five varint bytes plus its
                // tag.
                output.writeUInt32(7, flags);
            }
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(1, baseValue);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt32Size(2, kind);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(3, extra);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(4, total);
            }
            {
                // Every element is written under its own tag 40, which fits in one byte, so each
                // element adds one tag byte to its data size. Three values add 3 bytes of tags on
                // top of their data.
                int dataSize = 0;
                for (int i = 0; i < values.size(); i++) {
                    // Example: values [1, 300, -1] give data sizes 1 + 2 + 10 = 13. Negative
                    // values take ten bytes because int64 varints are sign-extended.
                    dataSize += com.google.protobuf.jpush.CodedOutputStream
                            .computeInt64SizeNoTag(
                                    values.get(i).longValue());
                }
                size += dataSize;
                size += 1 * values.size();
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeBytesSize(6, note);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeUInt32Size(7, flags);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(ListPacket prototype) {
            // The new builder's list is empty, so the prototype's values list is adopted by
            // reference rather than copied.
            return Builder.create().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static final class Builder extends
                com.google.protobuf.jpush.GeneratedMessageLite.Builder<ListPacket, Builder> {
            /**
             * Bits 0x1 to 0x8 are fields 1 to 4, 0x10 is values-list ownership, 0x20 is note and
             * 0x40 is flags.
             */
            private int bitField0;
            private long baseValue;
            private int kind;
            private long extra;
            private long total;
            /**
             * Starts as the shared empty list with the ownership bit clear, so the first add
             * allocates.
             */
            private List<Long> values = Collections.emptyList();
            /**
             * Builder bit 0x20 marks note as set.
             */
            private com.google.protobuf.jpush.ByteString note = com.google.protobuf.jpush.ByteString.EMPTY;
            /**
             * Builder bit 0x40 marks flags as set; buildPartial moves it to message bit 0x20.
             */
            private int flags;

            private Builder() {
            }

            private Builder cloneBuilder() {
                // The new builder starts empty, so it adopts the list buildPartial just froze,
                // with its own ownership bit clear.
                return new Builder().mergeFrom(buildPartial());
            }

            public final ListPacket build() {
                // isInitialized always returns true, so this returns buildPartial's result.
                ListPacket result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ListPacket getDefaultInstanceForType() {
                return ListPacket.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * The builder uses bit 0x10 to mark that the values list is its own mutable copy. So
             * the builder keeps note and flags in bits 0x20 and 0x40, while the message keeps them
             * in 0x10 and 0x20. This method remaps them: builder bits 0x41 (flags and baseValue)
             * become message bits 0x21. Changing either layout means changing this mapping,
             * mergeFrom, mergeFromStream and the has* methods together.
             */
            public final ListPacket buildPartial() {
                ListPacket result = new ListPacket(this);
                int from_bitField0 = bitField0;
                // Example: a builder with all seven bits set, 0x7F, gives message bits 0x3F.
                // Fields 1 to 4 stay where they are, ownership bit 0x10 is dropped, 0x20 moves to
                // 0x10 and 0x40 moves to 0x20.
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.baseValue = baseValue;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.kind = kind;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.extra = extra;
                if (((from_bitField0 & 0x00000008) == 0x00000008)) {
                    to_bitField0 |= 0x00000008;
                }
                result.total = total;
                // Reads the live bitField0, not the snapshot, because it clears the bit. Freezing
                // the list here makes a later add on this builder copy it first, so the list
                // handed to the message is never changed afterwards.
                if (((bitField0 & 0x00000010) == 0x00000010)) {
                    values = Collections.unmodifiableList(values);
                    bitField0 = (bitField0 & ~0x00000010);
                }
                result.values = values;
                // Builder bit 0x20 (note) becomes message bit 0x10.
                if (((from_bitField0 & 0x00000020) == 0x00000020)) {
                    to_bitField0 |= 0x00000010;
                }
                result.note = note;
                // Builder bit 0x40 (flags) becomes message bit 0x20.
                if (((from_bitField0 & 0x00000040) == 0x00000040)) {
                    to_bitField0 |= 0x00000020;
                }
                result.flags = flags;
                result.bitField0 = to_bitField0;
                return result;
            }

            /**
             * Scalars and bytes set in other overwrite this builder's values; unset ones leave
             * them alone. The default instance is skipped by identity because it has no presence
             * bits and an empty list.
             */
            public final Builder mergeFrom(ListPacket other) {
                if (other == ListPacket.getDefaultInstance()) return this;
                if (other.hasBaseValue()) {
                    // The setters set bits 0x1 to 0x8 along with the values, and fields 1 to 4 use
                    // the same bits in builder and message.
                    setBaseValue(other.getBaseValue());
                }
                if (other.hasKind()) {
                    setKind(other.getKind());
                }
                if (other.hasExtra()) {
                    setExtra(other.getExtra());
                }
                if (other.hasTotal()) {
                    setTotal(other.getTotal());
                }
                // An empty local list adopts the other message's list by reference; a non-empty
                // one is copied once and appended to. For example, [1, 2] merged with [3] gives
                // [1, 2, 3]. Duplicate values are kept.
                if (!other.values.isEmpty()) {
                    if (values.isEmpty()) {
                        values = other.values;
                        // Clearing the ownership bit makes the next add copy the adopted list
                        // instead of writing into the list the other message still holds.
                        bitField0 = (bitField0 & ~0x00000010);
                    } else {
                        ensureValuesIsMutable();
                        values.addAll(other.values);
                    }
                }
                if (other.hasNote()) {
                    // A null value is rejected before the presence bit is set, so a failed merge
                    // leaves note as it was.
                    com.google.protobuf.jpush.ByteString value = other.getNote();
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0 |= 0x00000020;
                    note = value;
                }
                if (other.hasFlags()) {
                    // other.hasFlags reads message bit 0x20, but this builder records it in 0x40,
                    // the reverse of the remap in buildPartial.
                    bitField0 |= 0x00000040;
                    flags = other.getFlags();
                }
                return this;
            }

            /**
             * A tag is field << 3 | wire type, so 8, 16, 24 and 32 are fields 1 to 4 with wire
             * type 0, and 50 is field 6 with wire type 2. A tag of 0 ends the loop, as does a
             * false result from input.skipField for an unlisted tag.
             */
            private Builder mergeFromStream(com.google.protobuf.jpush.CodedInputStream input)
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
                            bitField0 |= 0x00000001;
                            // Repeated scalar entries overwrite each other, so the last occurrence
                            // wins.
                            baseValue = input.readInt64();
                            break;
                        }
                        case 16: {
                            bitField0 |= 0x00000002;
                            kind = input.readInt32();
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            extra = input.readInt64();
                            break;
                        }
                        case 32: {
                            bitField0 |= 0x00000008;
                            total = input.readInt64();
                            break;
                        }
                        // Tag 40 is 5 << 3 | 0: one value per tag, appended after any values
                        // already read.
                        case 40: {
                            ensureValuesIsMutable();
                            values.add(Long.valueOf(input.readInt64()));
                            break;
                        }
                        // Tag 42 is 5 << 3 | 2. Both this case and tag 40 append to the same list,
                        // so a stream may mix the two forms, and arrival order is kept.
                        case 42: {
                            // packed form of field 5
                            int oldLimit = input.pushLimit(input.readRawVarint32());
                            // pushLimit makes the loop stop at the end of the packed run. Example:
                            // length 3 with bytes 01 AC 02 appends 1 and then 300. A zero-length
                            // run skips the loop, so nothing is appended and the list is not
                            // copied.
                            while (input.getBytesUntilLimit() > 0) {
                                long value = input.readInt64();
                                // Only the first call in a run can copy the list. Later calls find
                                // the ownership bit set and return at once.
                                ensureValuesIsMutable();
                                values.add(Long.valueOf(value));
                            }
                            // Called once per run with the value input.pushLimit returned before
                            // the loop; keep the two calls paired around the loop.
                            input.popLimit(oldLimit);
                            break;
                        }
                        case 50: {
                            bitField0 |= 0x00000020;
                            // Builder bit 0x20 marks note; buildPartial reports it as message bit
                            // 0x10.
                            note = input.readBytes();
                            break;
                        }
                        // Tag 56 is 7 << 3 | 0 and sets builder bit 0x40, not 0x20.
                        case 56: {
                            bitField0 |= 0x00000040;
                            flags = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Any long is accepted and marked present, 0 included.
             */
            public final Builder setBaseValue(long value) {
                bitField0 |= 0x00000001;
                baseValue = value;

                return this;
            }

            public final Builder setKind(int value) {
                bitField0 |= 0x00000002;
                kind = value;

                return this;
            }

            public final Builder setExtra(long value) {
                bitField0 |= 0x00000004;
                extra = value;

                return this;
            }

            public final Builder setTotal(long value) {
                bitField0 |= 0x00000008;
                total = value;

                return this;
            }

            /**
             * Copy-on-write. The list becomes a private ArrayList the first time it is changed
             * while it is the shared empty list, a list adopted from another message, or a list
             * frozen by buildPartial.
             */
            private void ensureValuesIsMutable() {
                if (!((bitField0 & 0x00000010) == 0x00000010)) {
                    // Example: a list adopted from a message holding [7] becomes a new ArrayList
                    // [7], so the next add leaves the other message's list unchanged.
                    values = new ArrayList<>(values);
                    bitField0 |= 0x00000010;
                }
            }

            @Override
            public final Builder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
                com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // The registry is not passed on; this message has no message-typed fields to hand
                // it to.
                return mergeFromStream(input);
            }

            /**
             * Returns an independent copy built through buildPartial. That call freezes this
             * builder's values list as a side effect.
             */
            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            static Builder create() {
                return new Builder();
            }
        }
    }

    /**
     * Field 1 is a long timestamp, field 2 a BytesPacket payload and field 3 a long sequence, with
     * presence bits 0x1, 0x2 and 0x4 in both message and builder.
     */
    public static final class TimedPacket
            extends com.google.protobuf.jpush.GeneratedMessageLite {
        private static final TimedPacket DEFAULT_INSTANCE;
        /**
         * Presence bits: 0x1 timestamp, 0x2 payload, 0x4 sequence. Only buildPartial assigns them.
         */
        private int bitField0;
        private long timestamp;
        /**
         * Nested message for field 2. An unset payload from a builder is BytesPacket's shared
         * default, so use hasPayload to test presence.
         */
        private BytesPacket payload;
        private long sequence;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            DEFAULT_INSTANCE = new TimedPacket(true);
            DEFAULT_INSTANCE.timestamp = 0L;
            // getPayload on the default returns BytesPacket's default instead of null.
            DEFAULT_INSTANCE.payload = BytesPacket.getDefaultInstance();
            DEFAULT_INSTANCE.sequence = 0L;
        }

        private TimedPacket(boolean noInit) {
        }

        // used by the builder to create a new message
        TimedPacket(Builder builder) {
            super(builder);
        }

        public static TimedPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public TimedPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final boolean hasTimestamp() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }
        public final long getTimestamp() {
            return timestamp;
        }

        public final boolean hasPayload() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public final BytesPacket getPayload() {
            return payload;
        }

        public final boolean hasSequence() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }
        public final long getSequence() {
            return sequence;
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
            // Computing the size here also caches the payload's size on the payload, and
            // writeMessage reuses it for the length prefix.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, timestamp);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // Written as tag 18, then the payload's length and bytes. A present payload with
                // no fields still writes the tag and a zero length.
                output.writeMessage(2, payload);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, sequence);
            }
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(1, timestamp);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // Example: a payload holding field 2 with 4 bytes encodes to 6 bytes, so field 2
                // here costs 1 + 1 + 6 = 8.
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeMessageSize(2, payload);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(3, sequence);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(TimedPacket prototype) {
            // The payload is taken by reference, because bit 0x2 in the new builder is clear.
            return Builder.create().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static final class Builder extends
                com.google.protobuf.jpush.GeneratedMessageLite.Builder<TimedPacket, Builder> {
            private int bitField0;
            private long timestamp;
            /**
             * Starts as the shared BytesPacket default; the merge code tests against that object
             * by identity.
             */
            private BytesPacket payload = BytesPacket.getDefaultInstance();
            private long sequence;

            private Builder() {
            }

            private Builder cloneBuilder() {
                // The copy shares this builder's payload object. Merges build a new one instead of
                // changing it.
                return new Builder().mergeFrom(buildPartial());
            }

            public final TimedPacket build() {
                // Always equals buildPartial's result, because isInitialized checks nothing.
                TimedPacket result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public TimedPacket getDefaultInstanceForType() {
                return TimedPacket.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            public final TimedPacket buildPartial() {
                TimedPacket result = new TimedPacket(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.timestamp = timestamp;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                // The built message and this builder share the payload reference until the builder
                // replaces it.
                result.payload = payload;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.sequence = sequence;
                result.bitField0 = to_bitField0;
                return result;
            }

            /**
             * Scalars set in other overwrite this builder's values; unset ones leave them alone.
             * The default instance is skipped by identity because it has no presence bits.
             */
            public final Builder mergeFrom(TimedPacket other) {
                if (other == TimedPacket.getDefaultInstance()) return this;
                if (other.hasTimestamp()) {
                    // setTimestamp sets bit 0x1 together with the value, so a present 0 carries
                    // over.
                    setTimestamp(other.getTimestamp());
                }
                if (other.hasPayload()) {
                    BytesPacket value = other.getPayload();
                    // If this builder already holds a non-default payload, the two are merged
                    // field by field, and fields set in value win. For example, {first=A} merged
                    // with {second=B} gives {first=A, second=B}. Otherwise value is taken by
                    // reference.
                    if (((bitField0 & 0x00000002) == 0x00000002) &&
                            payload != BytesPacket.getDefaultInstance()) {
                        payload =
                                BytesPacket.newBuilder(payload).mergeFrom(value).buildPartial();
                    } else {
                        payload = value;
                    }
                    bitField0 |= 0x00000002;
                }
                if (other.hasSequence()) {
                    // A sequence set in other overwrites this builder's value, 0 included.
                    bitField0 |= 0x00000004;
                    sequence = other.getSequence();
                }
                return this;
            }

            private Builder mergeFromStream(com.google.protobuf.jpush.CodedInputStream input,
                                            com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                while (true) {
                    // Reads until tag 0 at the end of input, or an end-group tag for which
                    // skipField returns false. Unknown fields are dropped.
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
                            bitField0 |= 0x00000001;
                            timestamp = input.readInt64();
                            break;
                        }
                        // Tag 18 is 2 << 3 | 2. A second field-2 entry is merged into the payload
                        // already read instead of replacing it.
                        case 18: {
                            // Preloading with the current payload only when bit 0x2 is set keeps
                            // the shared default from being merged in.
                            BytesPacket.Builder subBuilder = BytesPacket.newBuilder();
                            if (((bitField0 & 0x00000002) == 0x00000002)) {
                                subBuilder.mergeFrom(payload);
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            // setPayload stores the new sub-message and sets bit 0x2. buildPartial
                            // always returns a new object, so the null check is not triggered
                            // here.
                            setPayload(subBuilder.buildPartial());
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            sequence = input.readInt64();
                            break;
                        }
                    }
                }
            }

            /**
             * Any long is accepted and marked present.
             */
            public final Builder setTimestamp(long value) {
                bitField0 |= 0x00000001;
                timestamp = value;

                return this;
            }

            /**
             * Null is rejected before any state changes, so a failed call leaves payload and its
             * presence bit as they were.
             */
            public final Builder setPayload(BytesPacket value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                payload = value;
                bitField0 |= 0x00000002;

                return this;
            }

            @Override
            public final Builder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
                com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // The registry is passed on to readMessage for field 2.
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            static Builder create() {
                return new Builder();
            }
        }
    }

    /**
     * Same field numbers, presence bits and merge rules as TimedPacket.
     */
    public static final class NestedTimedPacket
            extends com.google.protobuf.jpush.GeneratedMessageLite {
        private static final NestedTimedPacket DEFAULT_INSTANCE;
        /**
         * Bit 0x1 is timestamp, 0x2 payload and 0x4 sequence. Only buildPartial writes these bits.
         */
        private int bitField0;
        private long timestamp;
        /**
         * An unset payload holds BytesPacket's default, not null. Check hasPayload to tell an
         * absent payload from an empty one.
         */
        private BytesPacket payload;
        private long sequence;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            DEFAULT_INSTANCE = new NestedTimedPacket(true);
            DEFAULT_INSTANCE.timestamp = 0L;
            // On the default, the getters return 0, BytesPacket's default and 0, and every has*
            // returns false.
            DEFAULT_INSTANCE.payload = BytesPacket.getDefaultInstance();
            DEFAULT_INSTANCE.sequence = 0L;
        }

        private NestedTimedPacket(boolean noInit) {
        }

        // used by the builder to create a new message
        NestedTimedPacket(Builder builder) {
            super(builder);
        }

        public static NestedTimedPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public NestedTimedPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final boolean hasTimestamp() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }
        public final long getTimestamp() {
            return timestamp;
        }

        public final boolean hasPayload() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public final BytesPacket getPayload() {
            return payload;
        }

        public final boolean hasSequence() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }
        public final long getSequence() {
            return sequence;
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
            // Filling the size cache first also fills the payload's cache, which writeMessage uses
            // for its length prefix.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, timestamp);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // Length-delimited: tag 18, a varint length, then the payload bytes.
                output.writeMessage(2, payload);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, sequence);
            }
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(1, timestamp);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // Example: a present but empty payload costs 1 tag byte and 1 length byte, 2 bytes
                // in all.
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeMessageSize(2, payload);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(3, sequence);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(NestedTimedPacket prototype) {
            // mergeFrom into the empty builder adopts the prototype's payload by reference.
            return Builder.create().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static final class Builder extends
                com.google.protobuf.jpush.GeneratedMessageLite.Builder<NestedTimedPacket, Builder> {
            private int bitField0;
            private long timestamp;
            /**
             * mergeFrom compares this field by identity, so it must start as exactly
             * BytesPacket.getDefaultInstance().
             */
            private BytesPacket payload = BytesPacket.getDefaultInstance();
            private long sequence;

            private Builder() {
            }

            private Builder cloneBuilder() {
                // Goes through buildPartial: scalars are copied and the payload object is shared.
                return new Builder().mergeFrom(buildPartial());
            }

            public final NestedTimedPacket build() {
                // isInitialized checks nothing, so this returns buildPartial's message.
                NestedTimedPacket result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public NestedTimedPacket getDefaultInstanceForType() {
                return NestedTimedPacket.getDefaultInstance();
            }

            public final boolean isInitialized() {
                return true;
            }

            public final NestedTimedPacket buildPartial() {
                NestedTimedPacket result = new NestedTimedPacket(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.timestamp = timestamp;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                // Passed by reference; the code here never changes a BytesPacket once it has been
                // built.
                result.payload = payload;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.sequence = sequence;
                result.bitField0 = to_bitField0;
                return result;
            }

            public final Builder mergeFrom(NestedTimedPacket other) {
                if (other == NestedTimedPacket.getDefaultInstance()) return this;
                if (other.hasTimestamp()) {
                    // setTimestamp sets bit 0x1 as well as the value.
                    setTimestamp(other.getTimestamp());
                }
                if (other.hasPayload()) {
                    BytesPacket value = other.getPayload();
                    // Merges into an existing non-default payload field by field; otherwise value
                    // is taken by reference.
                    if (((bitField0 & 0x00000002) == 0x00000002) &&
                            payload != BytesPacket.getDefaultInstance()) {
                        payload =
                                BytesPacket.newBuilder(payload).mergeFrom(value).buildPartial();
                    } else {
                        payload = value;
                    }
                    bitField0 |= 0x00000002;
                }
                if (other.hasSequence()) {
                    bitField0 |= 0x00000004;
                    // Example: builder sequence 4 and other sequence 9 give 9. If other has no
                    // sequence set, 4 stays.
                    sequence = other.getSequence();
                }
                return this;
            }

            private Builder mergeFromStream(com.google.protobuf.jpush.CodedInputStream input,
                                            com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                while (true) {
                    // Tag 0 ends parsing normally. Tags not listed are skipped and their data is
                    // not kept.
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
                            bitField0 |= 0x00000001;
                            timestamp = input.readInt64();
                            break;
                        }
                        // Tag 18 is 2 << 3 | 2. A repeated field-2 entry is merged into the
                        // payload already read.
                        case 18: {
                            BytesPacket.Builder subBuilder = BytesPacket.newBuilder();
                            if (((bitField0 & 0x00000002) == 0x00000002)) {
                                subBuilder.mergeFrom(payload);
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            // setPayload sets bit 0x2, so any later field-2 entry is merged into
                            // this one.
                            setPayload(subBuilder.buildPartial());
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            sequence = input.readInt64();
                            break;
                        }
                    }
                }
            }

            public final Builder setTimestamp(long value) {
                // Any long is accepted and marked present.
                bitField0 |= 0x00000001;
                timestamp = value;

                return this;
            }

            /**
             * Null is rejected before payload or its presence bit change.
             */
            public final Builder setPayload(BytesPacket value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                payload = value;
                bitField0 |= 0x00000002;

                return this;
            }

            @Override
            public final Builder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
                com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Passes the registry on to readMessage for field 2.
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            static Builder create() {
                return new Builder();
            }
        }
    }

    /**
     * Fields 1, 3 and 4 are longs, 2 an int and 5 bytes, with presence bits 0x1 to 0x10 in field
     * order in both message and builder.
     */
    public static final class FlaggedPacket
            extends com.google.protobuf.jpush.GeneratedMessageLite {
        private static final FlaggedPacket DEFAULT_INSTANCE;
        /**
         * Presence bits: 0x1 ticket, 0x2 mode, 0x4 epoch, 0x8 offset, 0x10 data. Only buildPartial
         * assigns them.
         */
        private int bitField0;
        private long ticket;
        private int mode;
        private long epoch;
        private long offset;
        /**
         * Field 5 bytes; ByteString.EMPTY when unset.
         */
        private com.google.protobuf.jpush.ByteString data;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            DEFAULT_INSTANCE = new FlaggedPacket(true);
            DEFAULT_INSTANCE.ticket = 0L;
            DEFAULT_INSTANCE.mode = 0;
            DEFAULT_INSTANCE.epoch = 0L;
            DEFAULT_INSTANCE.offset = 0L;
            // getData on the default returns ByteString.EMPTY, not null.
            DEFAULT_INSTANCE.data = com.google.protobuf.jpush.ByteString.EMPTY;
        }

        private FlaggedPacket(boolean noInit) {
        }

        // used by the builder to create a new message
        FlaggedPacket(Builder builder) {
            super(builder);
        }

        public static FlaggedPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public FlaggedPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final boolean hasTicket() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }
        public final long getTicket() {
            return ticket;
        }

        public final boolean hasMode() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }
        public final int getMode() {
            return mode;
        }

        public final boolean hasEpoch() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }
        public final long getEpoch() {
            return epoch;
        }

        public final boolean hasOffset() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }
        public final long getOffset() {
            return offset;
        }

        /**
         * An empty ByteString can still be present, so hasData is the presence test.
         */
        public final boolean hasData() {
            return ((bitField0 & 0x00000010) == 0x00000010);
        }
        public final com.google.protobuf.jpush.ByteString getData() {
            return data;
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
            // Fills the size cache; the returned value is not used here.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, ticket);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // Signed encoding: mode = -1 costs ten varint bytes plus the tag.
                output.writeInt32(2, mode);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, epoch);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeInt64(4, offset);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                // Written as tag 42, a varint length, then the bytes.
                output.writeBytes(5, data);
            }
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(1, ticket);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt32Size(2, mode);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(3, epoch);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeInt64Size(4, offset);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                // Example: ticket = 1 costs 2 bytes and 3 bytes of data cost 1 + 1 + 3 = 5, for a
                // total of 7.
                size += com.google.protobuf.jpush.CodedOutputStream
                        .computeBytesSize(5, data);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(FlaggedPacket prototype) {
            // Copies the prototype's set fields and shares its data ByteString.
            return Builder.create().mergeFrom(prototype);
        }
        public Builder newBuilderForType() { return newBuilder(); }
        public Builder toBuilder() { return newBuilder(this); }

        public static final class Builder extends
                com.google.protobuf.jpush.GeneratedMessageLite.Builder<FlaggedPacket, Builder> {
            /**
             * Same layout as the message, copied one to one in buildPartial.
             */
            private int bitField0;
            private long ticket;
            private int mode;
            private long epoch;
            private long offset;
            private com.google.protobuf.jpush.ByteString data = com.google.protobuf.jpush.ByteString.EMPTY;

            private Builder() {
            }

            private Builder cloneBuilder() {
                // Goes through buildPartial; the copy shares data, which is immutable.
                return new Builder().mergeFrom(buildPartial());
            }

            public FlaggedPacket getDefaultInstanceForType() {
                return FlaggedPacket.getDefaultInstance();
            }

            public FlaggedPacket build() {
                // isInitialized always returns true, so this returns buildPartial's result.
                FlaggedPacket result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public final boolean isInitialized() {
                return true;
            }

            public final FlaggedPacket buildPartial() {
                // Each call makes a new message: scalars are copied and data is shared.
                FlaggedPacket result = new FlaggedPacket(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.ticket = ticket;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.mode = mode;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.epoch = epoch;
                if (((from_bitField0 & 0x00000008) == 0x00000008)) {
                    to_bitField0 |= 0x00000008;
                }
                result.offset = offset;
                if (((from_bitField0 & 0x00000010) == 0x00000010)) {
                    to_bitField0 |= 0x00000010;
                }
                result.data = data;
                result.bitField0 = to_bitField0;
                return result;
            }

            /**
             * Fields set in other overwrite this builder's values; unset ones leave them alone.
             * The default instance is skipped by identity.
             */
            public final Builder mergeFrom(FlaggedPacket other) {
                if (other == FlaggedPacket.getDefaultInstance()) return this;
                if (other.hasTicket()) {
                    bitField0 |= 0x00000001;
                    // Fields 1 to 4 are copied inline, each setting its bit first, so a present 0
                    // still overwrites.
                    ticket = other.getTicket();
                }
                if (other.hasMode()) {
                    bitField0 |= 0x00000002;
                    mode = other.getMode();
                }
                if (other.hasEpoch()) {
                    bitField0 |= 0x00000004;
                    epoch = other.getEpoch();
                }
                if (other.hasOffset()) {
                    bitField0 |= 0x00000008;
                    offset = other.getOffset();
                }
                if (other.hasData()) {
                    com.google.protobuf.jpush.ByteString value = other.getData();
                    // A null value is rejected before the presence bit is set, so a failed merge
                    // leaves field 5 unchanged.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0 |= 0x00000010;
                    data = value;
                }
                return this;
            }

            /**
             * Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0, and 42 is field 5 with
             * wire type 2. A repeated entry replaces the earlier value.
             */
            private Builder mergeFromStream(com.google.protobuf.jpush.CodedInputStream input)
                    throws IOException {
                while (true) {
                    // Tag 0 at the end of input ends parsing. Tags not listed are skipped and
                    // dropped.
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
                            bitField0 |= 0x00000001;
                            ticket = input.readInt64();
                            break;
                        }
                        case 16: {
                            bitField0 |= 0x00000002;
                            mode = input.readInt32();
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            epoch = input.readInt64();
                            break;
                        }
                        case 32: {
                            bitField0 |= 0x00000008;
                            offset = input.readInt64();
                            break;
                        }
                        case 42: {
                            bitField0 |= 0x00000010;
                            // readBytes reads the length prefix and then that many bytes. An empty
                            // entry still sets bit 0x10.
                            data = input.readBytes();
                            break;
                        }
                    }
                }
            }

            @Override
            public final Builder mergeFrom(com.google.protobuf.jpush.CodedInputStream input,
                com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses through mergeFromStream; fields read before an IOException stay in this
                // builder.
                return mergeFromStream(input);
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            static Builder create() {
                return new Builder();
            }
        }
    }
}
