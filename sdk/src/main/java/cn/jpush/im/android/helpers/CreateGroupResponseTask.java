/*
 * Builds the local group row from the request's name and description plus the id the server
 * returned. CreateGroupCallbackTask then receives that id, or 0, as this task's result.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.network.protocol.group.Type8Body;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.Collections;
import java.util.concurrent.Callable;

// Answer to request type 8: the id of the new group, 0 when none was made; a new group is stored with the current
// user as owner and only member.
public final class CreateGroupResponseTask implements Callable<Long> {
    private final Packet response;
    private final CreateGroupTask request;

    public CreateGroupResponseTask(Packet response, CreateGroupTask request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Long call() throws Exception {
        if (this.response.getResult().getCode() != 0) {
            return Long.valueOf(0L);
        }
        // The body is cast only after a zero code. For example, code 0 with group id 1001 stores
        // group 1001 with members [current uid] and returns 1001.
        long groupId = ((Type8Body) this.response.getBody()).getGroupId();
        MutableGroupInfo group = new MutableGroupInfo();
        group.setGroupID(groupId);
        group.setGroupName(this.request.getGroupName());
        group.setGroupDescription(this.request.getGroupDesc());
        group.setGroupOwner(AppUser.getUsername());
        group.setOwnerId(AppUser.getUid());
        group.setGroupMemberIds(Collections.singletonList(AppUser.getUid()));
        GroupDao.insertGroup(group);
        return Long.valueOf(groupId);
    }
}
