/*
 * Request body for packet type 1 that carries a user name, a password and an optional SDK version.
 * toPacket encodes them into a Type1Body for MessageBody.toRequest.
 */
package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.protocol.command.Packet;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public final class LoginRequest extends MessageBody {
    @Expose
    String userName;
    @Expose
    String password;
    @Expose
    String sdkVersion;

    public LoginRequest(String userName, String password, String sdkVersion, long sequence) {
        this.packetType = 1;
        // uid is never set here, so it stays 0 and appears as 0 in getRequestJson.
        this.sequence = sequence;
        this.userName = userName;
        this.password = password;
        this.sdkVersion = sdkVersion;
    }

    public LoginRequest(String userName, String password, long sequence) {
        // Leaves sdkVersion null, so toPacket omits that field from the packet.
        this(userName, password, null, sequence);
    }

    @Override
    protected final Packet toPacket(long id, String label) {
        // Both strings are sent as UTF-8 bytes.
        Type1Body.Builder builder = Type1Body.newBuilder().setUsername(ByteString.copyFromUtf8(this.userName)).setPassword(ByteString.copyFromUtf8(this.password));
        // The version is set only when given; the two-argument constructor always leaves it out.
        if (this.sdkVersion != null) {
            builder.setSdkVersion(ByteString.copyFromUtf8(this.sdkVersion));
        }
        return new Packet(1, id, label, builder.build());
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getPassword() {
        return this.password;
    }
}
