package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.data.RichPushMessage;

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
}
