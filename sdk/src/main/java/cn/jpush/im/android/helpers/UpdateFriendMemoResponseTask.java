package cn.jpush.im.android.helpers;

import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 7.
public final class UpdateFriendMemoResponseTask implements Callable<Void> {
    private final Packet response;
    private final UpdateUserInfoRequest request;

    public UpdateFriendMemoResponseTask(Packet response, UpdateUserInfoRequest request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
