/*
 * Continues after the task that produced the sent message: hands the answer's code and UTF-8
 * payload, keyed by the message's target and id, to CallbackDispatcher, then removes the pending
 * request by the id given at construction.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.utils.CallbackDispatcher;

// Tells the sent message's callback the answer and ends the request.
public final class SendMessageCallbackTask implements Continuation<Message, Void> {
    private final Packet response;
    private final long requestId;

    public SendMessageCallbackTask(Packet response, long requestId) {
        this.response = response;
        this.requestId = requestId;
    }

    @Override
    public Void then(Task<Message> task) throws Exception {
        Message message = task.getResult();
        // A null result, as SendMessageResponseTask returns when the request held no message,
        // skips the callback but not the removal.
        if (message != null) {
            CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), this.response.getResult().getCode(), this.response.getResult().getPayload().toStringUtf8());
        }
        MessageHelper.pendingTasks.remove(Long.valueOf(this.requestId));
        return null;
    }
}
