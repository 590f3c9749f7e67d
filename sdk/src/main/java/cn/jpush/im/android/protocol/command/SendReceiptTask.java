/*
 * Builds packet type 39 from a Type39Body holding targetId, maxSeqId and code. All three are
 * primitives passed to the setters on every call, so there is no null handling. The constructor
 * also stores the sequence and uid that the inherited sending code uses.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.android.network.protocol.event.Type39Body;

import com.google.gson.jpush.annotations.Expose;

// Tells the server up to which message sequence the messages of a target were received (packet type 39).
public final class SendReceiptTask extends SimpleCommand {
    @Expose
    long targetId;
    @Expose
    long maxSeqId;
    @Expose
    int code;

    public SendReceiptTask(long targetId, long maxSeqId, int code, long sequence, long uid) {
        this.packetType = 39;
        this.sequence = sequence;
        this.uid = uid;
        this.targetId = targetId;
        this.maxSeqId = maxSeqId;
        this.code = code;
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        Type39Body proto = Type39Body.newBuilder().setTargetId(this.targetId).setMaxSeqId(this.maxSeqId).setCode(this.code).build();
        return new Packet(39, packetId, text, proto);
    }
}
