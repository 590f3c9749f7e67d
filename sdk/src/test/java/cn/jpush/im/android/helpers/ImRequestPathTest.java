/*
 * Drives a login request end to end under Robolectric. The test captures the service intent that
 * IMRequestSender starts, runs PushService on it by hand, and pumps the main looper until the
 * callback writes its code. Real sockets are used: either an ImServer started for the test or a
 * bare ServerSocket that never replies. The connection and any server are torn down after each
 * test. A third test stops the push service first and checks that each request still gets a
 * failure code and leaves no pending entry behind.
 */
package cn.jpush.im.android.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.server.ImServer;

// The path of IMRequestSender: it starts PushService with IM_REQUEST, the service sends the request on the one
// connection, the answer comes back as the IM_RESPONSE broadcast that IMReceiver hands to the callback.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImRequestPathTest {

    /**
     * Set only by startServer; tests that do not call it leave it null, which tearDown allows for.
     */
    private ImServer server;

    @After
    public void tearDown() {
        // Drops the connection between tests so the next login opens its own connection to
        // whatever host that test configures.
        JCoreInterface.disconnect();
        if (server != null) {
            server.stop();
        }
    }

    private int login(String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array so the anonymous callback can write the result; -1 marks that no
        // answer has come.
        final int[] code = {-1};
        IMRequestSender.sendLoginRequest(app, "alice", password, 7001L, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        // Robolectric records started services instead of running them; this is the intent the
        // sender produced.
        Intent request = shadowOf(app).getNextStartedService();
        assertNotNull(request);
        assertEquals(PushService.IM_REQUEST, request.getAction());
        // Runs the service's create and start steps directly with the captured intent, which sends
        // the request.
        Robolectric.buildService(PushService.class, request).create().startCommand(0, 1);

        // the answer arrives on the connection's thread; the receiver and the callback run on the main looper
        long end = System.currentTimeMillis() + 10000;
        // Returns -1 if nothing arrives within ten seconds; each idle runs the work queued on the
        // main looper.
        while (code[0] == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return code[0];
    }

    private void startServer() throws Exception {
        server = new ImServer("key");
        server.start();
        // Points the client at this server; register adds the account that login uses, with the
        // password "secret".
        server.configureClient();
        server.register("alice", "secret");
    }

    @Test
    public void wrongPasswordReachesTheCallback() throws Exception {
        startServer();
        // Only the password differs from the registered one, so the server's answer code reaches
        // the callback unchanged.
        assertEquals(ImServer.WRONG_PASSWORD, login("wrong"));
    }

    @Test
    public void unansweredRequestTimesOut() throws Exception {
        // a server that takes the connection and never answers
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // System properties set the host, port and timeout of the connection. The 500 timeout
            // is cleared afterwards so it does not shorten later tests.
            System.setProperty("im.host", "127.0.0.1");
            System.setProperty("im.port", String.valueOf(silent.getLocalPort()));
            System.setProperty("im.timeout", "500");
            try {
                // The code the callback gets when the request times out with no answer.
                assertEquals(871201, login("secret"));
            } finally {
                System.clearProperty("im.timeout");
            }
        }
    }

    @Test
    public void aRequestWhileThePushServiceIsStoppedGetsNoConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stopped first, so both requests below find no connection.
        ServiceInterface.stopPushService(app, 1);
        final int[] codes = {-1, -1};
        IMRequestSender.sendLoginRequest(app, "alice", "secret", 7002L, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                codes[0] = responseCode;
            }
        });
        // A non-zero user id is set for the create-group request and reset in finally, so later
        // tests start with 0.
        AppUser.setUid(42L);
        try {
            IMRequestSender.sendCreateGroupRequest(app, "g", "d", 7003L, new CreateGroupCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, long groupId) {
                    codes[1] = responseCode;
                }
            });
        } finally {
            AppUser.setUid(0L);
        }
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds for both callbacks.
        while ((codes[0] == -1 || codes[1] == -1) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(871310, codes[0]);
        assertEquals(871310, codes[1]);
        // Each failed request is removed from pendingTasks under its rid, so nothing is left
        // waiting for an answer.
        assertFalse(MessageHelper.pendingTasks.containsKey(7002L));
        assertFalse(MessageHelper.pendingTasks.containsKey(7003L));
    }
}
