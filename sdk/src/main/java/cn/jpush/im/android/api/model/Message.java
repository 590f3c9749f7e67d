/*
 * Abstract message record shared by sent and received messages: content and its type, direction,
 * status, sender, target, creation time, server id, and the raw JSON body and notification. The
 * transient fields are skipped by any serializer that honours the modifier, such as Gson by
 * default. That leaves the string type, the seconds timestamp, sender, target, JSON body,
 * notification and version.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

import com.google.gson.jpush.JsonElement;

public abstract class Message implements Cloneable {

    protected transient int _id;
    protected transient MessageContent content;
    protected transient ContentType contentType;
    /**
     * Serializable twin of the transient contentType. The full constructor derives it with
     * toString; the no-argument constructor leaves both null.
     */
    protected String contentTypeString;
    /**
     * There are two timestamps: getCreateTime returns this millisecond one, while the seconds
     * field is the only time field that is not transient.
     */
    protected transient long createTimeInMillis;
    protected int createTimeInSeconds;
    protected transient MessageDirect direct;
    protected String fromID;
    protected String fromName;
    protected String fromType;
    protected JsonElement msgBody;
    protected JsonElement notification;
    protected transient MessageStatus status;
    protected String targetID;
    protected String targetName;
    protected ConversationType targetType;
    protected int version;
    protected String targetAppKey;
    protected transient long serverMessageId;
    protected transient Object targetInfo;

    public Message() {
    }

    /**
     * content must be non-null, because its type is read at once. For a TextContent the type
     * becomes text and its string becomes "text". Target type, app key, times, ids and status stay
     * unset here.
     */
    public Message(MessageDirect direct, MessageContent content, String fromName, String targetID, String targetName) {
        this.direct = direct;
        this.content = content;
        this.contentType = content.getContentType();
        this.contentTypeString = contentType.toString();
        this.fromName = fromName;
        this.targetID = targetID;
        this.targetName = targetName;
    }

    public int getId() {
        return _id;
    }

    public String getTargetID() {
        return targetID;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetName() {
        return targetName;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTimeInMillis;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromID() {
        return fromID;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public JsonElement getContentJson() {
        return msgBody;
    }

    public String getContentTypeString() {
        return contentTypeString;
    }

    public int getVersion() {
        return version;
    }

    public String getCustomNotification() {
        // Returns the notification JSON as text, or null when there is none.
        return notification == null ? null : notification.toString();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }
}
