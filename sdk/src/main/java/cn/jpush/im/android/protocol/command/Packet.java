/*
 * Wraps one protocol packet: its type, version, flags, packet id, optional header text, a
 * type-specific body object and an optional receipt extension. The byte-array constructor parses a
 * ProtoPacket and uses the header type to pick which body field becomes the payload. toProto goes
 * the other way, casting the payload to the class that matches the type and setting the matching
 * body field. The two switches must list the same types with the same classes so that a parsed
 * packet can be rebuilt. Unknown types are logged rather than thrown: parsing leaves a null
 * payload and building leaves the body without a typed field.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.network.protocol.chat.Type14Body;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.network.protocol.chat.Type55Body;
import cn.jpush.im.android.network.protocol.event.Type39Body;
import cn.jpush.im.android.network.protocol.event.Type41Body;
import cn.jpush.im.android.network.protocol.packet.ProtoBody;
import cn.jpush.im.android.network.protocol.packet.ProtoHeader;
import cn.jpush.im.android.network.protocol.packet.ProtoPacket;
import cn.jpush.im.android.network.protocol.group.Type8Body;
import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.network.protocol.user.Type5Body;
import cn.jpush.im.android.pushcommon.proto.Event;
import cn.jpush.im.proto.ChatMessages;
import cn.jpush.im.proto.EnvelopeParts;
import cn.jpush.im.proto.ImProto;
import cn.jpush.im.proto.ImProto2;
import cn.jpush.im.proto.ImProto3;
import cn.jpush.im.proto.MessageProtos;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.InvalidProtocolBufferException;

public final class Packet {
    /**
     * Message table filled once in the static block; its entries serve as the log tag, error
     * prefixes and the field labels used by toString.
     */
    private static final String[] texts;
    /**
     * Set to 1 by both constructors and written to the header by toProto; the parsing constructor
     * does not read the header's flags.
     */
    int flags;
    long packetId;
    /**
     * Its runtime class depends on type, and toProto casts it to the class for that type, so a
     * mismatch fails there with a ClassCastException.
     */
    Object payload;
    String text;
    int type;
    int version;
    /**
     * Receipt copied from a parsed body; toProto writes it back only when non-null, and
     * getExtension, getResult and setResult all read or write this same field.
     */
    ImProto2.Receipt extension;
    /**
     * Both constructors start it at -1, which toString treats as "no status" and leaves out.
     */
    int status;
    /**
     * Printed by toString only when status is 0 or more and this is non-null.
     */
    String detail;

    static {
        // Eleven entries, indices 0 to 10, each passed through decode; every index is used by the
        // error logs or by toString.
        texts = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five fixed values by character position, so index 5 reuses
            // the key of index 0; because XOR undoes itself, applying the same cycle twice gives
            // back the input.
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning means equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * Outgoing form: flags 1, version 1 and status -1 are fixed here, and the payload must already
     * be the body class that toProto expects for this type.
     */
    public Packet(int type, long packetId, String text, Object payload) {
        this.flags = 1;
        this.status = -1;
        this.type = type;
        this.version = 1;
        this.packetId = packetId;
        this.text = text;
        this.payload = payload;
    }

    public Packet(byte[] data) throws InvalidProtocolBufferException {
        this.flags = 1;
        this.status = -1;
        // A malformed byte array makes this throw InvalidProtocolBufferException, so no half-built
        // Packet escapes.
        ProtoPacket parsed = ProtoPacket.parseFrom(data);
        ProtoHeader header = parsed.getHeader();
        ProtoBody body = parsed.getBody();
        this.type = header.getType();
        this.version = header.getVersion();
        this.packetId = header.getPacketId();
        // text stays null only when the header getter returns null; otherwise the bytes are
        // decoded as UTF-8.
        if (null != header.getText()) {
            this.text = header.getText().toStringUtf8();
        }
        // Copied for every type, including unknown ones, so the receipt survives even when the
        // payload is dropped.
        this.extension = body.getExtension();
        // Each listed type reads exactly one body field; for example type 4 reads the send-message
        // body and type 9 the delete-message body. Gaps such as 17, 20 to 22, 24 to 30, 46 to 54
        // and 56 to 59 fall to default.
        switch (this.type) {
            case 1:
                this.payload = body.getType1Body();
                return;
            case 2:
                this.payload = body.getType2Body();
                return;
            case 3:
                this.payload = body.getType3Body();
                return;
            case 4:
                this.payload = body.getSendMessageBody();
                return;
            case 5:
                this.payload = body.getType5Body();
                return;
            case 6:
                this.payload = body.getType6Body();
                return;
            case 7:
                this.payload = body.getType7Body();
                return;
            case 8:
                this.payload = body.getType8Body();
                return;
            case 9:
                this.payload = body.getDeleteMessageBody();
                return;
            case 10:
                this.payload = body.getType10Body();
                return;
            case 11:
                this.payload = body.getType11Body();
                return;
            case 12:
                this.payload = body.getType12Body();
                return;
            case 13:
                this.payload = body.getType13Body();
                return;
            case 14:
                this.payload = body.getType14Body();
                return;
            case 15:
                this.payload = body.getType15Body();
                return;
            case 16:
                this.payload = body.getType16Body();
                return;
            case 18:
                this.payload = body.getType18Body();
                return;
            case 19:
                this.payload = body.getType19Body();
                return;
            case 23:
                this.payload = body.getType23Body();
                return;
            case 31:
                this.payload = body.getType31Body();
                return;
            case 32:
                this.payload = body.getType32Body();
                return;
            case 33:
                this.payload = body.getType33Body();
                return;
            case 34:
                this.payload = body.getType34Body();
                return;
            case 35:
                this.payload = body.getType35Body();
                return;
            case 36:
                this.payload = body.getType36Body();
                return;
            case 37:
                this.payload = body.getType37Body();
                return;
            case 38:
                this.payload = body.getType38Body();
                return;
            case 39:
                this.payload = body.getType39Body();
                return;
            case 40:
                this.payload = body.getType40Body();
                return;
            case 41:
                this.payload = body.getType41Body();
                return;
            case 42:
                this.payload = body.getType42Body();
                return;
            case 43:
                this.payload = body.getType43Body();
                return;
            case 44:
                this.payload = body.getType44Body();
                return;
            case 45:
                this.payload = body.getType45Body();
                return;
            case 55:
                this.payload = body.getType55Body();
                return;
            case 60:
                this.payload = body.getType60Body();
                return;
            case 61:
                this.payload = body.getType61Body();
                return;
            case 62:
                this.payload = body.getType62Body();
                return;
            default:
                // An unlisted type, say 17, logs texts[10] followed by 17 under the texts[0] tag,
                // and the constructor still returns normally with a null payload.
                Logger.error(texts[0], new StringBuilder(texts[10]).append(this.type).toString());
                this.payload = null;
                return;
        }
    }

    /**
     * No check against type here; a wrong class only shows up later when toProto casts it.
     */
    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public ProtoPacket toProto() {
        // Version and flags come from the fields, so an outgoing packet always carries version 1
        // and flags 1 unless changed within the package.
        ProtoHeader.Builder headerBuilder = ProtoHeader.newBuilder().setType(this.type).setVersion(this.version).setFlags(this.flags).setPacketId(this.packetId);
        // Null or blank text is left out of the header; for example "  " is omitted, while " hi"
        // is sent untrimmed as UTF-8.
        if (!(this.text == null || "".equalsIgnoreCase(this.text.trim()))) {
            headerBuilder.setText(ByteString.copyFromUtf8(this.text));
        }
        ProtoPacket.Builder packetBuilder = ProtoPacket.newBuilder().setHeader(headerBuilder.build());
        Object body = this.payload;
        ProtoBody.Builder bodyBuilder = ProtoBody.newBuilder();
        if (this.extension != null) {
            bodyBuilder.setExtension(this.extension);
        }
        // With a null payload the body carries at most the extension, and the type switch is
        // skipped entirely.
        if (body != null) {
            // Several types share one body class, for example Heartbeat for 6, 9, 31 and others,
            // IdList for 10, 11, 18 and 19, and SessionInfo for 2, 35 and 36, so the cast alone
            // cannot catch a payload stored under the wrong type number.
            switch (this.type) {
                case 1:
                    bodyBuilder.setType1Body((Type1Body) body);
                    break;
                case 2:
                    bodyBuilder.setType2Body((EnvelopeParts.SessionInfo) body);
                    break;
                case 3:
                    bodyBuilder.setType3Body((Type3Body) body);
                    break;
                case 4:
                    bodyBuilder.setSendMessageBody((SendMessageBody) body);
                    break;
                case 5:
                    bodyBuilder.setType5Body((Type5Body) body);
                    break;
                case 6:
                    bodyBuilder.setType6Body((ChatMessages.Heartbeat) body);
                    break;
                case 7:
                    bodyBuilder.setType7Body((ImProto.UserProfile) body);
                    break;
                case 8:
                    bodyBuilder.setType8Body((Type8Body) body);
                    break;
                case 9:
                    bodyBuilder.setDeleteMessageBody((ChatMessages.Heartbeat) body);
                    break;
                case 10:
                    bodyBuilder.setType10Body((ChatMessages.IdList) body);
                    break;
                case 11:
                    bodyBuilder.setType11Body((ChatMessages.IdList) body);
                    break;
                case 12:
                    bodyBuilder.setType12Body((ChatMessages.Attachment) body);
                    break;
                case 13:
                    bodyBuilder.setType13Body((Type13Body) body);
                    break;
                case 14:
                    bodyBuilder.setType14Body((Type14Body) body);
                    break;
                case 15:
                    bodyBuilder.setType15Body((MessageProtos.FlaggedPacket) body);
                    break;
                case 16:
                    bodyBuilder.setType16Body((MessageProtos.SmallPacket) body);
                    break;
                case 18:
                    bodyBuilder.setType18Body((ChatMessages.IdList) body);
                    break;
                case 19:
                    bodyBuilder.setType19Body((ChatMessages.IdList) body);
                    break;
                case 23:
                    bodyBuilder.setType23Body((ImProto3.Ack) body);
                    break;
                case 31:
                    bodyBuilder.setType31Body((ChatMessages.Heartbeat) body);
                    break;
                case 32:
                    bodyBuilder.setType32Body((ChatMessages.Heartbeat) body);
                    break;
                case 33:
                    bodyBuilder.setType33Body((ChatMessages.Heartbeat) body);
                    break;
                case 34:
                    bodyBuilder.setType34Body((ChatMessages.Heartbeat) body);
                    break;
                case 35:
                    bodyBuilder.setType35Body((EnvelopeParts.SessionInfo) body);
                    break;
                case 36:
                    bodyBuilder.setType36Body((EnvelopeParts.SessionInfo) body);
                    break;
                case 37:
                    bodyBuilder.setType37Body((ChatMessages.Heartbeat) body);
                    break;
                case 38:
                    bodyBuilder.setType38Body((ChatMessages.Heartbeat) body);
                    break;
                case 39:
                    bodyBuilder.setType39Body((Type39Body) body);
                    break;
                case 40:
                    bodyBuilder.setType40Body((ChatMessages.Heartbeat) body);
                    break;
                case 41:
                    bodyBuilder.setType41Body((Type41Body) body);
                    break;
                case 42:
                    bodyBuilder.setType42Body((ChatMessages.Heartbeat) body);
                    break;
                case 43:
                    bodyBuilder.setType43Body((ChatMessages.Heartbeat) body);
                    break;
                case 44:
                    bodyBuilder.setType44Body((Event.SyncEventResp) body);
                    break;
                case 45:
                    bodyBuilder.setType45Body((Event.SyncEventACK) body);
                    break;
                case 55:
                    bodyBuilder.setType55Body((Type55Body) body);
                    break;
                case 60:
                    bodyBuilder.setType60Body((ChatMessages.Heartbeat) body);
                    break;
                case 61:
                    bodyBuilder.setType61Body((ChatMessages.Heartbeat) body);
                    break;
                case 62:
                    bodyBuilder.setType62Body((ChatMessages.Heartbeat) body);
                    break;
                default:
                    // An unlisted type with a payload logs texts[1], the type and texts[2], then
                    // still returns a packet whose body has no typed field.
                    Logger.error(texts[0], new StringBuilder(texts[1]).append(this.type).append(texts[2]).toString());
                    break;
            }
        }
        // The body is always attached, even when it is empty.
        return packetBuilder.setBody(bodyBuilder.build()).build();
    }

    /**
     * Returns this so that the call can be chained after construction.
     */
    public Packet setText(String text) {
        this.text = text;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public long getPacketId() {
        return this.packetId;
    }

    public ImProto2.Receipt getExtension() {
        return this.extension;
    }

    public Object getPayload() {
        return this.payload;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Same value as getType; getBody and getResult below likewise mirror getPayload and
     * getExtension.
     */
    public int getCommand() {
        return this.type;
    }

    public Object getBody() {
        return this.payload;
    }

    public ImProto2.Receipt getResult() {
        return this.extension;
    }

    public void setResult(ImProto2.Receipt result) {
        this.extension = result;
    }

    @Override
    public String toString() {
        // Type, version, packet id and text always appear; with status -1 both the status and
        // detail parts are empty strings, and the payload part is added only when the payload is
        // non-null.
        return new StringBuilder(texts[6]).append(this.type).append(texts[3]).append(this.version).append(texts[9]).append(this.packetId).append(texts[4]).append(this.text).append(this.status >= 0 ? new StringBuilder(texts[5]).append(this.status).toString() : "").append(this.status >= 0 && this.detail != null ? new StringBuilder(texts[8]).append(this.detail).toString() : "").append(this.payload == null ? "" : new StringBuilder(texts[7]).append(this.payload.toString()).toString()).toString();
    }
}
