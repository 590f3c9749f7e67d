/*
 * Read-only view of a user's profile. Subclasses fill the protected fields and supply
 * getDisplayName, and callers read everything through the getters. Gender turns numeric codes into
 * constants, and Field names address, birthday, gender, region, nickname and signature as
 * constants.
 */
package cn.jpush.im.android.api.model;

public abstract class UserInfo {

    protected long userID;
    protected String userName;
    protected String nickname;
    protected String notename;
    protected String noteText;
    protected String signature;
    protected String region;
    protected String address;
    protected String appkey;
    protected int noDisturb;
    protected boolean isFriend;

    public enum Gender {
        male, female, unknown;

        /**
         * Maps a number to a gender: 1 gives male and 2 gives female. Any other value, such as 0
         * or 3, gives unknown. There is no reverse mapping here.
         */
        public static Gender get(int value) {
            if (value == 1) {
                return male;
            }
            if (value == 2) {
                return female;
            }
            return unknown;
        }
    }

    public enum Field {
        address, birthday, gender, region, nickname, signature
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotename() {
        return notename;
    }

    public String getNoteText() {
        return noteText;
    }

    public String getSignature() {
        return signature;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public String getAppKey() {
        return appkey;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public abstract String getDisplayName();
}
