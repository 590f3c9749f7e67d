/*
 * Exercises the session of alice's SDK against the server: the two login paths, logout, a session
 * ended from elsewhere, and a server event after a password change. It also covers the codes
 * returned when no user is logged in, and messages queued while offline or pushed live. Each test
 * starts with AppUser reset by ServerJobs. After the SDK's background work settles, each checks
 * AppUser, MessageHelper.pendingTasks or GroupMemberHelper's received ids.
 */
package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.android.Configs;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.MessageDao;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.helpers.ClientHelper;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.server.ImServer;

// Log in, log out, and the server's events that end the session.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SessionJobsTest extends ServerJobs {

    // ClientHelper.login sends the request, then clears the current user (ClientHelper.logout, which
    // stops at MessageNotifier.stop) while the answer may already have set it; the test waits for that task's end
    private int logInThroughClientHelper(String username, String password) throws Exception {
        Result result = new Result();
        long rid = Configs.getNextRid();
        ClientHelper.login(context, username, password, rid, result);
        int code = result.code();
        awaitDone(rid);
        // Waiting until no background task is active lets the logout task finish before the caller
        // reads AppUser.
        assertNotNull(await(() -> ((ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR).getActiveCount() == 0 ? true : null));
        return code;
    }

    @Test
    public void loginAndLogout() throws Exception {
        // The ClientHelper login comes first and the IMRequestSender login after it, so AppUser is
        // set by the second login whatever the race did.
        assertEquals(0, logInThroughClientHelper("alice", "pw"));
        assertEquals(0, logIn("alice", "pw"));
        assertEquals(alice, AppUser.getUid());
        assertEquals("alice", AppUser.getUsername());

        try {
            JMessageClient.logout();
            fail("logout ran through");
        } catch (NullPointerException expected) {
            // clearUserData -> MessageNotifier.stop(), after the logout request went out
        }
        // The logout request still passes through pendingTasks; the test waits until it is
        // answered.
        assertNotNull(await(() -> MessageHelper.pendingTasks.isEmpty() ? true : null));
        // the server ended the session: a login elsewhere sends the SDK no event
        client("alice");
        // A fixed wait, because the assertion is that nothing arrives.
        Thread.sleep(300);
        assertTrue(GroupMemberHelper.receivedEventIds.isEmpty());
        // the local state was not cleared
        assertEquals(alice, AppUser.getUid());
    }

    @Test
    public void serverEventEndingTheSessionIsTakenOnce() throws Exception {
        assertEquals(0, logIn("alice", "pw"));
        // Changing the password sends logged-in alice a server event.
        server.changePassword("alice", "pw2");
        // the handler keeps the event's id, then stops at getMyInfo (the user table's name is a blank hidden string)
        assertNotNull(await(() -> GroupMemberHelper.receivedEventIds.size() == 1 ? true : null));
        assertEquals(alice, AppUser.getUid());
    }

    @Test
    public void errorPaths() throws Exception {
        // not logged in
        assertEquals(871300, MessageHelper.sendMessage(context, bob, new MutableMessage(), null, 201L).getCode());
        final int[] code = {-1};
        MessageHelper.createGroup(context, "g", "d", 202L, new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                code[0] = responseCode;
            }
        });
        // The callback may run on the main looper, which await idles until the code is set.
        assertNotNull(await(() -> code[0] == -1 ? null : true));
        assertEquals(871300, code[0]);
        Result result = new Result();
        MessageHelper.addFriend(context, bob, 203L, result);
        assertEquals(871300, result.code());

        // no client check of the user name: the server answers
        assertEquals(ImServer.NO_SUCH_USER, logInThroughClientHelper("", "pw"));
        assertEquals(ImServer.WRONG_PASSWORD, logInThroughClientHelper("alice", "wrong"));
        // Neither failed login sets a user.
        assertEquals(0L, AppUser.getUid());
    }

    // after an IMRequestSender login, the message bob sent while alice was offline (sent right behind the login answer)
    // and one pushed live both reach the store; each then stops at the conversation row's update (blank column names),
    // where the parser posts its error event
    @Test
    public void messagesKeptOfflineAndPushedLiveReachTheStoreAfterA002Login() throws Exception {
        RawClient bobClient = client("bob");
        // Sent before alice logs in, so the server holds the message until her login.
        long kept = sendFromBob(bobClient, "kept");
        assertEquals(0, logIn("alice", "pw"));
        // The first 871315 event belongs to the kept message, the second below to the live one.
        assertEquals(871315, events.nextMessage(5000).getResponseCode());
        long live = sendFromBob(bobClient, "live");
        assertEquals(871315, events.nextMessage(5000).getResponseCode());
        // The received ids are in arrival order, so the kept message must come before the live
        // one.
        assertEquals(Arrays.asList(kept, live), GroupMemberHelper.receivedMessageIds);
        ConversationImpl withBob = ConversationCache.getInstance().find(ConversationType.single, "bob", "");
        List<String> texts = new ArrayList<String>();
        for (Message m : MessageDao.queryAllMessages(new ArrayList<Message>(), null, withBob.getType(), withBob.getTableName())) {
            texts.add(m.getDirect() + " " + ((TextContent) m.getContent()).getText());
        }
        // Both rows are stored as received, with the kept text first.
        assertEquals(Arrays.asList("receive kept", "receive live"), texts);
    }

    private long sendFromBob(RawClient bobClient, String text) throws Exception {
        MutableMessage message = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent(text), "bob", "",
                "Bob", "alice", "", "Alice", ConversationType.single);
        message.init();
        return ((Type3Body) bobClient.request(new SendMessageCommand(alice, message.serializeMessage(),
                Configs.getNextRid(), bob, null, null)).getBody()).getContent().getMsgId();
    }
}
