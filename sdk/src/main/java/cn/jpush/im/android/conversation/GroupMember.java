/*
 * Holds one group member's uid, cTime, flag, silence state and nickname. Profile data is looked up
 * lazily: getUserInfo serves the cached UserInfo, and getDisplayName prefers the member's own
 * nickname over the profile's display name.
 */
package cn.jpush.im.android.conversation;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.tasks.GetUserInfoTask;

public class GroupMember extends GroupMemberInfo {

    public GroupMember(long uid, long cTime) {
        this.uid = uid;
        this.cTime = cTime;
    }

    public GroupMember() {
    }

    public final long getUid() {
        return uid;
    }

    public final int getFlag() {
        return flag;
    }

    @Override
    public Type getType() {
        // The type is derived from flag on each call, so setFlag changes what this returns.
        return Type.getTypeFromValue(flag);
    }

    /**
     * @param grantedFlag the grantedFlag to set
     */
    public final void setFlag(int grantedFlag) {
        this.flag = grantedFlag;
    }

    /**
     * @param keepSilence the keepSilence to set
     */
    public final void setKeepSilence(boolean keepSilence) {
        this.keepSilence = keepSilence;
    }

    /**
     * @param nickname the nickname to set
     */
    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return the cTime
     */
    public final long getCTime() {
        return cTime;
    }

    @Override
    public cn.jpush.im.android.api.model.UserInfo getUserInfo() {
        // On a cache miss a GetUserInfoTask is started and a placeholder carrying only the uid is
        // returned without being stored, so each later call checks UserCache again.
        if (userInfo == null) {
            userInfo = UserCache.getUserById(uid);
            if (userInfo == null) {
                new GetUserInfoTask(this.uid, null, true, false, false)
                        .execute();
                SingleTargetInfo userinfo = new SingleTargetInfo();
                userinfo.setUserID(uid);
                return userinfo;
            }
        }
        return userInfo;
    }

    @Override
    public String getDisplayName() {
        // A null or empty nickname falls back to the profile's display name, which may come from
        // the uid-only placeholder.
        return TextUtils.isEmpty(this.nickname) ? getUserInfo().getDisplayName() : this.nickname;
    }

    @Override
    public String toString() {
        return labels[2] + uid + labels[1] + flag + labels[3] + keepSilence + labels[0] + cTime + '}';
    }

    private static final String[] labels = {"", "", "", ""};
}
