package cn.jpush.im.android.helpers;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Executor;

// Answers to the list and setting requests (types 31 to 36): the callback gets the code.
public final class SettingsResponseHandler {
    private final long requestId;
    private final MessageBody request;
    private final Packet response;
    private final Executor executor;

    public SettingsResponseHandler(long requestId, MessageBody request, Packet response, Executor executor) {
        this.requestId = requestId;
        this.request = request;
        this.response = response;
        this.executor = executor;
    }

    private void answer() {
        Task.forResult(null).continueWith(new GroupMemberHelper.CallbackTask(this.requestId, this.request.getCallback(), this.response.getResult().getCode(), this.response.getResult().getPayload().toStringUtf8()), this.executor);
    }

    public void handleAddBlacklist() {
        answer();
    }

    public void handleRemoveBlacklist() {
        answer();
    }

    public void handleAddNoDisturb() {
        answer();
    }

    public void handleRemoveNoDisturb() {
        answer();
    }

    public void handleGlobalNoDisturb(int flag) {
        answer();
    }
}
