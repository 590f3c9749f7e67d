/*
 * Builds the logout packet, type 2, whose body is the SessionInfo default instance with no fields
 * set. userName is exposed for JSON but is not part of the packet body.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.proto.EnvelopeParts;

import com.google.gson.jpush.annotations.Expose;

// Logout (packet type 2) of the user logged in on this connection.
public final class LogoutCommand extends SimpleCommand {
    @Expose
    String userName;

    public LogoutCommand(String userName, long sequence, long uid) {
        this.packetType = 2;
        this.sequence = sequence;
        this.uid = uid;
        this.userName = userName;
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        return new Packet(2, packetId, text, EnvelopeParts.SessionInfo.getDefaultInstance());
    }
}
