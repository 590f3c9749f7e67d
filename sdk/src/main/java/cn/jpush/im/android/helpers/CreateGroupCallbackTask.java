/*
 * Runs after CreateGroupResponseTask's task and hands that task's result, the new group id or 0,
 * to the caller's callback together with the answer code and the UTF-8 payload.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.utils.CallbackDispatcher;

// Tells the create-group callback the answer and the new group id, and ends the request.
public final class CreateGroupCallbackTask implements Continuation<Long, Void> {
    private final long requestId;
    private final Packet response;

    public CreateGroupCallbackTask(long requestId, Packet response) {
        this.requestId = requestId;
        this.response = response;
    }

    @Override
    public Void then(Task<Long> task) throws Exception {
        // Removing the pending entry first means a second run finds nothing, so the callback fires
        // at most once; with no entry there is no callback.
        MessageBody request = MessageHelper.pendingTasks.remove(Long.valueOf(this.requestId));
        if (request != null) {
            CallbackDispatcher.dispatchResult(request.getCallback(), this.response.getResult().getCode(), this.response.getResult().getPayload().toStringUtf8(), CallbackDispatcher.CallbackType.createGroup, task.getResult());
        }
        return null;
    }
}
