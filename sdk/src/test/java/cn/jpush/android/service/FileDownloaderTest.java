package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.data.RichPushMessage;
import cn.jpush.android.util.FileStorage;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FileDownloaderTest {

    // DownloadService itself stops at its blank storage-state string (DownloadService:207): the download runs as it
    // would start it (DownloadService:247), retries every 3 s, and fails after the retries of an unknown size (11)
    @Test(timeout = 60000)
    public void downloadToAClosedPortEndsAfterItsRetries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        RichPushMessage message = new RichPushMessage();
        message.messageId = "m1";
        message.url = "http://127.0.0.1:" + port + "/page.html";
        final List<Integer> statuses = new ArrayList<Integer>();

        new FileDownloader(app, message, new Bundle(), new FileDownloader.DownloadListener() {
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

        assertEquals(Collections.singletonList(2), statuses);
        assertEquals(0, message.retryCount);
    }

    // a file of an earlier download is compared with the remote one first: that check's network error counts too
    @Test(timeout = 60000)
    public void earlierFileAndAClosedPortEndsAfterItsRetries() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        RichPushMessage message = message("m2", "http://127.0.0.1:" + port + "/page.html");
        try (FileOutputStream out = new FileOutputStream(localFile(message))) {
            out.write(new byte[10]);
        }

        assertEquals(Collections.singletonList(2), download(message, new Bundle()));
        assertEquals(0, message.retryCount);
    }

    @Test(timeout = 20000)
    public void malformedUrlFailsTheDownload() throws Exception {
        assertEquals(Collections.singletonList(2), download(message("m3", "page.html"), new Bundle()));
    }

    @Test(timeout = 20000)
    public void notFoundIsReportedAsNotFound() throws Exception {
        ServerSocket server = answering(404);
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
        ServerSocket server = answering(416);
        try {
            RichPushMessage message = message("m5", "http://127.0.0.1:" + server.getLocalPort() + "/page.html");
            File partial = localFile(message);
            try (FileOutputStream out = new FileOutputStream(partial)) {
                out.write(new byte[10]);
            }
            Bundle resumeInfo = new Bundle();
            resumeInfo.putLong(message.url, 100L);

            assertEquals(Collections.singletonList(2), download(message, resumeInfo));
            assertFalse(resumeInfo.containsKey(message.url));
            assertFalse(partial.exists());
        } finally {
            server.close();
        }
    }

    private static RichPushMessage message(String id, String url) {
        RichPushMessage message = new RichPushMessage();
        message.messageId = id;
        message.url = url;
        return message;
    }

    private static File localFile(RichPushMessage message) {
        File dir = new File(FileStorage.getCacheDirectory(RuntimeEnvironment.getApplication(), message.messageId));
        assertTrue(dir.isDirectory() || dir.mkdirs());
        return new File(dir, message.messageId);
    }

    // answers each request with the status alone (the requests carry a header of blank name, which
    // com.sun.net.httpserver refuses)
    private static ServerSocket answering(final int status) throws IOException {
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                    }
                    socket.getOutputStream().write(("HTTP/1.1 " + status + " X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    private static List<Integer> download(RichPushMessage message, Bundle resumeInfo) {
        final List<Integer> statuses = new ArrayList<Integer>();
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
