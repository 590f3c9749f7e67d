package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

public class NoticeBody extends MessageBody {
   @Expose
   long noticeId;

   public NoticeBody(long noticeId, long sequence, long time) {
      this.packetType = 32;
      this.sequence = sequence;
      this.time = time;
      this.noticeId = noticeId;
   }

   @Override
   protected final Packet toPacket(long id, String label) {
      ChatMessages.Heartbeat proto = ChatMessages.Heartbeat.newBuilder().setTimestamp(this.noticeId).build();
      return new Packet(32, id, label, proto);
   }

   public final long getNoticeId() {
      return this.noticeId;
   }
}
