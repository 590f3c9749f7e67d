/*
 * Checks CallbackDispatcher's readiness and argument checks and its dispatch of a create-group
 * result. Readiness rests on three pieces of static state: ImContext.instance, AppUser's uid and
 * AppUser's network flag. Each test sets what it needs, and setUp and tearDown reset all three. A
 * failing check answers through the given callback on another thread, so Recorder hands the code
 * over with a latch. The older CallbackHelper.checkParams is tried on the same kind of argument
 * lists.
 */
package cn.jpush.im.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.api.BasicCallback;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CallbackDispatcherTest {

    /** Records the first result it gets; runs off the UI thread. */
    private static final class Recorder extends BasicCallback {
        /**
         * -1 marks no result yet; await fails after 5 s if the latch was never released, so a
         * missing callback fails the test instead of returning -1.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile int code = -1;

        Recorder() {
            super(false);
        }

        @Override
        public void gotResult(int responseCode, String responseMessage) {
            code = responseCode;
            done.countDown();
        }

        int await() throws InterruptedException {
            assertTrue("callback not called", done.await(5, TimeUnit.SECONDS));
            return code;
        }
    }

    @Before
    public void setUp() {
        ImContext.instance = null;
        // Uid 0 with no network is the logged-out, offline state each test starts from.
        AppUser.setUid(0L);
        AppUser.setNetworkConnected(false);
    }

    @After
    public void tearDown() {
        // Resets the same static state, so later test classes don't inherit it.
        setUp();
    }

    @Test
    public void notInitialisedAnswers871308() throws Exception {
        Recorder callback = new Recorder();
        // With ImContext.instance null the check fails on initialisation and answers 871308
        // through the callback.
        assertFalse(CallbackDispatcher.checkBasicReady("api", callback, CallbackDispatcher.CallbackType.plainResult));
        assertEquals(871308, callback.await());
    }

    @Test
    public void notLoggedInAnswers871300() throws Exception {
        // Any non-null object counts as initialised; with uid 0 the login check is the one that
        // fails.
        ImContext.instance = new Object();
        Recorder callback = new Recorder();
        assertFalse(CallbackDispatcher.checkBasicReady("api", callback, CallbackDispatcher.CallbackType.plainResult));
        assertEquals(871300, callback.await());
    }

    @Test
    public void notConnectedAnswers871310() throws Exception {
        ImContext.instance = new Object();
        AppUser.setUid(42L);
        Recorder callback = new Recorder();
        // Initialised and logged in but offline: checkReady also looks at the network flag and
        // fails on it.
        assertFalse(CallbackDispatcher.checkReady("api", callback, CallbackDispatcher.CallbackType.plainResult));
        assertEquals(871310, callback.await());
    }

    @Test
    public void readyWhenInitialisedConnectedAndLoggedIn() {
        ImContext.instance = new Object();
        AppUser.setUid(42L);
        AppUser.setNetworkConnected(true);
        // With all three set both checks pass, and a null callback is accepted because nothing has
        // to be answered.
        assertTrue(CallbackDispatcher.checkReady("api", null, CallbackDispatcher.CallbackType.plainResult));
        assertTrue(CallbackDispatcher.checkBasicReady("api", null, CallbackDispatcher.CallbackType.plainResult));
    }

    @Test
    public void emptyArgumentsAreRefused() {
        // Refused: an empty string anywhere, an empty array, a lone null, an empty list, or a null
        // or empty list after a valid name; two non-empty strings pass.
        assertFalse(CallbackDispatcher.checkParams("api", "name", ""));
        assertFalse(CallbackDispatcher.checkParams("api", new String[0]));
        assertTrue(CallbackDispatcher.checkParams("api", "name", "appKey"));
        assertFalse(CallbackDispatcher.checkParams("api", (Object) null));
        assertFalse(CallbackDispatcher.checkParams("api", (Object) new ArrayList<Long>()));
        assertFalse(CallbackDispatcher.checkParams("api", (Object) "name", null));
        assertFalse(CallbackDispatcher.checkParams("api", "name", new ArrayList<Long>()));
    }

    @Test
    public void theOlderCheckRefusesALaterNullOrEmptyArgument() {
        // The older check passes a non-empty list and refuses a null or empty one in the second
        // position.
        assertTrue(CallbackHelper.checkParams("api", "name", Arrays.asList(1L)));
        assertFalse(CallbackHelper.checkParams("api", "name", null));
        assertFalse(CallbackHelper.checkParams("api", "name", new ArrayList<Long>()));
    }

    @Test
    public void createGroupCallbackGetsCodeAndGroupId() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final long[] got = new long[2];
        CreateGroupCallback callback = new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                got[0] = responseCode;
                got[1] = groupId;
                done.countDown();
            }
        };
        // The trailing Long is handed to CreateGroupCallback as the group id; the callback runs on
        // another thread, so the array is read only after the latch.
        CallbackDispatcher.dispatchCallback(Boolean.TRUE, callback, 871201, "", CallbackDispatcher.CallbackType.createGroup, Long.valueOf(7L));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(871201, got[0]);
        assertEquals(7L, got[1]);
    }
}
