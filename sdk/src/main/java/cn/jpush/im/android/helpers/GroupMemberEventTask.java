/*
 * Reads the member uids, sender, group and event type from a Type13Body and looks up the users'
 * names once. It then hands everything to the GroupMemberHelper method that matches the event
 * type.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.utils.UserIdHelper;

import java.util.List;
import java.util.concurrent.Callable;

// A group member event (types 9 exit, 10 added, 11 removed) from the server: the stored member list changes and the
// event message goes into the group conversation.
public final class GroupMemberEventTask implements Callable<Void> {
    private final Type13Body event;

    public GroupMemberEventTask(Type13Body event) {
        this.event = event;
    }

    @Override
    public Void call() throws Exception {
        List<Long> uids = this.event.getMemberUidList();
        // Names are looked up before the switch, so the lookup runs even for event types that the
        // default branch ignores.
        List<String> names = UserIdHelper.getUserNames(uids);
        long from = this.event.getFromUid();
        long groupId = this.event.getGroupId();
        switch (this.event.getEventType()) {
            case 9:
                GroupMemberHelper.onMembersExit(from, groupId, this.event.getEventId(), uids, names, this.event.getCreateTime());
                break;
            case 10:
                GroupMemberHelper.onMembersAdded(from, groupId, this.event.getEventId(), uids, names, this.event.getCreateTime());
                break;
            case 11:
                GroupMemberHelper.onMembersRemoved(from, groupId, this.event.getEventId(), uids, names, this.event.getCreateTime());
                break;
            // Any other event type is dropped without touching storage.
            default:
                break;
        }
        return null;
    }
}
