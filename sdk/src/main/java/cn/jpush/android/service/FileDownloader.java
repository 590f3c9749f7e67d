/*
 * Downloads a push message's file into local storage, retrying failed attempts and resuming
 * partial files, and reports the outcome to a DownloadListener. The constructor does all the work
 * on the calling thread. It loops over download, which returns a status code, and turns each code
 * into a sleep and retry, a discard and refetch, or a final onStatusChanged call. ProgressHandler
 * reports progress separately on the main looper every two seconds, reading downloadedBytes and
 * totalBytes as the copy loop updates them. The resumeInfo bundle, keyed by URL, carries the
 * expected full length between attempts so that a later attempt can append to a partial file.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.DownloadException;
import cn.jpush.android.data.CachedFileMessage;
import cn.jpush.android.data.ExternalFileMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.ChecksumUtils;
import cn.jpush.android.util.FileStorage;
import cn.jpush.android.util.HttpHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public final class FileDownloader {

    /**
     * Posts progress callbacks on the context's main looper; every exit path of the constructor
     * clears its pending messages so no further ticks are delivered.
     */
    private FileDownloader.ProgressHandler handler = null;

    /**
     * Bytes present in the target file so far, counting any part written by an earlier attempt;
     * written by the copy loops and read by ProgressHandler.
     */
    private long downloadedBytes = 0L;

    /**
     * Expected full length of the file, set inside the copy loops; stays 0 until the first chunk
     * is written, so early progress ticks report 0 of 0.
     */
    private long totalBytes = 0L;

    /**
     * Maps a URL to the full length recorded when a plain download started. A positive entry makes
     * download take the resume branch, and the entry is removed once the file is complete or found
     * inconsistent. It is read without a null check, so callers must pass a non-null bundle.
     */
    private Bundle resumeInfo;

    /**
     * Checked at the top of the retry loop and before each 1024-byte chunk is written, so setting
     * it stops the copy at the next chunk. It also stops ProgressHandler from rescheduling itself.
     */
    public boolean cancelled = false;

    /**
     * Set to true once by the static initializer; if it is found false at the top of the retry
     * loop, the download ends with status 1.
     */
    public static boolean alive = false;

    /**
     * Callbacks from the constructor loop and download. onStatusChanged is called only on the
     * give-up paths; a successful download reports through onDownloadComplete instead.
     */
    public interface DownloadListener {

        /**
         * Called on the main looper with the current byte count and the expected total.
         */
        void onProgress(long downloadedBytes, long count);

        /**
         * Receives 1 when cancelled, 2 when failed and 3 when the server answered not found; see
         * isFailureCode.
         */
        void onStatusChanged(int result);

        /**
         * isExist is true when a file already on disk matched the remote one and nothing was
         * transferred, and false after a fresh or resumed transfer.
         */
        void onDownloadComplete(String filePath, boolean isExist);
    }


    /**
     * Blocks until the download finishes, fails or is cancelled, so it must not be called on the
     * main thread, which also has to stay free to deliver progress. Each pass checks the stop
     * conditions, runs one download attempt and then decrements message.retryCount. A retryCount
     * of -1 means it is not yet set; download replaces it with a value from computeRetryCount
     * before the decrement.
     */
    public FileDownloader(Context context, PushMessage message, Bundle resumeInfo, DownloadListener listener) {
        Logger.verbose();
        cancelled = false;

        this.resumeInfo = resumeInfo;

        this.handler = new FileDownloader.ProgressHandler(context.getMainLooper(), listener);
        // Starts the progress tick; ProgressHandler re-posts it every two seconds until cancelled
        // is set or the messages are removed.
        handler.sendEmptyMessageDelayed(0, 2000);

        // Counts attempts that ended with the file deleted because its length or checksum was
        // wrong; three such attempts end the download as failed.
        int discardCount = 0;
        while (true) {

            int result;
            // The stop checks come before the attempt, so a flag set during a sleep or a failed
            // attempt is seen on the next pass.
            if (alive == false) {
                Logger.info();
                handler.removeCallbacksAndMessages(null);
                cancelled = true;
                listener.onStatusChanged(1); // cancelled
                break;
            }
            if (cancelled) {
                Logger.info();
                handler.removeCallbacksAndMessages(null);
                listener.onStatusChanged(1); // cancelled
                break;
            }
            // Reaching zero means the budget from computeRetryCount is used up; for example, a 25
            // MiB file gets 22 attempts. Only the failure paths remove the message from
            // DownloadService.downloadQueue.
            if (message.retryCount == 0) {
                Logger.warn();
                cancelled = true;
                DownloadService.downloadQueue.remove(message);
                handler.removeCallbacksAndMessages(null);
                listener.onStatusChanged(2); // failed
                break;
            }
            if (discardCount >= 3) {
                Logger.warn();
                cancelled = true;
                DownloadService.downloadQueue.remove(message);
                handler.removeCallbacksAndMessages(null);
                listener.onStatusChanged(2); // failed
                break;
            }
            // The decrement on the next line also counts successful and discarded attempts, so
            // discards use up the same budget.
            result = download(context, listener, message);
            message.retryCount -= 1;
            switch (result) {
                // Both -1 and 0 wait three seconds and try again. An interrupt during the sleep
                // sets cancelled and restores the interrupt flag, so the next pass reports status
                // 1.
                case -1: // I/O failure
                    new StringBuilder(STRINGS[5]).append(message.retryCount);
                    Logger.debug();

                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        cancelled = true;
                        Thread.currentThread().interrupt();
                    }
                    continue;
                case 0: // retry
                    new StringBuilder(STRINGS[4]).append(message.retryCount);
                    Logger.debug();

                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        cancelled = true;
                        Thread.currentThread().interrupt();
                    }
                    continue;
                // Success returns without calling onStatusChanged, because download has already
                // called onDownloadComplete.
                case 1: // Status::Downloaded
                    Logger.debug();
                    handler.removeCallbacksAndMessages(null);
                    cancelled = true;
                    return;
                // Retries at once, without the three-second sleep; the bad file has already been
                // deleted by download.
                case 2: // file discarded, download again
                    new StringBuilder(STRINGS[6]).append(message.retryCount);
                    Logger.debug();
                    discardCount++;
                    continue;
                // -3 is reported as status 3. Every other remaining code, including -2 and a
                // cancellation detected inside the copy loop, is reported as failure status 2.
                default: // unknown
                    if (result == -3) {
                        cancelled = true;
                        DownloadService.downloadQueue.remove(message);
                        handler.removeCallbacksAndMessages(null);
                        listener.onStatusChanged(3); // not found
                        break;
                    }
                    Logger.debug();
                    cancelled = true;
                    DownloadService.downloadQueue.remove(message);
                    handler.removeCallbacksAndMessages(null);

                    listener.onStatusChanged(2);
                    // failure
                    break;
            }


            // Reached only from the default branch, whose own break leaves just the switch and not
            // the loop.
            break;
        }
    }

    /**
     * 下载文件
     *
     * @param listener
     * @param message
     * @return 1 download success
     * 0 seems need retry
     * 2 downloaded file discarded, download again
     * -1 I/O failure
     * -2 unrecoverable failure
     * -3 not found (HTTP 404)
     */
    private int download(Context context, DownloadListener listener, PushMessage message) {
        //获取url
        String url = message.getUrl();
        //获取下载标识
        String checksum = "";

        // Checksum is taken from the message subtype, trimmed, and set to null when missing or
        // empty. For cached resources it keeps its initial value. It is compared against the
        // finished file through ChecksumUtils.matches.
        if (message.isExternalFile()) {
            String rawChecksum = ((ExternalFileMessage) message).fileChecksum;
            if (rawChecksum == null || "".equals(rawChecksum)) {
                checksum = null;
            } else {
                checksum = rawChecksum.trim();
            }
        } else if (message.isCachedFile()) {
            String rawChecksum = ((CachedFileMessage) message).cachedChecksum;
            if (rawChecksum == null || "".equals(rawChecksum)) {
                checksum = null;
            } else {
                checksum = rawChecksum.trim();
            }
        }

        String downloadFilePath = "", downloadFileName = "";

        //获取下载文件路径和名字
        if (message.isExternalFile()) {
            // Each message kind gets its own directory and a name built from messageId. A message
            // of no listed kind leaves the path and name unset, and the check below returns -2.
            downloadFilePath = FileStorage.getExternalDir(context);
            downloadFileName = new StringBuilder().append(message.messageId).append(STRINGS[9]).toString();
        } else if (message.isCachedFile()) {

            downloadFilePath = FileStorage.getExternalCacheDir(context);
            downloadFileName = message.messageId;
        } else if (message.isCachedResource()) {

            // Cached resources are stored in a per-message directory, and the name is messageId
            // followed by a suffix derived from the URL.
            downloadFilePath = FileStorage.getCacheDirectory(context, message.messageId);
            String suffix = null, urlString = message.getUrl();
            if (!StringUtils.isEmpty(urlString)) {

                int pointIndex = urlString.lastIndexOf(""), len = urlString.length();

                // suffix of the url from the last separator on
                if (pointIndex > 0 && (pointIndex + 1) != len)
                    suffix = urlString.substring(pointIndex, urlString.length());
                else
                    suffix = "";
            } else
                suffix = "";

            downloadFileName = new StringBuilder().append(message.messageId).append(suffix).toString();
        }

        // -2 is treated as unrecoverable: the constructor stops with status 2 rather than
        // retrying.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downloadFilePath) || TextUtils.isEmpty(downloadFileName)) {

            new StringBuilder(STRINGS[18]).append(url).append(STRINGS[12]).append(downloadFilePath).append(STRINGS[17]).append(downloadFileName);
            Logger.error();
            return -2;
        }

        new StringBuilder(STRINGS[14]).append(url).append(STRINGS[16]).append(downloadFilePath).append(STRINGS[11]).append(downloadFileName);
        Logger.info();
        final File downloadDirectory = new File(downloadFilePath); //文件目录
        // mkdirs failing is not checked here; a missing directory surfaces later when the file is
        // created or opened.
        if (!downloadDirectory.isDirectory()) {

            downloadDirectory.mkdirs();
        }
        // Compares canonical paths so that a name containing separators or parent references
        // cannot place the file outside the download directory.
        if (!isInsideDirectory(downloadDirectory, new File(downloadFilePath, downloadFileName))) {
            Logger.error();
            return -2;
        }
        // A positive value means an earlier attempt began a plain download of this URL and
        // recorded its full length, so this attempt resumes.
        long skipSize = this.resumeInfo.getLong(url, -1L);
        // 如果之前有同样的下载地址的任务
        if (skipSize > 0L) {
            Logger.info();
            final File localFile = new File(downloadFilePath, downloadFileName);
            long localFileSize = 0L;
            // The local length becomes the range start. A missing file is created empty, so the
            // request asks for everything from offset 0.
            if (localFile.exists()) {
                Logger.verbose();
                localFileSize = localFile.length();
            } else {
                Logger.verbose();
                try {
                    localFile.createNewFile();
                } catch (IOException e) {
                    Logger.failure();
                    return -2;
                }
            }

            Logger.info();
            // Sized from the recorded full length, because no response has been read yet on this
            // path.
            if (message.retryCount == -1) { // First time retry, initialize
                Logger.debug();
                message.retryCount = computeRetryCount(skipSize);
            }

            HttpURLConnection connection = null;
            InputStream is = null;
            // Asks only for bytes after those already on disk; openConnection returns null only
            // when the connection could not be opened.
            connection = openConnection(url, localFileSize);
            if (connection == null) return -2;

            BufferedInputStream bis = null;

            FileOutputStream fos = null;

            BufferedOutputStream bos = null;
            try {
                int respCode = connection.getResponseCode();
                // For codes below 400 this opens the response stream into is. For codes 400 and
                // above the short-circuit skips it, leaving is null, and the error codes are
                // handled below. A null stream for a lower code falls to the final else and is
                // retried.
                if (respCode >= 400 || (is = connection.getInputStream()) != null) {

                    if ((respCode == HttpURLConnection.HTTP_OK) || (respCode == HttpURLConnection.HTTP_PARTIAL)) {
                        long numWritten = localFileSize;

                        long totalBytes = parseContentLength(connection);
                        // The remaining length plus the local length must equal the recorded full
                        // length. For example, with 1000 recorded, 400 on disk and 600 reported by
                        // the server, 400 + 600 = 1000, so the attempt appends.
                        long contentLength = totalBytes + numWritten;
                        // technically, this is the "target file length"
                        if (contentLength == skipSize) {

                            if (is != null) {
                                bis = new BufferedInputStream(is);
                                // Opened in append mode so the new bytes follow the partial file
                                // already on disk.
                                fos = new FileOutputStream(localFile, true);
                                bos = new BufferedOutputStream(fos);

                                byte[] buf = new byte[1024];
                                int numRead = 0;
                                // downloadedBytes starts from the local length, so progress counts
                                // the resumed part too, and totalBytes is the recorded full
                                // length.
                                while ((numRead = bis.read(buf)) != -1) {
                                    if (cancelled) {
                                        Logger.warn();
                                        throw new DownloadException(STRINGS[10]);
                                    }
                                    bos.write(buf, 0, numRead);
                                    numWritten += numRead;
                                    downloadedBytes = numWritten;
                                    this.totalBytes = skipSize;
                                }
                                bos.flush();
                                Logger.debug();

                                // Both the final length and the checksum must match before the
                                // resume entry is dropped and success is reported.
                                if ((localFile.length() == skipSize) && ChecksumUtils.matches(checksum, localFile)) {
                                    this.resumeInfo.remove(url);
                                    if (listener != null) {
                                        listener.onDownloadComplete(localFile.getAbsolutePath(), false);
                                    }
                                    return 1;
                                }
                                Logger.warn();
                                // A wrong result is deleted so the next attempt starts fresh. If
                                // deletion fails, the attempt returns -2 to stop instead of
                                // resuming onto bad data.
                                boolean deleted = localFile.delete();
                                if (!deleted) {
                                    Logger.error();
                                    return -2;
                                }
                                return 2;
                            }
                            Logger.warn();
                            return 0;
                        }
                        // The server's length disagrees with the recorded one. Clearing the entry
                        // and the file makes the next attempt take the plain-download branch.
                        Logger.error();
                        resumeInfo.remove(url);

                        boolean deleted = localFile.delete();
                        if (!deleted) {
                            Logger.error();
                        }

                        return 0;
                    } // 416: requested range not satisfiable
                    else if (respCode == 416) {
                        // Server refused the range; handled the same way as a length mismatch, so
                        // the next attempt starts from scratch.
                        Logger.error();
                        resumeInfo.remove(url);

                        if (!localFile.delete()) {
                            Logger.error();
                        }

                        return 0;
                    } // 404: file not found
                    else if (respCode == 404) {
                        // Ends the download with status 3 instead of retrying.
                        Logger.debug();

                        return -3;
                    } else {
                        // Any other code, such as a 5xx, stops the download as failed.
                        Logger.warn();
                        return -2;
                    }

                } else {
                    // Only a null response stream lands here; the attempt is retried.
                    Logger.warn();
                    return 0;
                }
            } catch (FileNotFoundException fe) {
                Logger.failure();
                return -2;
            } catch (NumberFormatException ex) {
                Logger.failure();
                return -2;
            } catch (ProtocolException pex) {
                Logger.failure();
                return -2;
            } catch (IllegalStateException ise) {
                Logger.failure();
                return -2;
            } catch (DownloadException se) {
                Logger.downloadFailure();
                return -2;
            } catch (IOException e) {
                // Plain I/O errors are the only exceptions treated as transient (-1); every other
                // listed exception ends the download with -2.
                Logger.ioFailure();
                return -1;
            } finally {
                // is is closed here and again inside closeStreams; the second close's exception is
                // ignored there too.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {/* no op */}
                closeStreams(fos, bos, bis, is, connection);
            }
        } // end skip part of
        else {
            // No recorded length exists on this branch, so the smallest budget is used until a
            // response gives the real size.
            if (message.retryCount == -1) message.retryCount = computeRetryCount(skipSize); // first attempt, size unknown yet
            File downloadFile2 = new File(downloadFilePath, downloadFileName);
            // A file left from an earlier run is checked against the server before anything is
            // downloaded again.
            if (downloadFile2.exists() && downloadFile2.length() > 0L) {
                if (downloadFile2.length() > 0L) {
                    // a file is already there: compare it with the remote one
                    HttpURLConnection checkConnection = openConnection(url, -1L);
                    if (checkConnection == null) return -2;
                    try {
                        // Only the headers are needed; the length parsed from them is compared
                        // with the local file.
                        checkConnection.getInputStream();
                        long remoteLength = parseContentLength(checkConnection);
                        // A matching length and checksum mean the file is reused, reported with
                        // isExist true, and no body is read.
                        if (downloadFile2.length() == remoteLength && ChecksumUtils.matches(checksum, downloadFile2)) {
                            Logger.debug();
                            if (listener != null) {
                                listener.onDownloadComplete(downloadFile2.getAbsolutePath(), true);
                            }
                            return 1;
                        }
                        new StringBuilder(STRINGS[15]).append(downloadFile2.length()).append(STRINGS[13]).append(remoteLength);
                        Logger.info();
                        // A stale file is deleted and 2 is returned, so the constructor counts a
                        // discard and downloads again.
                        if (downloadFile2.delete()) {
                            return 2;
                        }
                        Logger.error();
                        return -2;
                    } catch (NumberFormatException ex) {
                        Logger.failure();
                        return -2;
                    } catch (ProtocolException pex) {
                        Logger.failure();
                        return -2;
                    } catch (DownloadException se) {
                        Logger.downloadFailure();
                        return -2;
                    } catch (IOException e) {
                        Logger.ioFailure();
                        return -1;
                    } finally {
                        checkConnection.disconnect();
                    }
                }
                Logger.error();
                return -2;
            }

            HttpURLConnection connection = null;
            InputStream in = null;
            BufferedInputStream bis = null;
            FileOutputStream _fos = null;
            BufferedOutputStream _bos = null;
            Logger.verbose();

            // No range header; the whole file is requested.
            connection = openConnection(url, -1L);
            if (connection == null) return -2;
            try {
                int resCode = connection.getResponseCode();
                // Same short-circuit as the resume branch: the stream is opened only for codes
                // below 400.
                if (resCode >= 400 || (in = connection.getInputStream()) != null) {
                    if (resCode == HttpURLConnection.HTTP_OK) {
                        long numWritten = 0L;
                        // Only 200 is accepted here; a missing or non-positive length throws and
                        // ends the attempt with -2.
                        long totalBytes = parseContentLength(connection);

                        // Records the full length under the URL before copying. If this attempt is
                        // cut short by an I/O error, the next one sees the entry and resumes from
                        // the partial file.
                        this.resumeInfo.putLong(url, totalBytes);

                        // reset the retry counter from the file size
                        message.retryCount = computeRetryCount(totalBytes);

                        if (in != null) {

                            bis = new BufferedInputStream(in);
                            downloadFile2.delete();
                            downloadFile2.createNewFile();
                            // Opened without append after the file is recreated, so the copy
                            // always starts at offset 0.
                            _fos = new FileOutputStream(downloadFile2);
                            _bos = new BufferedOutputStream(_fos);

                            byte[] buf = new byte[1024];
                            int numRead = 0;
                            // Same cancellation check as the resume loop: a set flag throws
                            // DownloadException, which becomes -2 and status 2.
                            while ((numRead = bis.read(buf)) != -1) {
                                if (cancelled) {

                                    Logger.warn();
                                    throw new DownloadException(STRINGS[10]);
                                }

                                _bos.write(buf, 0, numRead);
                                numWritten += numRead;
                                this.downloadedBytes = numWritten;
                                this.totalBytes = totalBytes;
                            }
                            _bos.flush();

                            // On success the resume entry is removed so a later download of the
                            // same URL does not try to resume.
                            if ((downloadFile2.length() == totalBytes) && ChecksumUtils.matches(checksum, downloadFile2)) {

                                this.resumeInfo.remove(url);

                                if (listener != null) {
                                    listener.onDownloadComplete(downloadFile2.getAbsolutePath(), false);
                                }

                                return 1;
                            }
                            Logger.warn();
                            // A complete but wrong file is deleted and counted as a discard;
                            // failure to delete stops with -2.
                            if (!downloadFile2.delete()) {
                                Logger.error();
                                return -2;
                            }
                            return 2;
                        } else {
                            Logger.warn();
                            return 0;
                        }
                    }  //404
                    else if (resCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        // Same as the resume branch: 404 ends the download with status 3.
                        Logger.debug();

                        return -3;
                    } else {
                        Logger.warn();
                        return -2;
                    }
                } else {
                    Logger.warn();
                    return 0;
                }
            } catch (FileNotFoundException fe) {
                Logger.failure();
                return -2;
            } catch (NumberFormatException ex) {
                Logger.failure();
                return -2;
            } catch (ProtocolException pex) {
                Logger.failure();
                return -2;
            } catch (IllegalStateException ise) {
                Logger.failure();
                return -2;
            } catch (DownloadException se) {
                Logger.downloadFailure();
                return -2;
            } catch (IOException e) {
                // An I/O error mid-copy leaves the partial file and the resume entry in place for
                // the next attempt.
                Logger.ioFailure();
                return -1;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {/* no op */}
                closeStreams(_fos, _bos, bis, in, connection);
            }
        }
    }

    /**
     * Returns true only when file's canonical path lies below directory's; any error resolving
     * either path counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator prevents sibling matches: with base /a/b the prefix is /a/b/,
            // so /a/bc/x is rejected while /a/b/x passes.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes each non-null argument in turn, buffered output before its file stream, and ignores
     * close errors so that one failure does not leave the others open.
     */
    private static void closeStreams(FileOutputStream fos, BufferedOutputStream bos, BufferedInputStream bis,
                                     InputStream is, HttpURLConnection urlConnection) {
        if (bos != null) {
            try {
                bos.close();
            } catch (IOException e) {/* no op */}
        }

        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {/* no op */}
        }

        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e) {/* no op */}
        }

        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {/* no op */}
        }

        // Disconnecting last releases the HTTP connection after its stream is closed.
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    /**
     * Create a HttpURlConnection with download params.
     *
     * @param url
     * @param startOffset range start, or negative for no range
     * @return the connection, or null if it could not be opened
     */
    private static HttpURLConnection openConnection(String url, final long startOffset) {
        // On an IOException the stack trace is printed and whatever was assigned is returned, so
        // null means the connection itself could not be opened.
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();

            urlConnection.setRequestProperty(STRINGS[1], STRINGS[3]);
            // Callers pass -1 for a plain request and the local file length when resuming; zero
            // still adds the header.
            if (startOffset >= 0) {
                urlConnection.setRequestProperty(STRINGS[2], new StringBuilder(STRINGS[0]).append(startOffset).append("").toString());
            }
            // Shared connection settings come from HttpHelper after this method's own headers are
            // set.
            HttpHelper.configureConnection(urlConnection);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return urlConnection;
    }

    /**
     * Base attempt count for each 10 MiB unit of file size.
     */
    static final int ALLOWED_RETRY_TIMES = 10;

    /**
     * Size of one retry unit in bytes, 10 MiB.
     */
    static final int ALLOWED_RETRY_THRESHOLD = 10 * 1024 * 1024; // every up to 10M

    /**
     * Compute the retry times for a specific file download.
     *
     * @param contentLength If the contentLength is negative, give the lowest retry times
     * @return Specific retry times, between 11 and 55
     */
    private static int computeRetryCount(final long contentLength) {

        // The unit count is clamped to between 1 and 5, so negative, zero and small lengths all
        // count as one unit and files over 50 MiB count as five.
        long units = contentLength / ALLOWED_RETRY_THRESHOLD;
        if (units < 1) {
            units = 1;
        } else if (units > 5) {
            units = 5;
        }
        int ret = (int) (ALLOWED_RETRY_TIMES * units);
        // The product is scaled by 1.1 and truncated. For example, 1 unit gives 10 × 1.1,
        // truncated to 11; 2 units give 22; 5 units give 55.
        ret = (int) (ret * 1.1); // Adding one more margin: in case

        return ret;
    }

    /**
     * Parse the Content-Length attribute in url Headers.
     *
     * @param connection
     * @return the content length
     * @throws DownloadException if the length is not positive
     */
    private static long parseContentLength(HttpURLConnection connection) throws DownloadException {
        long contentLength = -1;
        // A missing or non-numeric header makes Long.valueOf throw NumberFormatException, which
        // the callers turn into -2.
        contentLength = Long.valueOf(connection.getHeaderField(STRINGS[8]));

        // Zero or negative lengths are rejected, so callers can rely on a positive total.
        if (contentLength <= 0) {
            throw new DownloadException(STRINGS[7]);
        }

        return contentLength;
    }

    /**
     * 下载状态
     *
     * @param status
     * @return whether the status is 2 or 3
     */
    public static boolean isFailureCode(int status) {
        // Matches the constructor's failed (2) and not found (3) statuses; cancelled (1) is not
        // counted as a failure.
        if (2 == status || 3 == status) {
            return true;
        }
        return false;
    }

    /**
     * Inner class, so it reads the enclosing downloader's cancelled flag and byte counters
     * directly.
     */
    private final class ProgressHandler extends Handler {
        private FileDownloader.DownloadListener listener = null;

        public ProgressHandler(Looper looper, FileDownloader.DownloadListener listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once cancelled is set the tick stops: it neither reports nor schedules the next
            // message.
            if (cancelled) {

                Logger.verbose();
                return;
            }
            // Reports the latest counters, then schedules the next tick two seconds later through
            // the outer handler field.
            if (listener != null)
                listener.onProgress(downloadedBytes, totalBytes);
            //continue
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * Text table used by log messages and request headers, indexed 0 to 18 across the class.
     */
    private static final String[] STRINGS;

    static {
        // Each entry is transformed character by character and interned, and the results replace
        // the table in the same order.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                // The key cycles through five values by character position, so positions 0, 5, 10
                // and so on share a key.
                switch (j % 5) {
                    case 0:
                        key = 18;
                        break;

                    case 1:
                        key = 104;
                        break;

                    case 2:
                        key = 4;
                        break;

                    case 3:
                        key = 35;
                        break;

                    default:
                        key = 105;
                        break;
                }
                // XOR with the same key is its own inverse, so running this step twice on a
                // character gives back the original.
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[i] = new String(chars).intern();
        }
        STRINGS = decoded;
        // Set only after the table is built, so a constructor loop that finds alive true can rely
        // on STRINGS being ready.
        alive = true;
    }

}
