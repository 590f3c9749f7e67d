package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

public class GroupInfoBody extends MessageBody {
   @Expose
   long groupInfoId;

   public GroupInfoBody(long groupInfoId, long sequence, long time) {
      this.packetType = 9;
      this.sequence = sequence;
      this.time = time;
      this.groupInfoId = groupInfoId;
   }

   @Override
   protected final Packet toPacket(long id, String label) {
      ChatMessages.Heartbeat proto = ChatMessages.Heartbeat.newBuilder().setTimestamp(this.groupInfoId).build();
      return new Packet(9, id, label, proto);
   }

   public final long getGroupInfoId() {
      return this.groupInfoId;
   }
}
