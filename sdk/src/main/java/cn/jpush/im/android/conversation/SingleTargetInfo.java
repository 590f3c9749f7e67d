/*
 * Holds one chat target's profile on top of UserInfo. Setters fill both the inherited fields and
 * the extra ones declared here, and copyFrom refreshes a cached instance from a newer one.
 * getUserName and getDisplayName pick the name to show. Birthday and gender are kept as text no
 * matter which setter fills them.
 */
package cn.jpush.im.android.conversation;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;

public class SingleTargetInfo extends UserInfo {

    private String birthday;
    private String gender;
    private String avatar;
    private String email;
    private int star;
    private int blacklist;
    private int mTime;
    private int status;
    private boolean blocked;

    public SingleTargetInfo() {
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    // With the note name, the name the user gave this contact comes first.
    public String getUserName(boolean withNoteName) {
        // An empty or null note name falls through to userName, which may itself be null.
        if (withNoteName && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        return userName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthdayText() {
        return birthday;
    }

    public void setBirthdayText(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthday(long birthday) {
        // Stored as the decimal text of the number, so 123456 becomes "123456", and it is read
        // back through getBirthdayText.
        this.birthday = String.valueOf(birthday);
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public File getAvatarFile() {
        // Returns null when no path is set or when nothing exists at that path.
        if (avatar == null) {
            return null;
        }
        File file = new File(avatar);
        return file.exists() ? file : null;
    }

    public void setAppKey(String appkey) {
        this.appkey = appkey;
    }

    public String getGenderText() {
        return gender;
    }

    public void setGenderText(String gender) {
        this.gender = gender;
    }

    public void setGender(UserInfo.Gender gender) {
        // Stored as the enum's toString, so a null gender throws NullPointerException.
        this.gender = gender.toString();
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    public int getmTime() {
        return mTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    // The profile is always copied; the blacklist, no-disturb and friend fields only where asked.
    public void copyFrom(SingleTargetInfo other, boolean withBlacklist, boolean withNoDisturb, boolean withFriendInfo) {
        userID = other.userID;
        userName = other.userName;
        nickname = other.nickname;
        signature = other.signature;
        birthday = other.birthday;
        gender = other.gender;
        region = other.region;
        address = other.address;
        avatar = other.avatar;
        appkey = other.appkey;
        email = other.email;
        star = other.star;
        mTime = other.mTime;
        status = other.status;
        blocked = other.blocked;
        // When a flag is false, that field keeps its current value instead of taking the other
        // object's value, so local blacklist, no-disturb or friend data is not overwritten.
        if (withBlacklist) {
            blacklist = other.blacklist;
        }
        if (withNoDisturb) {
            noDisturb = other.noDisturb;
        }
        if (withFriendInfo) {
            isFriend = other.isFriend;
            notename = other.notename;
            noteText = other.noteText;
        }
    }

    // With the note name, the name the user gave this contact comes first; then the nickname, then the user name.
    public String getDisplayName(boolean withNoteName) {
        // For example, an empty note name with nickname "n" and userName "u" gives "n"; if both
        // the note name and the nickname are empty, the result is userName even when it is null.
        if (withNoteName && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return userName;
    }

    @Override
    public String getDisplayName() {
        // The no-argument form always lets the note name win.
        return getDisplayName(true);
    }
}
