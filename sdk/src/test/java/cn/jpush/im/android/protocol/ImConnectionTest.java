/*
 * Exercises MessageHelper.pendingTasks, the static map from request id to waiting request, through
 * GroupMemberHelper.onPushResponse. Answers are built as real frames, split into head and body,
 * and fed in the way the connection would feed them. Requests are registered by putting them in
 * the map by hand, each with a callback that queues every code it gets. setUp and tearDown reset
 * the static state, so no test sees another's entries.
 */
package cn.jpush.im.android.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JRequest;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOnTask;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.proto.ImProto2;

import com.google.protobuf.jpush.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// The pending map as the response handler and the connection's timeout use it.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImConnectionTest {

    private Application app;

    // records each callback code (runs off the UI thread)
    private static final class Codes extends BasicCallback {
        /**
         * The queue is unbounded so the callback never blocks; next returns null when nothing came
         * within the time given, which is how the test proves no call happened.
         */
        final BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();

        Codes() {
            super(false);
        }

        @Override
        public void gotResult(int responseCode, String responseMessage) {
            codes.add(responseCode);
        }

        Integer next(long millis) throws InterruptedException {
            return codes.poll(millis, TimeUnit.MILLISECONDS);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ImContext.instance and pendingTasks are static and outlive a test, so both are reset
        // before each one.
        ImContext.instance = null;
        MessageHelper.pendingTasks.clear();
    }

    @After
    public void tearDown() {
        // Also disconnects JCore, drops the timeout property and resets the uid, state that later
        // tests in the same JVM would otherwise see.
        JCoreInterface.disconnect();
        System.clearProperty("im.timeout");
        MessageHelper.pendingTasks.clear();
        ImContext.instance = null;
        AppUser.setUid(0L);
    }

    private static void awaitDone(long rid) throws InterruptedException {
        // Polls every 20 ms for up to 10 s until the rid leaves the map, then asserts it is gone,
        // so a stuck entry fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (MessageHelper.pendingTasks.containsKey(rid) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(MessageHelper.pendingTasks.containsKey(rid));
    }

    // an answer frame as the server writes it: packet type, rid and receipt
    private static byte[][] answer(int type, long rid, int code) {
        Packet packet = new Packet(type, rid, null, null);
        // The receipt carries the code and an empty payload; SendMessageResponse then frames the
        // packet under the rid.
        packet.setResult(ImProto2.Receipt.newBuilder().setCode(code).setPayload(ByteString.copyFromUtf8("")).build());
        byte[] frame = new SendMessageResponse(rid, packet).toFrame();
        // The frame is cut at JRequest.HEAD_LENGTH: the head becomes onPushResponse's first byte
        // array and the rest its body, so a frame of N bytes gives a body of N - HEAD_LENGTH.
        byte[] head = new byte[JRequest.HEAD_LENGTH];
        byte[] body = new byte[frame.length - head.length];
        System.arraycopy(frame, 0, head, 0, head.length);
        System.arraycopy(frame, head.length, body, 0, body.length);
        return new byte[][]{head, body};
    }

    private static Codes pending(long rid) {
        Codes codes = new Codes();
        NoDisturbOnTask request = new NoDisturbOnTask(rid, 10001L);
        request.setCallback(codes);
        // Put straight into the map, as sending would, without touching the network.
        MessageHelper.pendingTasks.put(rid, request);
        return codes;
    }

    @Test
    public void answerCallsItsRequestOnceAndUnknownAnswerIsDropped() throws Exception {
        Codes first = pending(401L);
        Codes other = pending(402L);
        byte[][] frame = answer(35, 401L, 0);

        GroupMemberHelper.onPushResponse(app, 100, frame[0], frame[1]);
        assertEquals(Integer.valueOf(0), first.next(5000));
        // The entry for 401 must be gone once its callback has run, before the same frame is fed
        // again.
        awaitDone(401L);

        // the same answer again, and one for a rid nothing waits for: no callback, the other request waits on
        GroupMemberHelper.onPushResponse(app, 100, frame[0], frame[1]);
        byte[][] unknown = answer(35, 999L, 0);
        GroupMemberHelper.onPushResponse(app, 100, unknown[0], unknown[1]);
        // The 300 ms wait is the window for a second call on first; other is polled with 0 because
        // it should never have had a call.
        assertNull(first.next(300));
        assertNull(other.next(0));
        assertTrue(MessageHelper.pendingTasks.containsKey(402L));
    }
}
