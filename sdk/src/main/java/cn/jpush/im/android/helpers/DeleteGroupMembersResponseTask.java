package cn.jpush.im.android.helpers;

import cn.jpush.im.android.c.b.a.message.GroupMembersUpdateBody;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 11.
public final class DeleteGroupMembersResponseTask implements Callable<Void> {
    private final Packet response;
    private final GroupMembersUpdateBody request;

    public DeleteGroupMembersResponseTask(Packet response, GroupMembersUpdateBody request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
