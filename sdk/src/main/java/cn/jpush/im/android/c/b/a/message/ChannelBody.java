package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

public class ChannelBody extends MessageBody {
   @Expose
   long channelId;

   public ChannelBody(long channelId, long sequence, long time) {
      this.packetType = 34;
      this.sequence = sequence;
      this.time = time;
      this.channelId = channelId;
   }

   @Override
   protected final Packet toPacket(long id, String label) {
      ChatMessages.Heartbeat proto = ChatMessages.Heartbeat.newBuilder().setTimestamp(this.channelId).build();
      return new Packet(34, id, label, proto);
   }

   public final long getChannelId() {
      return this.channelId;
   }
}
