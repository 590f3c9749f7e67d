/*
 * Builds the outgoing packet for accepting an invitation. The constructor fills the inherited
 * packet type, sequence and uid, and toPacket wraps the invitation id into a protobuf body.
 */
package cn.jpush.im.android.core.protocol.im.request;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

// Accept an invitation (packet type 62).
public final class AcceptInvitationRequest extends MessageBody {
    @Expose
    long invitationId;

    public AcceptInvitationRequest(long invitationId, long sequence, long uid) {
        this.packetType = 62;
        this.sequence = sequence;
        this.uid = uid;
        this.invitationId = invitationId;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // The invitation id travels in the timestamp field of a ChatMessages.Heartbeat message,
        // while the id and label come from the caller.
        return new Packet(62, id, label, ChatMessages.Heartbeat.newBuilder().setTimestamp(this.invitationId).build());
    }
}
