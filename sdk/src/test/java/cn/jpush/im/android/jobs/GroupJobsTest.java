/*
 * Alice is logged in before each test. Groups are created through MessageHelper, and their
 * members, admins, owner and announcement are changed. Each step checks both the callback code and
 * the server's HTTP view. Raw clients act as bob, either to send group requests of their own or to
 * receive the events that alice's actions cause. Where a job stops partway, the tests assert where
 * it stopped and that the callback was not reached. Exiting and dismissing go through
 * ClientHelper, and the last test checks a failure code from the server.
 */
package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.android.Configs;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.helpers.ClientHelper;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.network.protocol.group.Type8Body;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.proto.ChatMessages;

import com.google.protobuf.jpush.ByteString;

// Groups through MessageHelper (exit and dismiss through ClientHelper, the only senders), read back
// from the callbacks and the server's state.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupJobsTest extends ServerJobs {

    @Before
    public void logInAlice() throws Exception {
        assertEquals(0, logIn("alice", "pw"));
    }

    /**
     * Creates a group and returns its id, failing the test unless the code is 0. The callback's
     * code and id travel together in one array through the queue.
     */
    private long create(String name, String desc) throws Exception {
        final BlockingQueue<long[]> answer = new LinkedBlockingQueue<long[]>();
        MessageHelper.createGroup(context, name, desc, Configs.getNextRid(), new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                // The int code is widened to long so both values fit in one array.
                answer.add(new long[] {responseCode, groupId});
            }
        });
        // Waits until the callback has put its answer in the queue.
        long[] result = await(answer::poll);
        assertEquals(0L, result[0]);
        return result[1];
    }

    @Test
    public void createUpdateAndChangeMembers() throws Exception {
        long gid = create("team", "first");
        assertTrue(http("/groups/" + gid).contains("\"groupName\":\"team\",\"groupDescription\":\"first\",\"groupOwner\":\"alice\""));

        Result result = new Result();
        // Alice as creator is already a member. After bob and carol are added and carol is
        // removed, the member list is alice, then bob.
        MessageHelper.addGroupMembers(context, gid, Arrays.asList(bob, carol), Configs.getNextRid(), result);
        assertEquals(0, result.code());
        MessageHelper.removeGroupMembers(context, gid, Arrays.asList(carol), Configs.getNextRid(), result);
        assertEquals(0, result.code());
        MessageHelper.updateGroupInfo(context, gid, "team2", "second", Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // One fetch serves both checks below, and each passes the page as its message.
        String group = http("/groups/" + gid);
        assertTrue(group, group.contains("\"groupName\":\"team2\",\"groupDescription\":\"second\""));
        assertTrue(group, group.contains("\"groupMemberIds\":[" + alice + "," + bob + "]"));

        // get info: the fetched group is stored through GroupDao, whose SQL is blank: the job stops there and the
        // callback is not reached
        final GroupInfo[] info = {null};
        // The throw surfaces on this thread from execute, so assertThrows can catch it here.
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new GetGroupInfoTask(gid, new GetGroupInfoCallback(false) {
            @Override
            public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                info[0] = groupInfo;
            }
        }, true).execute());
        assertTrue(stackNames(stop), stackNames(stop).contains("GroupDao.isGroupExist"));
        // The callback never ran, so info stays null.
        assertNull(info[0]);
    }

    @Test
    public void adminsOwnerAndAnnouncement() throws Exception {
        long gid = create("team", "");
        Result result = new Result();
        MessageHelper.addGroupMembers(context, gid, Arrays.asList(bob), Configs.getNextRid(), result);
        assertEquals(0, result.code());

        // admins (18/19): the server takes them as its blacklist requests, as ServerEventHelper names them
        MessageHelper.addGroupAdmins(context, Arrays.asList(bob), Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // bob's user record shows the flag set to 1, then back to 0 after removal.
        assertTrue(http("/users/" + bob).contains("\"blacklist\":1"));
        MessageHelper.removeGroupAdmins(context, Arrays.asList(bob), Configs.getNextRid(), result);
        assertEquals(0, result.code());
        assertTrue(http("/users/" + bob).contains("\"blacklist\":0"));
        // the own id is refused before sending
        MessageHelper.addGroupAdmins(context, Arrays.asList(alice), Configs.getNextRid(), result);
        assertEquals(871317, result.code());

        // The announcement is sent with the flag 1 and its text, and the server accepts it with 0.
        MessageHelper.updateGroupAnnouncement(context, gid, 1, "hello all", Configs.getNextRid(), result);
        assertEquals(0, result.code());

        // the new owner goes in the rid slot (the request is kept under the user's id)
        MessageHelper.transferGroupOwner(context, gid, bob, result);
        assertEquals(0, result.code());
        // The group page now names bob as owner.
        assertTrue(http("/groups/" + gid).contains("\"ownerId\":" + bob));
        // carol was never added to this group, so the transfer fails with the server's code.
        MessageHelper.transferGroupOwner(context, gid, carol, result);
        assertEquals(808004, result.code());
    }

    @Test
    public void memberEventFromTheServerReachesItsHandler() throws Exception {
        RawClient bobClient = client("bob");
        // bob creates his own group with a raw request; its id comes back in the Type8Body answer.
        long gid = ((Type8Body) bobClient.request(8, Type8Body.newBuilder().setName(ByteString.copyFromUtf8("bobs")).build()).getBody()).getGroupId();
        // Adds alice as the one member of bob's group: baseId is the group and count the number of
        // ids.
        bobClient.request(10, ChatMessages.IdList.newBuilder().setBaseId(gid).setCount(1).addAllIds(Arrays.asList(alice)).build());
        // bob's client also receives the add event, whose id the handler on alice's side must
        // record.
        final Type13Body added = bobClient.nextEvent(10);
        // Waits until alice's handler has recorded the add event's id.
        await(() -> GroupMemberHelper.receivedEventIds.contains(added.getEventId()) ? Boolean.TRUE : null);
        // the handler keeps the event's id and starts GroupMemberEventTask, which reads the added members' names
        // from the user table first, whose name is a blank hidden string
        assertTrue(GroupMemberHelper.receivedEventIds.contains(added.getEventId()));
    }

    @Test
    public void exitAndDismissThroughClientHelper() throws Exception {
        long gid = create("team", "");
        Result result = new Result();
        MessageHelper.addGroupMembers(context, gid, Arrays.asList(bob), Configs.getNextRid(), result);
        assertEquals(0, result.code());
        RawClient bobClient = client("bob");
        ClientHelper.leaveGroup(context, gid, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // bob, still a member, receives an event of type 9 whose sender is alice.
        Type13Body exit = bobClient.nextEvent(9);
        assertEquals(alice, exit.getFromUid());
        // With alice gone, the server hands the group to bob.
        assertTrue(http("/groups/" + gid).contains("\"ownerId\":" + bob + ",\"noDisturb\":0"));

        // the conversation goes, then cancelling its notification meets no NotificationManager (blank service name)
        assertNotNull(ConversationCache.getInstance().getOrCreateGroup(gid, "team"));
        assertThrows(NullPointerException.class, () -> JMessageClient.deleteGroupConversation(gid));
        // The cache entry is already gone although the call threw.
        assertNull(ConversationCache.getInstance().findGroup(gid));

        long other = create("other", "");
        // A second group is created and dismissed by its owner alice.
        ClientHelper.dismissGroup(context, other, Configs.getNextRid(), result);
        assertEquals(0, result.code());
        // A dismissed group's HTTP page holds the server's error code instead of its data.
        assertTrue(http("/groups/" + other).contains("808002"));
    }

    @Test
    public void leavingAnUnknownGroupFails() throws Exception {
        // the answer's task takes its failure branch (no group rows touched), then the callback gets the code
        Result result = new Result();
        ClientHelper.leaveGroup(context, 99999L, Configs.getNextRid(), result);
        // The server's failure code reaches the callback.
        assertEquals(808002, result.code());
    }
}
