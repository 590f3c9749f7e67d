/*
 * Builds a request that makes the listed users admins of a group. The constructor stores the ids,
 * and toPacket sends them as an id list with its count.
 */
package cn.jpush.im.android.protocol.im.request.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

import java.util.List;

public final class AddGroupAdminsTask extends MessageBody {
    @Expose
    List<Long> userIds;

    public AddGroupAdminsTask(List<Long> userIds, long sequence, long uid) {
        this.packetType = 18;
        this.sequence = sequence;
        this.uid = uid;
        this.userIds = userIds;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // The count is always the list size, and an empty list sends count 0. A null list makes
        // this throw.
        ChatMessages.IdList proto = ChatMessages.IdList.newBuilder().addAllIds(this.userIds).setCount(this.userIds.size()).build();
        return new Packet(18, id, label, proto);
    }
}
