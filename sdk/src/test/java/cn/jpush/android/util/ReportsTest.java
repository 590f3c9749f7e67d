package cn.jpush.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.PushConstants;
import cn.jpush.android.api.SessionTracker;
import cn.jpush.android.data.ReportDatabase;
import cn.jpush.android.data.ReportRecord;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReportsTest {

    @After
    public void tearDown() {
        ReportCache.cache = null;
    }

    @Test
    public void connectionsOfOneNetworkAddUpInOneStatsRow() {
        Application app = RuntimeEnvironment.getApplication();
        PushConstants.init(app);

        // four connections on one network, the last one failed (not timed)
        StatsReporter.recordConnection(app, 1, 500L, 0);
        StatsReporter.recordConnection(app, 1, 2000L, 0);
        StatsReporter.recordConnection(app, 1, 800L, 0);
        StatsReporter.recordConnection(app, 1, 5000L, 1);

        ReportDatabase db = ReportDatabase.getInstance(app);
        db.prepare(false);
        Cursor cursor = db.queryFull();
        try {
            assertNotNull(cursor);
            assertEquals(1, cursor.getCount());
            ReportRecord record = db.readRecord(cursor);
            assertEquals(PushUtils.getNetworkTypeLabel(app), record.getNetwork());
            assertEquals("", record.getConnIp());
            assertEquals(PushUtils.getLocalIpAddress(), record.getLocalIp());
            assertEquals("1", record.getConnTime());
            assertEquals(1, record.getFailures());
            assertEquals(4, record.getAttempts());
            assertEquals(2, record.getUnder1s());
            assertEquals(1, record.getBetween1And3s());
            assertEquals(0, record.getOver3s());
        } finally {
            cursor.close();
            db.close();
        }
    }

    @Test
    public void failedConnectionsCountOnceWhateverTheirCode() {
        Application app = RuntimeEnvironment.getApplication();
        PushConstants.init(app);

        // two failed connections on one network, with a failure code other than 1
        StatsReporter.recordConnection(app, 2, 500L, 2);
        StatsReporter.recordConnection(app, 2, 500L, 2);

        ReportDatabase db = ReportDatabase.getInstance(app);
        db.prepare(false);
        Cursor cursor = db.queryBasic();
        try {
            assertNotNull(cursor);
            ReportRecord record = db.readRecord(cursor);
            assertEquals("2", record.getConnTime());
            assertEquals(2, record.getFailures());
            assertEquals(2, record.getAttempts());
        } finally {
            cursor.close();
            db.close();
        }
    }

    @Test
    public void pageEndedByEndSessionLetsTheNextPageStart() {
        Application app = RuntimeEnvironment.getApplication();
        SessionTracker tracker = SessionTracker.getInstance();
        tracker.startPage(app, "first");
        tracker.endSession(app);

        // the next page starts and ends without an error
        ShadowLog.reset();
        tracker.startPage(app, "second");
        tracker.endPage(app, "second");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.type == Log.ERROR));
    }

    @Test
    public void reportOverTheCacheLimitDropsTheCachedReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject cached = new JSONObject().put("content", new JSONArray().put(new JSONObject().put("msg_id", "1")));
        ReportCache.cache = cached;

        ReportCache.trimCache(app, 1024);
        assertSame(cached, ReportCache.cache);

        ReportCache.trimCache(app, 0x32000);
        assertNull(ReportCache.cache);
    }
}
