/*
 * Sets up each job test: it starts an ImServer with alice, bob and carol registered, resets the
 * SDK's static state and runs JMessageClient.init. It then runs the PushService that init starts
 * and waits until the device is registered. Tests reach the server in two ways. One is alice's
 * SDK, whose answers arrive as Result callbacks and as EventBus events queued in Events. The other
 * is RawClient sockets that write and read frames directly. Every asynchronous step is waited on
 * with await, which idles the main looper between polls. stopServer undoes the process-wide pieces
 * that setup changed.
 */
package cn.jpush.im.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JRequest;
import cn.jpush.android.Configs;
import cn.jpush.android.service.PushService;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.c.b.a.request.SendMessageRequest;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.IMRequestSender;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.core.TaskScheduler;
import cn.jpush.im.android.protocol.push.ResponseParser;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.server.ImServer;

// Base of the job tests: the server stand-in with alice, bob and carol; the SDK started by JMessageClient.init, its
// state of an earlier test (static) dropped first; other users' clients on their own connections.
public abstract class ServerJobs {

    protected ImServer server;
    protected Context context;
    protected long alice;
    protected long bob;
    protected long carol;
    private ServiceController<PushService> push;
    /**
     * Registered on the EventBus only at the end of setup, so events posted during init are not
     * queued.
     */
    protected final Events events = new Events();
    /**
     * Every RawClient that client() opened; all are closed in stopServer.
     */
    private final List<RawClient> clients = new ArrayList<RawClient>();

    /** What the SDK posts on the EventBus. */
    public static class Events {
        /**
         * Filled on whatever thread posts and drained by the test thread; the queue is unbounded,
         * so no post is lost.
         */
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

        // the next MessageEvent; other events are dropped
        MessageEvent nextMessage(long millis) throws InterruptedException {
            Object posted;
            // Each skipped event starts a new wait, so the total time can exceed millis while
            // other events keep arriving.
            while ((posted = next(millis)) != null && !(posted instanceof MessageEvent)) {
            }
            // Null when the wait ran out; the cast lets null through.
            return (MessageEvent) posted;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ImServer("key");
        server.start();
        server.configureClient();
        // The uids the server gives out; tests compare AppUser and packet fields with them.
        alice = server.register("alice", "pw");
        bob = server.register("bob", "pw");
        carol = server.register("carol", "pw");
        context = RuntimeEnvironment.getApplication();
        // a fresh start: each server counts message and event ids from 1
        ImContext.instance = null;
        AppUser.setUid(0L);
        AppUser.setUsername(null);
        MessageHelper.pendingTasks.clear();
        GroupMemberHelper.receivedEventIds.clear();
        GroupMemberHelper.receivedMessageIds.clear();
        // Drops any connection left from the earlier test's server before init connects again.
        JCoreInterface.disconnect();
        JMessageClient.init(context);
        // the host runs the push service that init starts: it registers the device
        push = Robolectric.buildService(PushService.class, shadowOf((Application) context).getNextStartedService())
                .create().startCommand(0, 1);
        // await returns null on timeout, so registration that never finishes fails setup here.
        assertNotNull(await(() -> Configs.getRegisterCode(context) == 0 ? true : null));
        EventBus.getDefault().register(events);
    }

    @After
    public void stopServer() throws IOException {
        // Unregistered first, so events posted during teardown are not queued.
        EventBus.getDefault().unregister(events);
        // the server first: a request still going out then finds no server
        server.stop();
        JCoreInterface.disconnect();
        for (RawClient client : clients) {
            client.close();
        }
        // Clears the timeout that refusedAndTimedOutSendsAreMarkedFailed sets.
        System.clearProperty("im.timeout");
        AppUser.setUid(0L);
        push.destroy();
    }

    // the login through IMRequestSender: it starts PushService, whose answer reaches IMReceiver (declared in
    // the manifest) as a broadcast. MessageHelper's login stops before it sends; ClientHelper.login clears the user
    // after sending, racing with the answer (SessionJobsTest)
    protected int logIn(String username, String password) throws Exception {
        Result result = new Result();
        long rid = Configs.getNextRid();
        IMRequestSender.sendLoginRequest(context, username, password, rid, result);
        // The same rid that was sent is later awaited out of pendingTasks.
        return throughPushService(rid, result);
    }

    // runs the PushService an IMRequestSender request started; the answer, or its timeout, reaches IMReceiver: the code
    protected int throughPushService(long rid, Result result) throws Exception {
        // Robolectric does not run started services by itself; the intent the sender just started
        // is taken and run here.
        Robolectric.buildService(PushService.class, shadowOf((Application) context).getNextStartedService()).create()
                .startCommand(0, 1);
        // The code is read first and the pending entry is awaited after, so the next request
        // starts with that entry gone.
        int code = result.code();
        awaitDone(rid);
        return code;
    }

    // a request sent as the facades send it, answered by the one handler: its answer's code
    protected int submit(MessageBody request) throws Exception {
        Result result = new Result();
        request.setCallback(result);
        // The request is stored under its sequence before submit, keyed as awaitDone later checks.
        MessageHelper.pendingTasks.put(request.getSequence(), request);
        TaskScheduler.submit(context, request);
        int code = result.code();
        awaitDone(request.getSequence());
        return code;
    }

