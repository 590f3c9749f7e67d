/*
 * Request body for packet type 9 that carries a single group id. It is sent and answered through
 * MessageBody's shared request path.
 */
package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

public class ExitGroupBody extends MessageBody {
   @Expose
   long groupId;

   public ExitGroupBody(long groupId, long sequence, long uid) {
      this.packetType = 9;
      this.sequence = sequence;
      this.uid = uid;
      this.groupId = groupId;
   }

   @Override
   protected final Packet toPacket(long id, String label) {
      // The group id, not a user id, fills the Heartbeat timestamp field.
      ChatMessages.Heartbeat proto = ChatMessages.Heartbeat.newBuilder().setTimestamp(this.groupId).build();
      return new Packet(9, id, label, proto);
   }

   public final long getGroupId() {
      return this.groupId;
   }
}
