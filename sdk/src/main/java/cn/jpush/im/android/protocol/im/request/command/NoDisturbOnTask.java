/*
 * Builds a request that switches no-disturb on.
 */
package cn.jpush.im.android.protocol.im.request.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.EnvelopeParts;

public final class NoDisturbOnTask extends MessageBody {

    public NoDisturbOnTask(long sequence, long uid) {
        this.packetType = 35;
        this.sequence = sequence;
        this.uid = uid;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // The body is the empty default SessionInfo, so only packet type 35, as against 36 for
        // off, tells the server what is meant.
        return new Packet(35, id, label, EnvelopeParts.SessionInfo.getDefaultInstance());
    }
}
