/*
 * Drives alice's SDK through its send and receive paths against a local ImServer, and checks the
 * result on both ends. For sends, a message is saved into its conversation and sent by one of the
 * SDK's helpers. A RawClient logged in as bob must then receive the type-14 push, and alice's
 * stored row must carry the same server id and the expected status, which storedWith polls for.
 * For receives, bob's raw client sends, and the test reads alice's EventBus events,
 * GroupMemberHelper's received ids and the message table. A replayed push checks that a duplicate
 * is not stored twice.
 */
package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.android.Configs;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.MessageDao;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.helpers.ClientHelper;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.helpers.OperationHelper;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.network.protocol.chat.Type14Body;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.network.protocol.group.Type8Body;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.protocol.im.message.MessagePacket;

import com.google.gson.jpush.JsonObject;
import com.google.gson.jpush.JsonParser;

// Send a message (single, group, transient; refused, timed out), receive one the server pushes.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessagingJobsTest extends ServerJobs {

    /**
     * Alice's single conversation with bob, looked up again after each test's login; sent messages
     * are found in its table.
     */
    private ConversationImpl toBob;

    @Before
    public void logInAlice() throws Exception {
        // Every test here needs alice logged in through the SDK before it uses the conversation
        // cache.
        assertEquals(0, logIn("alice", "pw"));
        toBob = ConversationCache.getInstance().getOrCreateSingle("bob", "");
    }

    // waits until the stored message has the status and its request is done; returns the message as stored
    private static Message storedWith(ConversationImpl conversation, Message message, MessageStatus status) throws Exception {
        // await keeps polling while the lambda returns null, so the row is taken only when it has
        // the status and no request is left pending.
        Message stored = await(() -> {
            // The lookup uses the message's local id in the conversation's own table; null is
            // passed as is.
            Message row = MessageDao.queryMessage(message.getId(), null, conversation.getType(), conversation.getTableName());
            return row.getStatus() == status && MessageHelper.pendingTasks.isEmpty() ? row : null;
        });
        // After await's 10 s limit the value is null, so the failure names the status that was
        // never reached.
        assertNotNull("not " + status, stored);
        return stored;
    }

    // a text message from alice as the conversation stores it; ConversationImpl.createSendTextMessage stops on the
    // user table's blank name (sendSingleAndGroup)
    private static MutableMessage stored(ConversationImpl conversation, String text) {
        // The message is built directly, so the target user's row is never read; the target id and
        // conversation type come from the conversation, which serves both the single and the group
        // case.
        MutableMessage message = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent(text), "alice",
                "", "Alice", conversation.getTargetId(), "", conversation.getTargetId(), conversation.getType());
        message.init();
        // The instance that saveMessage returns is the one the tests send and later look up by
        // getId().
        return conversation.saveMessage(message, false);
    }

    // what bob's client got: the message alice sent, pushed (rid 0) in the SDK's JSON
    private MessagePacket pushedTo(RawClient client, String target, String text) throws Exception {
        // next(14) skips frames of other commands and waits up to 5 s for each frame.
        Packet push = client.next(14);
        // Packet id 0 marks a server push; answers to bob's own requests carry his rid, which
        // RawClient.request matches on.
        assertEquals(0L, push.getPacketId());
        MessagePacket pushed = ((Type14Body) push.getBody()).getChatMsg(0);
        assertEquals(alice, pushed.getFromUid());
        // The chat content is the UTF-8 JSON the SDK serialized, so the sender, the target and
        // msgBody.text can be read from it.
        JsonObject content = JsonParser.parseString(pushed.getContent().getContentData().toStringUtf8()).getAsJsonObject();
        assertEquals("alice", content.get("fromID").getAsString());
        assertEquals(target, content.get("targetID").getAsString());
        assertEquals(text, content.getAsJsonObject("msgBody").get("text").getAsString());
        return pushed;
    }

    @Test
    public void sendSingleAndGroup() throws Exception {
        // the conversation's own message factory reads the target's user row; the user table's name is blank
        try {
            // fail is reached only if the call returns normally; the IllegalStateException is the
            // expected outcome.
            toBob.createSendTextMessage("hi bob", "Alice");
            fail("the user table was read");
        } catch (IllegalStateException expected) {
        }
        RawClient bobClient = client("bob");
        MutableMessage single = stored(toBob, "hi bob");
        // The returned code is asserted on its own; delivery is shown only by bob's push and the
        // stored status.
        assertEquals(0, MessageHelper.sendMessage(context, bob, single, null, Configs.getNextRid()).getCode());
        long serverId = pushedTo(bobClient, "bob", "hi bob").getMsgId();
        // The id the server pushed to bob must be the one written back into alice's row, e.g. push
        // id N gives getServerMessageId() == N.
        assertEquals(serverId, storedWith(toBob, single, MessageStatus.send_success).getServerMessageId());

        // A one-element array lets the anonymous callback write the id; -1 means "no answer yet"
        // for the await below.
        final long[] gid = {-1};
        MessageHelper.createGroup(context, "g", "d", Configs.getNextRid(), new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                gid[0] = groupId;
            }
        });
        // While gid is still -1 the lambda returns null, and await keeps idling the main looper,
        // where the callback runs.
        assertNotNull(await(() -> gid[0] == -1 ? null : true));
        Result added = new Result();
        // Bob must be a member before the group send, otherwise his client gets no push to check.
        MessageHelper.addGroupMembers(context, gid[0], Arrays.asList(bob), Configs.getNextRid(), added);
        assertEquals(0, added.code());
        ConversationImpl group = ConversationCache.getInstance().getOrCreateGroup(gid[0], "g");
        MutableMessage toGroup = stored(group, "hi all");
        assertEquals(0, MessageHelper.sendMessage(context, gid[0], toGroup, null, Configs.getNextRid()).getCode());
        // A group push names the group id as a decimal string in targetID.
        serverId = pushedTo(bobClient, String.valueOf(gid[0]), "hi all").getMsgId();
        assertEquals(serverId, storedWith(group, toGroup, MessageStatus.send_success).getServerMessageId());
    }

    @Test
    public void transientAndOtherGenerationsSend() throws Exception {
        RawClient bobClient = client("bob");
        MutableMessage transientMessage = stored(toBob, "transient");
        // No code is returned here, so success is seen only through bob's push and the stored
        // status.
        ClientHelper.sendTransientMessage(context, bob, transientMessage, Configs.getNextRid());
        long serverId = pushedTo(bobClient, "bob", "transient").getMsgId();
        assertEquals(serverId, storedWith(toBob, transientMessage, MessageStatus.send_success).getServerMessageId());

        MutableMessage throughOperationHelper = stored(toBob, "through OperationHelper");
        // A further send path, held to the same expectations as the transient one.
        OperationHelper.sendMessage(context, bob, throughOperationHelper, Configs.getNextRid());
        serverId = pushedTo(bobClient, "bob", "through OperationHelper").getMsgId();
        assertEquals(serverId,
                storedWith(toBob, throughOperationHelper, MessageStatus.send_success).getServerMessageId());
    }

    @Test
    public void refusedAndTimedOutSendsAreMarkedFailed() throws Exception {
        MutableMessage refused = stored(toBob, "to nobody");
        // The target id 99999 is not one the test registered. The call's code is still 0, and the
        // refusal shows only in the stored row: send_fail with server id 0.
        assertEquals(0, MessageHelper.sendMessage(context, 99999L, refused, null, Configs.getNextRid()).getCode());
        assertEquals(0L, storedWith(toBob, refused, MessageStatus.send_fail).getServerMessageId());

        // A shorter request timeout for the send below; stopServer clears the property, so later
        // tests run with the default.
        System.setProperty("im.timeout", "300");
        // With the server stopped no answer can arrive, so only the timeout ends the request, and
        // storedWith's 10 s limit must cover it.
        server.stop();
        MutableMessage lost = stored(toBob, "lost");
        // The code is not asserted; only the stored send_fail status is.
        MessageHelper.sendMessage(context, bob, lost, null, Configs.getNextRid());
        storedWith(toBob, lost, MessageStatus.send_fail);
    }

    // bob's client sends alice a message as the SDK writes one; returns the server's id of it
    private long sendFromBob(RawClient bobClient, String text) throws Exception {
        MutableMessage fromBob = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent(text), "bob", "",
                "Bob", "alice", "", "Alice", ConversationType.single);
        fromBob.init();
        // The server's answer to bob is a type-3 body carrying the id it gave the message, which
        // the receive tests compare with alice's stored row.
        return ((Type3Body) bobClient.request(new SendMessageCommand(alice, fromBob.serializeMessage(), Configs.getNextRid(),
                bob, null, null)).getBody()).getContent().getMsgId();
    }

    /**
     * The counts below use text rows only, so rows of other content types in the table do not
     * change them.
     */
    private static List<Message> texts(ConversationImpl conversation) {
        List<Message> texts = new ArrayList<Message>();
        for (Message message : MessageDao.queryAllMessages(new ArrayList<Message>(), null, conversation.getType(),
                conversation.getTableName())) {
            if (message.getContentType() == ContentType.text) {
                texts.add(message);
            }
        }
        return texts;
    }

    @Test
    public void receiveSingleMessage() throws Exception {
        // Alice is logged in from @Before, so the server pushes bob's message on her SDK's
        // connection.
        long serverId = sendFromBob(client("bob"), "hello alice");
        // stored, then the conversation row's update names no column (ConversationImpl.refreshConversationRecord):
        // the parser posts its error event instead of the message's
        MessageEvent event = events.nextMessage(5000);
        assertNotNull(event);
        assertEquals(871315, event.getResponseCode());
        assertNull(event.getMessage());
        // The server id is recorded even though the event carries no message; the duplicate test
        // below depends on this record.
        assertTrue(GroupMemberHelper.receivedMessageIds.contains(serverId));
        // The conversation is found by the same key logInAlice used to create it.
        List<Message> stored = texts(ConversationCache.getInstance().find(ConversationType.single, "bob", ""));
        assertEquals(1, stored.size());
        assertEquals(MessageDirect.receive, stored.get(0).getDirect());
        assertEquals("bob", stored.get(0).getFromID());
        assertEquals("hello alice", ((TextContent) stored.get(0).getContent()).getText());
        assertEquals(serverId, stored.get(0).getServerMessageId());
        // no notification: MessageNotifier.handleMessage is not reached
        NotificationManager notifications = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow lists every notification that was posted, so an empty list means
        // none was shown.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aGroupMessagePushedTwiceIsKeptOnce() throws Exception {
        RawClient bobClient = client("bob");
        RawClient carolClient = client("carol");
        // Bob's raw client creates the group with the SDK's own task class; alice's SDK takes no
        // part.
        long gid = ((Type8Body) bobClient.request(new CreateGroupTask("g", "d", Configs.getNextRid(), bob)).getBody()).getGroupId();
        // With carol as a member, her client receives a copy of the push alice's SDK gets, and the
        // test keeps that copy to replay.
        assertEquals(0, bobClient.request(new AddGroupMembersBody(gid, Arrays.asList(alice, carol), Configs.getNextRid(), bob))
                .getResult().getCode());
        MutableMessage toGroup = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent("hello group"),
                "bob", "", "Bob", String.valueOf(gid), "", "g", ConversationType.group);
        toGroup.init();
        bobClient.request(new SendMessageCommand(gid, toGroup.serializeMessage(), Configs.getNextRid(), bob, null, null));
        // The whole frame is kept, length prefix included, so it can be split into header and body
        // below.
        byte[] carolsCopy = carolClient.nextFrame(14);
        MessageEvent event;
        // Other message events are skipped until the 871315 one, which is posted after the message
        // is stored.
        while ((event = events.nextMessage(5000)) != null && event.getResponseCode() != 871315) {
        }
        assertNotNull(event);
        ConversationImpl group = ConversationCache.getInstance().findGroup(gid);
        assertEquals(1, texts(group).size());

        // the same push (same message id) once more through the handler the connection feeds
        GroupMemberHelper.onPushResponse(context, 100, Arrays.copyOf(carolsCopy, 16),
                Arrays.copyOfRange(carolsCopy, 16, carolsCopy.length));
        // No 871315 event is expected this time, so a short wait ends the loop on null.
        while ((event = events.nextMessage(500)) != null && event.getResponseCode() != 871315) {
        }
        assertNull(event);
        assertEquals(1, texts(group).size());
    }
}
