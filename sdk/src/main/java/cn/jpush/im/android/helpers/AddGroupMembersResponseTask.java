package cn.jpush.im.android.helpers;

import cn.jpush.im.android.c.b.a.message.GroupCreateBody;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 10.
public final class AddGroupMembersResponseTask implements Callable<Void> {
    private final Packet response;
    private final GroupCreateBody request;

    public AddGroupMembersResponseTask(Packet response, GroupCreateBody request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
