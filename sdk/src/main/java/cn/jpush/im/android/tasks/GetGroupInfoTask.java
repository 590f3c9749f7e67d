/*
 * Sends GET /groups/{groupId}, saves a returned group with GroupDao.saveGroup and dispatches it as
 * a groupInfo result. On failure the group is null and nothing is saved.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;

import com.google.gson.jpush.reflect.TypeToken;

// Fetches one group's info and stores it. The flag of the four-argument form is taken as given; the code does
// not show what it selects.
public class GetGroupInfoTask extends AbstractTask {

    private final long groupId;

    /**
     * waitForCompletion is passed on to AbstractTask unchanged; groupId is the only state this
     * task adds.
     */
    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
        this.groupId = groupId;
    }

    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean flag, boolean waitForCompletion) {
        this(groupId, callback, waitForCompletion);
    }

    @Override
    void doExecute() {
        MutableGroupInfo group = get("/groups/" + groupId, new TypeToken<MutableGroupInfo>() {
        });
        if (group != null) {
            GroupDao.saveGroup(group);
        }
        CallbackDispatcher.dispatchResult(callback, responseCode, responseMessage,
                CallbackDispatcher.CallbackType.groupInfo, group);
    }

    @Override
    public String toString() {
        // Shows only groupId, the one field this task adds.
        return "GetGroupInfoTask{groupId=" + groupId + "}";
    }
}
