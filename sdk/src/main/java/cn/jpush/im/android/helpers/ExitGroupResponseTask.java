/*
 * Treats leaving as removing the current uid from the group's member list through storeMembers
 * with add set to false. That call also updates the conversation cache when the row changes.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.protocol.command.ExitGroupCommand;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.Collections;
import java.util.concurrent.Callable;

// Answer to request type 9 (exit group): on success the current user leaves the stored member list.
public final class ExitGroupResponseTask implements Callable<Void> {
    private final Packet response;
    private final ExitGroupCommand request;

    public ExitGroupResponseTask(Packet response, ExitGroupCommand request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        if (this.response.getResult().getCode() != 0) {
            return null;
        }
        // The uid is read when the answer is handled, so the uid removed is whoever is the current
        // user at that moment.
        AddGroupMembersResponseTask.storeMembers(this.request.getGroupId(), Collections.singletonList(AppUser.getUid()), false);
        return null;
    }
}
