/*
 * Final request body for packet type 6 that carries one user id. The shared MessageBody path sends
 * it and routes the reply to its callback.
 */
package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

public final class DeleteFriendBody extends MessageBody {
   @Expose
   long userId;

   public DeleteFriendBody(long userId, long sequence, long uid) {
      this.packetType = 6;
      this.sequence = sequence;
      this.uid = uid;
      this.userId = userId;
   }

   @Override
   protected final Packet toPacket(long id, String label) {
      // The user id goes into the Heartbeat timestamp field, and the builder is built only when
      // the Packet is made.
      ChatMessages.Heartbeat.HeartbeatBuilder builder = ChatMessages.Heartbeat.newBuilder().setTimestamp(this.userId);
      return new Packet(6, id, label, builder.build());
   }

   public final long getUserId() {
      return this.userId;
   }
}
