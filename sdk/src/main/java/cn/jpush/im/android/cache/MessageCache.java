/*
 * Lazily created singleton around a thread-safe map from message id to Message; clear empties the
 * whole map at once.
 */
package cn.jpush.im.android.cache;

import cn.jpush.im.android.api.model.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Messages held in memory for the logged-in user, by message id; emptied at logout.
public final class MessageCache {

    private static MessageCache instance;

    private final Map<Long, Message> messages = new ConcurrentHashMap<Long, Message>();

    private MessageCache() {
    }

    /**
     * synchronized so that threads calling this at the same time all get the same instance.
     */
    public static synchronized MessageCache getInstance() {
        if (instance == null) {
            instance = new MessageCache();
        }
        return instance;
    }

    public void clear() {
        messages.clear();
    }
}
