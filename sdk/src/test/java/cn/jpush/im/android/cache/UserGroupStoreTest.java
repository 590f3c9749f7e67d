/*
 * Checks the user-info fetch and the user lookup. Each test gets a fresh user, database, id map
 * and user cache. The fetch test points AbstractTask.baseUrl at a closed local port, so the
 * request fails, yet the callback must still be called with an error code and no names. baseUrl is
 * a shared static, so setUp saves it and tearDown puts it back.
 */
package cn.jpush.im.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.utils.UserIdHelper;

import java.util.Arrays;
import java.util.Collections;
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

// The user and group tables, their columns and their SQL are blank hidden strings (UserTable, UserCache,
// GroupDao): every job below runs until its first statement and stops there. The id <-> name map works in memory.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserGroupStoreTest {

    /**
     * Starts at 300 to keep these users' databases apart from those of the other store tests.
     */
    private static long nextUid = 300L;
    private String baseUrl;

    @Before
    public void setUp() {
        ImContext.appContext = RuntimeEnvironment.getApplication();
        ImContext.instance = new Object();
        long uid = nextUid++;
        AppUser.setUid(uid);
        DatabaseManager.initForUser(uid);
        // The id-to-name map and the user cache are static, so they are cleared to keep entries
        // from earlier tests out.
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

    /**
     * Hands the callback's result from the fetch thread to the test. The fields are volatile and
     * the latch is counted down last, so await sees both values set.
     */
    private static final class NamesResult implements UserIdHelper.ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * -1 means the callback has not been called yet.
         */
        volatile int code = -1;
        volatile List<String> names;

        public void gotResult(int responseCode, String responseMessage, List<String> userNames) {
            code = responseCode;
            names = userNames;
            done.countDown();
        }

        void await() throws InterruptedException {
            // A bounded wait: a callback that never comes fails the test after ten seconds instead
            // of hanging it.
            assertTrue("callback not called", done.await(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void fetchWithoutServerReportsTheConnectionError() throws InterruptedException {
        // Port 1 on loopback normally has nothing listening, so the connection is refused at once.
        AbstractTask.baseUrl = "http://127.0.0.1:1";
        NamesResult result = new NamesResult();
        UserIdHelper.fetchUserInfos(Arrays.asList(13L, 14L), result);
        result.await();
        // The code expected when the fetch gets no connection; the names stay null.
        assertEquals(871310, result.code);
        assertNull(result.names);
    }

    // users known nowhere are left out of the list, however many (the SDK not initialised, so the table is not read:
    // initialised, the read stops at the blank SQL of UserTable.loadUsers)
    @Test
    public void unknownUsersAreLeftOut() {
        ImContext.instance = null;
        // Three unknown ids give an empty list, not a list of nulls.
        assertEquals(Collections.emptyList(), UserCache.getUsers(Arrays.asList(21L, 22L, 23L)));
    }
}
