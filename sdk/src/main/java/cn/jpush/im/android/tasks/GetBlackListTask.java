/*
 * Sends GET /users/{uid}/blacklist and, only when get returns a list, flags each user and replaces
 * the stored blacklist with it, so a failed request leaves the old flags as they were. The
 * callback always runs with the code, the message and the list, which is null on failure.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetBlacklistCallback;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.List;

// Fetches the current user's blacklist; the stored blacklist flags are replaced by it.
public class GetBlackListTask extends AbstractTask {

    public GetBlackListTask(GetBlacklistCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
    }

    @Override
    void doExecute() {
        List<SingleTargetInfo> users = get("/users/" + uid + "/blacklist", new TypeToken<List<SingleTargetInfo>>() {
        });
        if (users != null) {
            for (SingleTargetInfo user : users) {
                user.setBlacklist(1);
            }
            // The clear must come before the save, or it would also wipe the flags just written
            // for these users.
            UserCache.clearBlacklist();
            UserCache.updateUsers(users, true, true, false, false);
        }
        CallbackDispatcher.dispatchResult(callback, responseCode, responseMessage,
                CallbackDispatcher.CallbackType.blacklist, users);
    }
}
