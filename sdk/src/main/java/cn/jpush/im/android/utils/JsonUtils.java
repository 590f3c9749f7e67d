/*
 * Routes all JSON through one shared Gson instance. The TypeToken forms keep generic types such as
 * List<Long>, which a Class argument cannot carry.
 */
package cn.jpush.im.android.utils;

import com.google.gson.jpush.Gson;
import com.google.gson.jpush.JsonElement;
import com.google.gson.jpush.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {
    // plain Gson: @SerializedName is honoured; classes without @Expose (MutableMessage, IMReceiver's
    // PushLoginTimes) are written and read with all their fields
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static JsonElement toJsonTree(Object object) {
        return gson.toJsonTree(object);
    }

    /**
     * Values come back as Gson's default types: numbers as Double (3 becomes 3.0), objects as maps
     * and arrays as lists.
     */
    public static Map<String, Object> toMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
