/*
 * Applies the answer to a sent message to its cached conversation: on code 0 it records the server
 * message id and marks the message sent, and on any other code it marks it failed. The message
 * comes from the request, and the conversation comes from ConversationCache by conversation type,
 * target id and target app key. The returned message is the input of a continuation such as
 * SendMessageCallbackTask; a null there means no callback is told.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.protocol.im.message.MessageContent;

import java.util.concurrent.Callable;

// Answer to a sent message: the message gets its server id and its new status.
public final class SendMessageResponseTask implements Callable<Message> {
    private final ConversationType type;
    private final Packet response;
    private final MessageBody request;

    public SendMessageResponseTask(ConversationType type, Packet response, MessageBody request) {
        this.type = type;
        this.response = response;
        this.request = request;
    }

    @Override
    public Message call() throws Exception {
        // The request must really be a SendMessageCommand, or this cast throws ClassCastException.
        Message message = ((SendMessageCommand) this.request).getMessage();
        if (message == null) {
            return null;
        }
        ConversationImpl conversation = ConversationCache.getInstance().find(this.type, message.getTargetID(), message.getTargetAppKey());
        if (conversation == null) {
            // Returned without any update, so the callback is still told when no conversation is
            // cached.
            return message;
        }
        if (this.response.getResult().getCode() == 0) {
            // A body that is not a Type3Body must be a SendMessageBody, or the cast throws.
            MessageContent content = this.response.getBody() instanceof Type3Body ? ((Type3Body) this.response.getBody()).getContent() : ((SendMessageBody) this.response.getBody()).getContent();
            conversation.updateMessageServerId(message, Long.valueOf(content.getMsgId()));
            conversation.updateMessageStatus(message, MessageStatus.send_success);
        } else {
            conversation.updateMessageStatus(message, MessageStatus.send_fail);
        }
        return message;
    }
}
