/*
 * Request body for packet type 31 that carries one user id. MessageBody.toRequest calls toPacket
 * to wrap it for sending.
 */
package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

public class AddBlacklistBody extends MessageBody {
   @Expose
   long userId;

   public AddBlacklistBody(long userId, long sequence, long uid) {
      this.packetType = 31;
      this.sequence = sequence;
      this.uid = uid;
      this.userId = userId;
   }

   @Override
   protected final Packet toPacket(long id, String label) {
      // The user id travels in the Heartbeat message's timestamp field. The 31 here must match the
      // packetType set in the constructor.
      ChatMessages.Heartbeat proto = ChatMessages.Heartbeat.newBuilder().setTimestamp(this.userId).build();
      return new Packet(31, id, label, proto);
   }

   public final long getUserId() {
      return this.userId;
   }
}
