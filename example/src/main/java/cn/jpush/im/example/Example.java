/*
 * Runs one end-to-end scenario under JUnit and Robolectric. It starts an ImServer in the same
 * process and registers two users. It logs bob in by handing a login packet straight to the
 * server, then starts the SDK for alice the way an app would, logs alice in, builds a local
 * conversation and sends one text message. Bob's queue of received packets then shows what the
 * server delivered. The order matters: the server is started and configured before
 * JMessageClient.init, and bob's session is logged in before alice sends, so the server has a
 * session to deliver to.
 */
package cn.jpush.im.example;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import cn.jpush.android.service.PushService;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.helpers.ClientHelper;
import cn.jpush.im.android.network.protocol.chat.Type14Body;
import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.server.ImServer;

import com.google.protobuf.jpush.ByteString;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The host's part: Robolectric's Android stands in for a device, the IM server stand-in runs on 127.0.0.1, and the
 * SDK is started and used as an app would. Alice uses the SDK; bob is a second session kept inside the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Example {

    /**
     * Lets the scenario run outside a build tool: it runs the test class, prints the trace of each
     * failure and exits with 0 on success or 1 otherwise, so a script can check the result.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The app key given here is also passed to getOrCreateSingle and to the MutableMessage
        // below, so the three must stay equal.
        ImServer server = new ImServer("example-app");
        server.start();
        server.configureClient();
        server.register("alice", "secret");
        // register returns the new user's numeric id; bob's id is the target of both the
        // conversation and the sent message, while alice's is not needed and is dropped.
        long bob = server.register("bob", "secret");
        final BlockingQueue<Packet> bobReceived = new LinkedBlockingQueue<Packet>();
        // The session is a lambda that queues every packet the server hands to it, so the test
        // thread can wait for a delivery with poll instead of sleeping.
        ImServer.Client bobSession = (rid, packet) -> bobReceived.add(packet);
        // Logs bob in by passing a login body straight to the server's handler; the password goes
        // through CryptoUtils.encrypt rather than as plain text.
        server.handle(bobSession, 1, new Packet(1, 1, null, Type1Body.newBuilder()
                .setUsername(ByteString.copyFromUtf8("bob"))
                .setPassword(ByteString.copyFromUtf8(CryptoUtils.encrypt("secret"))).build()));
        // Drops the server's answer to bob's login, so the next packet polled from the queue is
        // the one caused by alice's message.
        bobReceived.clear();

        Context context = RuntimeEnvironment.getApplication();
        JMessageClient.init(context);
        // Android runs the push service that init starts: it registers the device
        Robolectric.buildService(PushService.class, Shadows.shadowOf((Application) context).getNextStartedService())
                .create().startCommand(0, 1);
        System.out.println("SDK version: " + JMessageClient.getSdkVersionString());
        // Lists the SQLite tables present in the SDK's database right after init.
        System.out.println("database tables: " + tables(context));

        final BlockingQueue<Integer> answers = new LinkedBlockingQueue<Integer>();
        // The callback puts the result code on a queue, so the test thread can wait up to ten
        // seconds for it; if no answer comes, poll yields null and that prints as null.
        ClientHelper.login(context, "alice", "secret", 1001, new BasicCallback(false) {
            @Override
            public void gotResult(int code, String desc) {
                answers.add(code);
            }
        });
        System.out.println("login alice: " + answers.poll(10, TimeUnit.SECONDS) + ", uid " + AppUser.getUid());

        // The single conversation is keyed by bob's id as a string plus the app key.
        ConversationImpl conversation = ConversationCache.getInstance().getOrCreateSingle(String.valueOf(bob), "example-app");
        System.out.println("conversation with bob: " + conversation.getTargetId());
        try {
            conversation.createSendTextMessage("hello bob");
            conversation.createSendTextMessage("are you there?");
            // Asks for up to ten messages, starting from the newest.
            System.out.println("history: " + conversation.getMessagesFromNewest(0, 10));
        } catch (RuntimeException e) {
            // the sender's user row is read from a table whose name is a blank hidden string
            System.out.println("history: " + e);
        }

        // The message is built directly instead of through the conversation, so it can go out
        // through ClientHelper.sendMessage; init() is called on it before it is sent.
        MutableMessage message = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent("hello bob"),
                "alice", "example-app", "alice", "bob", "example-app", "bob", ConversationType.single);
        message.init();
        ClientHelper.sendMessage(context, bob, message, 1002);
        // Waits up to ten seconds for bob's session to get a packet; null means nothing arrived,
        // and the else branch prints it.
        Packet received = bobReceived.poll(10, TimeUnit.SECONDS);
        // A chat delivery carries a Type14Body; the printed text is the content bytes of its first
        // chat message, read as UTF-8. Any other body, or null, is printed as it is.
        if (received != null && received.getBody() instanceof Type14Body) {
            System.out.println("bob received: "
                    + ((Type14Body) received.getBody()).getChatMsg(0).getContent().getContentData().toStringUtf8());
        } else {
            System.out.println("bob received: " + received);
        }
        // Reached only when nothing above throws; an exception ends the test before this line.
        server.stop();
    }

    /**
     * Runs a synchronous query on sqlite_master, joins the table names with ", " (nothing before
     * the first name), closes the cursor and returns "" when there are no tables.
     */
    private static String tables(Context context) {
        StringBuilder names = new StringBuilder();
        Cursor cursor = DatabaseManager.getInstance(context).rawQuerySync(
                "SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            names.append(names.length() == 0 ? "" : ", ").append(cursor.getString(0));
        }
        cursor.close();
        return names.toString();
    }
}
