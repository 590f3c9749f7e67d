/*
 * Request to leave a group, sent as packet type 9 whose body is a ChatMessages.Heartbeat carrying
 * targetId in its timestamp field. The answer's code and payload text go first to
 * ExitGroupResultTask, run in the background to update the group cache. They then go to a
 * GroupMemberHelper.CallbackTask that reports them to the caller's callback under this command's
 * sequence.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.proto.ChatMessages;
import cn.jpush.im.android.bolts.Task;

import com.google.gson.jpush.annotations.Expose;

public final class ExitGroupCommand extends MessageBody {
    private static final String tag = decode("");
    @Expose
    long targetId;

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        // Each character is XORed with one of five fixed keys picked by its index mod 5, so the
        // output has the same length as the input; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        ChatMessages.Heartbeat.HeartbeatBuilder builder = ChatMessages.Heartbeat.newBuilder();
        builder.setTimestamp(this.targetId);
        return new Packet(9, packetId, text, builder.build());
    }

    @Override
    public void send() {
        // send and sendWithText differ only in the code passed to the inherited send and in using
        // tag or the caller's text.
        send(871201, tag);
    }

    @Override
    public void sendWithText(String text) {
        send(871300, text);
    }

    @Override
    public void handleResponse(Packet packet) {
        // Both values are read before the background task starts, so the callback receives the
        // server's code and message whatever the cache update does.
        int code = packet.extension.getCode();
        String message = packet.extension.getPayload().toStringUtf8();
        Task.callInBackground(new ExitGroupResultTask(this, code)).continueWith(new GroupMemberHelper.CallbackTask(this.sequence, getCallback(), code, message), getTimeout());
    }

    public final long getGroupId() {
        return this.targetId;
    }

    public ExitGroupCommand(long targetId, long sequence, long uid) {
        // packetType must stay equal to the type number used in toPacket.
        this.packetType = 9;
        this.sequence = sequence;
        this.uid = uid;
        this.targetId = targetId;
    }
}
