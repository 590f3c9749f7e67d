package cn.jpush.im.android.helpers;

import android.content.ContentValues;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.protocol.command.DeleteMessageCommand;
import cn.jpush.im.android.protocol.command.Packet;

import cn.jpush.im.android.utils.JsonUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

// Answer to request type 9 (exit group): on success the current user leaves the stored member list.
public final class ExitGroupResponseTask implements Callable<Void> {
    private final Packet response;
    private final DeleteMessageCommand request;

    public ExitGroupResponseTask(Packet response, DeleteMessageCommand request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        if (this.response.getResult().getCode() != 0) {
            return null;
        }
        long groupId = this.request.getGroupId();
        List<Long> me = Collections.singletonList(AppUser.getUid());
        List<Long> ids = GroupDao.getGroupMemberIds(groupId);
        if (ids != null) {
            ids.removeAll(me);
            ContentValues values = new ContentValues();
            values.put(GroupMemberHelper.strings[36], JsonUtils.toJson(ids));
            if (GroupDao.updateGroup(groupId, values)) {
                ConversationCache.getInstance().removeGroupMembers(groupId, me);
            }
        }
        return null;
    }
}
