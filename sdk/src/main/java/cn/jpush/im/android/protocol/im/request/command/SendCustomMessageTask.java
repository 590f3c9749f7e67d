/*
 * Builds a custom-message request. The constructor captures the target id and the message
 * serialized to text, and toPacket puts them into a Type55Body.
 */
package cn.jpush.im.android.protocol.im.request.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.network.protocol.chat.Type55Body;
import cn.jpush.im.android.protocol.command.Packet;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

// Sends a message of the app's own kind to a target (packet type 55): the message JSON goes as the content. The
// conversation is not sent.
public final class SendCustomMessageTask extends MessageBody {
    @Expose
    long targetId;
    @Expose
    String content;

    public SendCustomMessageTask(long targetId, long uid, long sequence, ConversationImpl conversation,
            MutableMessage message) {
        this.packetType = 55;
        this.sequence = sequence;
        this.uid = uid;
        this.targetId = targetId;
        // The message is serialized now, so changes made to it after construction are not sent.
        this.content = message.serializeMessage();
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        Type55Body.Builder builder = Type55Body.newBuilder().setTargetId(this.targetId);
        // A null serialization leaves the content field unset instead of failing. Otherwise the
        // text is encoded as UTF-8 bytes.
        if (this.content != null) {
            builder.setContent(ByteString.copyFromUtf8(this.content));
        }
        return new Packet(55, id, label, builder.build());
    }
}
