/*
 * Runs FileDownloader against a refused port, a URL without a scheme, and local servers answering
 * 404 or 416, and checks the single status its listener gets. Each test builds a RichPushMessage,
 * may first write a partial file where the download stores it, and passes a Bundle of resume sizes
 * keyed by URL. Status 2 marks a failed download and 3 a file the server did not find. The
 * answering servers come from ReportsTest.answering and send a bare status with no body.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.data.RichPushMessage;
import cn.jpush.android.util.FileStorage;
import cn.jpush.android.util.ReportsTest;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FileDownloaderTest {

    // DownloadService itself stops at its blank storage-state string (DownloadService:207): the download runs as it
    // would start it (DownloadService:247), retries every 3 s, and fails after the retries of an unknown size (11)
    @Test(timeout = 60000)
    public void downloadToAClosedPortEndsAfterItsRetries() throws Exception {
        int port = closedPort();
        RichPushMessage message = message("m1", "http://127.0.0.1:" + port + "/page.html");
        List<Integer> statuses = download(message, new Bundle());

        // Retries report nothing themselves: there is one final status, and the message's
        // retryCount ends at 0.
        assertEquals(Collections.singletonList(2), statuses);
        assertEquals(0, message.retryCount);
    }

    // a file of an earlier download is compared with the remote one first: that check's network error counts too
    @Test(timeout = 60000)
    public void earlierFileAndAClosedPortEndsAfterItsRetries() throws Exception {
        int port = closedPort();
        RichPushMessage message = message("m2", "http://127.0.0.1:" + port + "/page.html");
        // Ten bytes at the download's target path give the downloader an earlier file to compare
        // with the remote one first.
        try (FileOutputStream out = new FileOutputStream(localFile(message))) {
            out.write(new byte[10]);
        }

        assertEquals(Collections.singletonList(2), download(message, new Bundle()));
        assertEquals(0, message.retryCount);
    }

    @Test(timeout = 20000)
    public void malformedUrlFailsTheDownload() throws Exception {
        // With no scheme the download fails without the retry delays, hence the 20 s limit.
        assertEquals(Collections.singletonList(2), download(message("m3", "page.html"), new Bundle()));
    }

    @Test(timeout = 20000)
    public void notFoundIsReportedAsNotFound() throws Exception {
        ServerSocket server = ReportsTest.answering(404, new AtomicInteger());
        try {
            RichPushMessage message = message("m4", "http://127.0.0.1:" + server.getLocalPort() + "/page.html");
            assertEquals(Collections.singletonList(3), download(message, new Bundle()));
        } finally {
            server.close();
        }
    }

    // 416 on a resumed download drops the partial file and its resume size; the fresh try's 416 then fails it
    @Test(timeout = 20000)
    public void rangeNotSatisfiableDropsThePartialFile() throws Exception {
        ServerSocket server = ReportsTest.answering(416, new AtomicInteger());
        try {
            RichPushMessage message = message("m5", "http://127.0.0.1:" + server.getLocalPort() + "/page.html");
            File partial = localFile(message);
            try (FileOutputStream out = new FileOutputStream(partial)) {
                out.write(new byte[10]);
            }
            Bundle resumeInfo = new Bundle();
            // This resume size makes the download a resumed one; the 416 must remove the entry, as
            // checked below.
            resumeInfo.putLong(message.url, 100L);

            // Every request gets 416: the resumed try drops the partial file, and the fresh try
            // then ends with status 2.
            assertEquals(Collections.singletonList(2), download(message, resumeInfo));
            assertFalse(resumeInfo.containsKey(message.url));
            assertFalse(partial.exists());
        } finally {
            server.close();
        }
    }

    /**
     * Port 0 lets the system pick a free port, and closing it at once leaves nothing listening
     * there, so a connect is refused.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            return closed.getLocalPort();
        }
    }

    private static RichPushMessage message(String id, String url) {
        RichPushMessage message = new RichPushMessage();
        message.messageId = id;
        message.url = url;
        return message;
    }

    /**
     * The message id names both its cache directory and the file inside it. The directory is made
     * if absent, so a partial file can be written before the download runs.
     */
    private static File localFile(RichPushMessage message) {
        File dir = new File(FileStorage.getCacheDirectory(RuntimeEnvironment.getApplication(), message.messageId));
        assertTrue(dir.isDirectory() || dir.mkdirs());
        return new File(dir, message.messageId);
    }

    private static List<Integer> download(RichPushMessage message, Bundle resumeInfo) {
        final List<Integer> statuses = new ArrayList<Integer>();
        // The tests read statuses as soon as the constructor returns, so it runs the whole
        // download, retries included, before returning; hence the long time-outs.
        new FileDownloader(RuntimeEnvironment.getApplication(), message, resumeInfo, new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(long downloadedBytes, long count) {
            }

            @Override
            public void onDownloadComplete(String filePath, boolean isExist) {
            }

            @Override
            public void onStatusChanged(int result) {
                statuses.add(result);
            }
        });
        return statuses;
    }
}
