/*
 * Request that creates a group, sent as packet type 8 with the group name and description encoded
 * as UTF-8 bytes in a Type8Body. The exposed groupLevel and groupFlag are not set by the
 * constructor and are not written into the packet; their getters return whatever values the fields
 * hold.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.android.network.protocol.group.Type8Body;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public final class CreateGroupTask extends SimpleCommand {
    @Expose
    String groupName;
    @Expose
    String groupDesc;
    @Expose
    int groupLevel;
    @Expose
    int groupFlag;

    /**
     * packetType must agree with the type number passed to Packet in toPacket.
     */
    public CreateGroupTask(String groupName, String groupDesc, long sequence, long uid) {
        this.packetType = 8;
        this.sequence = sequence;
        this.uid = uid;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        Type8Body.Builder builder = Type8Body.newBuilder();
        // A null name or description leaves that field unset, so it is absent from the packet
        // rather than sent empty.
        if (this.groupName != null) {
            builder.setName(ByteString.copyFromUtf8(this.groupName));
        }
        if (this.groupDesc != null) {
            builder.setDesc(ByteString.copyFromUtf8(this.groupDesc));
        }
        return new Packet(8, packetId, text, builder.build());
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getGroupDesc() {
        return this.groupDesc;
    }

    public final int getGroupLevel() {
        return this.groupLevel;
    }

    public final int getGroupFlag() {
        return this.groupFlag;
    }
}
