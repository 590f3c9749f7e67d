/*
 * Runs one authenticated HTTP GET per job and reports the outcome through fields that a subclass
 * reads. execute picks the thread, run drops the job if a logout happened after it was created,
 * and the subclass's doExecute calls get, which calls request and then decodes the JSON. request
 * sets responseCode and responseMessage: 0 and an empty string on success, otherwise an HTTP,
 * server or local error code. All jobs share one static generation counter, which resetFlag
 * advances.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.jpush.JsonSyntaxException;
import com.google.gson.jpush.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base of the HTTP jobs that fetch users, groups and the contact lists. Each job is one GET to
 * {baseUrl}{path}, sent with HTTP Basic credentials "username:password" of the user the job runs for (AppUser).
 * The reply is JSON; the JSON keys are the field names of the model classes (as JsonUtils writes them).
 *
 *   GET /users/{uid}                          user                 GetUserInfoTask(long, ...)
 *   GET /users?username={name}[&appkey={key}] user                 GetUserInfoTask(String, ...)
 *   GET /users/{uid}/friends                  [user, ...]          GetFriendListTask
 *   GET /users/{uid}/blacklist                [user, ...]          GetBlackListTask
 *   GET /users/{uid}/nodisturb                {"users": [user, ...], "groups": [group, ...]}  GetNoDisturbListTask
 *   GET /users/{uid}/blockedgroups            [group, ...]         GetBlockedGroupsTask
 *   GET /groups/{gid}                         group                GetGroupInfoTask
 *   GET /groups/{gid}/members                 [user, ...]          GetGroupMembersTask
 *   GET /groups?ids={gid},{gid},...           [group, ...]         GetGroupInfoListTask
 *
 * user  = conversation.SingleTargetInfo: {"userID": 1, "userName": "a", "nickname": "...", "appkey": "...",
 *         "signature", "region", "address", "notename", "noteText", "gender", "birthday", "avatar", "email",
 *         "star", "blacklist", "noDisturb", "isFriend", "mTime", "status", "blocked"} (any subset).
 * group = internalmodel.MutableGroupInfo: {"groupID": 1, "groupName": "...", "groupDescription": "...",
 *         "groupOwner": "a", "ownerId": 1, "groupLevel", "groupFlag", "maxMemberCount", "noDisturb",
 *         "groupBlocked", "createTime", "groupMemberIds": [1, 2]} (any subset; no "memberInfos").
 * Any reply other than 2xx may carry {"code": int, "message": "..."}; its code goes to the callback, else the HTTP
 * status does; a 2xx reply that is not the expected JSON gives 200. No connection: 871310 (the parts' code for "not
 * connected"); timeout: 871201 (the parts' "request timeout"). The base URL is baseUrl: the system property
 * im.http.url, else "http://127.0.0.1:" + the property im.http.port (default 8090).
 */
public abstract class AbstractTask {

    private static final String TAG = "AbstractTask";

    static final int ERROR_NO_CONNECTION = 871310;
    static final int ERROR_TIMEOUT = 871201;
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * Read once when the class loads, so changing the properties afterwards has no effect.
     * Assigning this public field does take effect for the next request.
     */
    public static String baseUrl = System.getProperty("im.http.url",
            "http://127.0.0.1:" + Integer.getInteger("im.http.port", 8090));

    /**
     * Three fixed threads behind an unbounded queue, so submissions are never rejected and at most
     * three GETs run at once.
     */
    public static Executor httpTaskExecutor = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    // raised at each logout: a job made before that is canceled
    private static volatile int flag;

    protected final BasicCallback callback;
    protected final boolean waitForCompletion;
    protected long uid;
    /**
     * Snapshot of flag at construction. It differs from flag after any later resetFlag, and
     * isCanceled relies on that.
     */
    private final int createdFlag;

    protected int responseCode;
    protected String responseMessage;

