/*
 * Builds packet type 40 whose body is a ChatMessages.Heartbeat with targetId in its timestamp
 * field. ExitGroupCommand uses the same body type, and only the packet type tells the two apart.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

// Asks the server for the messages of a target kept while the user was offline (packet type 40). No callback
// waits for the answer: the caller's id only tags the request.
public final class SyncOfflineMessagesTask extends SimpleCommand {
    @Expose
    long targetId;

    public SyncOfflineMessagesTask(long targetId, long sequence, long uid) {
        this.packetType = 40;
        this.sequence = sequence;
        this.uid = uid;
        this.targetId = targetId;
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        return new Packet(40, packetId, text, ChatMessages.Heartbeat.newBuilder().setTimestamp(this.targetId).build());
    }
}