    // the handler drops the request from the pending map after the callback: the next request waits
    protected static void awaitDone(long rid) throws Exception {
        // true only once the rid's key is gone; on timeout the null fails the assertion.
        assertNotNull(await(() -> MessageHelper.pendingTasks.containsKey(rid) ? null : true));
    }

    /** Another user logged in on a connection of its own (closed after the test). */
    protected RawClient client(String username) throws Exception {
        RawClient client = new RawClient(server.getPort());
        clients.add(client);
        // A login that does not answer 0 fails the test at this point.
        assertEquals(0, client.login(username, "pw").getResult().getCode());
        return client;
    }

    /** A GET on the server's HTTP side as alice: its JSON answer. */
    protected String http(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AbstractTask.baseUrl + path).openConnection();
        // Basic authentication as alice, with the header built by hand.
        conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:pw".getBytes(StandardCharsets.UTF_8)));
        // For status 400 and above the error stream is read, so the JSON body of a failed request
        // is still returned.
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper (callbacks on the UI thread) until the condition holds, at most 10 s. */
    protected static <T> T await(Callable<T> poll) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value;
        // poll is called at least once. The value of its last call is returned, and that value is
        // null when 10 s pass without a result.
        while ((value = poll.call()) == null && System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper, and the sleep gives background
            // threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value;
    }

    /** The exception and the file.method names of its stack, for assertions on where a job stops. */
    static String stackNames(Throwable t) {
        StringBuilder names = new StringBuilder(t.toString());
        for (StackTraceElement e : t.getStackTrace()) {
            // Each frame is added as file.method, e.g. "MessageHelper.sendMessage".
            names.append(' ').append(e.getFileName().replace(".java", "")).append('.').append(e.getMethodName());
        }
        return names.toString();
    }

    /** A callback that keeps its codes. */
    protected static class Result extends BasicCallback {
        /**
         * Every code is kept in order, so a callback that fires twice leaves its second code for
         * the next code() call.
         */
        final BlockingQueue<Integer> codes = new LinkedBlockingQueue<Integer>();

        @Override
        public void gotResult(int responseCode, String responseMessage) {
            codes.add(responseCode);
        }

        int code() throws Exception {
            // codes::poll returns null while the queue is empty, which await treats as "not yet".
            Integer code = await(codes::poll);
            assertNotNull("no answer", code);
            return code;
        }
    }

    /** Another user's client on its own connection: writes request frames as the SDK does, keeps the frames it gets. */
    static final class RawClient implements Closeable {
        private final Socket socket;
        private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();

        RawClient(int port) throws IOException {
            socket = new Socket("127.0.0.1", port);
            // A daemon thread, so a read blocked on the socket never keeps the JVM alive.
            Thread reader = new Thread(this::read, "RawClient");
            reader.setDaemon(true);
            reader.start();
        }

        Packet login(String username, String password) throws Exception {
            // The password goes in encrypted with the SDK's CryptoUtils, and "1.0.0" is passed as
            // is.
            return request(new LoginRequest(username, CryptoUtils.encrypt(password), "1.0.0", Configs.getNextRid()));
        }

        /** Sends one of the SDK's requests; returns the server's answer (pushes that come before it are dropped). */
        Packet request(MessageBody request) throws Exception {
            return request(request.toRequest());
        }

        /** Sends a packet of the type with the body; returns the server's answer. */
        Packet request(int type, Object body) throws Exception {
            long rid = Configs.getNextRid();
            // One rid serves both the wrapping request and the packet, so the answer is matched by
            // its packet id.
            return request(new SendMessageRequest(rid, new Packet(type, rid, null, body)));
        }

        private Packet request(JRequest request) throws Exception {
            OutputStream out = socket.getOutputStream();
            out.write(request.toFrame());
            out.flush();
            Packet answer;
            // Frames received before the answer, pushes included, are consumed and lost. A 5 s gap
            // with no frame returns null.
            while ((answer = next(nextFrame())) != null && answer.getPacketId() != request.getRid()) {
            }
            return answer;
        }

        private byte[] nextFrame() throws InterruptedException {
            return frames.poll(5, TimeUnit.SECONDS);
        }

        // the next frame with a packet of the type, skipping others
        byte[] nextFrame(int type) throws InterruptedException {
            byte[] frame;
            // Each frame is parsed only to read its command; the frames skipped here are lost.
            while ((frame = nextFrame()) != null && next(frame).getCommand() != type) {
            }
            return frame;
        }

        private static Packet next(byte[] frame) {
            // Every frame is parsed as a SendMessageResponse, and its payload is the packet.
            return frame == null ? null : ((SendMessageResponse) ResponseParser.parse(frame)).getPayload();
        }

        Packet next(int type) throws InterruptedException {
            return next(nextFrame(type));
        }

        /** The next event of the type that the server pushed; other packets are dropped. */
        Type13Body nextEvent(int eventType) throws InterruptedException {
            Packet packet;
            // Each next(13) call waits up to 5 s, and events of other types are dropped.
            while ((packet = next(13)) != null && ((Type13Body) packet.getBody()).getEventType() != eventType) {
            }
            assertTrue("no event " + eventType, packet != null);
            return (Type13Body) packet.getBody();
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    // The length counts its own 4 bytes: for a length of 20, 16 more bytes follow.
                    // The length is written back into the frame's first four bytes, so each frame
                    // is kept whole as received.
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
