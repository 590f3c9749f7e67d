/*
 * Holds the answer packet and the DeleteFriendBody request it answers; call reads neither and
 * completes with null, so no stored data changes.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.c.b.a.message.DeleteFriendBody;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 6.
public final class DeleteFriendResponseTask implements Callable<Void> {
    private final Packet response;
    private final DeleteFriendBody request;

    public DeleteFriendResponseTask(Packet response, DeleteFriendBody request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
