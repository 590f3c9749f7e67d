/*
 * Sends GET /groups/{groupId}/members, saves the members as users and stores their ids on the
 * group as a JSON array. It then dispatches the list, which is null on failure.
 */
package cn.jpush.im.android.tasks;

import android.content.ContentValues;

import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.JsonUtils;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Fetches a group's members, stores the users and the group's member ids. A fetch without a callback is
// skipped while one for the same group is running.
public class GetGroupMembersTask extends AbstractTask {

    /**
     * Holds the ids of groups whose fetch is running. The set is shared by all instances and
     * guarded by locking on the set itself.
     */
    private static final Set<Long> gidCache = new HashSet<Long>();

    private final long groupId;

    public GetGroupMembersTask(long groupId, GetGroupMembersCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
        this.groupId = groupId;
    }

    /**
     * Forgets every running marker, so a later callbackless fetch for any group goes ahead even if
     * one is still in flight.
     */
    public static void clearGidCache() {
        synchronized (gidCache) {
            gidCache.clear();
        }
    }

    @Override
    void doExecute() {
        boolean added;
        synchronized (gidCache) {
            added = gidCache.add(groupId);
        }
        // A task with a callback still runs while another fetch is under way, so its caller always
        // gets a result.
        if (!added && callback == null) {
            return;
        }
        try {
            List<SingleTargetInfo> members = get("/groups/" + groupId + "/members",
                    new TypeToken<List<SingleTargetInfo>>() {
                    });
            if (members != null) {
                UserCache.updateUsers(members, true, false, false, false);
                List<Long> ids = new ArrayList<Long>();
                for (SingleTargetInfo member : members) {
                    ids.add(member.getUserID());
                }
                // The ids are stored as Gson JSON: members 101 and 102 give [101,102].
                ContentValues values = new ContentValues();
                values.put("group_members", JsonUtils.toJson(ids));
                GroupDao.updateGroup(groupId, values);
            }
            CallbackDispatcher.dispatchResult(callback, responseCode, responseMessage,
                    CallbackDispatcher.CallbackType.groupMembers, members);
        } finally {
            // Only the task that added the marker removes it. If task A added group 5, a task B
            // with a callback that also runs for 5 must not clear A's marker when it ends.
            if (added) {
                synchronized (gidCache) {
                    gidCache.remove(groupId);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "GetGroupMembersTask{groupId=" + groupId + "}";
    }
}
