/*
 * Builds packet type 23 whose body is an ImProto3.Ack with the session id, as UTF-8 bytes, in its
 * token field. A null sessionId leaves the token unset, so the packet goes out with an empty Ack.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.proto.ImProto3;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

// Takes up the session of the user logged in before on a new connection (packet type 23).
public final class ReconnectTask extends SimpleCommand {
    @Expose
    String sessionId;

    public ReconnectTask(String sessionId, long sequence, long uid) {
        this.packetType = 23;
        this.sequence = sequence;
        this.uid = uid;
        this.sessionId = sessionId;
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        ImProto3.Ack.AckBuilder builder = ImProto3.Ack.newBuilder();
        if (this.sessionId != null) {
            builder.setToken(ByteString.copyFromUtf8(this.sessionId));
        }
        return new Packet(23, packetId, text, builder.build());
    }
}
