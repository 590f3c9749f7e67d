/*
 * Base for group event contents: who acted, which group, the event kind, the user names and
 * display names involved, and whether the current user is among them. Only the two display-name
 * lists have getters here; the protected fields are left for subclasses to fill.
 */
package cn.jpush.im.android.api.content;

import java.util.List;

public abstract class EventNotificationContent extends MessageContent {

    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_info_updated
    }

    protected long operator;
    protected long groupID;
    protected EventNotificationType eventNotificationType;
    protected List<String> userNames;
    protected List<String> groupMembers;
    protected List<String> userDisplayNames;
    protected List<String> otherMemberDisplayNames;
    protected boolean isContainsMyself;
    protected String extra;
    protected String custom;

    public List<String> getUserDisplayNames() {
        return userDisplayNames;
    }

    public List<String> getOtherMemberDisplayNames() {
        return otherMemberDisplayNames;
    }
}
