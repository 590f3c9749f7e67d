package cn.jpush.im.android.helpers;

import cn.jpush.im.android.network.protocol.chat.Type13Body;

import java.util.concurrent.Callable;

// A group member event (types 9, 10, 11) from the server.
public final class GroupMemberEventTask implements Callable<Void> {
    private final Type13Body event;

    public GroupMemberEventTask(Type13Body event) {
        this.event = event;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
