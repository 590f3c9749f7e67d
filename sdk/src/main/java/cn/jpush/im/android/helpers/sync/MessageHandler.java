/*
 * Base for sync handlers. handle is final and always runs handleEvents before notifyCallback on
 * the same events, so state gathered in the first step is ready when the result is reported.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class MessageHandler {
    abstract void handleEvents(String username, List<Type13Body> events, int count, boolean hasMore);

    abstract void notifyCallback(List<Type13Body> events, boolean hasMore, BasicCallback callback);

    public final void handle(String username, List<Type13Body> events, int count, boolean hasMore, BasicCallback callback) {
        handleEvents(username, events, count, hasMore);
        notifyCallback(events, hasMore, callback);
    }
}
