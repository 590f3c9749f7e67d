/*
 * Sends one GET for a user: /users/{userId} when no name is given, otherwise
 * /users?username=...[&appkey=...] with both values URL-encoded. A returned user is saved to
 * UserCache and its name-to-id mapping is recorded in UserIdHelper before the userInfo result is
 * dispatched. On failure the callback gets null.
 */
package cn.jpush.im.android.tasks;

import android.text.TextUtils;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.UserIdHelper;

import com.google.gson.jpush.reflect.TypeToken;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

// Fetches one user by id or by name (and app key) and stores it. The callers' flags before waitForCompletion
// are taken as given; the code does not show what they select.
public class GetUserInfoTask extends AbstractTask {

    /**
     * userId is 0 for the name-based forms; userName decides which kind of path is built.
     */
    private final long userId;
    private final String userName;
    private final String appKey;

    public GetUserInfoTask(long uid, GetUserInfoCallback callback, boolean flag, boolean waitForCompletion) {
        this(uid, null, null, callback, waitForCompletion);
    }

    public GetUserInfoTask(long uid, GetUserInfoCallback callback, boolean flag, boolean flag2,
                           boolean waitForCompletion) {
        this(uid, null, null, callback, waitForCompletion);
    }

    public GetUserInfoTask(String userName, String appKey, GetUserInfoCallback callback, boolean flag,
                           boolean waitForCompletion) {
        this(0L, userName, appKey, callback, waitForCompletion);
    }

    public GetUserInfoTask(String userName, GetUserInfoCallback callback, boolean flag, boolean waitForCompletion) {
        this(0L, userName, null, callback, waitForCompletion);
    }

    /**
     * Every public constructor ends here, and only these three values and the callback reach the
     * request.
     */
    private GetUserInfoTask(long userId, String userName, String appKey, GetUserInfoCallback callback,
                            boolean waitForCompletion) {
        super(callback, waitForCompletion);
        this.userId = userId;
        this.userName = userName;
        this.appKey = appKey;
    }

    @Override
    void doExecute() {
        String path;
        // A null userName in a name-based form therefore falls into this branch and requests
        // /users/0.
        if (userName == null) {
            path = "/users/" + userId;
        } else {
            // For example, userName "tom" with appKey "k1" gives /users?username=tom&appkey=k1.
            path = "/users?username=" + encode(userName);
            // A null or empty appKey adds no appkey parameter.
            if (!TextUtils.isEmpty(appKey)) {
                path += "&appkey=" + encode(appKey);
            }
        }
        SingleTargetInfo info = get(path, new TypeToken<SingleTargetInfo>() {
        });
        if (info != null) {
            UserCache.updateUser(info);
            // the row is written in the background: a caller that waits for completion looks the user up here
            UserIdHelper.cacheUserId(info.getUserName(), info.getUserID());
            // This is a second mapping, keyed by the app key the reply carries as well as by the
            // name.
            UserIdHelper.cacheUser(info.getUserName(), info.getAppKey(), info.getUserID());
        }
        CallbackDispatcher.dispatchResult(callback, responseCode, responseMessage,
                CallbackDispatcher.CallbackType.userInfo, info);
    }

    /**
     * Encodes as UTF-8 form data: a space becomes '+' and '&' becomes %26, so a name such as "a&b"
     * cannot split into a second query parameter.
     */
    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "GetUserInfoTask{userId=" + userId + ", userName=" + userName + ", appKey=" + appKey + "}";
    }
}
