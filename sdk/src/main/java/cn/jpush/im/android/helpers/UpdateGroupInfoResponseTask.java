/*
 * On a code-0 answer, loads the group by the request's group id, overwrites the name and
 * description the request carried, and saves it; a failed code or a group missing from GroupDao
 * leaves storage untouched.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;

import java.util.concurrent.Callable;

// Answer to request type 12: on success the stored group takes the name and description that were sent.
public final class UpdateGroupInfoResponseTask implements Callable<Void> {
    private final Packet response;
    private final UpdateGroupInfoTask request;

    public UpdateGroupInfoResponseTask(Packet response, UpdateGroupInfoTask request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        if (this.response.getResult().getCode() != 0) {
            return null;
        }
        MutableGroupInfo group = GroupDao.getGroup(this.request.getGroupId());
        if (group != null) {
            // A null value means that field was not part of the update, so the stored one is kept.
            if (this.request.getGroupName() != null) {
                group.setGroupName(this.request.getGroupName());
            }
            if (this.request.getGroupDesc() != null) {
                group.setGroupDescription(this.request.getGroupDesc());
            }
            // Saves even when both values were null, writing the group back unchanged.
            GroupDao.saveGroup(group);
        }
        return null;
    }
}
