/*
 * Each test first logs alice in. It then sends contact requests through MessageHelper and
 * ClientHelper, each with a new rid, and checks the result code and, through the server's HTTP
 * view, the stored state. Raw clients for bob and carol set up the other side of a request. For
 * calls whose background job stops partway, uncaught captures what that job threw. The test then
 * checks the stack names to see how far the job got.
 */
package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.android.Configs;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.helpers.ClientHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.helpers.sync.HandlerFactory;
import cn.jpush.im.android.network.protocol.chat.MessageTarget;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.proto.ChatMessages;

import com.google.protobuf.jpush.ByteString;

// Friends, blacklist and no-disturb through MessageHelper, the list fetches of JMessageClient and the
// contact sync handler.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContactJobsTest extends ServerJobs {

    @Before
    public void logInAlice() throws Exception {
        // 0 is the success code for every request in these tests.
        assertEquals(0, logIn("alice", "pw"));
    }

    @Test
    public void friendsAddRequestAcceptRemove() throws Exception {
        Result result = new Result();
        // Each request takes a new rid from Configs.getNextRid.
        MessageHelper.addFriend(context, bob, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        MessageHelper.updateFriendRemark(context, bob, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        MessageHelper.sendFriendRequest(context, carol, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // carol's request to alice, accepted through ClientHelper (the one sender of type 62)
        assertEquals(0, client("carol").request(38, ChatMessages.Heartbeat.newBuilder().setTimestamp(alice).build()).getResult().getCode());
        // Accepted only after carol's request, sent just above, reached the server; the accepted
        // user is given by id.
        ClientHelper.acceptInvitation(context, carol, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // The friends list holds bob, then carol.
        assertTrue(http("/users/" + alice + "/friends").matches("\\[\\{\"userID\":" + bob + ".*\\{\"userID\":" + carol + ".*"));

        MessageHelper.removeFriend(context, bob, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // After removal bob's id is gone from the list.
        assertFalse(http("/users/" + alice + "/friends").contains("\"userID\":" + bob));
        // no invitation from bob to accept
        ClientHelper.acceptInvitation(context, bob, Configs.getNextRid(), result);
        // The server answers with an error code instead of 0, and the callback gets it unchanged.
        assertEquals(800002, result.code());
    }

    @Test
    public void blacklistAndItsListStopAtTheUserTable() throws Exception {
        Result result = new Result();
        MessageHelper.addBlacklistUser(context, bob, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        RawClient bobClient = client("bob");
        // bob's message to alice is refused while he is blacklisted; the same request succeeds
        // once he is removed below.
        assertEquals(803008, bobClient.request(4, message(alice)).getResult().getCode());

        // the list is fetched, then the stored flags are cleared through UserCache: blank SQL, no callback
        Throwable stop = uncaught(() -> JMessageClient.getBlacklist(null));
        // The stack names are also the failure message, so a mismatch shows the trace that was
        // actually thrown.
        assertTrue(stackNames(stop), stackNames(stop).contains("UserCache.clearBlacklist GetBlackListTask.doExecute"));

        MessageHelper.removeBlacklistUser(context, bob, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // After removal the same raw send from bob is accepted.
        assertEquals(0, bobClient.request(4, message(alice)).getResult().getCode());
    }

    @Test
    public void noDisturbGlobal() throws Exception {
        Result result = new Result();
        MessageHelper.setNoDisturb(context, 1, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // The global flag in AppUser follows the setting once the request succeeds, both to 1 and
        // back to 0.
        assertEquals(1, AppUser.getNoDisturbGlobal());
        MessageHelper.setNoDisturb(context, 0, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        assertEquals(0, AppUser.getNoDisturbGlobal());
        Throwable stop = uncaught(() -> JMessageClient.getNoDisturblist(null));
        assertTrue(stackNames(stop), stackNames(stop).contains("UserCache.clearNoDisturb GetNoDisturbListTask.doExecute"));
    }

    @Test
    public void contactSyncEventsFetchTheUsersAndAnswer() throws Exception {
        // a blacklist sync (101): bob added, carol removed; the users are fetched from the server, the flags are
        // written in the background (blank user table) and the callback gets the result
        List<Type13Body> events = Arrays.asList(
                Type13Body.newBuilder().setEventId(1).setEventType(31).setSyncType(101).setSequence(1).addAllMemberUid(Arrays.asList(bob)).build(),
                Type13Body.newBuilder().setEventId(2).setEventType(32).setSyncType(101).setSequence(2).addAllMemberUid(Arrays.asList(carol)).build());
        Result result = new Result();
        // The events carry the sync type 101 passed here; the result callback must still be
        // reached with 0.
        HandlerFactory.create(7, 101).handle(null, events, 2, false, result);
        assertEquals(0, result.code());
    }

    /**
     * A minimal send body: the target id plus a target whose username bytes are "{}".
     */
    private static SendMessageBody message(long to) {
        return SendMessageBody.newBuilder().setTargetId(to)
                .setTarget(MessageTarget.newBuilder().setUsername(ByteString.copyFromUtf8("{}")).build()).build();
    }

    /** Runs the job and returns what its background thread threw. */
    static Throwable uncaught(Runnable job) throws Exception {
        // An unbounded queue, so the handler, whatever thread it runs on, never blocks.
        final BlockingQueue<Throwable> thrown = new LinkedBlockingQueue<Throwable>();
        // the fetches that the login started end first
        ThreadPoolExecutor http = (ThreadPoolExecutor) AbstractTask.httpTaskExecutor;
        // Waits until the HTTP executor has no running or queued work, so a throw from an earlier
        // fetch is not taken as this job's.
        await(() -> http.getActiveCount() == 0 && http.getQueue().isEmpty() ? Boolean.TRUE : null);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the process-wide default, which sees throws from threads that set no handler of
        // their own.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            job.run();
            // Polls the queue until the job's throw arrives.
            Throwable e = await(thrown::poll);
            assertTrue("nothing thrown", e != null);
            return e;
        } finally {
            // Restored in finally so background errors in later tests reach the previous handler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
