package cn.jpush.im.android.helpers;

import cn.jpush.im.android.protocol.command.DeleteMessageCommand;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 9.
public final class ExitGroupResponseTask implements Callable<Void> {
    private final Packet response;
    private final DeleteMessageCommand request;

    public ExitGroupResponseTask(Packet response, DeleteMessageCommand request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
