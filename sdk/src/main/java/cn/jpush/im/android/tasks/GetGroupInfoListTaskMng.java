/*
 * Holds GroupEntity, the slot a batch fetch fills: groupId is fixed at construction, and groupInfo
 * is replaced once GetGroupInfoListTask receives that group.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.model.GroupInfo;

public class GetGroupInfoListTaskMng {

    // one group of a batch fetch: its id, and its info once fetched
    public static class GroupEntity {
        final long groupId;
        GroupInfo groupInfo;

        public GroupEntity(long groupId, GroupInfo groupInfo) {
            this.groupId = groupId;
            this.groupInfo = groupInfo;
        }
    }
}
