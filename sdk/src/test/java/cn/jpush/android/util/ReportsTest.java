/*
 * Covers reporting helpers: per-network connection statistics that StatsReporter writes into
 * ReportDatabase, SessionTracker's order of pages and sessions, ReportCache trimming by size, and
 * HttpHelper's handling of error statuses. answering is shared with other tests: it runs a
 * loopback server on a daemon thread that replies to each request with only a status line and
 * counts the requests. tearDown clears the static ReportCache.cache so a cached object can't carry
 * over into the next test.
 */
package cn.jpush.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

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

        // four connections on one network, the last one failed (not timed; its failure code counts once)
        StatsReporter.recordConnection(app, 1, 500L, 0);
        StatsReporter.recordConnection(app, 1, 2000L, 0);
        StatsReporter.recordConnection(app, 1, 800L, 0);
        StatsReporter.recordConnection(app, 1, 5000L, 2);

        ReportDatabase db = ReportDatabase.getInstance(app);
        db.prepare(false);
        Cursor cursor = db.queryFull();
        try {
            assertNotNull(cursor);
            // There is one row because all four calls pass the same network, 1.
            assertEquals(1, cursor.getCount());
            ReportRecord record = db.readRecord(cursor);
            assertEquals(PushUtils.getNetworkTypeLabel(app), record.getNetwork());
            assertEquals("", record.getConnIp());
            assertEquals(PushUtils.getLocalIpAddress(), record.getLocalIp());
            assertEquals("1", record.getConnTime());
            assertEquals(1, record.getFailures());
            assertEquals(4, record.getAttempts());
            // Only timed connections fill the buckets: 500 and 800 ms are under 1 s, and 2000 ms
            // is between 1 and 3 s. The failed 5000 ms connection counts in attempts and failures
            // only.
            assertEquals(2, record.getUnder1s());
            assertEquals(1, record.getBetween1And3s());
            assertEquals(0, record.getOver3s());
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
        // endSession is called while the first page is still open. It must end that page too, or
        // the next startPage would log an error.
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

        // A size of 1024 keeps the cached object, while 0x32000, that is 204800, drops it, so the
        // limit lies between the two.
        ReportCache.trimCache(app, 1024);
        assertSame(cached, ReportCache.cache);

        ReportCache.trimCache(app, 0x32000);
        assertNull(ReportCache.cache);
    }

    // a 4xx/5xx answer is the server's answer, not a connection error: one request (downloadBytes tries 4 times;
    // a 200 body stops at the blank charset name, HttpHelper:126)
    @Test(timeout = 20000)
    public void errorStatusIsAnsweredWithoutRetries() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        ServerSocket server = answering(404, requests);
        try {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/file";
            HttpHelper.requestText(url, 1000L);
            assertEquals(1, requests.get());

            requests.set(0);
            // Unlike requestText, downloadBytes repeats the request on the 404 and then gives
            // null.
            assertNull(HttpHelper.downloadBytes(url));
            assertEquals(4, requests.get());
        } finally {
            server.close();
        }
    }

    // answers each request with the status alone and counts them (the requests carry a header of blank name, which
    // com.sun.net.httpserver refuses)
    public static ServerSocket answering(final int status, final AtomicInteger requests) throws IOException {
        // Port 0 on loopback with a backlog of 50: the system picks a free port, which
        // getLocalPort reads back.
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                // A connection counts as a request once accepted, before anything is read from it.
                try (Socket socket = server.accept()) {
                    requests.incrementAndGet();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String line;
                    // Reads and drops header lines up to the blank line that ends them; any body
                    // is not read.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                    }
                    // Content-Length 0 and Connection: close let the client end its read at once,
                    // and the try block then closes the socket.
                    socket.getOutputStream().write(("HTTP/1.1 " + status + " X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    // Closing the ServerSocket makes accept throw, which ends the loop and the
                    // thread.
                    return;
                }
            }
        });
        // The thread is a daemon, so it never keeps the JVM alive after the tests end.
        thread.setDaemon(true);
        thread.start();
        return server;
    }
}
