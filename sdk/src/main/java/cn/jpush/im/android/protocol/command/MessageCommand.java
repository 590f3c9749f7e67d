/*
 * Base for commands whose request carries a chat Message. Subclasses call send(message, code,
 * text) when the request fails and handleResponse with the answer; both work on the Message the
 * command was built for.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.helpers.SendMessageCallbackTask;
import cn.jpush.im.android.helpers.SendMessageResponseTask;
import cn.jpush.im.android.utils.CallbackDispatcher;

// A request that carries a message: its failure marks the message failed, its answer goes to the message.
public abstract class MessageCommand extends MessageBody {

    protected void send(Message message, int code, String text) {
        // A null message is ignored: there is no status change and no notification.
        if (message == null) {
            return;
        }
        ConversationImpl conversation = ConversationCache.getInstance().find(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
        // The status is updated only if the conversation is in ConversationCache; the notification
        // below goes out either way.
        if (conversation != null) {
            conversation.updateMessageStatus(message, MessageStatus.send_fail);
        }
        CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), code, text);
    }

    protected void handleResponse(Packet packet, Message message) {
        // SendMessageResponseTask handles the packet first; SendMessageCallbackTask then runs with
        // the packet and this command's sequence. message must not be null here, unlike in send.
        Task.call(new SendMessageResponseTask(message.getTargetType(), packet, this)).continueWith(new SendMessageCallbackTask(packet, this.sequence));
    }
}
