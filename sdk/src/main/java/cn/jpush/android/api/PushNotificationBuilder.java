/*
 * Implementations turn a push message's extras map into the Notification to show, and supply a
 * developer argument.
 */
package cn.jpush.android.api;

import android.app.Notification;

import java.util.Map;

public interface PushNotificationBuilder {

    // the developer's argument handed on with the notification's broadcasts
    String getDeveloperArg0();

    // the notification for the message extras that NotificationHelper.notifyNow puts in the map
    Notification buildNotification(Map<String, String> extras);
}
