package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.core.protocol.MessageProtos;

import com.google.gson.jpush.annotations.Expose;

public final class SyncBody extends MessageBody {
   @Expose
   long syncId;

   public SyncBody(long syncId, long sequence, long time) {
      this.packetType = 6;
      this.sequence = sequence;
      this.time = time;
      this.syncId = syncId;
   }

   @Override
   final Packet toPacket(long id, String label) {
      MessageProtos.Sync.Builder builder = MessageProtos.Sync.newBuilder().setId(this.syncId);
      return new Packet(6, id, label, builder.build());
   }

   public final long getSyncId() {
      return this.syncId;
   }
}
