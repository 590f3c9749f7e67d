/*
 * Builds the add-friend request. The constructor records the packet type, sequence, sender uid and
 * target user id, and toPacket wraps the target id for sending.
 */
package cn.jpush.im.android.protocol.im.request.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

// Add a user as friend (packet type 37).
public final class AddFriendTask extends MessageBody {
    @Expose
    long userId;

    public AddFriendTask(long userId, long sequence, long uid) {
        this.packetType = 37;
        this.sequence = sequence;
        this.uid = uid;
        this.userId = userId;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // The target user id travels in the timestamp field of a Heartbeat message. The id and
        // label come from the caller.
        return new Packet(37, id, label, ChatMessages.Heartbeat.newBuilder().setTimestamp(this.userId).build());
    }
}
