package cn.jpush.im.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.internalmodel.MutableMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConversationStoreTest {

    private static long nextUid = 200L;

    @Before
    public void setUp() {
        ImContext.appContext = RuntimeEnvironment.getApplication();
        ImContext.instance = new Object();
        long uid = nextUid++;
        AppUser.setUid(uid);
        DatabaseManager.initForUser(uid);
        ConversationCache.getInstance().clear();
    }

    @After
    public void tearDown() {
        ConversationCache.getInstance().clear();
        ImContext.instance = null;
        AppUser.setUid(0L);
    }

    @Test
    public void conversationsAreCreatedFoundListedAndDeleted() {
        ConversationCache cache = ConversationCache.getInstance();
        ConversationImpl single = cache.getOrCreate(ConversationType.single, "bob", "key", "Bob", 100L);
        ConversationImpl group = cache.getOrCreate(ConversationType.group, "42", "", null, 200L);
        assertEquals(single.getTableName(), cache.getOrCreateSingle("bob", "key").getTableName());
        assertSame(group, cache.findGroup(42L));

        ConversationImpl stored = ConversationDao.find(ConversationType.single, "bob", "key");
        assertEquals("Bob", stored.getTitle());
        assertEquals(single.getTableName(), stored.getTableName());
        assertNull(ConversationDao.find(ConversationType.group, "bob", "key"));
        assertEquals(2, ConversationDao.count());

        cache.clear();
        List<ConversationImpl> all = cache.getAllConversations(true);
        assertEquals(2, all.size());
        assertEquals("42", all.get(0).getTargetId());
        assertEquals("bob", all.get(1).getTargetId());

        assertTrue(ConversationDao.delete(ConversationType.single, "bob", "key"));
        assertNull(ConversationDao.find(ConversationType.single, "bob", "key"));
        assertFalse(MessageDao.tableExists(single.getTableName()));
        assertEquals(1, ConversationDao.count());
        assertFalse(ConversationDao.delete(ConversationType.single, "bob", "key"));
    }

    @Test
    public void unreadCountIsStoredAndReset() {
        ConversationImpl conversation = ConversationCache.getInstance().getOrCreateSingle("carol", "key");
        ContentValues values = new ContentValues();
        values.put(ConversationDao.UNREAD_CNT, 3);
        assertTrue(ConversationDao.updateValues(ConversationType.single, "carol", "key", values));
        assertEquals(3, ConversationCache.getUnreadCount(ConversationType.single, "carol", "key"));

        ConversationCache.getInstance().resetUnreadCount(ConversationType.single, "carol", "key");
        assertEquals(0, ConversationCache.getUnreadCount(ConversationType.single, "carol", "key"));
        assertEquals(0, conversation.getUnReadMsgCnt());
        assertEquals(0, ConversationCache.getUnreadCount(ConversationType.single, "nobody", "key"));
    }

    private static MutableMessage message(String text, long time) {
        MutableMessage message = new MutableMessage(MessageDirect.receive, ContentType.text, new TextContent(text),
                "dave", "key", "Dave", "dave", "key", "Dave", ConversationType.single);
        message.init();
        message.setCreateTimeInMillis(time);
        return message;
    }

    private static String textOf(Message message) {
        return ((TextContent) message.getContent()).getText();
    }

    @Test
    public void messagesAreStoredReadBackAndDeleted() {
        ConversationImpl conversation = ConversationCache.getInstance().getOrCreateSingle("dave", "key");
        String table = conversation.getTableName();
        assertTrue(MessageDao.tableExists(table));
        for (int i = 1; i <= 3; i++) {
            MutableMessage message = message("m" + i, i * 1000L);
            assertEquals(i, MessageDao.insertMessage(message, table));
            assertEquals(i, message.getId());
        }

        Message first = MessageDao.queryMessage(1, null, ConversationType.single, table);
        assertEquals("m1", textOf(first));
        assertEquals(MessageStatus.receive_success, first.getStatus());
        assertEquals(1000L, first.getCreateTime());
        assertEquals("m3", textOf(MessageDao.queryLatestMessage(null, ConversationType.single, table)));

        List<Message> newest = MessageDao.queryMessages(new ArrayList<Message>(), "DESC", 0, 2, null,
                ConversationType.single, table);
        assertEquals(2, newest.size());
        assertEquals("m3", textOf(newest.get(0)));
        assertEquals("m2", textOf(newest.get(1)));
        List<Message> skipped = MessageDao.queryMessages(new ArrayList<Message>(), "DESC", 1, 5, null,
                ConversationType.single, table);
        assertEquals(2, skipped.size());
        assertEquals("m2", textOf(skipped.get(0)));

        assertTrue(MessageDao.updateStatus(table, 2, MessageStatus.receive_fail));
        assertEquals(MessageStatus.receive_fail,
                MessageDao.queryMessage(2, null, ConversationType.single, table).getStatus());

        assertTrue(DatabaseOps.deleteSync(table, MessageDao.ID + " = ?", new String[]{"3"}));
        assertNull(MessageDao.queryMessage(3, null, ConversationType.single, table));
        assertEquals("m2", textOf(MessageDao.queryLatestMessage(null, ConversationType.single, table)));
        assertEquals(2, MessageDao.queryAllMessages(new ArrayList<Message>(), null, ConversationType.single, table).size());
    }

    @Test
    public void aMissingMessageTableReadsAsEmpty() {
        assertFalse(MessageDao.tableExists("msg_none"));
        assertNull(MessageDao.queryMessage(1, null, ConversationType.single, "msg_none"));
        assertTrue(MessageDao.queryAllMessages(new ArrayList<Message>(), null, ConversationType.single, "msg_none")
                .isEmpty());
    }
}
