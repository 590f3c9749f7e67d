/*
 * Exercises ConversationCache and ConversationDao against a real database. setUp gives each test a
 * new user id and a new database and empties the static cache, so rows and objects from earlier
 * tests are never seen. Conversations are created through the cache, then read back from the cache
 * and straight from the DAO. The tests also check listing after the cache is emptied, deletion
 * with its message table, and the stored unread count.
 */
package cn.jpush.im.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.conversation.ConversationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConversationStoreTest {

    /**
     * Counts up from 200 so these users are kept apart from the ids that the other store tests
     * start from.
     */
    private static long nextUid = 200L;

    @Before
    public void setUp() {
        ImContext.appContext = RuntimeEnvironment.getApplication();
        // Any non-null object marks the SDK as initialised; DatabaseOpsTest shows the database
        // calls doing nothing while this is null.
        ImContext.instance = new Object();
        long uid = nextUid++;
        AppUser.setUid(uid);
        DatabaseManager.initForUser(uid);
        // Cleared after the user switch so conversations cached for the previous user do not
        // answer lookups.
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
        // The group's target id is its number as a string; findGroup below looks it up by the
        // numeric 42.
        ConversationImpl group = cache.getOrCreate(ConversationType.group, "42", "", null, 200L);
        // A second lookup of the same target yields the same message table, so no new row is made;
        // the count of 2 below confirms it.
        assertEquals(single.getTableName(), cache.getOrCreateSingle("bob", "key").getTableName());
        assertSame(group, cache.findGroup(42L));

        ConversationImpl stored = ConversationDao.find(ConversationType.single, "bob", "key");
        assertEquals("Bob", stored.getTitle());
        assertEquals(single.getTableName(), stored.getTableName());
        // Same target id and key but a different type finds nothing: the type is part of the
        // lookup.
        assertNull(ConversationDao.find(ConversationType.group, "bob", "key"));
        assertEquals(2, ConversationDao.count());

        // Emptying the cache forces getAllConversations to load from the database. The group,
        // created with 200L, is listed before bob, created with 100L.
        cache.clear();
        List<ConversationImpl> all = cache.getAllConversations(true);
        assertEquals(2, all.size());
        assertEquals("42", all.get(0).getTargetId());
        assertEquals("bob", all.get(1).getTargetId());

        assertTrue(ConversationDao.delete(ConversationType.single, "bob", "key"));
        assertNull(ConversationDao.find(ConversationType.single, "bob", "key"));
        // Deleting the conversation also drops its message table.
        assertFalse(MessageDao.tableExists(single.getTableName()));
        assertEquals(1, ConversationDao.count());
        // A second delete of the same row finds nothing and returns false.
        assertFalse(ConversationDao.delete(ConversationType.single, "bob", "key"));
    }

    @Test
    public void unreadCountIsStoredAndReset() {
        ConversationImpl conversation = ConversationCache.getInstance().getOrCreateSingle("carol", "key");
        ContentValues values = new ContentValues();
        // Written straight to the row, bypassing the cached object, so getUnreadCount must read
        // the stored value of 3.
        values.put(ConversationDao.UNREAD_CNT, 3);
        assertTrue(ConversationDao.updateValues(ConversationType.single, "carol", "key", values));
        assertEquals(3, ConversationCache.getUnreadCount(ConversationType.single, "carol", "key"));

        // The reset changes both the stored count and the cached conversation, as the two checks
        // after it show.
        ConversationCache.getInstance().resetUnreadCount(ConversationType.single, "carol", "key");
        assertEquals(0, ConversationCache.getUnreadCount(ConversationType.single, "carol", "key"));
        assertEquals(0, conversation.getUnReadMsgCnt());
        // An unknown target counts as zero rather than failing.
        assertEquals(0, ConversationCache.getUnreadCount(ConversationType.single, "nobody", "key"));
    }
}
