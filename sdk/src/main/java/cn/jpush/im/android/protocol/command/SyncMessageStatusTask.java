/*
 * Builds packet type 41 from a Type41Body carrying targetId and status, both of which are set on
 * every call.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.android.network.protocol.event.Type41Body;

import com.google.gson.jpush.annotations.Expose;

// Sends the message status of a target to the server (packet type 41). The caller gives no request id, so the
// request goes out under id 0 and no callback waits for the answer.
public final class SyncMessageStatusTask extends SimpleCommand {
    @Expose
    long targetId;
    @Expose
    long status;

    /**
     * Unlike the other commands here, the constructor doesn't assign sequence, so it keeps the
     * inherited field's starting value.
     */
    public SyncMessageStatusTask(long targetId, long status, long uid) {
        this.packetType = 41;
        this.uid = uid;
        this.targetId = targetId;
        this.status = status;
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        return new Packet(41, packetId, text, Type41Body.newBuilder().setTargetId(this.targetId).setStatus(this.status).build());
    }
}
