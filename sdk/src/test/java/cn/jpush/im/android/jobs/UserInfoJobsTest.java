/*
 * Checks the user-info requests as logged-in alice. She updates her own fields and her note on bob
 * through MessageHelper and reads them back with GetUserInfoTask. She sends the same update
 * through IMRequestSender with the server up and then down. She also resolves ids to names through
 * UserIdHelper. Answers arrive on other threads, so Info and the lookup callbacks put them on
 * blocking queues that the test polls through await. UserIdHelper's memory is static, so
 * idAndNameLookups clears it before showing that a fetch fills it.
 */
package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.android.Configs;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.helpers.IMRequestSender;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.utils.UserIdHelper;

// User info fetched from the server, my info updated through MessageHelper, id/name lookups of UserIdHelper.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserInfoJobsTest extends ServerJobs {

    @Before
    public void logInAlice() throws Exception {
        assertEquals(0, logIn("alice", "pw"));
    }

    /**
     * Queues each answer as a pair of code and user, so one instance can serve several fetches in
     * turn and they are taken in arrival order.
     */
    private static final class Info extends GetUserInfoCallback {
        final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();

        Info() {
            super(false);
        }

        @Override
        public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
            answers.add(new Object[] {responseCode, userInfo});
        }

        /**
         * Takes the next answer, checks its code, then casts the user to SingleTargetInfo for the
         * getters below; a null user passes the cast and comes back as null.
         */
        SingleTargetInfo user(int code) throws Exception {
            Object[] answer = await(answers::poll);
            assertEquals(code, answer[0]);
            return (SingleTargetInfo) answer[1];
        }
    }

    @Test
    public void updateMyInfoAndFetchIt() throws Exception {
        // Each field goes in its own request with a fresh rid, and its code is checked before the
        // next field is sent, so a failure message names the field.
        String[][] fields = {{"nickname", "Al"}, {"signature", "hi"}, {"gender", "female"}, {"region", "north"},
                {"address", "1 road"}, {"birthday", "2000-01-02"}};
        Result result = new Result();
        for (String[] field : fields) {
            // the user id goes in the fourth argument, the request id in the fifth (the order of the request class)
            MessageHelper.updateUserInfo(context, field[0], field[1], alice, Configs.getNextRid(), result);
            assertEquals(field[0], 0, result.code());
        }
        // a field on another user is this user's note on them
        MessageHelper.updateUserInfo(context, "notename", "Bobby", bob, Configs.getNextRid(), result);
        assertEquals(0, result.code());

        Info info = new Info();
        new GetUserInfoTask(alice, info, false, false).execute();
        SingleTargetInfo me = info.user(0);
        assertEquals("Al", me.getNickname());
        assertEquals("hi", me.getSignature());
        assertEquals("female", me.getGenderText());
        assertEquals("north", me.getRegion());
        assertEquals("1 road", me.getAddress());
        assertEquals("2000-01-02", me.getBirthdayText());
        new GetUserInfoTask("bob", info, false, false).execute();
        SingleTargetInfo other = info.user(0);
        // The lookup by name returns bob's uid, and the note alice set on him comes back with his
        // info.
        assertEquals(bob, other.getUserID());
        assertEquals("Bobby", other.getNotename());

        // the stored copy is read through the user table, whose SQL is blank
        RuntimeException stop = assertThrows(RuntimeException.class, JMessageClient::getMyInfo);
        assertTrue(stackNames(stop), stackNames(stop).contains("UserTable.getUserById UserCache.getUserById"));
    }

    /**
     * Sends the update through IMRequestSender, then returns whatever code throughPushService
     * yields for this rid and Result.
     */
    private int updateThroughIMRequestSender(String field, String value) throws Exception {
        Result result = new Result();
        long rid = Configs.getNextRid();
        IMRequestSender.sendUpdateUserRequest(context, alice, field, value, rid, result);
        return throughPushService(rid, result);
    }

    @Test
    public void updateMyInfoThroughIMRequestSender() throws Exception {
        assertEquals(0, updateThroughIMRequestSender("nickname", "Al"));
        // The timeout property is set before the server stops, so the second request gives up
        // after 300; the test expects 871201 at that point.
        System.setProperty("im.timeout", "300");
        server.stop();
        assertEquals(871201, updateThroughIMRequestSender("nickname", "Al"));
    }

    @Test
    public void idAndNameLookups() throws Exception {
        // not stored: the lookup reads the user table first (blank SQL) and never reaches the server
        UserIdHelper.clear();
        final BlockingQueue<Object[]> names = new LinkedBlockingQueue<Object[]>();
        // The callback queues the code and the name list together, so each await takes exactly one
        // answer.
        UserIdHelper.ResultCallback callback = (code, message, userNames) -> names.add(new Object[] {code, userNames});
        RuntimeException stop = assertThrows(RuntimeException.class, () -> UserIdHelper.getUserNames(Arrays.asList(bob, carol), callback));
        assertTrue(stackNames(stop), stackNames(stop).contains("UserTable.getUserNameAndAppKey UserCache.getUserNames UserIdHelper.queryUserName UserIdHelper.getUserName"));

        // the fetch from the server: afterwards the names answer from memory
        UserIdHelper.fetchUserInfos(Arrays.asList(bob, carol), callback);
        Object[] fetched = await(names::poll);
        assertEquals(0, fetched[0]);
        assertEquals(Arrays.asList("bob", "carol"), fetched[1]);
        assertEquals("carol", UserIdHelper.getUserName(carol));
        // Answered from memory with the order of the request, [carol, bob] in and [carol, bob]
        // out, unlike the first lookup, which went to the user table and threw.
        UserIdHelper.getUserNames(Arrays.asList(carol, bob), callback);
        assertEquals(Arrays.asList("carol", "bob"), ((List<?>) await(names::poll)[1]));
    }

    @Test
    public void unknownUserAndEmptyName() throws Exception {
        Info info = new Info();
        // 99999 is no test user's uid and the empty name matches no user; both answers carry
        // 801003, and the user is not checked.
        new GetUserInfoTask(99999L, info, false, false).execute();
        info.user(801003);
        new GetUserInfoTask("", info, false, false).execute();
        info.user(801003);
        Result result = new Result();
        // The lambda adapts UserIdHelper's three-argument callback to Result and drops the name
        // list.
        UserIdHelper.fetchUserInfos(Arrays.asList(99999L), (code, message, userNames) -> result.gotResult(code, message));
        assertEquals(801003, result.code());
    }
}
