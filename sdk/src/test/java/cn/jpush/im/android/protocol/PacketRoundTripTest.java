/*
 * Builds one request of each class, turns it into its packet, writes the packet to protobuf bytes
 * and parses a new Packet from those bytes. It then checks that command, packet id and body
 * survive the trip. All requests share three ids for the sender, a peer and a group. It runs on
 * plain JUnit, with no Robolectric runner.
 */
package cn.jpush.im.android.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.c.b.a.message.RemoveNoDisturbBody;
import cn.jpush.im.android.c.b.a.message.ChatMessageBody;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.c.b.a.message.AddBlacklistBody;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.c.b.a.message.RemoveBlacklistBody;
import cn.jpush.im.android.c.b.a.message.DeleteFriendBody;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.c.b.a.message.AddNoDisturbBody;
import cn.jpush.im.android.core.protocol.im.request.AcceptInvitationRequest;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.command.ExitGroupCommand;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.command.ReconnectTask;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.protocol.command.SendReceiptTask;
import cn.jpush.im.android.protocol.command.LogoutCommand;
import cn.jpush.im.android.protocol.command.SyncMessageStatusTask;
import cn.jpush.im.android.protocol.command.SyncOfflineMessagesTask;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;
import cn.jpush.im.android.protocol.im.request.command.AddFriendTask;
import cn.jpush.im.android.protocol.im.request.command.AddGroupAdminsTask;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOffTask;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOnTask;
import cn.jpush.im.android.protocol.im.request.command.RemoveGroupAdminsTask;
import cn.jpush.im.android.protocol.im.request.command.SendCustomMessageTask;
import cn.jpush.im.android.protocol.im.request.command.SendFriendRequestTask;
import cn.jpush.im.android.protocol.im.request.command.TransferGroupOwnerTask;
import cn.jpush.im.android.protocol.im.request.command.UpdateFriendRemarkTask;
import cn.jpush.im.android.protocol.im.request.command.UpdateGroupMemberNicknameTask;
import cn.jpush.im.android.request.DismissGroupRequest;

import com.google.protobuf.jpush.MessageLite;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

// One request of each family: its packet, written to bytes and read back, keeps type, packet id and body.
public class PacketRoundTripTest {

    /**
     * ME is the sender uid passed to most constructors; PEER and GROUP are the targets.
     */
    private static final long ME = 10001L;
    private static final long PEER = 10002L;
    private static final long GROUP = 10003L;

    @Test
    public void everyRequestFamilyReadsBackItsPacket() throws Exception {
        MutableMessage custom = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent("hi"),
                "alice", "key", "Alice", "bob", "key", "Bob", ConversationType.single);
        // Typed as MessageBody so one loop covers every family. getCmd and getSequence come from
        // the request itself, so the checks hold whatever position the sequence takes in each
        // constructor.
        List<MessageBody> requests = Arrays.asList(
                new LoginRequest("alice", "digest", "1.0.0", 1L),
                new LogoutCommand("alice", 2L, ME),
                new SendMessageCommand(PEER, "{\"text\":\"hi\"}", 3L, ME, null, null),
                new ChatMessageBody(PEER, 1, "hello", 5L, ME),
                new DeleteFriendBody(PEER, 6L, ME),
                new UpdateUserInfoRequest(ME, "nickname", "Al", 7L, ME),
                new CreateGroupTask("group", "desc", 8L, ME),
                new ExitGroupCommand(GROUP, 9L, ME),
                new AddGroupMembersBody(GROUP, Arrays.asList(PEER, 10004L), 10L, ME),
                new RemoveGroupMembersBody(GROUP, Arrays.asList(PEER), 11L, ME),
                new UpdateGroupInfoTask(GROUP, "name", "desc", 12L, ME),
                new AddGroupAdminsTask(Arrays.asList(PEER), 18L, ME),
                new RemoveGroupAdminsTask(Arrays.asList(PEER), 19L, ME),
                new ReconnectTask("session", 23L, ME),
                new AddBlacklistBody(PEER, 31L, ME),
                new RemoveBlacklistBody(PEER, 32L, ME),
                new AddNoDisturbBody(PEER, 33L, ME),
                new RemoveNoDisturbBody(GROUP, 34L, ME),
                new NoDisturbOnTask(35L, ME),
                new NoDisturbOffTask(36L, ME),
                new AddFriendTask(PEER, 37L, ME),
                new SendFriendRequestTask(PEER, 38L, ME),
                new SendReceiptTask(PEER, 77L, 2, 39L, ME),
                new SyncOfflineMessagesTask(PEER, 40L, ME),
                new SyncMessageStatusTask(PEER, 3L, ME),
                new TransferGroupOwnerTask(GROUP, 42L, ME),
                new UpdateGroupMemberNicknameTask(PEER, 43L, ME),
                new SendCustomMessageTask(PEER, ME, 55L, null, custom),
                new DismissGroupRequest(GROUP, 60L, ME),
                new UpdateFriendRemarkTask(PEER, 61L, ME),
                new AcceptInvitationRequest(7L, 62L, ME));
        for (MessageBody request : requests) {
            String name = request.getClass().getSimpleName();
            // toRequest wraps the packet and getPayload takes it back before any bytes are
            // written.
            Packet sent = request.toRequest().getPayload();
            // Serializing with toProto().toByteArray() and parsing through the byte-array
            // constructor is the round trip the wire does.
            Packet read = new Packet(sent.toProto().toByteArray());
            // Each assertion's message is the class's simple name, so a failure names the request
            // family.
            assertEquals(name, request.getCmd(), read.getCommand());
            assertEquals(name, request.getSequence(), read.getPacketId());
            assertNotNull(name, read.getBody());
            // the bodies are lite messages (no field-wise equals): same class, same fields written
            assertEquals(name, sent.getBody().getClass(), read.getBody().getClass());
            // toByteString compares the fields as written, which stands in for the field-wise
            // equals that lite messages lack.
            assertEquals(name, ((MessageLite) sent.getBody()).toByteString(), ((MessageLite) read.getBody()).toByteString());
        }
    }
}
