/*
 * Holds the logged-in user's session as process-wide statics: identity and credentials, network
 * state, notification and no-disturb settings, and a clock offset taken at push login. Nothing
 * here is persisted, so every value is lost with the process and must be set again. Most fields
 * are volatile, so a setter on one thread is seen by getters on others. lastServerTime is not
 * volatile and is read and written only inside the synchronized getServerTime.
 */
package cn.jpush.im.android;

public class AppUser {
    private static volatile long uid;
    private static volatile String username;
    private static volatile String password;
    private static volatile String appKey;
    private static volatile String token;
    // server and local clock read at the push login; their difference corrects the local clock
    private static volatile long serverTimeBase;
    private static volatile long localTimeBase;
    private static long lastServerTime;
    private static volatile boolean networkConnected;
    // 0 = no notification, 1..4 = with/without sound and vibration
    private static volatile int notificationFlag = 1;
    private static volatile int noDisturbGlobal;

    public static long getUid() {
        return uid;
    }

    public static void setUid(long uid) {
        AppUser.uid = uid;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        AppUser.username = username;
    }

    public static void setPassword(String password) {
        AppUser.password = password;
    }

    public static void setAppKey(String appKey) {
        AppUser.appKey = appKey;
    }

    public static void setToken(String token) {
        AppUser.token = token;
    }

    public static String getUsernameById(long uid) {
        // The stored name and password are returned only when the asked uid equals the stored one;
        // any other uid yields null.
        return uid == AppUser.uid ? username : null;
    }

    public static String getPasswordById(long uid) {
        return uid == AppUser.uid ? password : null;
    }

    // the corrected server time, strictly increasing from call to call, so it also serves as a request id
    public static synchronized long getServerTime() {
        // Example: serverTimeBase 1000, localTimeBase 500 and a local clock of 800 give 1300. If
        // the previous result was already 1305, the call returns 1306 instead, so results never
        // repeat, even within one millisecond or when the local clock moves back.
        long now = serverTimeBase + (System.currentTimeMillis() - localTimeBase);
        lastServerTime = now > lastServerTime ? now : lastServerTime + 1;
        return lastServerTime;
    }

    public static long getServerTimeBase() {
        return serverTimeBase;
    }

    public static long getLocalTimeBase() {
        return localTimeBase;
    }

    public static void setPushLoginServerTime(long serverTime) {
        serverTimeBase = serverTime;
    }

    public static void setPushLoginLocalTime(long localTime) {
        localTimeBase = localTime;
    }

    public static boolean isConnected() {
        return networkConnected;
    }

    public static void setNetworkConnected(boolean connected) {
        networkConnected = connected;
    }

    public static int getNotificationFlag() {
        return notificationFlag;
    }

    public static int getNoDisturbGlobal() {
        return noDisturbGlobal;
    }

    public static void setSettingFlag(int flag) {
        noDisturbGlobal = flag;
    }
}
