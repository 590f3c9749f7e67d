/*
 * Checks the generated IM protocol messages against the protobuf wire format in both directions.
 * One test builds a nested request with the builders, serializes it and parses it back, then
 * compares every field and the re-serialized bytes. The other writes the wire bytes by hand with
 * CodedOutputStream, field number by field number, and checks that parsing maps each number to the
 * expected accessor. That test nests its output through the bytes helper: inner messages are
 * encoded first and then embedded as length-delimited fields of the outer one.
 */
package cn.jpush.im.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

public class ProtoRoundTripTest {

    /**
     * A single-method interface so each test can pass a lambda that writes fields; it declares
     * IOException because the CodedOutputStream write methods do.
     */
    interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    /**
     * Runs the given writes against a fresh in-memory stream and returns the encoded bytes; a
     * lambda that writes nothing gives an empty array, which is the encoding of a message with no
     * fields set.
     */
    private static byte[] bytes(Fields fields) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buf);
        fields.write(out);
        // CodedOutputStream buffers internally, so without this flush the returned array could
        // lack its last bytes or be empty.
        out.flush();
        return buf.toByteArray();
    }

    @Test
    public void requestSurvivesRoundTrip() throws Exception {
        // A negative value makes the round trip cover sign handling, not just small positive
        // numbers.
        MessageProtos.ExtendedPacket item = MessageProtos.ExtendedPacket.newBuilder()
                .setAlpha(-5L).setCode(3).build();
        // The header is set to an empty default instance. A set submessage is still written as its
        // tag and a zero length, which is why hasHeaderInfo stays true after parsing while the
        // session info, never set, reads false.
        ImProto2.Envelope envelope = ImProto2.Envelope.newBuilder()
                .setHeaderInfo(EnvelopeParts.HeaderInfo.getDefaultInstance())
                .setLogoutInfo(MessageProtos.TimedPacket.newBuilder().setTimestamp(1234567890123L)
                        .setPayload(MessageProtos.BytesPacket.newBuilder()
                                .setFirst(ByteString.copyFromUtf8("first")).build()).build())
                .setReadInfo(MessageProtos.PacketList.newBuilder().addItems(item).build())
                .setNotifyInfo(MessageProtos.ListPacket.newBuilder().setKind(-1).setTotal(9L).build())
                .build();
        ImProto2.Request request = ImProto2.Request.newBuilder()
                .setMessage(ImProto2.ChatMessage.newBuilder().setSenderId(11).setReceiverId(22)
                        .setSendTime(33L).setBody(ByteString.copyFromUtf8("hi")).build())
                .setEnvelope(envelope)
                .build();

        // Parses the serialized bytes into a new object, so every later assertion reads values
        // that went through encoding and decoding.
        ImProto2.Request back = ImProto2.Request.parseFrom(request.toByteArray());

        assertEquals(11, back.getMessage().getSenderId());
        assertEquals(22, back.getMessage().getReceiverId());
        assertEquals(33L, back.getMessage().getSendTime());
        assertEquals("hi", back.getMessage().getBody().toStringUtf8());
        ImProto2.Envelope env = back.getEnvelope();
        assertTrue(env.hasHeaderInfo());
        assertFalse(env.hasSessionInfo());
        assertEquals(1234567890123L, env.getLogoutInfo().getTimestamp());
        assertEquals("first", env.getLogoutInfo().getPayload().getFirst().toStringUtf8());
        // One item was added, so a size of one shows the repeated field was neither dropped nor
        // duplicated.
        assertEquals(1, env.getReadInfo().getItemsList().size());
        assertEquals(-5L, env.getReadInfo().getItemsList().get(0).getAlpha());
        assertEquals(3, env.getReadInfo().getItemsList().get(0).getCode());
        assertEquals(-1, env.getNotifyInfo().getKind());
        assertEquals(9L, env.getNotifyInfo().getTotal());
        // Re-serializing the parsed message must give exactly the same bytes, which also catches a
        // field that was kept on parse but written back differently, for example in another order
        // or length.
        assertArrayEquals(request.toByteArray(), back.toByteArray());
    }

    @Test
    public void parsesBytesWrittenFieldByField() throws Exception {
        // Repeated field 1 is written twice, with a bytes field 2 after it; the envelope embeds
        // these bytes unchanged, and the test later compares them byte for byte with what the
        // parsed message re-serializes.
        final byte[] ids = bytes(out -> {
            out.writeInt64(1, 5L);
            out.writeInt64(1, 6L);
            out.writeBytes(2, ByteString.copyFromUtf8("a"));
        });
        final byte[] envelope = bytes(out -> {
            out.writeBytes(1, ByteString.copyFrom(bytes(o -> o.writeInt64(3, 77L)))); // skipped
            out.writeBytes(5, ByteString.copyFrom(ids));               // UserIdList
            // Field 6 holds a message with a single int64 field, expected back as the group value
            // 42.
            out.writeBytes(6, ByteString.copyFrom(bytes(o -> o.writeInt64(1, 42L))));
            out.writeBytes(7, ByteString.copyFrom(bytes(o -> {
                o.writeInt64(1, 7L);
                o.writeBytes(2, ByteString.copyFromUtf8("nick"));
                o.writeBytes(3, ByteString.copyFromUtf8("av"));
            })));
            // Field 13 mixes kinds: an int32, a repeated int64 written twice (expected back as the
            // list 100, 200 in that order), a bytes note and a uint32 flag.
            out.writeBytes(13, ByteString.copyFrom(bytes(o -> {
                o.writeInt32(2, 4);
                o.writeInt64(5, 100L);
                o.writeInt64(5, 200L);
                o.writeBytes(6, ByteString.copyFromUtf8("n"));
                o.writeUInt32(7, 3);
            })));
            out.writeBytes(16, ByteString.copyFrom(bytes(o -> {
                o.writeInt64(1, 8L);
                o.writeInt32(2, 1);
                o.writeInt32(3, 2);
            })));
            // Field 20 follows this unknown varint, so its assertions show that the parser skips
            // the unknown field and resumes at the right place.
            out.writeInt32(18, 99);                                    // unknown field
            out.writeBytes(20, ByteString.copyFrom(bytes(o -> {
                o.writeInt32(1, 200);
                o.writeBytes(2, ByteString.copyFromUtf8("p"));
            })));
        });
        // Writing -2 as an int32 gives a ten-byte varint, since negative int32 values are
        // sign-extended to 64 bits on the wire; the mentions bytes must come back unchanged, long
        // form included.
        final byte[] mentions = bytes(out -> {
            out.writeInt32(1, 31);
            out.writeInt32(1, -2);
        });
        // Request field 1 carries the chat message and field 2 the envelope, each as
        // length-delimited bytes, the same form generated code uses for submessages.
        byte[] request = bytes(out -> {
            out.writeBytes(1, ByteString.copyFrom(bytes(o -> {
                o.writeInt32(1, 1);
                o.writeInt32(2, 2);
                o.writeInt64(3, 3L);
                o.writeBytes(4, ByteString.copyFromUtf8("body"));
                o.writeBytes(5, ByteString.copyFrom(mentions));
            })));
            out.writeBytes(2, ByteString.copyFrom(envelope));
        });

        // Parses bytes the builders never produced, so this checks the decoder on its own.
        ImProto2.Request parsed = ImProto2.Request.parseFrom(request);

        ImProto2.ChatMessage message = parsed.getMessage();
        assertEquals(1, message.getSenderId());
        assertEquals(2, message.getReceiverId());
        assertEquals(3L, message.getSendTime());
        assertEquals("body", message.getBody().toStringUtf8());
        // Mentions are compared as raw bytes, so the parsed field must keep the encoding exactly
        // as written.
        assertArrayEquals(mentions, message.getMentions().toByteArray());
        ImProto2.Envelope env = parsed.getEnvelope();
        assertTrue(env.hasHeaderInfo());
        // Envelope field 5 is read back through getMessageInfo and must re-serialize to the same
        // bytes as ids, including the order of the two repeated values.
        assertArrayEquals(ids, env.getMessageInfo().toByteArray());
        assertEquals(42L, env.getGroupInfo().getValue());
        assertEquals(7L, env.getContactInfo().getUserId());
        assertEquals("nick", env.getContactInfo().getNickname());
        assertEquals("av", env.getContactInfo().getAvatar());
        assertEquals(4, env.getNotifyInfo().getKind());
        // Both occurrences of field 5 collect into one list in the order they were written.
        assertEquals(Arrays.asList(100L, 200L), env.getNotifyInfo().getValuesList());
        assertEquals("n", env.getNotifyInfo().getNote().toStringUtf8());
        assertEquals(3, env.getNotifyInfo().getFlags());
        assertEquals(8L, env.getSyncInfo().getTime());
        assertEquals(1, env.getSyncInfo().getFlag());
        assertEquals(2, env.getSyncInfo().getCount());
        assertEquals(200, env.getExtraInfo().getCode());
        assertEquals("p", env.getExtraInfo().getPayload().toStringUtf8());
    }
}
