/*
 * Keeps one Type13Body event, but call never reads it and returns null at once, so running the
 * task has no effect.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.network.protocol.chat.Type13Body;

import java.util.concurrent.Callable;

// A user event (types 5, 6) from the server.
public final class UserEventTask implements Callable<Void> {
    private final Type13Body event;

    public UserEventTask(Type13Body event) {
        this.event = event;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
