/*
 * Request body for packet type 11 that carries a group id and member ids. The optional userNames
 * list is kept only for its getter.
 */
package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.proto.ChatMessages;

import com.google.gson.jpush.annotations.Expose;

import java.util.List;

public class RemoveGroupMembersBody extends MessageBody {
   @Expose
   long groupId;
   @Expose
   List<Long> memberIds;
   /**
    * Not annotated, so it appears neither in getRequestJson nor in the packet.
    */
   List<String> userNames;

   public RemoveGroupMembersBody(long groupId, List<Long> memberIds, long sequence, long uid) {
      this.packetType = 11;
      this.sequence = sequence;
      this.uid = uid;
      this.groupId = groupId;
      this.memberIds = memberIds;
   }

   public RemoveGroupMembersBody(long groupId, List<String> userNames, List<Long> memberIds, long sequence, long uid) {
      // Reuses the basic constructor and then adds the names, so the sent data is the same with or
      // without them.
      this(groupId, memberIds, sequence, uid);
      this.userNames = userNames;
   }

   @Override
   protected final Packet toPacket(long id, String label) {
      // setCount before addAllIds does not matter, because the count is taken from
      // memberIds.size(): two ids give count 2.
      ChatMessages.IdList proto = ChatMessages.IdList.newBuilder().setBaseId(this.groupId).setCount(this.memberIds.size()).addAllIds(this.memberIds).build();
      return new Packet(11, id, label, proto);
   }

   public final long getGroupId() {
      return this.groupId;
   }

   public final List<Long> getMemberIds() {
      return this.memberIds;
   }

   public final List<String> getUserNames() {
      return this.userNames;
   }
}
