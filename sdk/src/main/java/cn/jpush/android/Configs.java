/*
 * Maps each push-layer setting to one fixed preference key and reads or writes it through
 * PreferenceProxy, with a default whenever nothing is stored. Methods that take no Context need
 * PushConstants.init to have run first; the ones that take a Context work before that.
 * Registration is held as uid, password and register code. isValidRegistered looks only at the
 * uid, and clearRegistered resets all three. Request ids come from an in-memory counter instead of
 * the preferences, so they start again from 1 in every process.
 */
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.control.PreferenceProxy;

import java.util.concurrent.atomic.AtomicLong;

// Settings and registration state of the push layer, kept in the preferences.
// The methods without a Context use PushConstants.appContext.
public final class Configs {

    /**
     * Renaming any of these keys leaves values stored under the old name unread, and callers get
     * the default instead.
     */
    private static final String UID = "push_uid";
    private static final String SID = "push_sid";
    private static final String PASSWORD = "push_password";
    private static final String APP_KEY = "push_app_key";
    private static final String REGISTER_CODE = "push_register_code";
    private static final String CHANNEL = "push_channel";
    private static final String DEVICE_ID = "push_device_id";
    private static final String IMEI = "push_imei";
    private static final String ANDROID_ID = "push_android_id";
    private static final String MAC = "push_mac";
    private static final String UDID = "push_udid";
    private static final String HEARTBEAT_INTERVAL = "push_heartbeat_interval";
    private static final String REPORT_ADDR = "push_report_addr";
    private static final String LAST_REPORT_TIME = "push_last_report_time";
    private static final String LAST_CONN_IP = "push_last_conn_ip";
    private static final String NOTIFICATION_MAX_NUM = "push_notification_max_num";
    private static final String PUSH_TIME = "push_time";
    private static final String SILENCE_PUSH_TIME = "push_silence_time";
    private static final String NOTIFICATION_ENABLED = "push_notification_enabled";
    private static final String SERVICE_STOPPED = "push_service_stopped";
    private static final String STOP_EXECUTED = "push_stop_executed";
    /**
     * A prefix, not a whole key: the builder id is appended to it, so builder id 3 is stored under
     * "push_custom_builder_3".
     */
    private static final String CUSTOM_BUILDER = "push_custom_builder_";
    private static final String IM_LOGGED_IN = "im_logged_in";
    private static final String IM_LOGIN_COUNT = "im_login_count";
    private static final String SDK_VERSION = "push_sdk_version";

    /**
     * Shared by all threads; it is never saved, so it starts at 0 again whenever the process
     * restarts.
     */
    private static final AtomicLong rid = new AtomicLong();

    /**
     * Returns null until PushConstants.init has set the application context.
     */
    private static Context context() {
        return PushConstants.appContext;
    }

    /**
     * 0 is the default, and isValidRegistered treats it as not registered.
     */
    public static long getUid() {
        return PreferenceProxy.getLong(context(), UID, 0L);
    }

    // the push uid the registration's answer gives
    public static void setUid(long uid) {
        PreferenceProxy.putLong(context(), UID, uid);
    }

    public static int getSid() {
        return PreferenceProxy.getInt(context(), SID, 0);
    }

    public static String getPassword() {
        return PreferenceProxy.getString(context(), PASSWORD, null);
    }

    public static String getAppKey() {
        return PreferenceProxy.getString(context(), APP_KEY, null);
    }

    public static void setAppKey(String appKey) {
        PreferenceProxy.putString(context(), APP_KEY, appKey);
    }

    /**
     * incrementAndGet makes the first call return 1 and gives each concurrent caller a different
     * value.
     */
    public static long getNextRid() {
        return rid.incrementAndGet();
    }

    // seconds, the time stamp of the reports
    public static long getReportTime() {
        // Integer division drops the milliseconds, so 12345678 ms gives 12345.
        return System.currentTimeMillis() / 1000L;
    }

    public static long getLastReportIndex() {
        // Returns whatever is stored under the last-report-time key, or 0 when nothing is stored.
        return PreferenceProxy.getLong(context(), LAST_REPORT_TIME, 0L);
    }

    public static boolean isValidRegistered() {
        // Counts as registered as soon as the uid is positive; password and register code are not
        // checked.
        return getUid() > 0L;
    }

    public static void clearRegistered() {
        // The password is overwritten with an empty string rather than removed, and the register
        // code is set to -1, the same value getRegisterCode returns when nothing is stored.
        PreferenceProxy.putLong(context(), UID, 0L);
        PreferenceProxy.putString(context(), PASSWORD, "");
        PreferenceProxy.putInt(context(), REGISTER_CODE, -1);
    }

    public static String getChannel() {
        return PreferenceProxy.getString(context(), CHANNEL, null);
    }

    public static String getDeviceId() {
        return PreferenceProxy.getString(context(), DEVICE_ID, null);
    }

    public static void setDeviceId(String deviceId) {
        PreferenceProxy.putString(context(), DEVICE_ID, deviceId);
    }

    public static String getImei(Context context) {
        return PreferenceProxy.getString(context, IMEI, null);
    }

    public static void setImei(Context context, String imei) {
        PreferenceProxy.putString(context, IMEI, imei);
    }

