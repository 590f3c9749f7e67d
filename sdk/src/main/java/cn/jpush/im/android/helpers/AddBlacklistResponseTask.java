/*
 * Holds the server's answer packet together with the request it answers; call reads neither and
 * completes with null, so handling this answer changes no stored state.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.im.request.command.AddGroupAdminsTask;

import java.util.concurrent.Callable;

// Answer to request type 18.
public final class AddBlacklistResponseTask implements Callable<Void> {
    private final Packet response;
    private final AddGroupAdminsTask request;

    public AddBlacklistResponseTask(Packet response, AddGroupAdminsTask request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
