/*
 * Mutable holder of per-message settings that callers fill with setters and read back through
 * getters. It holds a notification switch, an offline-retention flag, a custom-notification switch
 * and a custom title, text and at-prefix.
 */
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {

    /**
     * Both flags start true, so a fresh object asks for a notification and for offline retention.
     * customNotificationEnabled starts false, and the three strings start null.
     */
    private boolean showNotification = true;
    private boolean retainOffline = true;
    private boolean customNotificationEnabled;
    private String notificationTitle;
    private String notificationText;
    private String notificationAtPrefix;

    public MessageSendingOptions() {
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    /**
     * This class has no setter for retainOffline, so this returns the initial true.
     */
    public boolean isRetainOffline() {
        return retainOffline;
    }

    public boolean isCustomNotficationEnabled() {
        return customNotificationEnabled;
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
        this.customNotificationEnabled = customNotificationEnabled;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getNotificationAtPrefix() {
        return notificationAtPrefix;
    }

    public void setNotificationAtPrefix(String notificationAtPrefix) {
        this.notificationAtPrefix = notificationAtPrefix;
    }
}
