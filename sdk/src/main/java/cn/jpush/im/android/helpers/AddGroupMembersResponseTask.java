/*
 * Applies a successful add-members answer to the group's stored member list and to the
 * conversation cache. storeMembers is shared with the delete-members and exit-group answers, which
 * pass add as false.
 */
package cn.jpush.im.android.helpers;

import android.content.ContentValues;

import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.protocol.command.Packet;

import cn.jpush.im.android.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.Callable;

// Answer to request type 10: on success the added users join the stored member list (the server's event for it
// comes from this user, and the handler skips those).
public final class AddGroupMembersResponseTask implements Callable<Void> {
    private final Packet response;
    private final AddGroupMembersBody request;

    public AddGroupMembersResponseTask(Packet response, AddGroupMembersBody request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        // Any non-zero code leaves storage and cache untouched.
        if (this.response.getResult().getCode() != 0) {
            return null;
        }
        storeMembers(this.request.getGroupId(), this.request.getMemberIds(), true);
        return null;
    }

    // the stored member list of the group, and its conversation's, with these members added or removed
    static void storeMembers(long groupId, List<Long> members, boolean add) {
        // A null result means no stored group was found; then nothing is written and the cache is
        // left as it is.
        List<Long> ids = GroupDao.getGroupMemberIds(groupId);
        if (ids != null) {
            if (add) {
                // Ids are appended as given, since addAll does not check whether they are already
                // listed. removeAll drops every occurrence, so [1,2,2,3] minus [2] gives [1,3].
                ids.addAll(members);
            } else {
                ids.removeAll(members);
            }
            ContentValues values = new ContentValues();
            // The whole list is written back as JSON into the column keyed by
            // GroupMemberHelper.strings[36].
            values.put(GroupMemberHelper.strings[36], JsonUtils.toJson(ids));
            // The cache follows only after the row update reports a changed row, which keeps the
            // cache and the table in step.
            if (GroupDao.updateGroup(groupId, values)) {
                if (add) {
                    ConversationCache.getInstance().addGroupMembers(groupId, members);
                } else {
                    ConversationCache.getInstance().removeGroupMembers(groupId, members);
                }
            }
        }
    }
}
