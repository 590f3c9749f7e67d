/*
 * Base of every message payload. It carries the content type tag and an optional map of extras,
 * and converts to and from JSON through JsonUtils. Subclass constructors set the type. fromJson
 * picks the class from the type passed in and then overwrites the tag, so the decoded object's
 * type always matches the caller's choice, whatever the JSON held.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.conversation.GroupEventNotification;
import cn.jpush.im.android.utils.JsonUtils;

import com.google.gson.jpush.JsonElement;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {

    protected ContentType contentType;
    /**
     * Stays null until the first extra is set, so getExtras can return null.
     */
    protected Map<String, Object> extras;

    public ContentType getContentType() {
        return contentType;
    }

    public void setStringExtra(String key, String value) {
        putExtra(key, value);
    }

    public void setNumberExtra(String key, Number value) {
        putExtra(key, value);
    }

    public void setBooleanExtra(String key, Boolean value) {
        putExtra(key, value);
    }

    private void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        extras.put(key, value);
    }

    /**
     * Replaces rather than merges any extras set before; the given entries are copied into a new
     * HashMap.
     */
    public void setExtras(Map<String, String> map) {
        extras = new HashMap<String, Object>(map);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    // Custom content is stored as its value map (see MutableMessage.serializeMessage), the others as themselves.
    public static MessageContent fromJson(JsonElement json, ContentType type) {
        Class<? extends MessageContent> cls;
        switch (type) {
            case text:
                cls = TextContent.class;
                break;
            case image:
                cls = ImageContent.class;
                break;
            case voice:
                cls = VoiceContent.class;
                break;
            case file:
                cls = FileContent.class;
                break;
            case location:
                cls = LocationContent.class;
                break;
            case eventNotification:
                cls = GroupEventNotification.class;
                break;
            case custom:
                // Custom content skips class-based decoding: the JSON is turned into a plain map
                // and poured into a new CustomContent's values.
                CustomContent custom = new CustomContent();
                custom.getAllValues().putAll(JsonUtils.toMap(json.toString()));
                return custom;
            // video, unknown and any other type return null, which callers must handle.
            default:
                return null;
        }
        MessageContent content = JsonUtils.fromJson(json.toString(), cls);
        content.contentType = type;
        return content;
    }
}
