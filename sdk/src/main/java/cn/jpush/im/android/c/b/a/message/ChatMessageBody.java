/*
 * Holds a chat message's id, type and target for packet type 5 and turns them into a Type5Body
 * protobuf wrapped in a Packet. The constructor fixes packetType at 5 and leaves text and extra
 * null, so toPacket sends only id, type and target unless other code in the package sets those
 * fields.
 */
package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.network.protocol.user.Type5Body;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public final class ChatMessageBody extends MessageBody {
   @Expose
   long messageId;
   @Expose
   String text;
   @Expose
   String extra;
   @Expose
   int type;
   @Expose
   String target;

   public ChatMessageBody(long messageId, int type, String target, long sequence, long uid) {
      this.packetType = 5;
      this.sequence = sequence;
      this.uid = uid;
      this.messageId = messageId;
      this.text = null;
      this.extra = null;
      this.type = type;
      this.target = target;
   }

   @Override
   protected final Packet toPacket(long id, String label) {
      Type5Body.Builder builder = Type5Body.newBuilder().setMessageId(this.messageId).setType(this.type);
      if(this.text != null) {
         builder.setText(ByteString.copyFromUtf8(this.text));
      }

      if(this.extra != null) {
         builder.setExtra(ByteString.copyFromUtf8(this.extra));
      }

      if(this.target != null) {
         builder.setTarget(ByteString.copyFromUtf8(this.target));
      }

      return new Packet(5, id, label, builder.build());
   }

   public final long getMessageId() {
      return this.messageId;
   }

   public final int getType() {
      return this.type;
   }

   public final String getTarget() {
      return this.target;
   }
}
