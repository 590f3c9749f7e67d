/*
 * Holds the answer packet and the RemoveGroupAdminsTask request it answers; call reads neither and
 * completes with null, leaving storage and caches unchanged.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.im.request.command.RemoveGroupAdminsTask;

import java.util.concurrent.Callable;

// Answer to request type 19.
public final class DeleteBlacklistResponseTask implements Callable<Void> {
    private final Packet response;
    private final RemoveGroupAdminsTask request;

    public DeleteBlacklistResponseTask(Packet response, RemoveGroupAdminsTask request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
