package cn.jpush.im.android.helpers;

import android.content.ContentValues;

import cn.jpush.im.android.c.b.a.message.GroupMembersUpdateBody;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.protocol.command.Packet;

import cn.jpush.im.android.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.Callable;

// Answer to request type 11: on success the removed users leave the stored member list.
public final class DeleteGroupMembersResponseTask implements Callable<Void> {
    private final Packet response;
    private final GroupMembersUpdateBody request;

    public DeleteGroupMembersResponseTask(Packet response, GroupMembersUpdateBody request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        if (this.response.getResult().getCode() != 0) {
            return null;
        }
        long groupId = this.request.getGroupId();
        List<Long> ids = GroupDao.getGroupMemberIds(groupId);
        if (ids != null) {
            ids.removeAll(this.request.getMemberIds());
            ContentValues values = new ContentValues();
            values.put(GroupMemberHelper.strings[36], JsonUtils.toJson(ids));
            if (GroupDao.updateGroup(groupId, values)) {
                ConversationCache.getInstance().removeGroupMembers(groupId, this.request.getMemberIds());
            }
        }
        return null;
    }
}
