/*
 * Abstract group description: id, owner, name, description, level, flag, member set, member limit,
 * no-disturb value and blocked state, each read by a plain getter. The member set is handed out
 * directly, so changes made through it alter this object. Looking up one member by user name and
 * app key is left to the subclass.
 */
package cn.jpush.im.android.api.model;

import java.util.Set;

public abstract class GroupInfo {

    protected int _id;
    protected long groupID;
    protected String groupOwner;
    protected String groupName;
    protected String groupDescription;
    protected int groupLevel;
    protected int groupFlag;
    protected Set<String> groupMembers;
    protected int maxMemberCount;
    protected int noDisturb;
    protected boolean groupBlocked;

    public GroupInfo() {
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public Set<String> getGroupMembers() {
        return groupMembers;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public boolean isGroupBlocked() {
        return groupBlocked;
    }

    public abstract UserInfo getGroupMemberInfo(String userName, String appKey);
}
