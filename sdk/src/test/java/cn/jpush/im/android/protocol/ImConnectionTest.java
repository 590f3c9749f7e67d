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
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.MessageDao;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.helpers.ClientHelper;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.network.protocol.chat.Type14Body;
import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.core.TaskScheduler;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOnTask;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.proto.ImProto2;
import cn.jpush.im.server.ImServer;

import com.google.gson.jpush.JsonObject;
import com.google.gson.jpush.JsonParser;
import com.google.protobuf.jpush.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// The SDK on the one connection: login and a single message against the server stand-in (the peer a raw
// connection), and the pending map as the response handler and the connection's timeout use it.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImConnectionTest {

    private Application app;
    private ImServer server;

    // records each callback code (runs off the UI thread)
    private static final class Codes extends BasicCallback {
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

    // the other user: a plain socket writing and reading the SDK's own frames
    private static final class Peer implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;

        Peer(int port) throws IOException {
            socket = new Socket(InetAddress.getLoopbackAddress(), port);
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        void send(MessageBody request) throws IOException {
            out.write(request.toRequest().toFrame());
            out.flush();
        }

        // the next packet of this type (answers and pushes of other types are skipped)
        Packet next(int type) throws IOException {
            while (true) {
                int length = in.readInt();
                byte[] head = new byte[JRequest.HEAD_LENGTH];
                ByteBuffer.wrap(head).putInt(length);
                in.readFully(head, 4, head.length - 4);
                byte[] body = new byte[length - head.length];
                in.readFully(body);
                Packet packet = new SendMessageResponse(head, ByteBuffer.wrap(body)).getPayload();
                if (packet.getCommand() == type) {
                    return packet;
                }
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ImContext.instance = null;
        MessageHelper.pendingTasks.clear();
    }

    @After
    public void tearDown() {
        JCoreInterface.disconnect();
        if (server != null) {
            server.stop();
        }
        System.clearProperty("im.timeout");
        MessageHelper.pendingTasks.clear();
        ImContext.instance = null;
        AppUser.setUid(0L);
    }

    private static void awaitDone(long rid) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (MessageHelper.pendingTasks.containsKey(rid) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(MessageHelper.pendingTasks.containsKey(rid));
    }

    @Test
    public void loginAndSingleMessageReachThePeer() throws Exception {
        server = new ImServer("key");
        server.start();
        server.configureClient();
        long alice = server.register("alice", "pa");
        long bob = server.register("bob", "pb");

        JMessageClient.init(app);
        assertTrue(JCoreInterface.isConnected());
        Codes login = new Codes();
        // ClientHelper.register clears the former user after sending; on loopback the answer could come first and
        // be cleared with it, so the server (its handle() is synchronized) answers once the uid is cleared
        AppUser.setUid(99L);
        synchronized (server) {
            ClientHelper.register(app, "alice", "pa", 101L, login);
            long end = System.currentTimeMillis() + 10000;
            while (AppUser.getUid() != 0L && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
        assertEquals(Integer.valueOf(0), login.next(10000));
        assertEquals(alice, AppUser.getUid());

        try (Peer peer = new Peer(server.getPort())) {
            peer.send(new LoginRequest("bob", CryptoUtils.encrypt("pb"), 201L));
            Packet answer = peer.next(1);
            assertEquals(201L, answer.getPacketId());
            assertEquals(0, answer.getResult().getCode());
            assertEquals(bob, ((Type1Body) answer.getBody()).getUid());

            ConversationImpl conversation = ConversationCache.getInstance().getOrCreateSingle("bob", "key");
            // built and stored by hand: createSendTextMessage reads user rows under UserTable's blank table name
            MutableMessage message = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent("hello bob"),
                    "alice", "key", "Alice", "bob", "key", "Bob", ConversationType.single);
            message.init();
            assertTrue(MessageDao.insertMessage(message, conversation.getTableName()) > 0);
            ClientHelper.sendMessage(app, bob, message, 102L);

            Packet push = peer.next(14);
            assertEquals(0L, push.getPacketId());
            MessagePacket received = ((Type14Body) push.getBody()).getChatMsg(0);
            assertEquals(alice, received.getFromUid());
            String json = received.getContent().getContentData().toStringUtf8();
            JsonObject content = JsonParser.parseString(json).getAsJsonObject();
            assertEquals("alice", content.get("fromID").getAsString());
            assertEquals("bob", content.get("targetID").getAsString());
            assertEquals("hello bob", content.getAsJsonObject("msgBody").get("text").getAsString());

            // the answer (type 3, the server's message id) reaches the sent message
            awaitDone(102L);
            assertEquals(MessageStatus.send_success, message.getStatus());
            assertEquals(received.getMsgId(), message.getServerMessageId());
            MutableMessage stored = MessageDao.queryMessage(message.getId(), null, ConversationType.single, conversation.getTableName());
            assertEquals(MessageStatus.send_success, stored.getStatus());
            assertEquals(received.getMsgId(), stored.getServerMessageId());
        }
    }

    // an answer frame as the server writes it: packet type, rid and receipt
    private static byte[][] answer(int type, long rid, int code) {
        Packet packet = new Packet(type, rid, null, null);
        packet.setResult(ImProto2.Receipt.newBuilder().setCode(code).setPayload(ByteString.copyFromUtf8("")).build());
        byte[] frame = new SendMessageResponse(rid, packet).toFrame();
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
        awaitDone(401L);

        // the same answer again, and one for a rid nothing waits for: no callback, the other request waits on
        GroupMemberHelper.onPushResponse(app, 100, frame[0], frame[1]);
        byte[][] unknown = answer(35, 999L, 0);
        GroupMemberHelper.onPushResponse(app, 100, unknown[0], unknown[1]);
        assertNull(first.next(300));
        assertNull(other.next(0));
        assertTrue(MessageHelper.pendingTasks.containsKey(402L));
    }

    @Test
    public void unansweredRequestTimesOutWithItsCode() throws Exception {
        // a server that takes the connection and never answers
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("im.host", "127.0.0.1");
            System.setProperty("im.port", String.valueOf(silent.getLocalPort()));
            System.setProperty("im.timeout", "300");
            Codes codes = pending(501L);
            TaskScheduler.submit(app, MessageHelper.pendingTasks.get(501L));
            assertEquals(Integer.valueOf(871201), codes.next(5000));
            awaitDone(501L);
            assertNull(codes.next(300));
        }
    }
}
