/*
 * Sends GET /users/{uid}/blockedgroups. On success it unblocks every stored group, then saves each
 * returned group as blocked and collects its id for the callback.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

// Fetches the groups the current user blocked; the stored blocked flags are replaced by them.
public class GetBlockedGroupsTask extends AbstractTask {

    public GetBlockedGroupsTask(GetGroupIDListCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
    }

    @Override
    void doExecute() {
        List<MutableGroupInfo> groups = get("/users/" + uid + "/blockedgroups",
                new TypeToken<List<MutableGroupInfo>>() {
                });
        // Stays null when the request fails. An empty reply instead gives an empty list, and no
        // group is left blocked.
        List<Long> groupIds = null;
        if (groups != null) {
            groupIds = new ArrayList<Long>();
            // waitFor holds this task until the reset finishes, so the reset cannot land after the
            // saves below and undo them.
            waitFor(GroupDao.unblockAllGroups());
            for (MutableGroupInfo group : groups) {
                group.setGroupBlocked(1);
                waitFor(GroupDao.saveGroupAsync(group, false, true));
                groupIds.add(group.getGroupID());
            }
        }
        CallbackDispatcher.dispatchResult(callback, responseCode, responseMessage,
                CallbackDispatcher.CallbackType.groupIdList, groupIds);
    }
}
