/*
 * On code 0, stores the uid from the Type1Body and the request's credentials in AppUser, opens
 * that user's database, syncs user data and starts the notifier. The callback and the
 * pending-request cleanup happen for every code.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.utils.CallbackDispatcher;

import java.util.concurrent.Callable;

// Answer to a login: on success the user becomes the current one; the login callback gets the code.
public final class LoginResponseTask implements Callable<Void> {
    private final Packet response;
    private final LoginRequest request;
    private final long requestId;

    public LoginResponseTask(Packet response, LoginRequest request, long requestId) {
        this.response = response;
        this.request = request;
        this.requestId = requestId;
    }

    @Override
    public Void call() throws Exception {
        int code = this.response.getResult().getCode();
        if (code == 0) {
            long uid = ((Type1Body) this.response.getBody()).getUid();
            // AppUser's uid is set before initForUser, so later DatabaseManager.getInstance calls,
            // which compare against AppUser.getUid, keep this instance instead of reopening it.
            AppUser.setUid(uid);
            AppUser.setUsername(this.request.getUserName());
            AppUser.setPassword(this.request.getPassword());
            DatabaseManager.initForUser(uid);
            GroupMemberHelper.syncUserData(uid);
            MessageNotifier.getInstance(ImContext.appContext).start();
        }
        // Runs for failures too, so the caller always receives the code and payload.
        CallbackDispatcher.dispatchResult(this.request.getCallback(), code, this.response.getResult().getPayload().toStringUtf8(), CallbackDispatcher.CallbackType.plainResult);
        // The pending entry is dropped after the callback, unlike CreateGroupCallbackTask, which
        // removes it first.
        MessageHelper.pendingTasks.remove(Long.valueOf(this.requestId));
        return null;
    }
}
