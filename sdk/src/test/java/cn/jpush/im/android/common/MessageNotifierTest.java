package cn.jpush.im.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Context;

import com.google.protobuf.jpush.ByteString;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.protocol.im.message.MessageContent;
import cn.jpush.im.android.protocol.im.message.MessagePacket;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageNotifierTest {

    public static class Subscriber {
        final BlockingQueue<MessageEvent> events = new LinkedBlockingQueue<MessageEvent>();

        public void onEvent(MessageEvent event) {
            events.add(event);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void receivedMessageEndsInErrorEvent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JMessageClient.init(context);
        AppUser.setUid(1L);
        AppUser.setUsername("me");
        EventBus.getDefault().register(subscriber);

        // the JSON the sender's SDK writes for a text message to "me"
        MutableMessage sent = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent("hello"), "alice",
                "key", "Alice", "me", "key", "Me", ConversationType.single);
        sent.init();
        String json = sent.serializeMessage();
        MessagePacket packet = MessagePacket.newBuilder().setMsgId(5001L).setFromUid(2L)
                .setCreateTime((int) (System.currentTimeMillis() / 1000))
                .setContent(MessageContent.newBuilder().setMsgId(5001L).setContentData(ByteString.copyFromUtf8(json)).build())
                .build();

        MessageNotifier notifier = MessageNotifier.getInstance(context);
        // queued, and drained once the notifier runs (start2, which a login also calls)
        notifier.addToQueue(packet);
        notifier.start2();

        MessageEvent event = subscriber.events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no MessageEvent posted", event);
        assertEquals(0, notifier.messageQueue.size);
        // the message is stored, then the conversation row update has only blank column names
        // ("UPDATE conversation SET =?", ConversationImpl.refreshConversationRecord): the parser posts its error event
        // and the notifier's own event and notification are never reached
        assertEquals(871315, event.getResponseCode());
        assertNull(event.getMessage());
    }

    @Test
    public void blankServiceNameLeavesNoNotificationManager() {
        MessageNotifier notifier = MessageNotifier.getInstance(RuntimeEnvironment.getApplication());
        // getSystemService("") (the blank hidden service name) answers null
        assertNull(notifier.notificationManager);
        try {
            notifier.stop();
            fail("stop() cancelled notifications without a NotificationManager");
        } catch (NullPointerException expected) {
        }
        try {
            notifier.cancelNotification("alice", "key");
            fail("cancelNotification without a NotificationManager");
        } catch (NullPointerException expected) {
        }
    }
}
