/*
 * Reuses AddGroupMembersResponseTask.storeMembers with add set to false, so a successful removal
 * updates the table row and then the conversation cache.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 11: on success the removed users leave the stored member list.
public final class DeleteGroupMembersResponseTask implements Callable<Void> {
    private final Packet response;
    private final RemoveGroupMembersBody request;

    public DeleteGroupMembersResponseTask(Packet response, RemoveGroupMembersBody request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        // A non-zero code leaves the stored member list untouched.
        if (this.response.getResult().getCode() != 0) {
            return null;
        }
        AddGroupMembersResponseTask.storeMembers(this.request.getGroupId(), this.request.getMemberIds(), false);
        return null;
    }
}
