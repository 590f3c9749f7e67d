/*
 * Holds the answer packet and the ChatMessageBody request it answers; call reads neither and
 * completes with null, leaving storage and caches unchanged.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.c.b.a.message.ChatMessageBody;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 5.
public final class AddFriendResponseTask implements Callable<Void> {
    private final Packet response;
    private final ChatMessageBody request;

    public AddFriendResponseTask(Packet response, ChatMessageBody request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
