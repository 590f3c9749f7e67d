/*
 * Builds a text message from alice to bob, serializes it to JSON and parses it back with
 * message.MessageHelper.parseMessageJson. It checks which fields survive and how the direction, a
 * missing target type and the version change the result. Create time, server id and options are
 * passed as arguments, and the assertions show those argument values are what the parsed message
 * carries.
 */
package cn.jpush.im.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.internalmodel.MutableMessage;

import com.google.gson.jpush.JsonObject;
import com.google.gson.jpush.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A message's JSON (MutableMessage.serializeMessage) read back through message.MessageHelper.parseMessageJson.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageJsonTest {

    /**
     * Every test starts from this JSON; init runs before serializeMessage, the same order the sync
     * tests use.
     */
    private static String json(String text) {
        MutableMessage message = new MutableMessage(MessageDirect.send, ContentType.text, new TextContent(text),
                "alice", "key", "Alice", "bob", "key", "Bob", ConversationType.single);
        message.init();
        return message.serializeMessage();
    }

    @Test
    public void sentMessageKeepsContentAndTarget() {
        // After the JSON come the direction, create time 1000, server id 42, default sending
        // options and false.
        MutableMessage parsed = MessageHelper.parseMessageJson(json("hello"), MessageDirect.send, 1000L, 42L,
                new MessageSendingOptions(), false);
        assertNotNull(parsed);
        assertEquals(ContentType.text, parsed.getContentType());
        assertEquals("hello", ((TextContent) parsed.getContent()).getText());
        assertEquals(ConversationType.single, parsed.getTargetType());
        assertEquals("bob", parsed.getTargetID());
        assertEquals("key", parsed.getTargetAppKey());
        assertEquals("alice", parsed.getFromID());
        assertEquals(42L, parsed.getServerMessageId());
        assertEquals(1000L, parsed.getCreateTime());
        // The status follows the direction: send gives send_success here, and receive gives
        // receive_success in the next test.
        assertEquals(MessageStatus.send_success, parsed.getStatus());
    }

    @Test
    public void receivedMessageWithoutTargetTypeIsSingleAndTargetsItsSender() {
        JsonObject object = JsonParser.parseString(json("hi")).getAsJsonObject();
        // Without targetType the parser falls back to a single conversation, and a received
        // message then targets its sender, alice, rather than bob.
        object.remove("targetType");
        MutableMessage parsed = MessageHelper.parseMessageJson(object.toString(), MessageDirect.receive, 2000L, 43L,
                new MessageSendingOptions(), false);
        assertNotNull(parsed);
        assertEquals("hi", ((TextContent) parsed.getContent()).getText());
        assertEquals(ConversationType.single, parsed.getTargetType());
        assertEquals("alice", parsed.getTargetID());
        assertEquals("Alice", parsed.getTargetName());
        assertEquals(MessageStatus.receive_success, parsed.getStatus());
    }

    @Test
    public void otherVersionIsRefused() {
        JsonObject object = JsonParser.parseString(json("hello")).getAsJsonObject();
        // addProperty replaces the version field; with 2 the parser returns null instead of a
        // message.
        object.addProperty("version", 2);
        assertNull(MessageHelper.parseMessageJson(object.toString(), MessageDirect.receive, 1000L, 44L,
                new MessageSendingOptions(), false));
    }
}
