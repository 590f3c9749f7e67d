/*
 * Custom message content made of free key-value pairs held in one map and tagged custom at
 * construction.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public class CustomContent extends MessageContent {

    private Map<String, Object> values = new HashMap<String, Object>();

    public CustomContent() {
        contentType = ContentType.custom;
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public void setAllValues(Map<? extends String, ? extends String> map) {
        values.putAll(map);
    }

    /**
     * The live map itself is returned, so a caller's changes alter this content.
     */
    public Map<String, Object> getAllValues() {
        return values;
    }
}
