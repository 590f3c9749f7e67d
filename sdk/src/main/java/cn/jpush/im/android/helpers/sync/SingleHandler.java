/*
 * A MessageHandler whose event step only logs the count and the more flag, and whose callback step
 * dispatches code 0 as a plain result; both steps are final, so subclasses keep this behaviour.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

// Sync events of an entity that is neither a group nor a contact list: nothing to apply; the callback gets success.
public class SingleHandler extends MessageHandler {
    private static final String logTag = SingleHandler.class.getSimpleName();

    @Override
    final void handleEvents(String username, List<Type13Body> events, int count, boolean hasMore) {
        Logger.log(logTag, "events: " + count + ", more: " + hasMore);
    }

    @Override
    final void notifyCallback(List<Type13Body> events, boolean hasMore, BasicCallback callback) {
        // Code 0 is reported even for an empty list or while more events are pending.
        CallbackDispatcher.dispatchResult(callback, 0, "", CallbackDispatcher.CallbackType.plainResult);
    }
}
