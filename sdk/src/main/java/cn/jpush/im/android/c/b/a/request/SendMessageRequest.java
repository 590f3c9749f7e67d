/*
 * Carries a Packet as the body of an outgoing request and writes or reads it as a length-prefixed
 * protobuf. writeBody serializes the payload's proto form and emits its byte count followed by the
 * bytes. parseBody reads the count back with getShort and hands the rest of the buffer to
 * ResponseParser.decode to rebuild the Packet. Both paths share the payload field, which
 * setPayload can replace before writing.
 */
package cn.jpush.im.android.c.b.a.request;

import cn.jiguang.api.JRequest;
import cn.jpush.im.android.protocol.push.ResponseParser;
import cn.jpush.im.android.protocol.command.Packet;

import com.google.protobuf.jpush.InvalidProtocolBufferException;

public final class SendMessageRequest extends JRequest {
   int bodyLength;
   Packet payload;
   private static final String[] STRINGS;

   // Decodes the XOR-obfuscated string table
   static {
      String[] encoded = new String[]{"", "", "", ""};
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for(int position = 0; position < chars.length; position++) {
            int key;
            switch(position % 5) {
            case 0:
               key = 21;
               break;
            case 1:
               key = 82;
               break;
            case 2:
               key = 91;
               break;
            case 3:
               key = 105;
               break;
            default:
               key = 57;
               break;
            }
            chars[position] = (char)(chars[position] ^ key);
         }
         decoded[index] = new String(chars).intern();
      }
      STRINGS = decoded;
   }

   public final String getName() {
      return STRINGS[2];
   }

   public final Packet getPayload() {
      return this.payload;
   }

   public final void setPayload(Packet payload) {
      this.payload = payload;
   }

   public SendMessageRequest(long requestId, Packet payload) {
      // The payload given here is what writeBody later serializes; with a null payload writeBody
      // writes nothing at all, not even a length.
      super(1, 100, requestId);
      this.payload = payload;
   }

   public final void writeBody() {
      if(this.payload != null) {
         byte[] bytes = this.payload.toProto().toByteArray();
         // bodyLength keeps the serialized size, so the prefix written next equals the number of
         // bytes that follow it.
         this.bodyLength = bytes.length;
         this.writeInt2(this.bodyLength);
         this.writeBytes(bytes);
      }

   }

   protected final boolean isNeedParseeErrorMsg() {
      return false;
   }

   public final void parseBody() {
      // Reads the two-byte length that writeBody placed before the bytes; decode then receives the
      // whole remaining buffer rather than a slice of bodyLength bytes.
      this.bodyLength = this.body.getShort();
      (new StringBuilder(STRINGS[3])).append(this.bodyLength);

      try {
         this.payload = new Packet(ResponseParser.decode(this.body));
      } catch (InvalidProtocolBufferException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder(STRINGS[1])).append(this.payload == null?"":this.payload.toString()).append(STRINGS[0]);
      return builder.append(super.toString()).toString();
   }
}
