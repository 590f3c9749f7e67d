/*
 * Request body for packet type 7 that carries a user id, a field string and a value string.
 * toPacket packs them into an ImProto.UserProfile.
 */
package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ImProto;

import com.google.gson.jpush.annotations.Expose;

public final class UpdateUserInfoRequest extends MessageBody {
    @Expose
    long userId;
    @Expose
    String field;
    @Expose
    String value;

    public UpdateUserInfoRequest(long userId, String field, String value, long sequence, long uid) {
        this.packetType = 7;
        this.sequence = sequence;
        this.uid = uid;
        this.userId = userId;
        this.field = field;
        this.value = value;
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        ImProto.UserProfile.Builder builder = ImProto.UserProfile.newBuilder().setUserId(this.userId);
        if (this.field != null) {
            // field is carried in the profile's nickname slot, and value below in its avatar slot.
            builder.setNickname(this.field);
        }
        // A null field or value is left unset, so with both null the profile carries only the user
        // id.
        if (this.value != null) {
            builder.setAvatar(this.value);
        }
        return new Packet(7, id, label, builder.build());
    }

    public final long getUserId() {
        return this.userId;
    }

    public final String getField() {
        return this.field;
    }

    public final String getValue() {
        return this.value;
    }
}
