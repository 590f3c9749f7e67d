/*
 * Builds the group-update packet, type 12, reusing ChatMessages.Attachment as the body. The group
 * id goes in attachmentId, the name in data and the description in thumbnail, with both strings
 * encoded as UTF-8 bytes.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public final class UpdateGroupInfoTask extends SimpleCommand {
    @Expose
    long groupId;
    @Expose
    String groupName;
    @Expose
    String groupDesc;

    public UpdateGroupInfoTask(long groupId, String groupName, String groupDesc, long sequence, long uid) {
        // packetType and the number passed to Packet in toPacket must stay equal.
        this.packetType = 12;
        this.sequence = sequence;
        this.uid = uid;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        ChatMessages.Attachment.AttachmentBuilder builder = ChatMessages.Attachment.newBuilder().setAttachmentId(this.groupId);
        // A null name or description leaves that field unset, so only the values given are
        // carried; the group id is always set.
        if (this.groupName != null) {
            builder.setData(ByteString.copyFromUtf8(this.groupName));
        }
        if (this.groupDesc != null) {
            builder.setThumbnail(ByteString.copyFromUtf8(this.groupDesc));
        }
        return new Packet(12, packetId, text, builder.build());
    }

    public final long getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getGroupDesc() {
        return this.groupDesc;
    }
}
