package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.Configs;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.core.TaskScheduler;
import cn.jpush.im.android.protocol.push.ResponseParser;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.server.ImServer;

// Base of the session and messaging job tests: the server stand-in with alice, bob and carol; the SDK started by
// JMessageClient.init; the SDK's state of an earlier test (static) dropped first.
public abstract class SessionJobs {

    protected ImServer server;
    protected Context context;
    protected long alice;
    protected long bob;
    protected long carol;
    protected final Events events = new Events();

    /** What the SDK posts on the EventBus. */
    public static class Events {
        final BlockingQueue<Object> posted = new LinkedBlockingQueue<Object>();

        public void onEvent(MessageEvent event) {
            posted.add(event);
        }

        public void onEvent(LoginStateChangeEvent event) {
            posted.add(event);
        }

        public void onEvent(NotificationClickEvent event) {
            posted.add(event);
        }

        Object next(long millis) throws InterruptedException {
            return posted.poll(millis, TimeUnit.MILLISECONDS);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ImServer("key");
        server.start();
        server.configureClient();
        alice = server.register("alice", "pw");
        bob = server.register("bob", "pw");
        carol = server.register("carol", "pw");
        context = RuntimeEnvironment.getApplication();
        ImContext.instance = null;
        AppUser.setUid(0L);
        AppUser.setUsername(null);
        MessageHelper.pendingTasks.clear();
        GroupMemberHelper.receivedEventIds.clear();
        GroupMemberHelper.receivedMemberIds.clear();
        JCoreInterface.disconnect();
        JMessageClient.init(context);
        EventBus.getDefault().register(events);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(events);
        // the server first: a request still going out then finds no server
        server.stop();
        JCoreInterface.disconnect();
        System.clearProperty("im.timeout");
    }

    // the login request as the facades send it, answered by the one handler. 004's login stops before it sends;
    // 001's (ClientHelper.register) clears the user after sending, racing with the answer (SessionJobsTest)
    protected int logIn(String username, String password) throws Exception {
        long rid = Configs.getNextRid();
        LoginRequest request = new LoginRequest(username, CryptoUtils.encrypt(password),
                JMessageClient.getSdkVersionString(), rid);
        Answer answer = new Answer();
        request.setCallback(answer);
        MessageHelper.pendingTasks.put(rid, request);
        TaskScheduler.submit(context, request);
        int code = answer.code();
        awaitDone(rid);
        return code;
    }

    // the handler drops the request from the pending map (a HashMap) after the callback: the next request waits
    protected static void awaitDone(long rid) throws Exception {
        assertNotNull(await(() -> MessageHelper.pendingTasks.containsKey(rid) ? null : true));
    }

    // a text message from alice as the conversation stores it; ConversationImpl.createSendTextMessage stops on the
    // user table's blank name (MessagingJobsTest)
    protected static MutableMessage stored(ConversationImpl conversation, String text) {
        MutableMessage message = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent(text), "alice",
                "", "Alice", conversation.getTargetId(), "", conversation.getTargetId(), conversation.getType());
        message.init();
        return conversation.saveMessage(message, false);
    }

    /** Runs the main looper (callbacks on the UI thread) until poll gives a value, at most 10 s. */
    protected static <T> T await(Callable<T> poll) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value;
        while ((value = poll.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value;
    }

    /** A callback that keeps its codes. */
    protected static class Answer extends BasicCallback {
        final BlockingQueue<Integer> codes = new LinkedBlockingQueue<Integer>();

        @Override
        public void gotResult(int responseCode, String responseMessage) {
            codes.add(responseCode);
        }

        int code() throws Exception {
            Integer code = await(codes::poll);
            assertNotNull("no answer", code);
            return code;
        }
    }

    /** Another user's client on its own connection: writes the SDK's request frames, keeps the frames it gets. */
    static final class RawClient implements Closeable {
        private final Socket socket;
        private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();

        RawClient(int port) throws IOException {
            socket = new Socket("127.0.0.1", port);
            Thread reader = new Thread(this::read, "RawClient");
            reader.setDaemon(true);
            reader.start();
        }

        Packet login(String username, String password) throws Exception {
            send(new LoginRequest(username, CryptoUtils.encrypt(password), "1.0.0", Configs.getNextRid()));
            return next();
        }

        void send(MessageBody request) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(request.toRequest().toFrame());
            out.flush();
        }

        byte[] nextFrame() throws InterruptedException {
            return frames.poll(5, TimeUnit.SECONDS);
        }

        // the next frame with a packet of the type, skipping others
        byte[] nextFrame(int type) throws InterruptedException {
            byte[] frame;
            while ((frame = nextFrame()) != null && packet(frame).getCommand() != type) {
            }
            return frame;
        }

        private static Packet packet(byte[] frame) {
            return ((SendMessageResponse) ResponseParser.parse(frame)).getPayload();
        }

        Packet next() throws InterruptedException {
            byte[] frame = nextFrame();
            return frame == null ? null : packet(frame);
        }

        Packet next(int type) throws InterruptedException {
            byte[] frame = nextFrame(type);
            return frame == null ? null : packet(frame);
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    byte[] frame = new byte[length];
                    ByteBuffer.wrap(frame).putInt(length);
                    in.readFully(frame, 4, length - 4);
                    frames.add(frame);
                }
            } catch (IOException closed) {
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
