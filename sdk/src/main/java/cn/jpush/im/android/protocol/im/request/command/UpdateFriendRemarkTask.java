/*
 * Builds the remark-update request from the friend's user id, sequence and sender uid.
 */
package cn.jpush.im.android.protocol.im.request.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

// Update the remark of a friend (packet type 61).
public final class UpdateFriendRemarkTask extends MessageBody {
    @Expose
    long userId;

    public UpdateFriendRemarkTask(long userId, long sequence, long uid) {
        this.packetType = 61;
        this.sequence = sequence;
        this.uid = uid;
        this.userId = userId;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // Only the user id is carried, in the timestamp field of a Heartbeat message, along with
        // the caller's id and label.
        return new Packet(61, id, label, ChatMessages.Heartbeat.newBuilder().setTimestamp(this.userId).build());
    }
}
