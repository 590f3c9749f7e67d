/*
 * Sends GET /users/{uid}/nodisturb and handles the two halves of the reply separately. Users, when
 * present, reset and replace the users' flags; groups, when present, reset and replace the groups'
 * flags. A missing half leaves its old flags as they were.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.List;

// Fetches the users and groups the current user set to no-disturb; the stored no-disturb flags are replaced by
// them.
public class GetNoDisturbListTask extends AbstractTask {

    // the reply: {"users": [user, ...], "groups": [group, ...]}
    static final class NoDisturbList {
        /**
         * Filled from the reply's users and groups keys; a missing key leaves its list null.
         */
        List<SingleTargetInfo> users;
        List<MutableGroupInfo> groups;
    }

    public GetNoDisturbListTask(GetNoDisurbListCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
    }

    /**
     * Runs the same fetch and store with a null callback.
     */
    public GetNoDisturbListTask(boolean waitForCompletion) {
        this(null, waitForCompletion);
    }

    @Override
    void doExecute() {
        NoDisturbList list = get("/users/" + uid + "/nodisturb", new TypeToken<NoDisturbList>() {
        });
        List<SingleTargetInfo> users = null;
        List<MutableGroupInfo> groups = null;
        if (list != null) {
            users = list.users;
            groups = list.groups;
            if (users != null) {
                for (SingleTargetInfo user : users) {
                    user.setNoDisturb(1);
                }
                UserCache.clearNoDisturb();
                UserCache.updateUsers(users, true, false, true, false);
            }
            if (groups != null) {
                // This is waited on before the saves, so the reset cannot overwrite the flags they
                // write.
                waitFor(GroupDao.resetNoDisturb());
                for (MutableGroupInfo group : groups) {
                    group.setNoDisturb(1);
                    waitFor(GroupDao.saveGroupAsync(group, true, false));
                }
            }
        }
        // Both lists go to the callback; either one is null when the request failed or its key was
        // missing.
        CallbackDispatcher.dispatchResult(callback, responseCode, responseMessage,
                CallbackDispatcher.CallbackType.noDisturbList, users, groups);
    }
}
