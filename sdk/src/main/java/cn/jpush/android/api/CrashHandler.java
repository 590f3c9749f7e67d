/*
 * Records uncaught and reported exceptions as a JSON array in a private app file, merging repeats
 * of the same stack trace into one counted entry, and later uploads that file. install makes the
 * singleton the default uncaught-exception handler and remembers the previous one; a crash builds
 * the merged array, rewrites the file, starts a short upload attempt, then passes the throwable to
 * the previous handler. reportCrashes and the upload thread share two locks: an in-process
 * ReentrantLock, then a file lock that also excludes other processes. The context set by install,
 * enable or disable and the enabled flag are shared by every path.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.Configs;
import cn.jpush.android.util.DeviceInfo;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushUtils;
import cn.jpush.android.util.ReportCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler
implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach this
     * object.
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * Keys and file names are looked up by index: index 0 names the lock file and index 1 the
     * report file.
     */
    private static final String[] strings;
    /**
     * When false, a crash is not recorded but the previous handler is still called.
     */
    public boolean enabled = true;
    /**
     * Must be set by install before a crash can be recorded; the crash path and the upload thread
     * read it.
     */
    private Context context;
    /**
     * Kept only from the first install, so a second install cannot capture this object as its own
     * predecessor.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Held from a successful acquireLock until releaseLock, which also closes its channel.
     */
    private FileLock lockFile;
    /**
     * Stops a second thread of this process from calling FileChannel.tryLock while the file lock
     * is held, which that method would reject with OverlappingFileLockException.
     */
    private Lock lock = new ReentrantLock();

    static {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    private CrashHandler() {
    }

    // Reverses the XOR obfuscation applied to the constant strings.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            // The key repeats every five characters: positions 0, 5 and 10 use the first key. XOR
            // is its own inverse, so applying this twice returns the input.
            switch (n % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    private static void writeReport(Context context, JSONArray report) {
        String content;
        // Nothing is written for a null context or an empty string; mode 0 is MODE_PRIVATE, which
        // truncates, so the file holds only this array.
        if ((content = report.toString()) != null && content.length() > 0 && context != null) {
            FileOutputStream fileOutputStream = null;
            try {
                (fileOutputStream = context.openFileOutput(strings[1], 0)).write(content.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
                return;
            }
            catch (FileNotFoundException fileNotFoundException) {
                return;
            }
            catch (IOException iOException) {
                // The write failed after the stream opened, so it is closed here.
                ReportCache.closeQuietly(fileOutputStream);
                return;
            }
        }
    }

    /**
     * A missing file is a no-op; a null context is only logged.
     */
    public static void deleteReport(Context context) {
        if (context == null) {
            Logger.debug();
            return;
        }
        File file = new File(context.getFilesDir(), strings[1]);
        if (file.exists()) {
            file.delete();
        }
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns null when the report file is missing, empty or unparsable. Otherwise it wraps the
     * crash array with report time, network name and device info. JSON errors are swallowed, so a
     * partly filled payload can be returned.
     */
    public static JSONObject buildUploadPayload(Context context) {
        JSONArray crashes;
        if ((crashes = CrashHandler.readReport(context)) == null) {
            return null;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put(strings[7], crashes);
            payload.put(strings[6], Configs.getReportTime());
            payload.put(strings[3], strings[5]);
            payload.put(strings[4], PushUtils.getNetworkName(context));
            Map map = DeviceInfo.collectDeviceInfo(context);
            JSONObject deviceInfo = new JSONObject(map);
            // Device info is added only when the collected map is non-empty.
            if (deviceInfo.length() > 0) {
                payload.put(strings[2], deviceInfo);
            }
        }
        catch (JSONException e) {
        }
        catch (Exception e) {
        }
        return payload;
    }

    // Takes the in-process lock first, then a file lock shared with other processes.
    private boolean acquireLock(Context context) {
        // Returns true only when both locks are held. On any failure the in-process lock is
        // released again, so releaseLock may be called only after a true result.
        boolean locked = false;
        if (context == null) {
            Logger.debug();
            return false;
        }
        // tryLock never blocks; a concurrent caller gets false and skips its upload.
        if (this.lock.tryLock()) {
            try {
                FileChannel channel = context.openFileOutput(strings[0], 0).getChannel();
                this.lockFile = channel.tryLock();
                if (this.lockFile != null) {
                    locked = true;
                } else {
                    // Another process holds the file lock, so this channel is closed right away.
                    channel.close();
                }
            }
            catch (IOException e) {
            }
            if (!locked) {
                this.lock.unlock();
            }
        }
        return locked;
    }

    private JSONArray buildReport(Context context, Throwable throwable, String message) {
        // Reads the current file first, so the result holds earlier crashes plus this one.
        return this.buildReport(context, CrashHandler.readReport(context), throwable, message);
    }

    private JSONArray buildReport(Context context, JSONArray report, Throwable throwable, String message) {
        StringWriter stringWriter = new StringWriter();
        // The full stack trace text is the identity key used to find repeats.
        throwable.printStackTrace(new PrintWriter(stringWriter));
        String stackTrace = stringWriter.toString();
        if (report == null) {
            report = new JSONArray();
        }
        // String.valueOf turns a null message into the text null; with message "" and
        // IllegalStateException("x") this gives java.lang.IllegalStateException: x.
        String summary = String.valueOf(message) + throwable.toString();
        try {
            String[] parts = summary.split("");
            if (parts.length > 1) {
                for (int partIndex = parts.length - 1; partIndex >= 0; partIndex--) {
                    if (parts[partIndex].endsWith(strings[16]) || parts[partIndex].endsWith(strings[10])) {
                        summary = parts[partIndex];
                        break;
                    }
                }
            }
        }
        catch (NullPointerException | PatternSyntaxException e) {
        }
        // Meaningful only when entry is non-null after the loop.
        int foundIndex = 0;
        JSONObject entry = null;
        try {
            // A known stack trace gets its count bumped and is moved to the end.
            for (int index = 0; index < report.length(); index++) {
                entry = report.optJSONObject(index);
                // Resetting entry keeps a non-matching object from counting as a match after the
                // loop. A missing stack-trace key makes getString throw, which returns the array
                // unchanged.
                if (entry == null || !stackTrace.equals(entry.getString(strings[8]))) {
                    entry = null;
                    continue;
                }
                foundIndex = index;
                // For example, a count of 3 becomes 4 and the timestamp is refreshed.
                int count = entry.getInt(strings[15]);
                count++;
                entry.put(strings[15], count);
                entry.put(strings[11], System.currentTimeMillis());
                break;
            }
            if (entry != null) {
                // Moving the match to the end keeps the array in order of latest occurrence: [A,
                // B, C] with A repeating becomes [B, C, A].
                report = CrashHandler.removeEntry(report, foundIndex);
                report.put(entry);
                return report;
            }
            // A new stack trace starts with a count of 1.
            JSONObject newEntry = new JSONObject();
            newEntry.put(strings[11], System.currentTimeMillis());
            newEntry.put(strings[8], stackTrace);
            newEntry.put(strings[9], summary);
            newEntry.put(strings[15], 1);
            if (this.context != null || context != null) {
                newEntry.put(strings[14], PushUtils.getNetworkName(context));
            }
            PackageInfo packageInfo;
            // Version data comes from the stored context, not the parameter; flag 1 is
            // PackageManager.GET_ACTIVITIES.
            if (this.context != null && (packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1)) != null) {
                // A null versionName is replaced by a fixed string.
                String versionName = packageInfo.versionName == null ? strings[17] : packageInfo.versionName;
                String versionCode = String.valueOf(packageInfo.versionCode);
                newEntry.put(strings[12], versionName);
                newEntry.put(strings[13], versionCode);
            }
            report.put(newEntry);
            return report;
        }
        catch (JSONException e) {
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return report;
    }

    private static JSONArray readReport(Context context) {
        // Needs a non-null context; returns null when the file is missing, empty or unparsable,
        // printing any exception.
        if (!new File(context.getFilesDir(), strings[1]).exists()) {
            return null;
        }
        JSONArray report = null;
        FileInputStream fileInputStream = null;
        int count;
        ByteArrayOutputStream output;
        try {
            fileInputStream = context.openFileInput(strings[1]);
            byte[] buffer = new byte[1024];
            output = new ByteArrayOutputStream();
            // Reads 1024-byte chunks until read returns -1.
            while ((count = fileInputStream.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            if (output.toString().length() > 0) {
                report = new JSONArray(output.toString());
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
        return report;
    }

    /**
     * Copies every element except removedIndex; an out-of-range index yields a full copy, and null
     * input gives null.
     */
    private static JSONArray removeEntry(JSONArray entries, int removedIndex) {
        if (entries == null) {
            return null;
        }
        JSONArray remaining = new JSONArray();
        for (int index = 0; index < entries.length(); index++) {
            if (index != removedIndex) {
                try {
                    remaining.put(entries.get(index));
                }
                catch (JSONException jSONException) {}
            }
        }
        return remaining;
    }

    private void releaseLock() {
        // The file lock is released before its channel closes. ReentrantLock.unlock throws
        // IllegalMonitorStateException if this thread does not hold the lock.
        if (this.lockFile != null) {
            try {
                this.lockFile.release();
                this.lockFile.channel().close();
            }
            catch (IOException iOException) {
            }
        }
        this.lock.unlock();
    }

    /**
     * Also replaces the stored context.
     */
    public final void disable(Context context) {
        this.context = context;
        this.enabled = false;
    }

    public final void enable(Context context) {
        this.context = context;
        this.enabled = true;
    }

    public final void install(Context context) {
        this.context = context;
        // Captures the predecessor before replacing it, so that handler still runs after this one.
        if (this.defaultHandler == null) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final void reportCrashes(Context context) {
        if (context == null) {
            Logger.debug();
            return;
        }
        // Nothing is uploaded until registration is valid.
        if (!Configs.isValidRegistered()) {
            return;
        }
        // If another thread or process is uploading, this call does nothing.
        if (!this.acquireLock(context)) {
            Logger.info();
            return;
        }
        JSONObject payload;
        if ((payload = CrashHandler.buildUploadPayload(context)) != null) {
            // The file is deleted right after hand-off, without waiting for a send result, unlike
            // the upload thread.
            ReportCache.report(context, payload);
            CrashHandler.deleteReport(context);
        }
        this.releaseLock();
    }

    /**
     * Records a caught exception without uploading: the merged array replaces the file.
     */
    public final void reportException(Throwable throwable, String message) {
        if (this.enabled && this.context != null) {
            JSONArray report = this.buildReport(this.context, throwable, message);
            CrashHandler.deleteReport(this.context);
            CrashHandler.writeReport(this.context, report);
            return;
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (this.enabled) {
            Logger.info();
            JSONArray report = this.buildReport(this.context, throwable, "");
            CrashHandler.deleteReport(this.context);
            CrashHandler.writeReport(this.context, report);
            // The dying thread waits at most 2000 ms for the upload. If it has not finished, the
            // file stays for a later reportCrashes.
            ReportUploadThread uploadThread = new ReportUploadThread();
            uploadThread.start();
            try {
                uploadThread.join(2000L);
            }
            catch (InterruptedException e) {}
        } else {
            Logger.info();
        }
        // Skipping this object avoids endless recursion if it was captured as its own predecessor.
        if (this.defaultHandler != null && this.defaultHandler != this) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
        // Always ends by throwing, with the original throwable wrapped.
        throw new RuntimeException(throwable);
    }

    /**
     * Uses the outer instance's context and locks; the file is deleted only when the send callback
     * reports success.
     */
    final class ReportUploadThread
    extends Thread
    implements ReportCache.ResultCallback {
        @Override
        public final void run() {
            JSONObject payload;
            if (CrashHandler.this.context == null) {
                Logger.debug();
                return;
            }
            if (!CrashHandler.this.acquireLock(CrashHandler.this.context)) {
                Logger.info();
                return;
            }
            if ((payload = CrashHandler.buildUploadPayload(CrashHandler.this.context)) != null) {
                // Sends a one-element batch; deletion waits for onResult.
                ReportCache.sendBatch(CrashHandler.this.context, new JSONArray().put(payload), this);
            }
            CrashHandler.this.releaseLock();
        }

        @Override
        public final void onResult(int status) {
            Logger.debug();
            // Status 0 counts as success; any other status keeps the file for the next attempt.
            if (status == 0) {
                CrashHandler.deleteReport(CrashHandler.this.context);
            }
        }
    }

}
