/*
 * Builds one GET /groups?ids=... from the keys of entityMap, saves each returned group and
 * attaches it to its entity, then hands the same map to batchCallback. Callers read the results
 * from the entities rather than from a returned list.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.List;
import java.util.Map;

// Fetches the info of several groups in one request, stores it and fills it into the given entities.
public class GetGroupInfoListTask extends AbstractTask {

    public interface GetGroupInfoInBatchCallback {
        void gotResult(int responseCode, String responseMessage,
                       Map<Long, GetGroupInfoListTaskMng.GroupEntity> entityMap);
    }

    private final Map<Long, GetGroupInfoListTaskMng.GroupEntity> entityMap;
    private final GetGroupInfoInBatchCallback batchCallback;

    public GetGroupInfoListTask(long uid, Map<Long, GetGroupInfoListTaskMng.GroupEntity> entityMap,
                                GetGroupInfoInBatchCallback callback, boolean waitForCompletion) {
        // Passes null as the inherited callback. Results reach the caller only through
        // batchCallback, which may itself be null.
        super(null, waitForCompletion);
        this.uid = uid;
        this.entityMap = entityMap;
        this.batchCallback = callback;
    }

    @Override
    void doExecute() {
        // Joins the ids with commas: keys 11 and 12 give "11,12", and an empty map gives an empty
        // ids parameter.
        StringBuilder ids = new StringBuilder();
        for (Long gid : entityMap.keySet()) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(gid);
        }
        List<MutableGroupInfo> groups = get("/groups?ids=" + ids, new TypeToken<List<MutableGroupInfo>>() {
        });
        if (groups != null) {
            for (MutableGroupInfo group : groups) {
                GroupDao.saveGroup(group);
                // This is null when the reply holds a group that was not asked for; that group is
                // still saved.
                GetGroupInfoListTaskMng.GroupEntity entity = entityMap.get(group.getGroupID());
                if (entity != null) {
                    entity.groupInfo = group;
                }
            }
        }
        if (batchCallback != null) {
            batchCallback.gotResult(responseCode, responseMessage, entityMap);
        }
    }

    @Override
    public String toString() {
        return "GetGroupInfoListTask{groups=" + entityMap.keySet() + "}";
    }
}
