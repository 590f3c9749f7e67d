package cn.jpush.im.android.helpers.sync;

import cn.jpush.im.android.protocol.im.ImProtocol;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class MessageHandler {
    abstract void handleEvents(String username, List<ImProtocol.EventNotification> events, int count, boolean hasMore);

    abstract void notifyCallback(List<ImProtocol.EventNotification> events, boolean hasMore, BasicCallback callback);

    public final void handle(String username, List<ImProtocol.EventNotification> events, int count, boolean hasMore, BasicCallback callback) {
        handleEvents(username, events, count, hasMore);
        notifyCallback(events, hasMore, callback);
    }
}
