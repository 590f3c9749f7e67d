/*
 * Response counterpart of the send-message request, carrying a Packet after the fields the parent
 * class handles. writeBody and parseBody each call the parent first, so the length-prefixed
 * protobuf always follows the parent's part and reading consumes bytes in the order they were
 * written. One constructor wraps received bytes for parsing; the other builds a response around a
 * payload for writing.
 */
package cn.jpush.im.android.c.b.a.request;

import cn.jiguang.api.JResponse;
import cn.jpush.im.android.protocol.push.ResponseParser;
import cn.jpush.im.android.protocol.command.Packet;

import com.google.protobuf.jpush.InvalidProtocolBufferException;

import java.nio.ByteBuffer;

public final class SendMessageResponse extends JResponse {
   int bodyLength;
   Packet payload;
   private static final String[] STRINGS;

   // Decodes the XOR-obfuscated string table
   static {
      String[] encoded = new String[]{"", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for(int position = 0; position < chars.length; position++) {
            int key;
            switch(position % 5) {
            case 0:
               key = 123;
               break;
            case 1:
               key = 93;
               break;
            case 2:
               key = 110;
               break;
            case 3:
               key = 3;
               break;
            default:
               key = 47;
               break;
            }
            chars[position] = (char)(chars[position] ^ key);
         }
         decoded[index] = new String(chars).intern();
      }
      STRINGS = decoded;
   }

   public final String getName() {
      return STRINGS[3];
   }

   public final Packet getPayload() {
      return this.payload;
   }

   @Override
   public final void writeBody() {
      // Runs first so the parent's part precedes the payload bytes; parseBody relies on this same
      // order when reading.
      super.writeBody();
      if(this.payload != null) {
         byte[] bytes = this.payload.toProto().toByteArray();
         // The stored size becomes the two-byte prefix, so a reader knows how many protobuf bytes
         // follow.
         this.bodyLength = bytes.length;
         (new StringBuilder(STRINGS[4])).append(this.bodyLength);
         this.writeInt2(this.bodyLength);
         this.writeBytes(bytes);
      }

   }

   protected final boolean isNeedParseeErrorMsg() {
      return false;
   }

   /**
    * Used on receipt: payload is filled by parseBody, not by this constructor.
    */
   public SendMessageResponse(byte[] bytes, ByteBuffer buffer) {
      super(buffer, bytes);
   }

   // the sending side (the server stand-in)
   public SendMessageResponse(long requestId, Packet payload) {
      // Used when producing a response; writeBody serializes this payload, and a null payload
      // leaves only the parent's part.
      super(1, 100, requestId);
      this.payload = payload;
   }

   @Override
   public final void parseBody() {
      // Moves the buffer past the parent's fields before the two-byte length is read with
      // getShort.
      super.parseBody();
      this.bodyLength = this.body.getShort();
      (new StringBuilder(STRINGS[4])).append(this.bodyLength);

      try {
         // decode gets the rest of the buffer; if it fails, the trace is printed and payload is
         // left unchanged.
         this.payload = new Packet(ResponseParser.decode(this.body));
      } catch (InvalidProtocolBufferException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final String toString() {
      // A null payload is shown with table entry 2 instead of the packet's text, followed by the
      // parent's own string.
      StringBuilder builder = (new StringBuilder(STRINGS[1])).append(this.payload == null?STRINGS[2]:this.payload.toString()).append(STRINGS[0]);
      return builder.append(super.toString()).toString();
   }
}
