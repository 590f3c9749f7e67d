package cn.jpush.im.android.helpers;

import cn.jpush.im.android.c.b.a.message.SyncBody;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 6.
public final class DeleteFriendResponseTask implements Callable<Void> {
    private final Packet response;
    private final SyncBody request;

    public DeleteFriendResponseTask(Packet response, SyncBody request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
