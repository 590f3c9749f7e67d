/*
 * Builds the friend-request packet from the sender uid, sequence and the id of the user being
 * asked.
 */
package cn.jpush.im.android.protocol.im.request.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

// Ask a user to become a friend (packet type 38).
public final class SendFriendRequestTask extends MessageBody {
    @Expose
    long userId;

    public SendFriendRequestTask(long userId, long sequence, long uid) {
        this.packetType = 38;
        this.sequence = sequence;
        this.uid = uid;
        this.userId = userId;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // The asked user's id travels in the timestamp field of a Heartbeat message, and the
        // caller's id and label become the packet's.
        return new Packet(38, id, label, ChatMessages.Heartbeat.newBuilder().setTimestamp(this.userId).build());
    }
}
