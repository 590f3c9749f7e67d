/*
 * Runs when a logout answer arrives: logs its result code, then removes the pending request stored
 * under the answer's packet id, which ends the request.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to a logout: the local state was cleared when it was sent; the request is done.
public final class LogoutResponseTask implements Callable<Void> {
    private final Packet response;

    public LogoutResponseTask(Packet response) {
        this.response = response;
    }

    @Override
    public Void call() throws Exception {
        // Any code, zero or not, takes the same path; it is only logged.
        Logger.debug("LogoutResponseTask", "logout answered: " + this.response.getResult().getCode());
        MessageHelper.pendingTasks.remove(Long.valueOf(this.response.getPacketId()));
        return null;
    }
}