    public static String getMainImei() {
        // The same read as getImei, using the application context held by PushConstants.
        return getImei(context());
    }

    public static String getPushUdid(Context context) {
        return PreferenceProxy.getString(context, UDID, null);
    }

    public static void setPushUdid(Context context, String udid) {
        PreferenceProxy.putString(context, UDID, udid);
    }

    // seconds
    public static int getHeartbeatInterval() {
        // Returns 290 when no interval is stored.
        return PreferenceProxy.getInt(context(), HEARTBEAT_INTERVAL, 290);
    }

    // the report server's URL
    public static String getBackupReportAddr() {
        return PreferenceProxy.getString(context(), REPORT_ADDR, null);
    }

    public static String getLastGoodConnIp() {
        return PreferenceProxy.getString(context(), LAST_CONN_IP, null);
    }

    public static int getNotificationMaxNum(Context context) {
        // Returns 5 when nothing is stored; once more notifications than this are tracked,
        // NotificationHelper.notifyNow cancels the oldest one.
        return PreferenceProxy.getInt(context, NOTIFICATION_MAX_NUM, 5);
    }

    public static void setNotificationMaxNum(Context context, int max) {
        PreferenceProxy.putInt(context, NOTIFICATION_MAX_NUM, max);
    }

    public static String getPushTime(Context context) {
        return PreferenceProxy.getString(context, PUSH_TIME, null);
    }

    public static String getSilencePushTime(Context context) {
        return PreferenceProxy.getString(context, SILENCE_PUSH_TIME, null);
    }

    public static void setSilencePushTime(Context context, String silencePushTime) {
        PreferenceProxy.putString(context, SILENCE_PUSH_TIME, silencePushTime);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Notifications count as enabled until something stores false.
        return PreferenceProxy.getBoolean(context, NOTIFICATION_ENABLED, true);
    }

    public static int getServiceStoppedFlag(Context context) {
        return PreferenceProxy.getInt(context, SERVICE_STOPPED, 0);
    }

    public static void setServiceStopedFlag(Context context, int flag) {
        PreferenceProxy.putInt(context, SERVICE_STOPPED, flag);
    }

    public static boolean isStopExecuted(Context context) {
        return PreferenceProxy.getBoolean(context, STOP_EXECUTED, false);
    }

    public static void setStopExecuted(Context context, boolean executed) {
        PreferenceProxy.putBoolean(context, STOP_EXECUTED, executed);
    }

    public static void setCustomBuilder(Context context, String builderId, String builder) {
        PreferenceProxy.putString(context, CUSTOM_BUILDER + builderId, builder);
    }

    public static String getCustomBuilder(Context context, String builderId) {
        return PreferenceProxy.getString(context, CUSTOM_BUILDER + builderId, null);
    }

    public static void setImLoggedIn(boolean loggedIn) {
        PreferenceProxy.putBoolean(context(), IM_LOGGED_IN, loggedIn);
    }

    public static boolean isImLoggedIn() {
        return PreferenceProxy.getBoolean(context(), IM_LOGGED_IN, false);
    }

    public static void addImLoginCount() {
        // Reads the current count, 0 when absent, and stores it plus one.
        PreferenceProxy.putInt(context(), IM_LOGIN_COUNT, PreferenceProxy.getInt(context(), IM_LOGIN_COUNT, 0) + 1);
    }

    // the code of the push registration, -1 until one is known
    public static int getRegisterCode(Context context) {
        return PreferenceProxy.getInt(context, REGISTER_CODE, -1);
    }

    // set by the registration's answer
    public static void setRegisterCode(Context context, int code) {
        PreferenceProxy.putInt(context, REGISTER_CODE, code);
    }

    // true on the first call after this SDK version is installed
    public static boolean isFirstInstallNewVersion() {
        // Example: with 0 saved and versionCode 1, the method stores 1 and returns true, and every
        // later call returns false. A saved value that is higher than versionCode also leads to
        // true.
        int saved = PreferenceProxy.getInt(context(), SDK_VERSION, 0);
        if (saved == PushConstants.versionCode) {
            return false;
        }
        PreferenceProxy.putInt(context(), SDK_VERSION, PushConstants.versionCode);
        return true;
    }

    // same device when IMEI and Android id equal the recorded ones; the first call records them
    public static boolean isSameDeviceJudgeOne(String imei, String androidId) {
        // The single & evaluates both sides, so both values get recorded on the first call even
        // when the first comparison already fails.
        return sameAsRecorded(IMEI, imei) & sameAsRecorded(ANDROID_ID, androidId);
    }

    // same device when Android id and MAC equal the recorded ones; the first call records them
    public static boolean isSameDeviceJudgeTwo(String androidId, String mac) {
        return sameAsRecorded(ANDROID_ID, androidId) & sameAsRecorded(MAC, mac);
    }

    private static boolean sameAsRecorded(String key, String value) {
        String recorded = PreferenceProxy.getString(context(), key, null);
        // Nothing recorded yet: the value is stored and counts as a match, so the first check on a
        // device always passes.
        if (recorded == null) {
            PreferenceProxy.putString(context(), key, value);
            return true;
        }
        // Once a value is recorded, a null argument never matches it.
        return recorded.equals(value);
    }
}
