/*
 * Each public handle method processes one answer: the local effect is stored only when the code is
 * 0, and the callback is queued either way through answer(). answer() runs
 * GroupMemberHelper.CallbackTask on the given executor with the request id, the request's
 * callback, the code and the payload read as UTF-8.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.c.b.a.message.AddBlacklistBody;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.c.b.a.message.RemoveBlacklistBody;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Executor;

// Answers to the list and setting requests (types 31 to 36): on success the blacklist flag of the user (31, 32) or
// the global no-disturb flag (35, 36) is stored; the callback gets the code.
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
        // The task from forResult is already complete, so continueWith only schedules the callback
        // task on the executor, not on the calling thread.
        Task.forResult(null).continueWith(new GroupMemberHelper.CallbackTask(this.requestId, this.request.getCallback(), this.response.getResult().getCode(), this.response.getResult().getPayload().toStringUtf8()), this.executor);
    }

    private boolean succeeded() {
        return this.response.getResult().getCode() == 0;
    }

    public void handleAddBlacklist() {
        if (succeeded()) {
            // The request must be an AddBlacklistBody for this cast to succeed.
            UserCache.setBlacklist(((AddBlacklistBody) this.request).getUserId(), true);
        }
        answer();
    }

    public void handleRemoveBlacklist() {
        if (succeeded()) {
            UserCache.setBlacklist(((RemoveBlacklistBody) this.request).getUserId(), false);
        }
        answer();
    }

    public void handleAddNoDisturb() {
        // No cache change for either code here; only the callback learns the result.
        answer();
    }

    public void handleRemoveNoDisturb() {
        answer();
    }

    public void handleGlobalNoDisturb(int flag) {
        if (succeeded()) {
            AppUser.setSettingFlag(flag);
        }
        answer();
    }
}
