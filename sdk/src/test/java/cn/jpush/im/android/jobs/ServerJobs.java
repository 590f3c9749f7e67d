package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.Configs;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.core.TaskScheduler;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.server.ImServer;

import com.google.protobuf.jpush.ByteString;

// Base of the job tests: the server stand-in with alice (logged in through 004 MessageHelper), bob and carol.
public abstract class ServerJobs {

    protected ImServer server;
    protected Context context;
    protected long alice;
    protected long bob;
    protected long carol;

    @Before
    public void startAndLogIn() throws Exception {
        server = new ImServer("key");
        server.start();
        server.configureClient();
        alice = server.register("alice", "pw");
        bob = server.register("bob", "pw");
        carol = server.register("carol", "pw");
        context = RuntimeEnvironment.getApplication();
        // a fresh start: each server counts message and event ids from 1
        ImContext.instance = null;
        GroupMemberHelper.receivedMemberIds.clear();
        GroupMemberHelper.receivedEventIds.clear();
        JMessageClient.init(context);
        // MessageHelper.login stops before it sends (MessageNotifier.stop, MessageNotifier.java:127: the notification
        // service's name is a blank hidden string); the request it would send goes out as login sends it
        long rid = Configs.getNextRid();
        LoginRequest request = new LoginRequest("alice", CryptoUtils.encrypt("pw"), JMessageClient.getSdkVersionString(), rid);
        Result login = new Result();
        request.setCallback(login);
        MessageHelper.pendingTasks.put(rid, request);
        TaskScheduler.submit(context, request);
        assertEquals(0, login.code());
        assertEquals(alice, AppUser.getUid());
    }

    @After
    public void stopServer() {
        JCoreInterface.disconnect();
        server.stop();
        AppUser.setUid(0L);
    }

    /** Another user's session kept inside the server: what the server sends it lands in {@code received}. */
    protected final class Session implements ImServer.Client {
        final BlockingQueue<Packet> received = new LinkedBlockingQueue<Packet>();
        private long rid = 1;

        Session(String username) throws Exception {
            request(1, Type1Body.newBuilder().setUsername(ByteString.copyFromUtf8(username))
                    .setPassword(ByteString.copyFromUtf8(CryptoUtils.encrypt("pw"))).build());
        }

        @Override
        public void send(long rid, Packet packet) {
            received.add(packet);
        }

        /** Sends a request and returns the server's answer; pushes that came before it are dropped. */
        Packet request(int type, Object body) throws Exception {
            long id = rid++;
            server.handle(this, id, new Packet(type, id, null, body));
            Packet answer;
            while ((answer = received.poll(10, TimeUnit.SECONDS)) != null && answer.getPacketId() != id) {
            }
            return answer;
        }

        /** The next event of the type that the server pushed; other packets are dropped. */
        Type13Body nextEvent(int eventType) throws Exception {
            Packet packet;
            while ((packet = received.poll(10, TimeUnit.SECONDS)) != null
                    && (packet.getCommand() != 13 || ((Type13Body) packet.getBody()).getEventType() != eventType)) {
            }
            assertTrue("no event " + eventType, packet != null);
            return (Type13Body) packet.getBody();
        }
    }

    /** A GET on the server's HTTP side as alice: its JSON answer. */
    protected String http(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AbstractTask.baseUrl + path).openConnection();
        conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:pw".getBytes(StandardCharsets.UTF_8)));
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper (callbacks on the UI thread) until the condition holds, at most 10 s. */
    protected static <T> T await(Callable<T> poll) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value;
        while ((value = poll.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value;
    }

    /** A callback that keeps its answers. */
    protected static class Result extends BasicCallback {
        final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();

        @Override
        public void gotResult(int responseCode, String responseMessage) {
            answers.add(new Object[] {responseCode, responseMessage});
        }

        Object[] next() throws Exception {
            Object[] answer = await(answers::poll);
            assertTrue("no answer", answer != null);
            return answer;
        }

        int code() throws Exception {
            return (Integer) next()[0];
        }
    }
}
