package cn.jpush.im.android.utils;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CallbackStore {
    private static final Map<String, BasicCallback> callbacks = new ConcurrentHashMap<>();
    private static final Map<String, ProgressUpdateCallback> progressCallbacks = new ConcurrentHashMap<>();

    private static String key(String id, String appKey, int type) {
        return id + '\u0000' + appKey + '\u0000' + type;
    }

    public static BasicCallback getCallback(String id, String appKey, int type) {
        return callbacks.get(key(id, appKey, type));
    }

    public static ProgressUpdateCallback getProgressCallback(String id, String appKey, int type) {
        return progressCallbacks.get(key(id, appKey, type));
    }

    public static void removeCallback(String id, String appKey, int type) {
        String key = key(id, appKey, type);
        callbacks.remove(key);
        progressCallbacks.remove(key);
    }
}
