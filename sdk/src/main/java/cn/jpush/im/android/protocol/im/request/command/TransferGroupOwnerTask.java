/*
 * Builds the ownership-transfer request from the group id, sequence and sender uid. The new
 * owner's id comes in through toPacket's id.
 */
package cn.jpush.im.android.protocol.im.request.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

// Hand a group to another owner; MessageHelper and ClientHelper pass the new owner's user id as the request id
// (packet type 42).
public final class TransferGroupOwnerTask extends MessageBody {
    @Expose
    long groupId;

    public TransferGroupOwnerTask(long groupId, long sequence, long uid) {
        this.packetType = 42;
        this.sequence = sequence;
        this.uid = uid;
        this.groupId = groupId;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // The group id travels in the timestamp field of a Heartbeat message, next to the id and
        // label the caller passes.
        return new Packet(42, id, label, ChatMessages.Heartbeat.newBuilder().setTimestamp(this.groupId).build());
    }
}
