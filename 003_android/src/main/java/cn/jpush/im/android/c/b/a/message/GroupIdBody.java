package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.core.protocol.common.GroupIdProto;

import com.google.gson.jpush.annotations.Expose;

public class GroupIdBody extends MessageBody {
   @Expose
   long groupId;

   public GroupIdBody(long groupId, long sequence, long time) {
      this.packetType = 31;
      this.sequence = sequence;
      this.time = time;
      this.groupId = groupId;
   }

   @Override
   final Packet toPacket(long id, String label) {
      GroupIdProto proto = GroupIdProto.newBuilder().setId(this.groupId).build();
      return new Packet(31, id, label, proto);
   }

   public final long getGroupId() {
      return this.groupId;
   }
}
