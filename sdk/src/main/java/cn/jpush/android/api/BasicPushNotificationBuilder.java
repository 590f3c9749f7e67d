/*
 * Builds a notification from an extras map and stores its own settings as JSON. toString writes
 * icon, flags, defaults and arg0, and parse reads them back, so Configs can keep a builder as a
 * string and JPushInterface can rebuild it. A field missing from the JSON keeps the default the
 * constructor gives.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

// The default notification builder; toString() is the form it is stored in.
public class BasicPushNotificationBuilder implements PushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;
    public int notificationDefaults = Notification.DEFAULT_ALL;
    public String developerArg0;

    private final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
        // The small icon starts as the app's icon, so a builder that was never configured still
        // shows one.
        this.statusBarDrawable = context.getApplicationInfo().icon;
    }

    /**
     * Returns null for text that is not valid JSON, and the caller then falls back to a fresh
     * default builder. A missing "arg0" leaves developerArg0 null.
     */
    static BasicPushNotificationBuilder parse(Context context, String stored) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        try {
            JSONObject json = new JSONObject(stored);
            builder.statusBarDrawable = json.optInt("icon", builder.statusBarDrawable);
            builder.notificationFlags = json.optInt("flags", builder.notificationFlags);
            builder.notificationDefaults = json.optInt("defaults", builder.notificationDefaults);
            builder.developerArg0 = json.optString("arg0", null);
        } catch (JSONException e) {
            return null;
        }
        return builder;
    }

    @Override
    public String getDeveloperArg0() {
        return developerArg0;
    }

    @Override
    public Notification buildNotification(Map<String, String> extras) {
        // Content and title are read under the same NotificationHelper.z keys that notifyNow uses
        // to fill the map, so the indices used in both places must agree.
        String content = extras.get(NotificationHelper.z[21]);
        String title = extras.get(NotificationHelper.z[17]);
        if (TextUtils.isEmpty(title)) {
            // With no title in the map, the app's label is shown instead.
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(statusBarDrawable)
                .setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .getNotification();
        // Flags and defaults overwrite what Notification.Builder set, so the stored values always
        // win.
        notification.flags = notificationFlags;
        notification.defaults = notificationDefaults;
        return notification;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("icon", statusBarDrawable);
            json.put("flags", notificationFlags);
            json.put("defaults", notificationDefaults);
            // org.json drops a key whose value is null, so a null arg0 is simply left out and
            // parse reads it back as null.
            json.put("arg0", developerArg0);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
