/*
 * Describes one local notification (id, broadcast time, title, content, extras) and serializes it
 * to JSON text with toJSON.
 */
package cn.jpush.android.data;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushLocalNotification {

    private long notificationId;
    private long broadcastTime;
    private String title;
    private String content;
    private String extras;

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null fields, such as an unset content, are left out, because JSONObject.put removes the key
     * for a null value; the two long fields are always written.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("notification_id", notificationId);
            json.put("broadcast_time", broadcastTime);
            json.put("title", title);
            json.put("content", content);
            json.put("extras", extras);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
