/*
 * Both public methods hand off to one routine that runs as a Bolts background task, so callers
 * return at once and learn the outcome only through the callback. Inside it, the HTTP status picks
 * the path. A non-2xx status or an IOException ends in a failure callback, and only a fully copied
 * body sets the content's local path before success is dispatched.
 */
package cn.jpush.im.android.utils;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.tasks.AbstractTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

// Downloads the media of a received image or voice message: GET {AbstractTask.baseUrl}/media/{server message id}
// into a file of the app's files directory, which becomes the content's local path. The callback gets 0 and the
// file, or the HTTP status (871310 without a connection) and null.
public class MediaDownloader {
    private static final String TAG = "MediaDownloader";

    public void downloadImage(Message message, DownloadCompletionCallback callback) {
        download(message, "images", callback);
    }

    public void downloadVoice(Message message, DownloadCompletionCallback callback) {
        download(message, "voice", callback);
    }

    private void download(final Message message, final String dir, final DownloadCompletionCallback callback) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String path = "/media/" + message.getServerMessageId();
                // For example, an image with server message id 12345 goes to <files
                // dir>/images/12345, and fetching it again writes over the same file.
                File file = new File(new File(ImContext.appContext.getFilesDir(), dir), String.valueOf(message.getServerMessageId()));
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(AbstractTask.baseUrl + path).openConnection();
                    int status = conn.getResponseCode();
                    // Integer division keeps only the status class: 200 and 206 give 2 and pass,
                    // while 404 gives 4 and fails.
                    if (status / 100 != 2) {
                        Logger.warn(TAG, "GET " + path + " failed: " + status);
                        CallbackDispatcher.dispatchResult(callback, status, conn.getResponseMessage(), CallbackDispatcher.CallbackType.downloadCompletion);
                        return null;
                    }
                    file.getParentFile().mkdirs();
                    // Both streams close even if the copy fails. An IOException during the copy
                    // goes to the catch below, so the path is not set, but bytes already written
                    // stay in the file.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    Logger.warn(TAG, "GET " + path + " failed: " + e);
                    CallbackDispatcher.dispatchResult(callback, 871310, e.toString(), CallbackDispatcher.CallbackType.downloadCompletion);
                    return null;
                } finally {
                    // Runs on every path, including the early returns of both failure branches.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                ((MediaContent) message.getContent()).setLocalPath(file.getAbsolutePath());
                // Reached only after a full copy. The cast above requires a MediaContent. Any
                // exception other than IOException escapes call() into the Task that
                // callInBackground returns, and no callback runs.
                CallbackDispatcher.dispatchResult(callback, 0, "", CallbackDispatcher.CallbackType.downloadCompletion, file);
                return null;
            }
        });
    }
}
