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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.PushConstants;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.proto.common.commands.PushResponse;
import cn.jpush.proto.common.commands.TagAliasAction;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TagAliasDispatchTest {

    private final List<Long> sent = new ArrayList<Long>();

    @After
    public void tearDown() {
        PushProtocol.link = null;
        ConnectionState.connection.set(0L);
    }

    @Test
    public void ackedRequestEndsAndUnackedOneIsSentOnceMoreThenFails() {
        final Application app = RuntimeEnvironment.getApplication();
        PushConstants.init(app);
        ConnectionState.connection.set(1L);
        PushProtocol.link = new PushProtocol.Link() {
            @Override
            public int tagAlias(long rid, int sid, long uid, String appKey, String content) {
                sent.add(rid);
                return 0;
            }
        };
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

        dispatcher.submit(new TagAliasAction(1L, "{\"alias\":\"a\"}"));
        dispatcher.handleResult(1L, new PushResponse(1L));
        dispatcher.submit(new TagAliasAction(2L, "{\"alias\":\"b\"}"));
        assertEquals(Arrays.asList(1L, 2L), sent);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9800L));
        assertEquals(Arrays.asList(1L, 2L, 2L), sent);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30L));
        assertEquals(Arrays.asList(1L, 2L, 2L), sent);
        // one failure result, for request 2, to the app's package
        List<Intent> results = shadowOf(app).getBroadcastIntents();
        assertEquals(1, results.size());
        assertTrue(results.get(0).hasCategory(app.getPackageName()));
    }
}
