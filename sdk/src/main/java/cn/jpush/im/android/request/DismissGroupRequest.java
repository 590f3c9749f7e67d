/*
 * Builds the group-dismissal request from the group id, sequence and sender uid.
 */
package cn.jpush.im.android.request;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

// Dismiss a group (packet type 60).
public final class DismissGroupRequest extends MessageBody {
    @Expose
    long groupId;

    public DismissGroupRequest(long groupId, long sequence, long uid) {
        this.packetType = 60;
        this.sequence = sequence;
        this.uid = uid;
        this.groupId = groupId;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // The group id travels in the timestamp field of a Heartbeat message, and the caller's id
        // and label become the packet's.
        return new Packet(60, id, label, ChatMessages.Heartbeat.newBuilder().setTimestamp(this.groupId).build());
    }
}
