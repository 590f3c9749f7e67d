/*
 * Keeps JSON event records in a private app file and posts them to a report server in size-bounded
 * chunks, one background task at a time. report and submitUpload hand an array to UploadTask. The
 * task merges it with the cached events, loading the file on first use, and writes everything to
 * disk when offline. Otherwise it splits the events into chunks, stamps each with uid and app key
 * through fillDeviceInfo, posts it with HttpHelper.postJson, and then by status drops the chunk,
 * saves what is left, or clears the cache. The static field cache holds the in-memory copy and is
 * shared by the task, trimCache, saveCache and deleteCache. sendImmediately and sendBatch post
 * synchronously and never touch the cache.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.util.Base64;

import cn.jpush.android.Configs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {

    private static final String logTag = ReportCache.class.getSimpleName();

    /**
     * Filled once in the static block; every later lookup indexes it, so indices used below must
     * stay within 0..40.
     */
    private static final String[] strings;

    /**
     * Appended to strings[13] to form cacheName.
     */
    private static String fileSuffix;

    /**
     * Appended by setServerUrl and getReportUrl so every server URL ends with the same tail.
     */
    private static String urlSuffix;

    // XOR-decodes a string constant with the repeating 5-char key
    private static String decode(String encoded) {
        char[] _headChars = encoded.toCharArray();
        for (int j = 0; j < _headChars.length; j++) {
            int key;
            switch (j % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 18;
                    break;
            }
            // XOR with the same key undoes itself, so decode applied to its own output returns the
            // input.
            _headChars[j] = (char) (_headChars[j] ^ key);
        }
        // intern returns the pooled instance, so equal decoded values share one object;
        // comparisons below still use equals.
        return new String(_headChars).intern();
    }

    static {
        // Size 41 matches the highest index used in the class, strings[40] in getFileName.
        String[] _strings = new String[41];
        _strings[0] = decode("");
        _strings[1] = decode("");
        _strings[2] = decode("");
        _strings[3] = decode("");
        _strings[4] = decode("");
        _strings[5] = decode("");
        _strings[6] = decode("");
        _strings[7] = decode("");
        _strings[8] = decode("");
        _strings[9] = decode("");
        _strings[10] = decode("");
        _strings[11] = decode("");
        _strings[12] = decode("");
        _strings[13] = decode("");
        _strings[14] = decode("");
        _strings[15] = decode("");
        _strings[16] = decode("");
        _strings[17] = decode("");
        _strings[18] = decode("");
        _strings[19] = decode("");
        _strings[20] = decode("");
        _strings[21] = decode("");
        _strings[22] = decode("");
        _strings[23] = decode("");
        _strings[24] = decode("");
        _strings[25] = decode("");
        _strings[26] = decode("");
        _strings[27] = decode("");
        _strings[28] = decode("");
        _strings[29] = decode("");
        _strings[30] = decode("");
        _strings[31] = decode("");
        _strings[32] = decode("");
        _strings[33] = decode("");
        _strings[34] = decode("");
        _strings[35] = decode("");
        _strings[36] = decode("");
        _strings[37] = decode("");
        _strings[38] = decode("");
        _strings[39] = decode("");
        _strings[40] = decode("");
        // Assigned only after every slot is set, so no reader sees a partly filled table through
        // the final field.
        strings = _strings;
        fileSuffix = decode("");
        urlSuffix = decode("");
    }

    /**
     * Stays empty until setServerUrl accepts a non-empty address; getServerUrl fills it lazily.
     */
    private static String serverUrl = "";

    /**
     * Static initializers run in textual order, so this must stay below the static block; placed
     * above it, strings would still be null here.
     */
    private static final String cacheName = new StringBuilder(strings[13]).append(fileSuffix).toString();

    /**
     * If the backup address from Configs is empty, setServerUrl returns without assigning, so
     * serverUrl stays empty and every call retries the lookup.
     */
    private static String getServerUrl() {
        if (StringUtils.isEmpty(serverUrl)) {
            setServerUrl(Configs.getBackupReportAddr());
        }
        return serverUrl;
    }

    /**
     * Adds the strings[23] prefix and the urlSuffix tail only when missing, so passing an already
     * normalized URL leaves it unchanged. Null or empty input returns "" and keeps the previous
     * serverUrl.
     */
    public static String setServerUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            Logger.warn();
            return "";
        }

        if (!url.startsWith(strings[23])) {
            url = new StringBuilder(strings[23]).append(url).toString();
        }

        if (!url.endsWith(urlSuffix)) {
            url = url + urlSuffix;
        }

        serverUrl = url;
        new StringBuilder(strings[24]).append(serverUrl);
        Logger.info();
        return serverUrl;
    }

    public static boolean matchesServerUrl(String url) {
        // Writing back here also triggers the lazy fallback, so a later caller sees the resolved
        // address.
        serverUrl = getServerUrl();
        // Exact, case-sensitive comparison; an empty argument or an unresolved server URL always
        // yields false.
        return !StringUtils.isEmpty(url) && !StringUtils.isEmpty(serverUrl) && url.equals(serverUrl);
    }

    /**
     * Resolves the host in strings[13] by name. If the lookup throws for any reason, the
     * configured server URL is returned instead. Otherwise strings[12] plus urlSuffix is returned.
     * The lookup may block the calling thread.
     */
    public static String getReportUrl() {
        try {
            InetAddress.getByName(strings[13]);
        } catch (Exception e) {
            Logger.trace();
            return getServerUrl();
        }
        return new StringBuilder(strings[12]).append(urlSuffix).toString();
    }

    /**
     * Uses the same lookup check as getReportUrl but appends the caller's path; the fallback
     * returns the server URL without that path.
     */
    public static String buildReportUrl(String path) {
        try {
            InetAddress.getByName(strings[13]);
        } catch (Exception e) {
            return getServerUrl();
        }
        return new StringBuilder(strings[12]).append(path).toString();
    }

    /**
     * One worker thread runs UploadTasks one after another in submission order, so two tasks never
     * interleave their cache reads and writes.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Encodes with charset strings[18], gzips into memory, and hashes the compressed bytes with
     * PushUtils.hashBytes. Returns null after an encoding or IO error.
     */
    private static String gzipBase64(String str) {
        String sig = null;
        try {
            byte[] selBytes = str.getBytes(strings[18]);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(buffer);
            gzipOutputStream.write(selBytes);
            // Closing finishes the deflater and writes the gzip trailer; taking the bytes before
            // this would hash truncated data.
            gzipOutputStream.close();
            byte[] gip = buffer.toByteArray();
            buffer.close();
            sig = PushUtils.hashBytes(gip);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sig;
    }

    /**
     * Token is hash(uid + hash(password) + payload digest) with the decimal uid in front, e.g. uid
     * 42 gives "42" followed by the hash. Empty payload or uid 0 returns null; a null digest is
     * concatenated as the text null.
     */
    public static String signPayload(String payload) {
        if (StringUtils.isEmpty(payload)) {
            Logger.debug();
            return null;
        }

        String base64Sel = gzipBase64(payload);
        long uid = Configs.getUid();
        if (uid == 0L) {
            Logger.debug();
            return null;
        }

        String password = Configs.getPassword();
        String md5Pwd = PushUtils.hashString(password);
        String signkey = PushUtils.hashString(uid + md5Pwd + base64Sel);

        if (StringUtils.isEmpty(signkey)) {
            return null;
        }
        return uid + "" + signkey;
    }

    /**
     * Same uid-prefixed token as signPayload but without a payload part, so it depends only on uid
     * and password.
     */
    public static String getAuthToken() {
        long uid = Configs.getUid();
        if (uid == 0L) {
            Logger.debug();
            return null;
        }

        String password = Configs.getPassword();
        String md5Pwd = PushUtils.hashString(password);
        String signkey = PushUtils.hashString(uid + md5Pwd);

        if (StringUtils.isEmpty(signkey)) {
            return null;
        }

        return uid + "" + signkey;
    }

    public static String encodeString(String str) {
        String base64Text = null;
        try {
            // getBytes() uses the platform default charset, unlike the named charset used
            // elsewhere.
            byte[] bytes = str.getBytes();
            // Flags 0x0a combine Base64.URL_SAFE (8) and NO_WRAP (2): URL-safe alphabet on a
            // single line. A null str throws inside the try, so null is returned.
            base64Text = Base64.encodeToString(bytes, 0x0a);
        } catch (Exception e) {
            Logger.error();
        }
        return base64Text;
    }

    /**
     * Walks the array from the last entry to the first, so the newest entries fill the first
     * chunks. Each chunk stays at or under 0x5000 (20480) bytes unless one entry alone is larger.
     * The running total is capped near 0x32000 (204800) bytes, and older entries past the cap are
     * left out. When the first entry visited is itself over 0x5000, an empty chunk is added first;
     * run skips such chunks.
     */
    private static ArrayList<JSONArray> splitIntoChunks(JSONArray payload) {
        ArrayList<JSONArray> segments = new ArrayList<JSONArray>();
        int ncurrent = 0;
        int totalByteSize = 0;
        JSONArray seg = new JSONArray();

        if (payload != null && payload.length() > 0) {
            for (int i = payload.length() - 1; i >= 0; i--) {
                JSONObject entry = payload.optJSONObject(i);
                if (entry == null) {
                    continue;
                }

                try {
                    int entrySize = entry.toString().getBytes(strings[18]).length;
                    totalByteSize += entrySize;

                    // Once the total passes the cap with more than index 1 still to visit, the
                    // partial chunk is kept and the entry at i and everything older is left out of
                    // the result.
                    if (totalByteSize > 0x32000 && i > 1) {
                        if (i > 1) {
                            if (seg.length() > 0) {
                                segments.add(seg);
                            }
                            return segments;
                        } else if (i == 1) {
                            seg.put(entry);
                            segments.add(seg);
                            return segments;
                        }
                    }

                    // Example: ncurrent 18000 plus an entry of 4000 gives 22000 > 20480, so the
                    // current chunk is closed, a new one starts with this entry, and ncurrent
                    // becomes 4000.
                    if (ncurrent + entrySize > 0x5000) {
                        ncurrent = entrySize;
                        segments.add(seg);
                        seg = new JSONArray();
                        seg.put(entry);
                    } else {
                        ncurrent += entrySize;
                        seg.put(entry);
                    }
                } catch (UnsupportedEncodingException e) {
                    // An entry whose bytes cannot be encoded is skipped, and it does not count
                    // toward either limit.
                    e.getMessage();
                    Logger.error();
                    continue;
                }
            }

            if (seg.length() > 0) {
                segments.add(seg);
            }
        }
        return segments;
    }

    /**
     * A null argument is a no-op, and IOException from close is swallowed so finally blocks cannot
     * throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns at once; merging, caching and posting happen later on the executor thread. A null
     * context or empty array is dropped without queuing.
     */
    public static void submitUpload(Context ctx, JSONArray jArray) {
        if (ctx == null) {
            Logger.debug();
            return;
        }

        if (jArray == null || jArray.length() <= 0) {
            Logger.debug();
            return;
        }

        executor.execute(new UploadTask(ctx, jArray));
    }

    public static void report(Context ctx, JSONObject payload) {
        JSONArray queue = new JSONArray().put(payload);
        submitUpload(ctx, queue);
    }

    /**
     * Runs on the caller's thread and stores nothing on failure: the status is only logged and
     * every exception is swallowed. The event is wrapped in an array under strings[1] like an
     * uploaded chunk.
     */
    public static void sendImmediately(Context context, JSONObject json) {
        try {
            JSONArray nJArray = new JSONArray();
            nJArray.put(json);

            JSONObject nJSONObject = new JSONObject();
            nJSONObject.put(strings[1], nJArray);

            if (fillDeviceInfo(nJSONObject, context)) {
                new StringBuilder(strings[36]).append(json.toString());
                Logger.debug();
                int nStatus = HttpHelper.postJson(context, nJSONObject);
                if (nStatus == 200) {
                    Logger.debug();
                }
            }
        } catch (JSONException e2) {
        } catch (Exception e3) {
        }
    }

    /**
     * Synchronous and cache-free. The callback, which may be null, receives 0 only for HTTP 200
     * and -1 for every other outcome, including rejected input and a missing uid or app key.
     */
    public static void sendBatch(Context ctx, JSONArray payloadArray, ResultCallback resultReceiver) {
        Logger.info();
        JSONObject jsonObject = new JSONObject();

        if (ctx == null || payloadArray == null || payloadArray.length() <= 0) {
            new StringBuilder(strings[9]).append(ctx).append(strings[10]).append(payloadArray);
            Logger.warn();
            if (resultReceiver != null) {
                resultReceiver.onResult(-1);
            }
            return;
        }

        try {
            // The size is computed for logging only; an encoding failure is ignored and sending
            // continues.
            int totalLength = payloadArray.toString().getBytes(strings[6]).length;
            new StringBuilder(strings[5]).append(totalLength);
            Logger.debug();
        } catch (UnsupportedEncodingException ignored) {
        }

        try {
            jsonObject.put(strings[1], payloadArray);
        } catch (JSONException e) {
            new StringBuilder(strings[3]).append(e);
            Logger.debug();
            if (resultReceiver != null) {
                resultReceiver.onResult(-1);
            }
            return;
        }

        try {
            if (!fillDeviceInfo(jsonObject, ctx)) {
                if (resultReceiver != null) {
                    resultReceiver.onResult(-1);
                }
                return;
            }
        } catch (Exception err) {
            new StringBuilder(strings[2]).append(err);
            Logger.debug();
            if (resultReceiver != null) {
                resultReceiver.onResult(-1);
            }
            return;
        }

        try {
            // toString(1) pretty-prints with a one-space indent; if that throws, the compact form
            // is logged instead.
            new StringBuilder(strings[8]).append(jsonObject.toString(1));
            Logger.verbose();
        } catch (JSONException e) {
            new StringBuilder(strings[8]).append(jsonObject.toString());
            Logger.verbose();
        }

        int statusCode = HttpHelper.postJson(ctx, jsonObject);
        if (resultReceiver != null) {
            resultReceiver.onResult(statusCode == 200 ? 0 : -1);
        }
    }

    /**
     * Held only around the file write in writeCache.
     */
    private static Object lock = new Object();

    /**
     * Updates memory before disk, so the next run sees this object without reading the file again.
     */
    private static void saveCache(Context ctx, JSONObject jsonObject) {
        cache = jsonObject;
        writeCache(ctx, strings[0], jsonObject);
    }

    /**
     * Maps a cache key to the label used in log messages and by deleteCache: strings[0] maps to
     * strings[39], and any other non-empty key maps to strings[40]. writeCache and readCache open
     * the file named by the key itself.
     */
    private static String getFileName(String cacheKey) {
        if (StringUtils.isEmpty(cacheKey)) {
            Logger.debug();
            return null;
        } else if (cacheKey.equals(strings[0])) {
            return strings[39];
        } else {
            return strings[40];
        }
    }

    /**
     * Clears memory, then overwrites the strings[0] file with empty content. Only if that write
     * fails does it call deleteFile on the mapped name, logging any exception instead of throwing.
     */
    private static void deleteCache(Context ctx) {
        cache = null;
        if (!writeCache(ctx, strings[0], null)) {
            try {
                if (ctx.deleteFile(getFileName(strings[0]))) {
                    new StringBuilder(strings[37]).append(getFileName(strings[0]));
                    Logger.error();
                }
            } catch (IllegalArgumentException iae) {
                new StringBuilder(strings[38]).append(iae.getMessage());
                Logger.error();
            } catch (Exception err) {
                new StringBuilder(strings[38]).append(err.getMessage());
                Logger.error();
            }
        }
    }

    /**
     * Makes room for incomingSize bytes under the 0x32000 limit by dropping the oldest cached
     * entries. Example: incoming 4800 and cache 204000 give over = 3800. For entries of 1000,
     * 2000, 1500 and 3000 bytes, the running totals before each check are 0, 1000, 3000 and 4500.
     * The first three are under 3800 and dropped; the fourth is kept.
     */
    public static void trimCache(Context ctx, int incomingSize) {
        if (cache == null) {
            return;
        }

        JSONObject cachedData = cache;
        int cacheSize = 0;
        int incomingBytes = incomingSize;

        // A single incoming block at or above the limit cannot fit beside anything, so the whole
        // cache is dropped.
        if (incomingBytes >= 0x32000) {
            deleteCache(ctx);
            return;
        }

        try {
            // Measures the whole wrapper object, including device fields, so the overshoot can
            // exceed the entry bytes alone.
            cacheSize = cachedData.toString().getBytes(strings[6]).length;
        } catch (UnsupportedEncodingException ignored) {
        }

        int overBytes = (incomingBytes + cacheSize - 0x32000);
        if (overBytes <= 0) {
            return;
        }

        JSONArray cachedArray = cachedData.optJSONArray(strings[1]);
        if (cachedArray == null || cachedArray.length() <= 0) {
            return;
        }

        JSONArray newArray;
        JSONObject cacheItem;
        try {
            int currentSkipped = 0;
            newArray = new JSONArray();
            for (int idx = 0; idx < cachedArray.length(); idx++) {
                cacheItem = cachedArray.getJSONObject(idx);
                if (cacheItem == null) {
                    continue;
                }
                if (currentSkipped >= overBytes) {
                    newArray.put(cacheItem);
                }
                currentSkipped += cacheItem.toString().getBytes(strings[6]).length;
            }

            if (newArray.length() > 0) {
                cachedData.put(strings[1], newArray);
            } else {
                // With every entry dropped, cache becomes null and writeCache stores empty
                // content, which readCache treats as no cache.
                cachedData = null;
            }

            cache = cachedData;
            writeCache(ctx, strings[0], cachedData);
        } catch (JSONException e) {
            return;
        } catch (UnsupportedEncodingException e) {
            return;
        }
    }

    /**
     * Joins the remaining chunks, the current one included, into one array under strings[1]. This
     * replaces the single chunk put there for posting, and the object is saved with its device
     * fields. With an empty queue, deleteCache runs first and an object with an empty array is
     * still written afterwards.
     */
    private static void mergeAndSave(Context ctx, JSONObject cacheObj, ArrayList<JSONArray> queue) {
        if (queue.size() <= 0) {
            deleteCache(ctx);
        }

        JSONArray mergedPayload = new JSONArray();
        for (int idx = 0; idx < queue.size(); idx++) {
            JSONArray batch = queue.get(idx);
            for (int inner = 0; inner < batch.length(); inner++) {
                if (batch.optJSONObject(inner) != null) {
                    mergedPayload.put(batch.optJSONObject(inner));
                }
            }
        }

        try {
            cacheObj.put(strings[1], mergedPayload);
        } catch (JSONException ignored) {
        }

        cache = cacheObj;
        writeCache(ctx, strings[0], cacheObj);
    }

    /**
     * Called after a chunk should no longer be kept. If only one chunk is left, the cache is
     * deleted outright. Otherwise the chunk is removed from the list and the rest are rewritten.
     * Example with chunks A, B, C all answered 200: after A the file holds B and C, after B it
     * holds C, and at C the list size is 1, so the cache is cleared.
     */
    private static void removeSentChunk(Context ctx, JSONObject cacheObj, JSONArray currentChunk, ArrayList<JSONArray> remainingQueue) {
        if (remainingQueue.size() == 1) {
            deleteCache(ctx);
        } else if (currentChunk != null) {
            if (remainingQueue.size() > 1) {
                remainingQueue.remove(currentChunk);
                JSONArray mergedSections = new JSONArray();
                for (int idx = 0; idx < remainingQueue.size(); idx++) {
                    JSONArray segment = remainingQueue.get(idx);
                    for (int inner = 0; inner < segment.length(); inner++) {
                        if (segment.optJSONObject(inner) != null) {
                            mergedSections.put(segment.optJSONObject(inner));
                        }
                    }
                }
                try {
                    cacheObj.put(strings[1], mergedSections);
                } catch (JSONException ignored) {
                }
                cache = cacheObj;
                writeCache(ctx, strings[0], cacheObj);
            }
        }
    }

    /**
     * Mutates the object in place and may leave it partly filled. strings[27] is set before the
     * checks, so a false return after a zero uid or empty app key still leaves that key. Repeat
     * calls overwrite the same keys, so stamping each chunk in turn is harmless.
     */
    private static boolean fillDeviceInfo(JSONObject jsonObject, Context ctx) throws Exception {
        jsonObject.put(strings[27], "");

        long uid = Configs.getUid();
        if (uid == 0L) {
            Logger.error();
            return false;
        }

        jsonObject.put(strings[29], uid);

        String appKey = PushUtils.getAppKey(ctx);
        if (StringUtils.isEmpty(appKey)) {
            Logger.error();
            return false;
        }

        jsonObject.put(strings[26], appKey);
        jsonObject.put(strings[28], strings[25]);

        return true;
    }

    /**
     * Writes json.toString(), or empty content when json is null, to the private file named by
     * cacheKey. Returns true only when the write completes, and false for an empty key, null
     * context or any caught error.
     */
    public static boolean writeCache(Context ctx, String cacheKey, JSONObject json) {
        if (StringUtils.isEmpty(cacheKey)) {
            Logger.debug();
            return false;
        }

        String fileIdentifier = getFileName(cacheKey);
        if (ctx == null) {
            Logger.debug();
            return false;
        }

        // The lock serializes writes from the upload thread and from public callers such as
        // writeCache and reset.
        synchronized (lock) {
            String cacheData = "";
            if (json != null) {
                cacheData = json.toString();
                if (cacheKey.equals(strings[0])) {
                    try {
                        new StringBuilder(strings[22]).append(json.toString(1));
                        Logger.info();
                    } catch (Exception err) {
                        Logger.trace();
                    }
                }
            }

            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces any earlier content rather than appending, so each write
                // holds one complete object.
                fos = ctx.openFileOutput(cacheKey, Context.MODE_PRIVATE);
                fos.write(cacheData.getBytes(strings[18]));
            } catch (FileNotFoundException fnfe) {
                new StringBuilder(strings[16]).append(fileIdentifier).append(strings[14]).append(fnfe.getMessage());
                Logger.debug();
                return false;
            } catch (UnsupportedEncodingException unsupportedEnc) {
                new StringBuilder(strings[17]).append(fileIdentifier).append(strings[19]).append(unsupportedEnc.getMessage());
                Logger.debug();
                return false;
            } catch (IOException ioe) {
                new StringBuilder(strings[15]).append(fileIdentifier).append(strings[19]).append(ioe.getMessage());
                Logger.debug();
                return false;
            } catch (NullPointerException npe) {
                new StringBuilder(strings[20]).append(fileIdentifier).append(strings[21]).append(npe.getMessage());
                Logger.debug();
                return false;
            } finally {
                closeQuietly(fos);
            }
            return true;
        }
    }

    /**
     * cacheKey must be non-null, since length() is called first. Returns null when the file is
     * missing, empty or not valid JSON, so callers treat all three alike as no cache.
     */
    public static JSONObject readCache(Context ctx, String cacheKey) {
        if (cacheKey.length() <= 0) {
            Logger.debug();
            return null;
        }

        String fileIdentifier = getFileName(cacheKey);
        if (ctx == null) {
            Logger.debug();
            return null;
        }

        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            fis = ctx.openFileInput(cacheKey);
            // Sized from available() plus one byte and filled by a single read call.
            buffer = new byte[fis.available() + 1];
            fis.read(buffer);
        } catch (FileNotFoundException fnfe) {
            new StringBuilder(strings[16]).append(fileIdentifier).append(strings[34]).append(fnfe.getMessage());
            Logger.debug();
            return null;
        } catch (IOException ioe) {
            new StringBuilder(strings[30]).append(fileIdentifier).append(strings[33]).append(ioe.getMessage());
            Logger.debug();
            return null;
        } finally {
            closeQuietly(fis);
        }

        try {
            String payloadString = new String(buffer, strings[18]);
            // Empty content, as left by deleteCache, yields null, so the next upload starts from a
            // fresh object.
            if (StringUtils.isEmpty(payloadString)) {
                new StringBuilder().append(fileIdentifier).append(strings[35]);
                Logger.debug();
                return null;
            } else {
                return new JSONObject(payloadString);
            }
        } catch (UnsupportedEncodingException unsupportedEnc) {
            new StringBuilder(strings[17]).append(fileIdentifier).append(strings[33]).append(unsupportedEnc.getMessage());
            Logger.debug();
            return null;
        } catch (JSONException jsonErr) {
            new StringBuilder(strings[32]).append(fileIdentifier).append(strings[31]).append(jsonErr.getMessage());
            Logger.debug();
            return null;
        }
    }

    /**
     * Empties the file named by strings[11] and then clears the main event cache in memory and on
     * disk.
     */
    public static void reset(Context ctx) {
        Logger.debug();
        writeCache(ctx, strings[11], null);
        deleteCache(ctx);
    }

    /**
     * In-memory copy of the cached object; null means not yet loaded or cleared, and run reloads
     * it from the file in that case.
     */
    public static JSONObject cache;

    /**
     * sendBatch reports 0 for success and -1 for any failure.
     */
    public interface ResultCallback {
        public void onResult(int status);
    }

    /**
     * Carries one submitted array to the worker thread; run merges it into the cached events
     * before deciding whether to send.
     */
    private static final class UploadTask
            implements Runnable {
        Context context;

        JSONArray array;

        public UploadTask(Context context, JSONArray array) {
            this.context = context;
            this.array = array;
        }

        /**
         * Loads the cache lazily and appends the new entries after the cached ones. Offline,
         * everything is saved and the task ends. Online, the events are split, each chunk is
         * posted, and the status decides whether the saved remainder shrinks, stays or is cleared.
         */
        public final void run() {
            if (cache == null) {
                cache = readCache(context, strings[0]);
            }
            JSONObject cacheObject;
            if ((cacheObject = cache) == null) {
                cacheObject = new JSONObject();
            }
            JSONArray events;
            if ((events = cacheObject.optJSONArray(strings[1])) == null) {
                events = new JSONArray();
            }
            try {
                if ((array != null) && (array.length() > 0)) {
                    for (int i = 0; i < array.length(); i++) {
                        // When the cached array existed, events is the same object held in
                        // cacheObject, so the in-memory cache grows here even before any put.
                        events.put(array.get(i));
                    }
                }
                // without a connection the events are only stored in the cache file
                if (!PushUtils.isNetworkConnected(context)) {
                    cacheObject.put(strings[1], events);
                    writeCache(context, strings[0], cacheObject);
                    return;
                }
            } catch (JSONException e) {
            }
            // A JSONException while merging falls through to here, so sending is still attempted
            // with whatever was appended.
            if (events.length() > 0) {
                ArrayList<JSONArray> chunks = splitIntoChunks(events);
                ArrayList<JSONArray> remainingChunks = new ArrayList<JSONArray>();
                remainingChunks.addAll(chunks);
                try {
                    new StringBuilder(strings[5]).append(events.toString().getBytes(strings[6]).length);
                    Logger.debug();
                } catch (UnsupportedEncodingException e) {
                }
                new StringBuilder(strings[7]).append(chunks.size()).append(strings[4]);
                Logger.debug();
                boolean stopped = false;
                // Each pass reuses cacheObject and swaps the current chunk in under strings[1];
                // after the loop the in-memory cache holds whatever the last handler wrote.
                for (int i = 0; i < chunks.size(); i++) {
                    JSONArray chunk = chunks.get(i);
                    // Set only by a 401 answer, so later chunks are never posted after one.
                    if (stopped) {
                        return;
                    }
                    // Empty chunks are removed from the remainder without a request.
                    if (chunk.length() <= 0) {
                        remainingChunks.remove(chunk);
                        continue;
                    }
                    try {
                        cacheObject.put(strings[1], chunk);
                    } catch (JSONException e) {
                        new StringBuilder(strings[3]).append(e);
                        Logger.debug();
                        removeSentChunk(context, cacheObject, chunk, remainingChunks);
                        continue;
                    }
                    try {
                        // Without uid or app key no chunk can be sent. The object is saved as it
                        // stands, with this chunk as its event array, and the task ends.
                        if (!fillDeviceInfo(cacheObject, context)) {
                            saveCache(context, cacheObject);
                            return;
                        }
                    } catch (Exception e) {
                        new StringBuilder(strings[2]).append(e);
                        Logger.debug();
                        saveCache(context, cacheObject);
                        return;
                    }
                    if (cacheObject != null) {
                        try {
                            new StringBuilder(strings[8]).append(cacheObject.toString(1));
                            Logger.verbose();
                        } catch (JSONException e) {
                            new StringBuilder(strings[8]).append(cacheObject.toString());
                            Logger.verbose();
                        }
                    }
                    // Statuses -2 to -5 and 200 drop the chunk from the saved remainder. -1, 404,
                    // 429 and 500 save every remaining chunk, the current one included, for a
                    // later run. 401 clears the cache and stops. Any other status leaves the file
                    // as last written.
                    switch (HttpHelper.postJson(context, cacheObject)) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            removeSentChunk(context, cacheObject, chunk, remainingChunks);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                            mergeAndSave(context, cacheObject, remainingChunks);
                            break;
                        case 200:
                            removeSentChunk(context, cacheObject, chunk, remainingChunks);
                            break;
                        case 401:
                            stopped = true;
                            deleteCache(context);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