    protected AbstractTask(BasicCallback callback, boolean waitForCompletion) {
        this.callback = callback;
        this.waitForCompletion = waitForCompletion;
        // The uid is fixed at construction, while the username and password are looked up at
        // request time under that uid.
        this.uid = AppUser.getUid();
        this.createdFlag = flag;
    }

    /**
     * Synchronized because ++ on a volatile field is not atomic, and a lost increment would leave
     * old jobs uncanceled.
     */
    public static synchronized void resetFlag() {
        flag++;
    }

    public boolean isCanceled() {
        return createdFlag != flag;
    }

    // runs the job on the calling thread when it waits for completion, else on httpTaskExecutor
    public void execute() {
        if (waitForCompletion) {
            // The caller's thread is blocked for the whole GET, which can take up to the connect
            // timeout plus the read timeout.
            run();
            return;
        }
        httpTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AbstractTask.this.run();
            }
        });
    }

    private void run() {
        // Cancellation is checked only once, before doExecute, so a job already running when
        // resetFlag is called finishes anyway.
        if (isCanceled()) {
            Logger.debug(TAG, "task canceled: " + this);
            return;
        }
        doExecute();
    }

    // sends the GET, answers with the stored result and calls the callback
    abstract void doExecute();

    // GET {baseUrl}{path} and parse the reply; on failure returns null with responseCode/responseMessage set
    protected <T> T get(String path, TypeToken<T> type) {
        String reply = request(path);
        if (reply == null) {
            return null;
        }
        try {
            return JsonUtils.fromJson(reply, type);
        } catch (JsonSyntaxException e) {
            Logger.warn(TAG, "unreadable reply to " + path + ": " + e.getMessage());
            responseCode = HttpURLConnection.HTTP_OK;
            responseMessage = e.getMessage();
            return null;
        }
    }

    private String request(String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            // When there is no username, no Authorization header is sent. A missing password
            // becomes empty: username a gives the credentials "a:", encoded in Base64.
            String username = AppUser.getUsernameById(uid);
            String password = AppUser.getPasswordById(uid);
            if (username != null) {
                String credentials = username + ":" + (password == null ? "" : password);
                conn.setRequestProperty("Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            int status = conn.getResponseCode();
            // The integer division accepts any status from 200 to 299.
            if (status / 100 == 2) {
                responseCode = 0;
                responseMessage = "";
                // Reading the body can still throw. The catch blocks below then overwrite the 0
                // set here with a local error code.
                return read(conn.getInputStream());
            }
            responseCode = status;
            responseMessage = conn.getResponseMessage();
            InputStream err = conn.getErrorStream();
            if (err != null) {
                try {
                    Map<String, Object> body = JsonUtils.toMap(read(err));
                    // A numeric "code" in the error body replaces the HTTP status. When "message"
                    // is absent, String.valueOf turns it into "null".
                    if (body != null && body.get("code") instanceof Number) {
                        responseCode = ((Number) body.get("code")).intValue();
                        responseMessage = String.valueOf(body.get("message"));
                    }
                } catch (IOException | JsonSyntaxException e) {
                    Logger.debug(TAG, "no error body: " + e.getMessage());
                }
            }
            Logger.warn(TAG, "GET " + path + " failed: " + responseCode + " " + responseMessage);
            return null;
        } catch (SocketTimeoutException e) {
            responseCode = ERROR_TIMEOUT;
            responseMessage = e.toString();
        } catch (IOException e) {
            responseCode = ERROR_NO_CONNECTION;
            responseMessage = e.toString();
        } finally {
            // Runs on every path, including the returns inside the try.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only from the two catch blocks, since the success and HTTP-error paths return
        // earlier.
        Logger.warn(TAG, "GET " + path + " failed: " + responseMessage);
        return null;
    }

    // waits for a store job, so that the next store sees its result
    static void waitFor(Task<?> task) {
        // Returns without reporting whether the task succeeded. An interrupt ends the wait early
        // and re-sets the thread's interrupt flag so callers can still see it.
        try {
            task.waitForCompletion();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Reads to end of stream and decodes as UTF-8. The stream is closed even when a read fails.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
