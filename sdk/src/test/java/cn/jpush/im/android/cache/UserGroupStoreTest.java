package cn.jpush.im.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.utils.UserIdHelper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The user and group tables, their columns and their SQL are blank hidden strings (004 UserTable, UserCache,
// GroupDao): every job below runs until its first statement and stops there. The id <-> name map works in memory.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserGroupStoreTest {

    private static long nextUid = 300L;
    private String baseUrl;

    @Before
    public void setUp() {
        ImContext.appContext = RuntimeEnvironment.getApplication();
        ImContext.instance = new Object();
        long uid = nextUid++;
        AppUser.setUid(uid);
        DatabaseManager.initForUser(uid);
        UserIdHelper.clear();
        UserCache.clearCache();
        baseUrl = AbstractTask.baseUrl;
    }

    @After
    public void tearDown() {
        AbstractTask.baseUrl = baseUrl;
        ImContext.instance = null;
        AppUser.setUid(0L);
    }

    private static SingleTargetInfo user(long id, String name, String appKey) {
        SingleTargetInfo user = new SingleTargetInfo();
        user.setUserID(id);
        user.setUserName(name);
        user.setAppKey(appKey);
        user.setNickname("nick-" + name);
        return user;
    }

    private static void assertStopsAtBlankTable(Runnable job) {
        try {
            job.run();
            fail("the blank table name did not stop the job");
        } catch (SQLiteException | IllegalStateException | IllegalArgumentException expected) {
        }
    }

    @Test
    public void saveUserThenLoadStopsAtBlankTable() throws InterruptedException {
        Task<Boolean> save = UserTable.saveUser(user(5L, "alice", "key1"));
        save.waitForCompletion();
        assertFalse(save.getResult());
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                UserCache.getUserById(5L);
            }
        });
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                UserCache.getUserByName("alice", "key1");
            }
        });
    }

    @Test
    public void mergeOfUserRecord() {
        // saveUser (async) takes a failed existence query as "not stored" and inserts, which adds no row (first
        // test); the sync merge stops at the existence query itself
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                UserCache.updateUserSync(user(6L, "bob", "key1"));
            }
        });
        assertFalse(UserCache.updateUserSync(null));
    }

    @Test
    public void flagsAreWrittenAndReadThroughTheTable() {
        assertTrue(UserCache.setFlagOne(7L, true));
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                UserCache.getFlagOne(7L);
            }
        });
    }

    @Test
    public void idNameMapAndAppKey() {
        UserIdHelper.cacheUser("carol", "key2", 9L);
        assertEquals(9L, UserIdHelper.getUserId("carol", "key2"));
        assertEquals("carol", UserIdHelper.getUserName(9L));
        assertEquals("key2", UserIdHelper.getAppKey(9L));
    }

    @Test
    public void idNameMapFallsBackToTheStore() {
        UserIdHelper.cacheUser("carol", "key2", 9L);
        UserIdHelper.clear();
        // after clear() each lookup goes to the user table
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                UserIdHelper.getUserName(9L);
            }
        });
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                UserIdHelper.getUserId("carol", "key2");
            }
        });
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                UserIdHelper.getDisplayNames(1L, Arrays.asList(9L));
            }
        });
    }

    private static final class NamesResult implements UserIdHelper.ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile int code = -1;
        volatile List<String> names;

        public void gotResult(int responseCode, String responseMessage, List<String> userNames) {
            code = responseCode;
            names = userNames;
            done.countDown();
        }

        void await() throws InterruptedException {
            assertTrue("callback not called", done.await(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void knownNamesAnswerWithoutServer() throws InterruptedException {
        UserIdHelper.cacheUser("erin", "key1", 11L);
        UserIdHelper.cacheUser("frank", "key1", 12L);
        NamesResult result = new NamesResult();
        UserIdHelper.getUserNames(Arrays.asList(11L, 12L), result);
        result.await();
        assertEquals(0, result.code);
        assertEquals(Arrays.asList("erin", "frank"), result.names);
    }

    @Test
    public void fetchWithoutServerReportsTheConnectionError() throws InterruptedException {
        AbstractTask.baseUrl = "http://127.0.0.1:1";
        NamesResult result = new NamesResult();
        UserIdHelper.fetchUserInfos(Arrays.asList(13L, 14L), result);
        result.await();
        assertEquals(871310, result.code);
        assertNull(result.names);
    }

    private static MutableGroupInfo group(long id) {
        MutableGroupInfo group = new MutableGroupInfo();
        group.setGroupID(id);
        group.setGroupName("g" + id);
        group.setGroupMemberIds(Arrays.asList(5L, 6L));
        return group;
    }

    @Test
    public void saveGroupThenLoadStopsAtBlankTable() throws InterruptedException {
        assertEquals(-1L, GroupDao.insertGroup(group(20L)));
        Task<Boolean> save = GroupDao.saveGroupAsync(group(20L), true, true);
        save.waitForCompletion();
        assertFalse(save.getResult());
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                GroupDao.saveGroup(group(20L));
            }
        });
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                GroupDao.getGroup(20L);
            }
        });
    }

    @Test
    public void memberAddRemoveStopsAtBlankTable() {
        // the member handlers read the stored id list, change it and write it back with updateGroup
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                GroupDao.getGroupMemberIds(20L);
            }
        });
        assertStopsAtBlankTable(new Runnable() {
            public void run() {
                ContentValues values = new ContentValues();
                values.put("group_members", "[5,6,7]");
                GroupDao.updateGroup(20L, values);
            }
        });
    }
}
