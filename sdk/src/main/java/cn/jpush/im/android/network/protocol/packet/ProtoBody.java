/*
 * Holds one protobuf-lite container message whose fields are all nested messages, numbered 1 to
 * 16, 18 to 20, 23, 31 to 45, 55 and 60 to 62, with one bit per field spread over two ints. A
 * caller fills the Builder through setters or mergeFrom, and buildPartial freezes the values into
 * an immutable ProtoBody. writeTo emits each set field in ascending field number after
 * getSerializedSize has cached the sizes. Incoming bytes go through parseFrom, whose tag loop
 * reads each known field into a builder for its type, merged with whatever the field already
 * holds. Unset fields point at the shared default instances that the static block fills in.
 */
package cn.jpush.im.android.network.protocol.packet;

/**
 * Packet body: the payload of packet type N in field N, and the result (code and message) in field
 * 20, the layout of the older ImProto2.Envelope (bodies of types 1 to 16 in fields 1 to 16, its
 * Receipt in field 20). Several packet types share one message class.
 */
public final class ProtoBody extends
    com.google.protobuf.jpush.GeneratedMessageLite {
  /**
   * Leaves every field unset; buildPartial assigns all of them, so no built instance keeps a null
   * field.
   */
  private ProtoBody(Builder builder) {
    super(builder);
  }
  /**
   * Used only for the default instance, whose fields stay null until the static block calls
   * initFields.
   */
  private ProtoBody(boolean noInit) {}

  /**
   * Shared empty instance with no bits set; mergeFrom recognises it by identity and skips it.
   */
  private static final ProtoBody defaultInstance;
  public static ProtoBody getDefaultInstance() {
    return defaultInstance;
  }

  public ProtoBody getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Bits for the first 32 fields in declaration order: 0x1 for field 1 up to 0x8000 for field 16,
   * then 0x10000 for 18, 0x40000 for 20, 0x80000 for 23, and 0x100000 through 0x80000000 for
   * fields 31 to 42. The has method, writeTo, getSerializedSize, buildPartial and the setter for a
   * field must all use the same mask.
   */
  private int bitField0_;
  /**
   * Bits for the remaining seven fields, not in field-number order: 43 is 0x1, 55 is 0x2, 60 to 62
   * are 0x4 to 0x10, 44 is 0x20 and 45 is 0x40. A new field must take an unused mask, 0x80 being
   * the next, and use it in all five places that test or set it.
   */
  private int bitField1_;
  private cn.jpush.im.android.network.protocol.session.Type1Body type1Body_;
  /**
   * Reports only whether a value was set or parsed. getType1Body still returns the default
   * instance, never null, when it was not.
   */
  public boolean hasType1Body() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public cn.jpush.im.android.network.protocol.session.Type1Body getType1Body() {
    return type1Body_;
  }

  /**
   * Fields 2, 35 and 36 share this message class, so a reader must choose the getter by field
   * number; the bytes of the nested message alone do not say which field they came from.
   */
  private cn.jpush.im.proto.EnvelopeParts.SessionInfo type2Body_;
  public boolean hasType2Body() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public cn.jpush.im.proto.EnvelopeParts.SessionInfo getType2Body() {
    return type2Body_;
  }

  private cn.jpush.im.android.network.protocol.chat.Type3Body type3Body_;
  public boolean hasType3Body() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public cn.jpush.im.android.network.protocol.chat.Type3Body getType3Body() {
    return type3Body_;
  }

  private cn.jpush.im.android.network.protocol.chat.SendMessageBody sendMessageBody_;
  public boolean hasSendMessageBody() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public cn.jpush.im.android.network.protocol.chat.SendMessageBody getSendMessageBody() {
    return sendMessageBody_;
  }

  private cn.jpush.im.android.network.protocol.user.Type5Body type5Body_;
  public boolean hasType5Body() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public cn.jpush.im.android.network.protocol.user.Type5Body getType5Body() {
    return type5Body_;
  }

  /**
   * Fields 6, 9, 31 to 34, 37, 38, 40, 42, 43 and 60 to 62 all use this one class. Only the field
   * number, and so the tag, tells them apart on the wire.
   */
  private cn.jpush.im.proto.ChatMessages.Heartbeat type6Body_;
  public boolean hasType6Body() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType6Body() {
    return type6Body_;
  }

  private cn.jpush.im.proto.ImProto.UserProfile type7Body_;
  public boolean hasType7Body() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public cn.jpush.im.proto.ImProto.UserProfile getType7Body() {
    return type7Body_;
  }

  private cn.jpush.im.android.network.protocol.group.Type8Body type8Body_;
  public boolean hasType8Body() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public cn.jpush.im.android.network.protocol.group.Type8Body getType8Body() {
    return type8Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat deleteMessageBody_;
  public boolean hasDeleteMessageBody() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getDeleteMessageBody() {
    return deleteMessageBody_;
  }

  /**
   * Fields 10, 11, 18 and 19 all carry IdList, so they are told apart only by field number.
   */
  private cn.jpush.im.proto.ChatMessages.IdList type10Body_;
  public boolean hasType10Body() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public cn.jpush.im.proto.ChatMessages.IdList getType10Body() {
    return type10Body_;
  }

  private cn.jpush.im.proto.ChatMessages.IdList type11Body_;
  public boolean hasType11Body() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public cn.jpush.im.proto.ChatMessages.IdList getType11Body() {
    return type11Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Attachment type12Body_;
  public boolean hasType12Body() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  public cn.jpush.im.proto.ChatMessages.Attachment getType12Body() {
    return type12Body_;
  }

  private cn.jpush.im.android.network.protocol.chat.Type13Body type13Body_;
  public boolean hasType13Body() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  public cn.jpush.im.android.network.protocol.chat.Type13Body getType13Body() {
    return type13Body_;
  }

  private cn.jpush.im.android.network.protocol.chat.Type14Body type14Body_;
  public boolean hasType14Body() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  public cn.jpush.im.android.network.protocol.chat.Type14Body getType14Body() {
    return type14Body_;
  }

  private cn.jpush.im.proto.MessageProtos.FlaggedPacket type15Body_;
  public boolean hasType15Body() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  public cn.jpush.im.proto.MessageProtos.FlaggedPacket getType15Body() {
    return type15Body_;
  }

  private cn.jpush.im.proto.MessageProtos.SmallPacket type16Body_;
  public boolean hasType16Body() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  public cn.jpush.im.proto.MessageProtos.SmallPacket getType16Body() {
    return type16Body_;
  }

  /**
   * There is no field 17 in this layout, so field 18 takes the next bit, 0x10000, right after
   * field 16's 0x8000.
   */
  private cn.jpush.im.proto.ChatMessages.IdList type18Body_;
  public boolean hasType18Body() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  public cn.jpush.im.proto.ChatMessages.IdList getType18Body() {
    return type18Body_;
  }

  private cn.jpush.im.proto.ChatMessages.IdList type19Body_;
  public boolean hasType19Body() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }
  public cn.jpush.im.proto.ChatMessages.IdList getType19Body() {
    return type19Body_;
  }

  /**
   * An ordinary nested message field at number 20 with bit 0x40000, read at tag 162 and merged
   * like every other field.
   */
  private cn.jpush.im.proto.ImProto2.Receipt extension_;
  public boolean hasExtension() {
    return ((bitField0_ & 0x00040000) == 0x00040000);
  }
  public cn.jpush.im.proto.ImProto2.Receipt getExtension() {
    return extension_;
  }

  /**
   * After field 20 the numbers jump to 23 and then to 31, and tags for 21, 22 and 24 to 30 reach
   * the default branch of the parse loop.
   */
  private cn.jpush.im.proto.ImProto3.Ack type23Body_;
  public boolean hasType23Body() {
    return ((bitField0_ & 0x00080000) == 0x00080000);
  }
  public cn.jpush.im.proto.ImProto3.Ack getType23Body() {
    return type23Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type31Body_;
  public boolean hasType31Body() {
    return ((bitField0_ & 0x00100000) == 0x00100000);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType31Body() {
    return type31Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type32Body_;
  public boolean hasType32Body() {
    return ((bitField0_ & 0x00200000) == 0x00200000);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType32Body() {
    return type32Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type33Body_;
  public boolean hasType33Body() {
    return ((bitField0_ & 0x00400000) == 0x00400000);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType33Body() {
    return type33Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type34Body_;
  public boolean hasType34Body() {
    return ((bitField0_ & 0x00800000) == 0x00800000);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType34Body() {
    return type34Body_;
  }

  private cn.jpush.im.proto.EnvelopeParts.SessionInfo type35Body_;
  public boolean hasType35Body() {
    return ((bitField0_ & 0x01000000) == 0x01000000);
  }
  public cn.jpush.im.proto.EnvelopeParts.SessionInfo getType35Body() {
    return type35Body_;
  }

  private cn.jpush.im.proto.EnvelopeParts.SessionInfo type36Body_;
  public boolean hasType36Body() {
    return ((bitField0_ & 0x02000000) == 0x02000000);
  }
  public cn.jpush.im.proto.EnvelopeParts.SessionInfo getType36Body() {
    return type36Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type37Body_;
  public boolean hasType37Body() {
    return ((bitField0_ & 0x04000000) == 0x04000000);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType37Body() {
    return type37Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type38Body_;
  public boolean hasType38Body() {
    return ((bitField0_ & 0x08000000) == 0x08000000);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType38Body() {
    return type38Body_;
  }

  private cn.jpush.im.android.network.protocol.event.Type39Body type39Body_;
  public boolean hasType39Body() {
    return ((bitField0_ & 0x10000000) == 0x10000000);
  }
  public cn.jpush.im.android.network.protocol.event.Type39Body getType39Body() {
    return type39Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type40Body_;
  public boolean hasType40Body() {
    return ((bitField0_ & 0x20000000) == 0x20000000);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType40Body() {
    return type40Body_;
  }

  private cn.jpush.im.android.network.protocol.event.Type41Body type41Body_;
  public boolean hasType41Body() {
    return ((bitField0_ & 0x40000000) == 0x40000000);
  }
  public cn.jpush.im.android.network.protocol.event.Type41Body getType41Body() {
    return type41Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type42Body_;
  public boolean hasType42Body() {
    // 0x80000000 is the sign bit, Integer.MIN_VALUE. The masked value equals it exactly when the
    // bit is set, so the same comparison works as for the lower bits.
    return ((bitField0_ & 0x80000000) == 0x80000000);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType42Body() {
    return type42Body_;
  }

  /**
   * First field kept in bitField1_, because field 42 used the last bit of bitField0_.
   */
  private cn.jpush.im.proto.ChatMessages.Heartbeat type43Body_;
  public boolean hasType43Body() {
    return ((bitField1_ & 0x00000001) == 0x00000001);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType43Body() {
    return type43Body_;
  }

  private cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp type44Body_;
  public boolean hasType44Body() {
    // Bit 0x20 of bitField1_ sits above the bits of fields 55 to 62, so bit order and field order
    // differ from here on.
    return ((bitField1_ & 0x00000020) == 0x00000020);
  }
  public cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp getType44Body() {
    return type44Body_;
  }

  private cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK type45Body_;
  public boolean hasType45Body() {
    return ((bitField1_ & 0x00000040) == 0x00000040);
  }
  public cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK getType45Body() {
    return type45Body_;
  }

  private cn.jpush.im.android.network.protocol.chat.Type55Body type55Body_;
  public boolean hasType55Body() {
    return ((bitField1_ & 0x00000002) == 0x00000002);
  }
  public cn.jpush.im.android.network.protocol.chat.Type55Body getType55Body() {
    return type55Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type60Body_;
  public boolean hasType60Body() {
    return ((bitField1_ & 0x00000004) == 0x00000004);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType60Body() {
    return type60Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type61Body_;
  public boolean hasType61Body() {
    return ((bitField1_ & 0x00000008) == 0x00000008);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType61Body() {
    return type61Body_;
  }

  private cn.jpush.im.proto.ChatMessages.Heartbeat type62Body_;
  public boolean hasType62Body() {
    return ((bitField1_ & 0x00000010) == 0x00000010);
  }
  public cn.jpush.im.proto.ChatMessages.Heartbeat getType62Body() {
    return type62Body_;
  }

  /**
   * Only the static block calls this. It gives the default instance a default value for every
   * field so its getters return non-null values; built instances get their fields from
   * buildPartial instead.
   */
  private void initFields() {
    type1Body_ = cn.jpush.im.android.network.protocol.session.Type1Body.getDefaultInstance();
    type2Body_ = cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance();
    type3Body_ = cn.jpush.im.android.network.protocol.chat.Type3Body.getDefaultInstance();
    sendMessageBody_ = cn.jpush.im.android.network.protocol.chat.SendMessageBody.getDefaultInstance();
    type5Body_ = cn.jpush.im.android.network.protocol.user.Type5Body.getDefaultInstance();
    type6Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type7Body_ = cn.jpush.im.proto.ImProto.UserProfile.getDefaultInstance();
    type8Body_ = cn.jpush.im.android.network.protocol.group.Type8Body.getDefaultInstance();
    deleteMessageBody_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type10Body_ = cn.jpush.im.proto.ChatMessages.IdList.getDefaultInstance();
    type11Body_ = cn.jpush.im.proto.ChatMessages.IdList.getDefaultInstance();
    type12Body_ = cn.jpush.im.proto.ChatMessages.Attachment.getDefaultInstance();
    type13Body_ = cn.jpush.im.android.network.protocol.chat.Type13Body.getDefaultInstance();
    type14Body_ = cn.jpush.im.android.network.protocol.chat.Type14Body.getDefaultInstance();
    type15Body_ = cn.jpush.im.proto.MessageProtos.FlaggedPacket.getDefaultInstance();
    type16Body_ = cn.jpush.im.proto.MessageProtos.SmallPacket.getDefaultInstance();
    type18Body_ = cn.jpush.im.proto.ChatMessages.IdList.getDefaultInstance();
    type19Body_ = cn.jpush.im.proto.ChatMessages.IdList.getDefaultInstance();
    extension_ = cn.jpush.im.proto.ImProto2.Receipt.getDefaultInstance();
    type23Body_ = cn.jpush.im.proto.ImProto3.Ack.getDefaultInstance();
    type31Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type32Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type33Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type34Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type35Body_ = cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance();
    type36Body_ = cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance();
    type37Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type38Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type39Body_ = cn.jpush.im.android.network.protocol.event.Type39Body.getDefaultInstance();
    type40Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type41Body_ = cn.jpush.im.android.network.protocol.event.Type41Body.getDefaultInstance();
    type42Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type43Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type44Body_ = cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp.getDefaultInstance();
    type45Body_ = cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK.getDefaultInstance();
    type55Body_ = cn.jpush.im.android.network.protocol.chat.Type55Body.getDefaultInstance();
    type60Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type61Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    type62Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
  }
  /**
   * No field is required and nested messages are not checked here, so build and buildParsed never
   * throw because a value is missing.
   */
  public final boolean isInitialized() {
    return true;
  }

  public void writeTo(com.google.protobuf.jpush.CodedOutputStream output)
                        throws java.io.IOException {
    // Fills memoizedSerializedSize and, through computeMessageSize, the cached sizes of the nested
    // messages, which writeMessage then reads for each length prefix.
    getSerializedSize();
    // Fields go out in ascending field number. Parsers accept any order, but this keeps the bytes
    // the same for a given set of values.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, type1Body_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, type2Body_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeMessage(3, type3Body_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeMessage(4, sendMessageBody_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeMessage(5, type5Body_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeMessage(6, type6Body_);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeMessage(7, type7Body_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeMessage(8, type8Body_);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeMessage(9, deleteMessageBody_);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeMessage(10, type10Body_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeMessage(11, type11Body_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.writeMessage(12, type12Body_);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeMessage(13, type13Body_);
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.writeMessage(14, type14Body_);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.writeMessage(15, type15Body_);
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      output.writeMessage(16, type16Body_);
    }
    // Field 18's tag, 146, takes two varint bytes, as does the tag of every field from 16 up;
    // fields 1 to 15 need a single tag byte.
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      output.writeMessage(18, type18Body_);
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      output.writeMessage(19, type19Body_);
    }
    // Field 20 is written after 19 and before 23, following number order like the rest.
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      output.writeMessage(20, extension_);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      output.writeMessage(23, type23Body_);
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      output.writeMessage(31, type31Body_);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      output.writeMessage(32, type32Body_);
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      output.writeMessage(33, type33Body_);
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      output.writeMessage(34, type34Body_);
    }
    if (((bitField0_ & 0x01000000) == 0x01000000)) {
      output.writeMessage(35, type35Body_);
    }
    if (((bitField0_ & 0x02000000) == 0x02000000)) {
      output.writeMessage(36, type36Body_);
    }
    if (((bitField0_ & 0x04000000) == 0x04000000)) {
      output.writeMessage(37, type37Body_);
    }
    if (((bitField0_ & 0x08000000) == 0x08000000)) {
      output.writeMessage(38, type38Body_);
    }
    if (((bitField0_ & 0x10000000) == 0x10000000)) {
      output.writeMessage(39, type39Body_);
    }
    if (((bitField0_ & 0x20000000) == 0x20000000)) {
      output.writeMessage(40, type40Body_);
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      output.writeMessage(41, type41Body_);
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      output.writeMessage(42, type42Body_);
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(43, type43Body_);
    }
    // Fields 44 and 45 are written before 55 even though their bits (0x20, 0x40) are higher than
    // 55's (0x2). Write order follows field numbers, not bit positions.
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      output.writeMessage(44, type44Body_);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      output.writeMessage(45, type45Body_);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      output.writeMessage(55, type55Body_);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      output.writeMessage(60, type60Body_);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      output.writeMessage(61, type61Body_);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      output.writeMessage(62, type62Body_);
    }
  }

  /**
   * -1 means not yet computed. A built ProtoBody is never changed, so the first result is reused
   * by every later call, including the one in writeTo.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: with only field 6 set to an empty message the size is 2, one tag byte (50) and a
    // zero length byte. Also setting field 44 to an empty message adds 3, two tag bytes for 354
    // and one length byte.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(1, type1Body_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(2, type2Body_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(3, type3Body_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(4, sendMessageBody_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(5, type5Body_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(6, type6Body_);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(7, type7Body_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(8, type8Body_);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(9, deleteMessageBody_);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(10, type10Body_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(11, type11Body_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(12, type12Body_);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(13, type13Body_);
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(14, type14Body_);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(15, type15Body_);
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(16, type16Body_);
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(18, type18Body_);
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(19, type19Body_);
    }
    // With only field 20 set to an empty message the total is 3 bytes, because tag 162 needs two
    // varint bytes.
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(20, extension_);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(23, type23Body_);
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(31, type31Body_);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(32, type32Body_);
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(33, type33Body_);
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(34, type34Body_);
    }
    if (((bitField0_ & 0x01000000) == 0x01000000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(35, type35Body_);
    }
    if (((bitField0_ & 0x02000000) == 0x02000000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(36, type36Body_);
    }
    if (((bitField0_ & 0x04000000) == 0x04000000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(37, type37Body_);
    }
    if (((bitField0_ & 0x08000000) == 0x08000000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(38, type38Body_);
    }
    if (((bitField0_ & 0x10000000) == 0x10000000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(39, type39Body_);
    }
    if (((bitField0_ & 0x20000000) == 0x20000000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(40, type40Body_);
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(41, type41Body_);
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(42, type42Body_);
    }
    // From here the tests read bitField1_, with masks that must match the ones in the has methods.
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(43, type43Body_);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(44, type44Body_);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(45, type45Body_);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(55, type55Body_);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(60, type60Body_);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(61, type61Body_);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.jpush.CodedOutputStream
        .computeMessageSize(62, type62Body_);
    }
    // Cached only once every set field has been added, so a concurrent reader sees either -1 or
    // the full size.
    memoizedSerializedSize = size;
    return size;
  }

  public static ProtoBody parseFrom(byte[] data)
      throws com.google.protobuf.jpush.InvalidProtocolBufferException {
    // Malformed or truncated bytes surface as InvalidProtocolBufferException from mergeFrom.
    // Unknown field numbers do not cause an error; they are passed over by the parse loop.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from defaults and merges the prototype, so each set field is merged into a default
   * instance, which yields the prototype's own values.
   */
  public static Builder newBuilder(ProtoBody prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  /**
   * Mutable counterpart with its own two bit words and one reference per field. Each reference
   * starts at its type's default instance, and the setters reject null, so no field is ever null.
   */
  public static final class Builder extends
      com.google.protobuf.jpush.GeneratedMessageLite.Builder<
        ProtoBody, Builder> {
    private int bitField0_;
    private int bitField1_;

    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    /**
     * Snapshots the builder through buildPartial and merges it into a fresh builder. Nested
     * messages are immutable, so sharing their references between the two builders does not couple
     * them.
     */
    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public ProtoBody getDefaultInstanceForType() {
      return ProtoBody.getDefaultInstance();
    }

    /**
     * Adds to buildPartial an initialization check that always passes here, so build never throws.
     */
    public ProtoBody build() {
      ProtoBody result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Called only by parseFrom. It would turn a failed initialization check into
     * InvalidProtocolBufferException, but isInitialized is always true, so that branch is not
     * reached.
     */
    private ProtoBody buildParsed()
        throws com.google.protobuf.jpush.InvalidProtocolBufferException {
      ProtoBody result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    /**
     * Copies every field reference into a new message regardless of its bit, and copies each bit
     * it finds set. An unset field therefore carries the default instance and is not written. The
     * builder keeps its state, so later setters change only messages built afterwards.
     */
    public ProtoBody buildPartial() {
      ProtoBody result = new ProtoBody(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // Both words are rebuilt bit by bit rather than copied whole, so only the masks tested here
      // reach the result. A bit set in the builder but missing from this list would be lost.
      int from_bitField1_ = bitField1_;
      int to_bitField1_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.type1Body_ = type1Body_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.type2Body_ = type2Body_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.type3Body_ = type3Body_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.sendMessageBody_ = sendMessageBody_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.type5Body_ = type5Body_;
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000020;
      }
      result.type6Body_ = type6Body_;
      if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
        to_bitField0_ |= 0x00000040;
      }
      result.type7Body_ = type7Body_;
      if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
        to_bitField0_ |= 0x00000080;
      }
      result.type8Body_ = type8Body_;
      if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
        to_bitField0_ |= 0x00000100;
      }
      result.deleteMessageBody_ = deleteMessageBody_;
      if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
        to_bitField0_ |= 0x00000200;
      }
      result.type10Body_ = type10Body_;
      if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
        to_bitField0_ |= 0x00000400;
      }
      result.type11Body_ = type11Body_;
      if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
        to_bitField0_ |= 0x00000800;
      }
      result.type12Body_ = type12Body_;
      if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
        to_bitField0_ |= 0x00001000;
      }
      result.type13Body_ = type13Body_;
      if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
        to_bitField0_ |= 0x00002000;
      }
      result.type14Body_ = type14Body_;
      if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
        to_bitField0_ |= 0x00004000;
      }
      result.type15Body_ = type15Body_;
      if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
        to_bitField0_ |= 0x00008000;
      }
      result.type16Body_ = type16Body_;
      if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
        to_bitField0_ |= 0x00010000;
      }
      result.type18Body_ = type18Body_;
      if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
        to_bitField0_ |= 0x00020000;
      }
      result.type19Body_ = type19Body_;
      if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
        to_bitField0_ |= 0x00040000;
      }
      result.extension_ = extension_;
      if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
        to_bitField0_ |= 0x00080000;
      }
      result.type23Body_ = type23Body_;
      if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
        to_bitField0_ |= 0x00100000;
      }
      result.type31Body_ = type31Body_;
      if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
        to_bitField0_ |= 0x00200000;
      }
      result.type32Body_ = type32Body_;
      if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
        to_bitField0_ |= 0x00400000;
      }
      result.type33Body_ = type33Body_;
      if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
        to_bitField0_ |= 0x00800000;
      }
      result.type34Body_ = type34Body_;
      if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
        to_bitField0_ |= 0x01000000;
      }
      result.type35Body_ = type35Body_;
      if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
        to_bitField0_ |= 0x02000000;
      }
      result.type36Body_ = type36Body_;
      if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
        to_bitField0_ |= 0x04000000;
      }
      result.type37Body_ = type37Body_;
      if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
        to_bitField0_ |= 0x08000000;
      }
      result.type38Body_ = type38Body_;
      if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
        to_bitField0_ |= 0x10000000;
      }
      result.type39Body_ = type39Body_;
      if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
        to_bitField0_ |= 0x20000000;
      }
      result.type40Body_ = type40Body_;
      if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
        to_bitField0_ |= 0x40000000;
      }
      result.type41Body_ = type41Body_;
      // The mask for field 42 is the sign bit; OR-ing in 0x80000000 leaves to_bitField0_ negative,
      // and the has method still reads it correctly.
      if (((from_bitField0_ & 0x80000000) == 0x80000000)) {
        to_bitField0_ |= 0x80000000;
      }
      result.type42Body_ = type42Body_;
      // This section follows declaration order, 43, 44, 45, 55, 60, 61, 62, so its masks run 0x1,
      // 0x20, 0x40, 0x2, 0x4, 0x8, 0x10.
      if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
        to_bitField1_ |= 0x00000001;
      }
      result.type43Body_ = type43Body_;
      if (((from_bitField1_ & 0x00000020) == 0x00000020)) {
        to_bitField1_ |= 0x00000020;
      }
      result.type44Body_ = type44Body_;
      if (((from_bitField1_ & 0x00000040) == 0x00000040)) {
        to_bitField1_ |= 0x00000040;
      }
      result.type45Body_ = type45Body_;
      if (((from_bitField1_ & 0x00000002) == 0x00000002)) {
        to_bitField1_ |= 0x00000002;
      }
      result.type55Body_ = type55Body_;
      if (((from_bitField1_ & 0x00000004) == 0x00000004)) {
        to_bitField1_ |= 0x00000004;
      }
      result.type60Body_ = type60Body_;
      if (((from_bitField1_ & 0x00000008) == 0x00000008)) {
        to_bitField1_ |= 0x00000008;
      }
      result.type61Body_ = type61Body_;
      if (((from_bitField1_ & 0x00000010) == 0x00000010)) {
        to_bitField1_ |= 0x00000010;
      }
      result.type62Body_ = type62Body_;
      // The bit words are assigned last, after every field reference, so the result is complete
      // before it is returned.
      result.bitField0_ = to_bitField0_;
      result.bitField1_ = to_bitField1_;
      return result;
    }

    /**
     * For each field set in other, builds a new sub-message from this builder's current value
     * merged with other's, rather than replacing it. When this builder's field is unset it still
     * holds the default instance, so the merge yields a copy of other's value. Merging the shared
     * default instance is skipped by identity.
     */
    public Builder mergeFrom(ProtoBody other) {
      if (other == ProtoBody.getDefaultInstance()) return this;
      if (other.hasType1Body()) {
        // newBuilder(type1Body_) starts from the value already held here, and the nested class's
        // own mergeFrom decides how its fields combine; the setter then sets bit 0x1.
        setType1Body(cn.jpush.im.android.network.protocol.session.Type1Body.newBuilder(type1Body_).mergeFrom(other.getType1Body()).buildPartial());
      }
      if (other.hasType2Body()) {
        setType2Body(cn.jpush.im.proto.EnvelopeParts.SessionInfo.newBuilder(type2Body_).mergeFrom(other.getType2Body()).buildPartial());
      }
      if (other.hasType3Body()) {
        setType3Body(cn.jpush.im.android.network.protocol.chat.Type3Body.newBuilder(type3Body_).mergeFrom(other.getType3Body()).buildPartial());
      }
      if (other.hasSendMessageBody()) {
        setSendMessageBody(cn.jpush.im.android.network.protocol.chat.SendMessageBody.newBuilder(sendMessageBody_).mergeFrom(other.getSendMessageBody()).buildPartial());
      }
      if (other.hasType5Body()) {
        setType5Body(cn.jpush.im.android.network.protocol.user.Type5Body.newBuilder(type5Body_).mergeFrom(other.getType5Body()).buildPartial());
      }
      if (other.hasType6Body()) {
        setType6Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type6Body_).mergeFrom(other.getType6Body()).buildPartial());
      }
      if (other.hasType7Body()) {
        setType7Body(cn.jpush.im.proto.ImProto.UserProfile.newBuilder(type7Body_).mergeFrom(other.getType7Body()).buildPartial());
      }
      // Type8Body's mergeFrom overwrites name, desc and groupId one by one with those set in the
      // incoming body and keeps the rest, so a groupId already here survives an incoming body that
      // sets only name.
      if (other.hasType8Body()) {
        setType8Body(cn.jpush.im.android.network.protocol.group.Type8Body.newBuilder(type8Body_).mergeFrom(other.getType8Body()).buildPartial());
      }
      if (other.hasDeleteMessageBody()) {
        setDeleteMessageBody(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(deleteMessageBody_).mergeFrom(other.getDeleteMessageBody()).buildPartial());
      }
      if (other.hasType10Body()) {
        setType10Body(cn.jpush.im.proto.ChatMessages.IdList.newBuilder(type10Body_).mergeFrom(other.getType10Body()).buildPartial());
      }
      if (other.hasType11Body()) {
        setType11Body(cn.jpush.im.proto.ChatMessages.IdList.newBuilder(type11Body_).mergeFrom(other.getType11Body()).buildPartial());
      }
      if (other.hasType12Body()) {
        setType12Body(cn.jpush.im.proto.ChatMessages.Attachment.newBuilder(type12Body_).mergeFrom(other.getType12Body()).buildPartial());
      }
      if (other.hasType13Body()) {
        setType13Body(cn.jpush.im.android.network.protocol.chat.Type13Body.newBuilder(type13Body_).mergeFrom(other.getType13Body()).buildPartial());
      }
      if (other.hasType14Body()) {
        setType14Body(cn.jpush.im.android.network.protocol.chat.Type14Body.newBuilder(type14Body_).mergeFrom(other.getType14Body()).buildPartial());
      }
      if (other.hasType15Body()) {
        setType15Body(cn.jpush.im.proto.MessageProtos.FlaggedPacket.newBuilder(type15Body_).mergeFrom(other.getType15Body()).buildPartial());
      }
      if (other.hasType16Body()) {
        setType16Body(cn.jpush.im.proto.MessageProtos.SmallPacket.newBuilder(type16Body_).mergeFrom(other.getType16Body()).buildPartial());
      }
      if (other.hasType18Body()) {
        setType18Body(cn.jpush.im.proto.ChatMessages.IdList.newBuilder(type18Body_).mergeFrom(other.getType18Body()).buildPartial());
      }
      if (other.hasType19Body()) {
        setType19Body(cn.jpush.im.proto.ChatMessages.IdList.newBuilder(type19Body_).mergeFrom(other.getType19Body()).buildPartial());
      }
      // A receipt already present in field 20 is combined with the incoming one through Receipt's
      // own merge, not overwritten.
      if (other.hasExtension()) {
        setExtension(cn.jpush.im.proto.ImProto2.Receipt.newBuilder(extension_).mergeFrom(other.getExtension()).buildPartial());
      }
      if (other.hasType23Body()) {
        setType23Body(cn.jpush.im.proto.ImProto3.Ack.newBuilder(type23Body_).mergeFrom(other.getType23Body()).buildPartial());
      }
      if (other.hasType31Body()) {
        setType31Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type31Body_).mergeFrom(other.getType31Body()).buildPartial());
      }
      if (other.hasType32Body()) {
        setType32Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type32Body_).mergeFrom(other.getType32Body()).buildPartial());
      }
      if (other.hasType33Body()) {
        setType33Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type33Body_).mergeFrom(other.getType33Body()).buildPartial());
      }
      if (other.hasType34Body()) {
        setType34Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type34Body_).mergeFrom(other.getType34Body()).buildPartial());
      }
      if (other.hasType35Body()) {
        setType35Body(cn.jpush.im.proto.EnvelopeParts.SessionInfo.newBuilder(type35Body_).mergeFrom(other.getType35Body()).buildPartial());
      }
      if (other.hasType36Body()) {
        setType36Body(cn.jpush.im.proto.EnvelopeParts.SessionInfo.newBuilder(type36Body_).mergeFrom(other.getType36Body()).buildPartial());
      }
      if (other.hasType37Body()) {
        setType37Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type37Body_).mergeFrom(other.getType37Body()).buildPartial());
      }
      if (other.hasType38Body()) {
        setType38Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type38Body_).mergeFrom(other.getType38Body()).buildPartial());
      }
      if (other.hasType39Body()) {
        setType39Body(cn.jpush.im.android.network.protocol.event.Type39Body.newBuilder(type39Body_).mergeFrom(other.getType39Body()).buildPartial());
      }
      if (other.hasType40Body()) {
        setType40Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type40Body_).mergeFrom(other.getType40Body()).buildPartial());
      }
      if (other.hasType41Body()) {
        setType41Body(cn.jpush.im.android.network.protocol.event.Type41Body.newBuilder(type41Body_).mergeFrom(other.getType41Body()).buildPartial());
      }
      if (other.hasType42Body()) {
        setType42Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type42Body_).mergeFrom(other.getType42Body()).buildPartial());
      }
      // From here the has methods read bitField1_, and the setters called below set bits there.
      if (other.hasType43Body()) {
        setType43Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type43Body_).mergeFrom(other.getType43Body()).buildPartial());
      }
      if (other.hasType44Body()) {
        setType44Body(cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp.newBuilder(type44Body_).mergeFrom(other.getType44Body()).buildPartial());
      }
      if (other.hasType45Body()) {
        setType45Body(cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK.newBuilder(type45Body_).mergeFrom(other.getType45Body()).buildPartial());
      }
      if (other.hasType55Body()) {
        setType55Body(cn.jpush.im.android.network.protocol.chat.Type55Body.newBuilder(type55Body_).mergeFrom(other.getType55Body()).buildPartial());
      }
      if (other.hasType60Body()) {
        setType60Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type60Body_).mergeFrom(other.getType60Body()).buildPartial());
      }
      if (other.hasType61Body()) {
        setType61Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type61Body_).mergeFrom(other.getType61Body()).buildPartial());
      }
      if (other.hasType62Body()) {
        setType62Body(cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type62Body_).mergeFrom(other.getType62Body()).buildPartial());
      }
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until tag 0, the end of input, or until parseUnknownField returns false. Each tag
     * is the field number times eight plus wire type 2 for a length-delimited message, so field 1
     * is 10 and field 62 is 498.
     */
    public Builder mergeFrom(
        com.google.protobuf.jpush.CodedInputStream input,
        com.google.protobuf.jpush.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags for absent numbers, such as 138 for field 17, go to parseUnknownField, as do
          // known numbers sent with another wire type. This class stores nothing for them, so they
          // are not kept in the result.
          default: {
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          // Reads the nested bytes into a builder seeded with the current type1Body_, so a second
          // field-1 occurrence on the wire merges into the first instead of replacing it.
          case 10: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.session.Type1Body.newBuilder(type1Body_);
            input.readMessage(subBuilder, extensionRegistry);
            // buildPartial keeps the nested message without its own initialization check; the cast
            // matches the builder created two lines up.
            setType1Body((cn.jpush.im.android.network.protocol.session.Type1Body) subBuilder.buildPartial());
            break;
          }
          case 18: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.EnvelopeParts.SessionInfo.newBuilder(type2Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType2Body((cn.jpush.im.proto.EnvelopeParts.SessionInfo) subBuilder.buildPartial());
            break;
          }
          case 26: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.chat.Type3Body.newBuilder(type3Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType3Body((cn.jpush.im.android.network.protocol.chat.Type3Body) subBuilder.buildPartial());
            break;
          }
          case 34: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.chat.SendMessageBody.newBuilder(sendMessageBody_);
            input.readMessage(subBuilder, extensionRegistry);
            setSendMessageBody((cn.jpush.im.android.network.protocol.chat.SendMessageBody) subBuilder.buildPartial());
            break;
          }
          case 42: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.user.Type5Body.newBuilder(type5Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType5Body((cn.jpush.im.android.network.protocol.user.Type5Body) subBuilder.buildPartial());
            break;
          }
          case 50: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type6Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType6Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 58: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ImProto.UserProfile.newBuilder(type7Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType7Body((cn.jpush.im.proto.ImProto.UserProfile) subBuilder.buildPartial());
            break;
          }
          case 66: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.group.Type8Body.newBuilder(type8Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType8Body((cn.jpush.im.android.network.protocol.group.Type8Body) subBuilder.buildPartial());
            break;
          }
          case 74: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(deleteMessageBody_);
            input.readMessage(subBuilder, extensionRegistry);
            setDeleteMessageBody((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 82: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.IdList.newBuilder(type10Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType10Body((cn.jpush.im.proto.ChatMessages.IdList) subBuilder.buildPartial());
            break;
          }
          case 90: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.IdList.newBuilder(type11Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType11Body((cn.jpush.im.proto.ChatMessages.IdList) subBuilder.buildPartial());
            break;
          }
          case 98: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Attachment.newBuilder(type12Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType12Body((cn.jpush.im.proto.ChatMessages.Attachment) subBuilder.buildPartial());
            break;
          }
          case 106: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.chat.Type13Body.newBuilder(type13Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType13Body((cn.jpush.im.android.network.protocol.chat.Type13Body) subBuilder.buildPartial());
            break;
          }
          case 114: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.chat.Type14Body.newBuilder(type14Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType14Body((cn.jpush.im.android.network.protocol.chat.Type14Body) subBuilder.buildPartial());
            break;
          }
          case 122: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.MessageProtos.FlaggedPacket.newBuilder(type15Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType15Body((cn.jpush.im.proto.MessageProtos.FlaggedPacket) subBuilder.buildPartial());
            break;
          }
          // Tag 130 is 16 times eight plus 2. From here on tags need two varint bytes, which
          // readTag reads as one value.
          case 130: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.MessageProtos.SmallPacket.newBuilder(type16Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType16Body((cn.jpush.im.proto.MessageProtos.SmallPacket) subBuilder.buildPartial());
            break;
          }
          // 146 is field 18; no case exists for 138 (field 17), so that tag reaches the default
          // branch.
          case 146: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.IdList.newBuilder(type18Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType18Body((cn.jpush.im.proto.ChatMessages.IdList) subBuilder.buildPartial());
            break;
          }
          case 154: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.IdList.newBuilder(type19Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType19Body((cn.jpush.im.proto.ChatMessages.IdList) subBuilder.buildPartial());
            break;
          }
          // 162 is field 20, read into a Receipt builder seeded with extension_ so repeats merge.
          case 162: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ImProto2.Receipt.newBuilder(extension_);
            input.readMessage(subBuilder, extensionRegistry);
            setExtension((cn.jpush.im.proto.ImProto2.Receipt) subBuilder.buildPartial());
            break;
          }
          // 186 is field 23. The next known tag is 250 for field 31, so 170, 178 and 194 to 242
          // (fields 21, 22 and 24 to 30) fall to the default branch.
          case 186: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ImProto3.Ack.newBuilder(type23Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType23Body((cn.jpush.im.proto.ImProto3.Ack) subBuilder.buildPartial());
            break;
          }
          case 250: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type31Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType31Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 258: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type32Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType32Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 266: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type33Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType33Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 274: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type34Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType34Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 282: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.EnvelopeParts.SessionInfo.newBuilder(type35Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType35Body((cn.jpush.im.proto.EnvelopeParts.SessionInfo) subBuilder.buildPartial());
            break;
          }
          case 290: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.EnvelopeParts.SessionInfo.newBuilder(type36Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType36Body((cn.jpush.im.proto.EnvelopeParts.SessionInfo) subBuilder.buildPartial());
            break;
          }
          case 298: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type37Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType37Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 306: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type38Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType38Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 314: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.event.Type39Body.newBuilder(type39Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType39Body((cn.jpush.im.android.network.protocol.event.Type39Body) subBuilder.buildPartial());
            break;
          }
          case 322: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type40Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType40Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 330: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.event.Type41Body.newBuilder(type41Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType41Body((cn.jpush.im.android.network.protocol.event.Type41Body) subBuilder.buildPartial());
            break;
          }
          case 338: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type42Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType42Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 346: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type43Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType43Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          // 354 is field 44 and 362 field 45. The next case is 442 for field 55, so fields 46 to
          // 54 have no case.
          case 354: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp.newBuilder(type44Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType44Body((cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp) subBuilder.buildPartial());
            break;
          }
          case 362: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK.newBuilder(type45Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType45Body((cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK) subBuilder.buildPartial());
            break;
          }
          case 442: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.android.network.protocol.chat.Type55Body.newBuilder(type55Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType55Body((cn.jpush.im.android.network.protocol.chat.Type55Body) subBuilder.buildPartial());
            break;
          }
          // 482, 490 and 498 are fields 60 to 62; fields 56 to 59 have no case and are passed to
          // parseUnknownField.
          case 482: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type60Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType60Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 490: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type61Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType61Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
          case 498: {
            com.google.protobuf.jpush.MessageLite.Builder subBuilder = cn.jpush.im.proto.ChatMessages.Heartbeat.newBuilder(type62Body_);
            input.readMessage(subBuilder, extensionRegistry);
            setType62Body((cn.jpush.im.proto.ChatMessages.Heartbeat) subBuilder.buildPartial());
            break;
          }
        }
      }
    }

    /**
     * Starts at the default instance and is only ever replaced, never mutated, by the setter and
     * by both mergeFrom methods.
     */
    private cn.jpush.im.android.network.protocol.session.Type1Body type1Body_ = cn.jpush.im.android.network.protocol.session.Type1Body.getDefaultInstance();
    /**
     * Rejects null so the field is never null. Passing the default instance is allowed and still
     * sets bit 0x1, which makes writeTo emit an empty field 1 of two bytes.
     */
    public Builder setType1Body(cn.jpush.im.android.network.protocol.session.Type1Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      type1Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.EnvelopeParts.SessionInfo type2Body_ = cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance();
    public Builder setType2Body(cn.jpush.im.proto.EnvelopeParts.SessionInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      type2Body_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.chat.Type3Body type3Body_ = cn.jpush.im.android.network.protocol.chat.Type3Body.getDefaultInstance();
    public Builder setType3Body(cn.jpush.im.android.network.protocol.chat.Type3Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      type3Body_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.chat.SendMessageBody sendMessageBody_ = cn.jpush.im.android.network.protocol.chat.SendMessageBody.getDefaultInstance();
    public Builder setSendMessageBody(cn.jpush.im.android.network.protocol.chat.SendMessageBody value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      sendMessageBody_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.user.Type5Body type5Body_ = cn.jpush.im.android.network.protocol.user.Type5Body.getDefaultInstance();
    public Builder setType5Body(cn.jpush.im.android.network.protocol.user.Type5Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      type5Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type6Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType6Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      type6Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ImProto.UserProfile type7Body_ = cn.jpush.im.proto.ImProto.UserProfile.getDefaultInstance();
    public Builder setType7Body(cn.jpush.im.proto.ImProto.UserProfile value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      type7Body_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.group.Type8Body type8Body_ = cn.jpush.im.android.network.protocol.group.Type8Body.getDefaultInstance();
    public Builder setType8Body(cn.jpush.im.android.network.protocol.group.Type8Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000080;
      type8Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat deleteMessageBody_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setDeleteMessageBody(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000100;
      deleteMessageBody_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.IdList type10Body_ = cn.jpush.im.proto.ChatMessages.IdList.getDefaultInstance();
    public Builder setType10Body(cn.jpush.im.proto.ChatMessages.IdList value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000200;
      type10Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.IdList type11Body_ = cn.jpush.im.proto.ChatMessages.IdList.getDefaultInstance();
    public Builder setType11Body(cn.jpush.im.proto.ChatMessages.IdList value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000400;
      type11Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Attachment type12Body_ = cn.jpush.im.proto.ChatMessages.Attachment.getDefaultInstance();
    public Builder setType12Body(cn.jpush.im.proto.ChatMessages.Attachment value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000800;
      type12Body_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.chat.Type13Body type13Body_ = cn.jpush.im.android.network.protocol.chat.Type13Body.getDefaultInstance();
    public Builder setType13Body(cn.jpush.im.android.network.protocol.chat.Type13Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00001000;
      type13Body_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.chat.Type14Body type14Body_ = cn.jpush.im.android.network.protocol.chat.Type14Body.getDefaultInstance();
    public Builder setType14Body(cn.jpush.im.android.network.protocol.chat.Type14Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00002000;
      type14Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.MessageProtos.FlaggedPacket type15Body_ = cn.jpush.im.proto.MessageProtos.FlaggedPacket.getDefaultInstance();
    public Builder setType15Body(cn.jpush.im.proto.MessageProtos.FlaggedPacket value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00004000;
      type15Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.MessageProtos.SmallPacket type16Body_ = cn.jpush.im.proto.MessageProtos.SmallPacket.getDefaultInstance();
    public Builder setType16Body(cn.jpush.im.proto.MessageProtos.SmallPacket value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00008000;
      type16Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.IdList type18Body_ = cn.jpush.im.proto.ChatMessages.IdList.getDefaultInstance();
    public Builder setType18Body(cn.jpush.im.proto.ChatMessages.IdList value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00010000;
      type18Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.IdList type19Body_ = cn.jpush.im.proto.ChatMessages.IdList.getDefaultInstance();
    public Builder setType19Body(cn.jpush.im.proto.ChatMessages.IdList value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00020000;
      type19Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ImProto2.Receipt extension_ = cn.jpush.im.proto.ImProto2.Receipt.getDefaultInstance();
    /**
     * Same rule as the other setters: a non-null Receipt is required, and even an empty one sets
     * bit 0x40000 and is written at field 20.
     */
    public Builder setExtension(cn.jpush.im.proto.ImProto2.Receipt value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00040000;
      extension_ = value;
      return this;
    }

    private cn.jpush.im.proto.ImProto3.Ack type23Body_ = cn.jpush.im.proto.ImProto3.Ack.getDefaultInstance();
    public Builder setType23Body(cn.jpush.im.proto.ImProto3.Ack value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00080000;
      type23Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type31Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType31Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00100000;
      type31Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type32Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType32Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00200000;
      type32Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type33Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType33Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00400000;
      type33Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type34Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType34Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00800000;
      type34Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.EnvelopeParts.SessionInfo type35Body_ = cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance();
    public Builder setType35Body(cn.jpush.im.proto.EnvelopeParts.SessionInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x01000000;
      type35Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.EnvelopeParts.SessionInfo type36Body_ = cn.jpush.im.proto.EnvelopeParts.SessionInfo.getDefaultInstance();
    public Builder setType36Body(cn.jpush.im.proto.EnvelopeParts.SessionInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x02000000;
      type36Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type37Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType37Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x04000000;
      type37Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type38Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType38Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x08000000;
      type38Body_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.event.Type39Body type39Body_ = cn.jpush.im.android.network.protocol.event.Type39Body.getDefaultInstance();
    public Builder setType39Body(cn.jpush.im.android.network.protocol.event.Type39Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x10000000;
      type39Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type40Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType40Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x20000000;
      type40Body_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.event.Type41Body type41Body_ = cn.jpush.im.android.network.protocol.event.Type41Body.getDefaultInstance();
    public Builder setType41Body(cn.jpush.im.android.network.protocol.event.Type41Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x40000000;
      type41Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type42Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType42Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // OR-ing in the sign bit turns bitField0_ negative. Every test of this bit compares against
      // the same constant, so the value reads back correctly.
      bitField0_ |= 0x80000000;
      type42Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type43Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType43Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // First setter that writes bitField1_; its mask must match the one hasType43Body and
      // buildPartial test.
      bitField1_ |= 0x00000001;
      type43Body_ = value;
      return this;
    }

    private cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp type44Body_ = cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp.getDefaultInstance();
    public Builder setType44Body(cn.jpush.im.android.pushcommon.proto.Event.SyncEventResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bit 0x20 rather than 0x2, because 0x2 through 0x10 already belong to fields 55 and 60 to
      // 62.
      bitField1_ |= 0x00000020;
      type44Body_ = value;
      return this;
    }

    private cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK type45Body_ = cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK.getDefaultInstance();
    public Builder setType45Body(cn.jpush.im.android.pushcommon.proto.Event.SyncEventACK value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000040;
      type45Body_ = value;
      return this;
    }

    private cn.jpush.im.android.network.protocol.chat.Type55Body type55Body_ = cn.jpush.im.android.network.protocol.chat.Type55Body.getDefaultInstance();
    public Builder setType55Body(cn.jpush.im.android.network.protocol.chat.Type55Body value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bit 0x2 is field 55's, shared by no other field; writeTo still emits it after fields 44
      // and 45.
      bitField1_ |= 0x00000002;
      type55Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type60Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType60Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000004;
      type60Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type61Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType61Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000008;
      type61Body_ = value;
      return this;
    }

    private cn.jpush.im.proto.ChatMessages.Heartbeat type62Body_ = cn.jpush.im.proto.ChatMessages.Heartbeat.getDefaultInstance();
    public Builder setType62Body(cn.jpush.im.proto.ChatMessages.Heartbeat value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField1_ |= 0x00000010;
      type62Body_ = value;
      return this;
    }
  }

  static {
    // Runs once when the class is initialized. initFields asks every nested class for its default
    // instance, which initializes those classes first, Type8Body among them.
    defaultInstance = new ProtoBody(true);
    defaultInstance.initFields();
  }
}
