/*
 * Abstract record of one group member; its role type, user info and display name are left to
 * subclasses.
 */
package cn.jpush.im.android.api.model;

public abstract class GroupMemberInfo {

    protected long uid;
    protected long cTime;
    protected int flag;
    protected boolean keepSilence;
    protected String nickname;
    protected UserInfo userInfo;

    public enum Type {
        member, owner, admin;

        public static Type getTypeFromValue(int value) {
            // Maps an int to a role by its position: 0 member, 1 owner, 2 admin. Negatives and
            // values of 3 or more fall back to member.
            if (value < 0 || value >= values().length) {
                return member;
            }
            return values()[value];
        }
    }

    public abstract Type getType();

    public abstract UserInfo getUserInfo();

    public abstract String getDisplayName();
}
