package cn.jpush.im.android.helpers;

import cn.jpush.im.android.network.protocol.group.Type8Body;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 8: the id of the new group, 0 when none was made.
public final class CreateGroupResponseTask implements Callable<Long> {
    private final Packet response;
    private final CreateGroupTask request;

    public CreateGroupResponseTask(Packet response, CreateGroupTask request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Long call() throws Exception {
        if (this.response.getResult().getCode() != 0) {
            return Long.valueOf(0L);
        }
        return Long.valueOf(((Type8Body) this.response.getBody()).getGroupId());
    }
}
