/*
 * Drives the message-sync requests as logged-in alice and checks what they leave behind: the ids
 * the push handlers record, the events the notifier posts, and the log lines of answers that
 * nothing awaits. Each sync test has bob's raw client send text messages, then drops an id from
 * the handler's record so that message counts as lost. It then triggers an offline sync and
 * compares the order of the recorded ids. Because no sync answer is awaited, the tests poll the
 * log and the shared lists through await. The last test logs alice out, lets bob create two
 * events, and follows the event sync on re-login down to its stack trace.
 */
package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.Configs;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.helpers.ServerEventHelper;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.network.protocol.chat.MessageTarget;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.network.protocol.group.Type8Body;
import cn.jpush.im.android.network.protocol.user.Type5Body;
import cn.jpush.im.android.protocol.command.SyncOfflineMessagesTask;
import cn.jpush.im.proto.ChatMessages;

import com.google.protobuf.jpush.ByteString;

// Receipts (39), offline message sync (40) and message status sync (41) through MessageHelper. Nothing
// waits for their answers; the offline sync's messages come as a push. The events kept for an offline user come back
// as pages of the event sync (44, acknowledged with 45).
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SyncJobsTest extends ServerJobs {

    /**
     * Every test starts with alice logged in; a nonzero code from logIn stops the test before any
     * request goes out.
     */
    @Before
    public void logInAlice() throws Exception {
        assertEquals(0, logIn("alice", "pw"));
    }

    /** The handler's log of the answer with this request id (the only trace an unawaited answer leaves). */
    private static String answerLogged(int type, long rid) throws Exception {
        // The lambda returns null for "not found yet", the same pattern every await in these tests
        // follows, and the first matching line for "found".
        return await(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // A line matches when it starts with the packet type and carries " rid:<n> " with
                // a space on each side, so rid 1 never matches a line with rid:12.
                if (item.msg != null && item.msg.startsWith(String.valueOf(type)) && item.msg.contains(" rid:" + rid + " ")) {
                    return item.msg;
                }
            }
            return null;
        });
    }

    // bob's text message to a user, as the server takes it
    private static SendMessageBody helloFromBob(String username, String displayName, long uid) throws Exception {
        // Builds the message as bob's client would: direction send, from bob to the given user,
        // single conversation; init runs before serializeMessage, as in MessageJsonTest.
        MutableMessage sent = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent("hello"), "bob",
                "key", "Bob", username, "key", displayName, ConversationType.single);
        sent.init();
        // The serialized message JSON travels as UTF-8 bytes in the target's username field, and
        // the recipient's uid goes in as the target id.
        return SendMessageBody.newBuilder().setTargetId(uid)
                .setTarget(MessageTarget.newBuilder().setUsername(ByteString.copyFromUtf8(sent.serializeMessage())).build())
                .build();
    }

    @Test
    public void receiptOfflineSyncAndStatusSync() throws Exception {
        RawClient bobClient = client("bob");
        SendMessageBody toAlice = helloFromBob("alice", "Alice", alice);
        // Request type 4 sends the message; the answer body carries the server's message id, which
        // later assertions compare with the ids the push handler recorded.
        long msgId = ((Type3Body) bobClient.request(4, toAlice).getBody()).getContent().getMsgId();
        // delivered at once: the notifier posts its event (an error one: the conversation row has blank columns)
        assertEquals(871315, events.nextMessage(10000).getResponseCode());
        // receivedMessageIds is static and shared across tests; it is compared with a List below,
        // so the order of the ids matters.
        assertTrue(GroupMemberHelper.receivedMessageIds.contains(msgId));

        long receiptRid = Configs.getNextRid();
        MessageHelper.sendReceipt(context, bob, msgId, 0, receiptRid);
        // The receipt and the status sync are fired without waiting; their answers are checked
        // only at the end, through the log.
        MessageHelper.syncMessageStatus(context, bob, 1);
        // a later message lost on its way (its id not kept): the offline sync brings it again, newest first, with the
        // message the handler has, which it skips
        long lost = ((Type3Body) bobClient.request(4, toAlice).getBody()).getContent().getMsgId();
        assertEquals(871315, events.nextMessage(10000).getResponseCode());
        // remove(long) boxes the id to Long and removes it by value, not by index, so the handler
        // treats the second message as never received.
        GroupMemberHelper.receivedMessageIds.remove(lost);
        long syncRid = Configs.getNextRid();
        MessageHelper.syncOfflineMessages(context, bob, syncRid);
        // Only one more notifier event comes from the sync: the known msgId is skipped and only
        // lost is taken.
        assertEquals(871315, events.nextMessage(10000).getResponseCode());
        // msgId was added on first delivery and lost was appended when the sync brought it again,
        // which gives [msgId, lost].
        assertEquals(Arrays.asList(msgId, lost), GroupMemberHelper.receivedMessageIds);

        // the answers reached the handler and found no request waiting
        assertTrue(answerLogged(39, receiptRid).endsWith("code:0]"));
        assertTrue(answerLogged(41, 0).endsWith("code:0]"));
        assertTrue(answerLogged(40, syncRid).endsWith("code:0]"));
        // An empty map shows that no entry is left waiting for any of the three rids.
        assertTrue(MessageHelper.pendingTasks.isEmpty());
    }

    // an earlier message lost on its way, a later one taken: the offline sync brings both, newest first; the handler
    // skips the one it has and takes the one behind it
    @Test
    public void offlineSyncTakesTheMessageBehindOneTheHandlerHas() throws Exception {
        RawClient bobClient = client("bob");
        SendMessageBody toAlice = helloFromBob("alice", "Alice", alice);
        long lost = ((Type3Body) bobClient.request(4, toAlice).getBody()).getContent().getMsgId();
        assertEquals(871315, events.nextMessage(10000).getResponseCode());
        long later = ((Type3Body) bobClient.request(4, toAlice).getBody()).getContent().getMsgId();
        assertEquals(871315, events.nextMessage(10000).getResponseCode());
        // Here the list holds only later. The sync brings later first, which the handler skips,
        // then lost, which it appends, so the list ends as [later, lost].
        GroupMemberHelper.receivedMessageIds.remove(lost);
        MessageHelper.syncOfflineMessages(context, bob, Configs.getNextRid());
        // Waits until the sync has added the second id, instead of counting notifier events.
        await(() -> GroupMemberHelper.receivedMessageIds.size() == 2 ? true : null);
        assertEquals(Arrays.asList(later, lost), GroupMemberHelper.receivedMessageIds);
    }

    @Test
    public void aSyncBatchGoesOnPastAMessageAlreadyHandled() throws Exception {
        // ServerEventHelper's handler fed the frames carol's client gets: bob's first and third messages, the second
        // lost on its way; carol's offline sync then brings all three, newest first, the known third one ahead of the
        // lost one
        ServerEventHelper.receivedMessageIds.clear();
        RawClient bobClient = client("bob");
        RawClient carolClient = client("carol");
        SendMessageBody toCarol = helloFromBob("carol", "Carol", carol);
        long[] ids = new long[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = ((Type3Body) bobClient.request(4, toCarol).getBody()).getContent().getMsgId();
            // Each send is followed by reading carol's next type-14 frame, the push of that
            // message. The middle push (i == 1) is read but never handed to the handler.
            byte[] push = carolClient.nextFrame(14);
            if (i != 1) {
                ServerEventHelper.handlePacket(context, push);
            }
        }
        // carol's raw client sends the offline sync task itself, with bob as the peer and carol as
        // the sender, and its push answer goes to the same handler.
        carolClient.request(new SyncOfflineMessagesTask(bob, Configs.getNextRid(), carol));
        ServerEventHelper.handlePacket(context, carolClient.nextFrame(14));
        // Compared as sets: this checks that all three ids arrived, not the order in which they
        // came.
        assertEquals(new HashSet<Long>(Arrays.asList(ids[0], ids[1], ids[2])), new HashSet<Long>(ServerEventHelper.receivedMessageIds));
        // each reached the notifier, which posts an event for it (an error one: the conversation row has blank columns)
        for (int i = 0; i < 3; i++) {
            // One event per message, each read with a wait of up to 10 s.
            assertEquals(871315, events.nextMessage(10000).getResponseCode());
        }
    }

    @Test
    public void eventsKeptOfflineComeBackThroughTheEventSync() throws Exception {
        // alice logs out (the facade stops after the request, at the blank notification service name); bob befriends
        // her, then adds her to his new group: the server keeps both events
        assertThrows(NullPointerException.class, JMessageClient::logout);
        // Waits until the logout request has left pendingTasks before bob acts.
        await(() -> MessageHelper.pendingTasks.isEmpty() ? true : null);
        RawClient bobClient = client("bob");
        // Request 5 carries alice's uid, request 8 creates the group and returns its id, and
        // request 10 adds alice to that group; the count of 1 matches the single id in the list.
        bobClient.request(5, Type5Body.newBuilder().setMessageId(alice).build());
        long gid = ((Type8Body) bobClient.request(8, Type8Body.getDefaultInstance()).getBody()).getGroupId();
        bobClient.request(10, ChatMessages.IdList.newBuilder().setBaseId(gid).setCount(1).addAllIds(Arrays.asList(alice)).build());

        assertEquals(0, logIn("alice", "pw"));
        // page 1 of 2, the contact change, goes to ContactSync with more to come: its full mode reads the sync type
        // out of the user name with a blank separator (a warning, no list fetched) and answers success; the page is
        // acknowledged. Page 2, the group's event, goes to GroupHandler as the last page: it reads the stored
        // member list with blank SQL, and the page is not acknowledged
        Throwable stop = await(() -> ShadowLog.getLogsForTag("JCoreInterface").stream()
                .filter(item -> item.throwable != null).map(item -> item.throwable).findFirst().orElse(null));
        // The names run callee first: the event page went from GroupMemberHelper.handleSyncEvents
        // through GroupHandler into GroupDao. The assertion message prints the whole list when the
        // check fails.
        assertTrue(stackNames(stop), stackNames(stop).contains("GroupDao.getGroupMemberIds GroupHandler.syncGroup "
                + "GroupHandler.notifyCallback MessageHandler.handle GroupMemberHelper.handleSyncEvents"));
        // A ContactSync warning shows that page 1 went through the full mode before page 2
        // stopped.
        assertTrue(ShadowLog.getLogsForTag("ContactSync").stream().anyMatch(item -> item.type == Log.WARN));
    }
}
