package cn.jpush.im.android.helpers;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;

import java.util.concurrent.Callable;

// Answer to request type 12.
public final class UpdateGroupInfoResponseTask implements Callable<Void> {
    private final Packet response;
    private final UpdateGroupInfoTask request;

    public UpdateGroupInfoResponseTask(Packet response, UpdateGroupInfoTask request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
