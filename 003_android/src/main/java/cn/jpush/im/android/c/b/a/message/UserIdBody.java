package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.core.protocol.common.UserIdProto;

import com.google.gson.jpush.annotations.Expose;

public class UserIdBody extends MessageBody {
   @Expose
   long userId;

   public UserIdBody(long userId, long sequence, long time) {
      this.packetType = 33;
      this.sequence = sequence;
      this.time = time;
      this.userId = userId;
   }

   @Override
   final Packet toPacket(long id, String label) {
      UserIdProto proto = UserIdProto.newBuilder().setId(this.userId).build();
      return new Packet(33, id, label, proto);
   }

   public final long getUserId() {
      return this.userId;
   }
}
