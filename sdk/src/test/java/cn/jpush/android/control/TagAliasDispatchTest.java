/*
 * Runs tag and alias actions through ActionDispatcher against a local ImServer under Robolectric.
 * The push service is started and registered first, so the requests carry the uid the server gave.
 * Then one action is submitted while the server answers, and one after the server has stopped. The
 * test's handler passes the two message codes back to the dispatcher, as the push service's
 * handler would, and the main looper is moved on by hand to cross the resend and failure delays.
 * tearDown clears the static link and connection id so the next test starts unconnected.
 */
package cn.jpush.android.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.Configs;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.im.server.ImServer;
import cn.jpush.proto.common.commands.TagAliasAction;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TagAliasDispatchTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final ImServer server = new ImServer("key");

    @After
    public void tearDown() {
        server.stop();
        JCoreInterface.disconnect();
        PushProtocol.link = null;
        ConnectionState.connection.set(0L);
    }

    @Test
    public void answeredRequestEndsAndUnansweredOneIsSentOnceMoreThenFails() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        server.start();
        server.configureClient();
        // the push service opens the connection and registers: the request carries the uid the server gave
        ServiceInterface.startPushService(app);
        // Robolectric only records started services, so the recorded intent is taken and the
        // service is created and given one start command by hand.
        Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Registration is answered on another thread, so the uid is polled for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (Configs.getUid() == 0L && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // as the push service's handler: 7403 the action's time is up, 7404 no answer to the action sent
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 7403) {
                    ActionDispatcher.getInstance(app, this).notifyFailure((Long) msg.obj);
                } else if (msg.what == 7404) {
                    ActionDispatcher.getInstance(app, this).onTimeout((Long) msg.obj);
                }
            }
        };
        ActionDispatcher dispatcher = ActionDispatcher.getInstance(app, handler);

        // the server's answer reaches handleResult, which drops the action and its time-out
        TagAliasAction answered = new TagAliasAction(Configs.getNextRid(), "{\"alias\":\"a\"}");
        dispatcher.submit(answered);
        end = System.currentTimeMillis() + 10000;
        // The main looper's clock does not move during this wait, so the 7403 message can't run by
        // itself. It leaves the queue only when the answer removes it; otherwise the 10 s wait
        // ends and the assertion below fails.
        while (handler.hasMessages(7403, answered.getHead().getId()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(!handler.hasMessages(7403, answered.getHead().getId()));

        // no server: no answer; the action is sent once more after 9.8 s and fails after 20 s
        server.stop();
        TagAliasAction unanswered = new TagAliasAction(Configs.getNextRid(), "{\"alias\":\"b\"}");
        dispatcher.submit(unanswered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9800L));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(handler.hasMessages(7404, unanswered.getHead().getId()));

        // 9.8 s plus 30 s takes the looper clock well past the 20 s failure point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30L));
        // one failure result, for the unanswered request, to the app's package
        List<Intent> results = shadowOf(app).getBroadcastIntents();
        // One broadcast: the answered action sent none, and the unanswered one failed once
        // although it was sent twice.
        assertEquals(1, results.size());
        assertTrue(results.get(0).hasCategory(app.getPackageName()));
    }
}
