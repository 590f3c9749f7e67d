/*
 * Collects the SDK's shared helpers for checking arguments and login state before an API call and
 * for delivering results to user callbacks on the right thread. The check methods log through the
 * class-wide string table and return false on the first failed rule, and checkReady and
 * checkInitAndUid also report the failure through dispatchCallbackAsync. Every result reaches the
 * user through dispatchCallback, which picks the UI or background executor from the callback's
 * isRunInUIThread flag and then hands off to invokeCallback. invokeCallback casts the callback and
 * the extra arguments according to a CallbackType constant. It also lazily holds one shared
 * SyncHttpClient and exposes server-corrected time helpers.
 */
package cn.jpush.im.android.util;

import com.loopj.android.jpush.http.SyncHttpClient;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.DownloadAvatarCallback;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetBlacklistCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.IntegerCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.helpers.ConversationHelper;
import cn.jpush.im.android.utils.CallbackStore;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallbackHelper {
    /**
     * Built once when the class loads, so the log and error texts used by every check and dispatch
     * method are ready before any of them runs; the methods pick entries by fixed index into this
     * array.
     */
    private static final String[] strings = decode(new int[]{28, 106, 113, 13, 106}, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

    /**
     * Created on first use by getHttpClient and then reused; only read or written under the class
     * lock.
     */
    private static SyncHttpClient httpClient;

    // 按位异或还原混淆过的字符串
    private static String[] decode(int[] key, String... encoded) {
        // Each input string is XORed char by char with the key, cycling through it: with this
        // five-entry key, char 7 uses key[7 % 5] = key[2]. The result is interned, so equal
        // decoded texts share one String instance.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same time still get
     * the same single client instance.
     */
    public static synchronized SyncHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new SyncHttpClient();
        }
        return httpClient;
    }

    /**
     * 回调类型，invokeCallback 据此决定如何调用回调
     */
    public static final class CallbackType {
        public static final int BASIC = 1;
        public static final int CREATE_GROUP = 2;
        public static final int GET_GROUP_ID_LIST = 3;
        public static final int GET_GROUP_INFO = 4;
        public static final int GET_GROUP_MEMBERS = 5;
        public static final int GET_USER_INFO = 6;
        public static final int GET_USER_INFO_LIST = 7;
        public static final int PROGRESS_UPDATE = 8;
        public static final int DOWNLOAD_COMPLETION = 9;
        public static final int DOWNLOAD_AVATAR = 10;
        public static final int GET_AVATAR_BITMAP = 11;
        public static final int GET_BLACKLIST = 12;
        public static final int CREATE_IMAGE_CONTENT = 13;
        public static final int GET_NO_DISTURB_LIST = 14;
        public static final int INTEGER = 15;
        /**
         * Lists every constant that invokeCallback's switch handles; any other int falls to its
         * default branch.
         */
        private static final int[] VALUES = {BASIC, CREATE_GROUP, GET_GROUP_ID_LIST, GET_GROUP_INFO, GET_GROUP_MEMBERS, GET_USER_INFO, GET_USER_INFO_LIST, PROGRESS_UPDATE, DOWNLOAD_COMPLETION, DOWNLOAD_AVATAR, GET_AVATAR_BITMAP, GET_BLACKLIST, CREATE_IMAGE_CONTENT, GET_NO_DISTURB_LIST, INTEGER};

        public static int[] values() {
            // Returns a copy, so callers can't change the shared VALUES array.
            return VALUES.clone();
        }
    }

    /**
     * Synchronized on the class lock, so it serializes with getHttpClient and other callers of
     * this method.
     */
    public synchronized static long getTimestamp() {
        long timestamp = AppUser.getServerTime();
        Logger.v();
        return timestamp;
    }

    /**
     * Shifts the current local clock by the offset recorded between server and local time bases.
     * Example: server base 1000, local base 400, now 500 gives 1000 + 500 - 400 = 1100.
     */
    public static long getCorrectedTime() {
        long serverTime = AppUser.getServerTimeBase();
        long local = AppUser.getLocalTimeBase();
        new StringBuilder().append(strings[4]).append(serverTime).append(strings[3]).append(local);
        Logger.v();
        return serverTime + System.currentTimeMillis() - local;
    }

    /**
     * Calling it with no parameters counts as a failure, not as a pass. TextUtils.isEmpty treats
     * both null and "" as empty, and the loop logs the index of the first empty entry and stops
     * there.
     */
    public static boolean checkNotEmpty(String api, String... neededParams) {
        if (!(neededParams.length > 0)) {
            Logger.e(strings[5], new StringBuilder().append("").append(api).append(strings[8]).toString());
            return false;
        }
        for (int i = 0; i <= neededParams.length - 1; i++) {
            if (TextUtils.isEmpty(neededParams[i])) {
                Logger.e(strings[5], new StringBuilder().append("").append(api).append(strings[10]).append(i).append(strings[9]).toString());
                return false;
            }
        }
        return true;
    }

    /**
     * A uid of 0 fails the check. Any other value passes.
     */
    public static boolean checkUid(String api){
        if (0 == AppUser.getUid()){
            Logger.e(strings[5], new StringBuilder().append("").append(api).append(strings[7]).toString());
            return false;
        }
        return true;
    }

    /**
     * Passes only once ImContext.instance has been set.
     */
    public static boolean checkInitialized(String api){
        if (null == ImContext.instance){
            Logger.e(strings[5], new StringBuilder().append("").append(api).append(strings[11]).toString());
            return false;
        }
        return true;
    }

    /**
     * Each null argument fails. An argument that is a Collection must also pass
     * checkCollectionSize. Other types are only checked for null, and the loop stops at the first
     * failing argument.
     */
    public static boolean checkParams(String apiName, Object... params) {
        for (int i = 0; i <= params.length - 1; i++) {
            if (null == params[i]) {
                Logger.e(strings[5], new StringBuilder().append("").append(apiName).append(strings[6]).toString());
                return false;
            }
            if (params[i] instanceof Collection) {
                if (!checkCollectionSize(apiName, (Collection) params[i]))
                    return false;
            }
        }
        return true;
    }

    /**
     * Accepts sizes 1 through 500. For example, an empty list fails, a list of 500 passes, and a
     * list of 501 fails.
     */
    private static boolean checkCollectionSize(String api, Collection... collections) {
        for (int i = 0; i <= collections.length - 1; i++) {
            if (collections[i].isEmpty()) {
                Logger.e(strings[5], new StringBuilder().append("").append(api).append(strings[13]).toString());
                return false;
            } else if (500 < collections[i].size()) {
                Logger.e(strings[5], new StringBuilder().append("").append(api).append(strings[12]).toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Checks run in a fixed order: initialization, then connection, then uid. Only the first
     * failure is reported, each with its own error code. The failure goes through
     * dispatchCallbackAsync with the caller's type, so a typed callback still gets its own
     * gotResult overload, with null or default extras.
     */
    public static boolean checkReady(String api, BasicCallback callback, int type) {
        if (!checkInitialized(api)){
            dispatchCallbackAsync(callback, 871308, strings[1], type);
            return false;
        }

        if (!AppUser.isConnected()) {
            dispatchCallbackAsync(callback, 871310, strings[2], type);
            return false;
        }

        if (!checkUid(api)){
            dispatchCallbackAsync(callback, 871300, strings[0], type);
            return false;
        }
        return true;
    }

    /**
     * Same as checkReady but without the connection check, for calls that may run while
     * disconnected.
     */
    public static boolean checkInitAndUid(String api, BasicCallback callback, int type) {

        if (!checkInitialized(api)){
            dispatchCallbackAsync(callback, 871308, strings[1], type);
            return false;
        }

        if (!checkUid(api)){
            dispatchCallbackAsync(callback, 871300, strings[0], type);
            return false;
        }
        return true;
    }

    public static void notifyProgress(String targetId, String appKey, int messageId, final double progress) {
        // The callback is looked up by target id, app key and message id together. If none is
        // registered, the progress value is dropped silently.
        final ProgressUpdateCallback callback = CallbackStore.getProgressCallback(targetId, appKey, messageId);
        if (callback != null) {
            // The executor is chosen from the callback's own flag, so UI-bound listeners are
            // called on the UI thread.
            Executor runner = callback.isRunInUIThread() ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR;
            Task.call(new Callable<Void>() {

                // The anonymous class decodes its own small string table with a different key. Its
                // entries are used only for this task's dispatch message and warning log.
                private final String[] strings = decode(new int[]{15, 119, 1, 54, 99}, "", "", "");

                @Override
                public Void call() throws Exception {
                    try
                    {
                        // dispatchCallbackAsync posts once more onto the callback's executor. The
                        // progress double is boxed here and unboxed again by the PROGRESS_UPDATE
                        // case of invokeCallback.
                        CallbackHelper.dispatchCallbackAsync(callback, 0, strings[2], CallbackType.PROGRESS_UPDATE, progress);
                    }
                    catch (Throwable throwable)
                    {
                        // Any failure while posting is logged as a warning and not rethrown, so
                        // the progress task still completes with null.
                        Logger.w(strings[1], strings[0], throwable);
                    }
                    return null;
                }
            }, runner);
        }
    }

    /**
     * When async is false, the invocation is posted as a Task on the chosen executor. When it is
     * true, invokeCallback runs right away on the caller's thread. A null callback only logs and
     * nothing else happens.
     */
    public static void dispatchCallback(final Boolean async, final BasicCallback callback, final int code, final String msg, final int type, final Object... extra) {
        if (callback != null) {
            Executor runner = callback.isRunInUIThread() ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR ;
            if (!async) {
                Task.call(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        invokeCallback(callback, code, msg, type, extra);
                        return null;
                    }
                }, runner);
            } else {
                invokeCallback(callback, code, msg, type, extra);
            }
        } else {
            Logger.v();
        }
    }

    public static void dispatchCallbackAsync(BasicCallback callback, int code, String msg, int type, Object... extra) {
        // Always passes false, so the callback is posted to its executor instead of running
        // inline.
        dispatchCallback(false, callback, code, msg, type, extra);
    }

    /*
    *  执行 Callback，根据 type 进行区分
    * */
    private static void invokeCallback(BasicCallback callback, int code, String msg, int type, Object... extra){
        // Any exception, including a ClassCastException when type does not match the callback's
        // class or the extra's class, is caught below. A bad callback therefore never breaks the
        // SDK thread that delivered it.
        try {
            switch (type) {
                case CallbackType.BASIC:
                    new StringBuilder().append(strings[15]).append(System.currentTimeMillis());
                    Logger.v();
                    callback.gotResult(code, msg);
                    break;
                case CallbackType.CREATE_GROUP:
                    // Stays 0 when no group id is passed, for example on the failure paths from
                    // checkReady.
                    long id = 0;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            id = (Long) extra[0];
                        }
                    }
                    ((CreateGroupCallback) callback).gotResult(code, msg, id);
                    break;
                case CallbackType.GET_GROUP_ID_LIST:
                    List<Long> groupIdList = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            groupIdList = (List<Long>)extra[0];
                        }
                    }
                    ((GetGroupIDListCallback) callback).gotResult(code, msg, groupIdList);
                    break;
                case CallbackType.GET_GROUP_INFO:
                    MutableGroupInfo groupInfo = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            groupInfo = (MutableGroupInfo)extra[0];
                        }
                    }
                    ((GetGroupInfoCallback) callback).gotResult(code, msg, groupInfo);
                    break;
                case CallbackType.GET_GROUP_MEMBERS:
                    List<UserInfo> list = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            list = (List<UserInfo>)extra[0];
                        }
                    }
                    ((GetGroupMembersCallback) callback).gotResult(code, msg, list);
                    break;
                case CallbackType.GET_USER_INFO:
                    SingleTargetInfo userInfo = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            userInfo = (SingleTargetInfo)extra[0];
                        }
                    }
                    ((GetUserInfoCallback) callback).gotResult(code, msg, userInfo);
                    break;
                case CallbackType.GET_USER_INFO_LIST:
                    List<UserInfo> ulist = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            ulist = (List<UserInfo>)extra[0];
                        }
                    }
                    ((GetUserInfoListCallback) callback).gotResult(code, msg, ulist);
                    break;
                case CallbackType.PROGRESS_UPDATE:
                    // Defaults to 0 when no progress value is supplied.
                    double progress = 0;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]) {
                            progress = (Double) extra[0];
                        }
                    }
                    ((ProgressUpdateCallback) callback).onProgressUpdate(progress);
                    break;
                case CallbackType.DOWNLOAD_COMPLETION:
                    File file = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            file = (File)extra[0];
                        }
                    }
                    ((DownloadCompletionCallback) callback).onComplete(code, msg, file);
                    break;
                case CallbackType.DOWNLOAD_AVATAR:
                    File imgFile = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            imgFile = (File)extra[0];
                        }
                    }
                    ((DownloadAvatarCallback) callback).gotResult(code, msg, imgFile);
                    break;
                case CallbackType.GET_AVATAR_BITMAP:
                    Bitmap bitmap = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            bitmap = (Bitmap)extra[0];
                        }
                    }
                    ((GetAvatarBitmapCallback) callback).gotResult(code, msg, bitmap);
                    break;
                case CallbackType.GET_BLACKLIST:
                    List<UserInfo> blacklist = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            blacklist = (List<UserInfo>)extra[0];
                        }
                    }
                    ((GetBlacklistCallback) callback).gotResult(code, msg, blacklist);
                    break;
                case CallbackType.CREATE_IMAGE_CONTENT:
                    ImageContent imgContent = null;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            imgContent = (ImageContent)extra[0];
                        }
                    }
                    ((ImageContent.CreateImageContentCallback) callback).gotResult(code, msg, imgContent);
                    break;
                case CallbackType.GET_NO_DISTURB_LIST:
                    List<UserInfo> userInfoList = null;
                    List<GroupInfo> groupInfoList = null;
                    if (extra != null) {
                        // Both lists are read only when at least two extras are passed. With a
                        // single extra, both stay null even if that extra is set.
                        if (extra.length > 1) {
                            if (null != extra[0]){
                                userInfoList = (List<UserInfo>)extra[0];
                            }

                            if (null != extra[1]){
                                groupInfoList = (List<GroupInfo>)extra[1];
                            }
                        }
                    }
                    ((GetNoDisurbListCallback) callback).gotResult(code, msg, userInfoList, groupInfoList);
                    break;
                case CallbackType.INTEGER:
                    // Defaults to -1 when no integer extra is given, so the callback can tell a
                    // missing value apart from 0.
                    Integer integer = -1;
                    if (extra != null) {
                        if (extra.length > 0 && null != extra[0]){
                            integer = (Integer) extra[0];
                        }
                    }
                    ((IntegerCallback) callback).gotResult(code, msg, integer);
                    break;
                default:
                    // An unknown type only produces a debug log, and no callback is called.
                    Logger.d(strings[5], strings[14]);
            }
        } catch (Exception e) {
            Logger.e(strings[5], new StringBuilder(strings[16]).append(e.getMessage()).toString());
            e.printStackTrace();
            // 用户 Callback 异常后不再往外抛异常
        }
    }

    public static void finishRequest(String targetId, String appKey, int messageId, int code, String msg) {
        // The stored callback is fetched before removeCallback runs, so the lookup still finds the
        // entry. Because the dispatch is posted to an executor, the callback may run after the
        // removal and after onMessageRemoved.
        dispatchCallbackAsync(CallbackStore.getCallback(targetId, appKey, messageId), code, msg, CallbackType.BASIC);
        CallbackStore.removeCallback(targetId, appKey, messageId);
        ConversationHelper.onMessageRemoved(targetId, appKey, messageId);
    }

    public static List<String> getUsernames(List<Long> userIdList){
        // A null id list yields an empty list rather than null. Otherwise names follow the order
        // that UserCache.getUsers returns.
        List<String> usernames = new ArrayList<String>();
        if (userIdList != null){
            List<SingleTargetInfo> userInfoList = UserCache.getInstance().getUsers(userIdList);
            for (SingleTargetInfo userInfo : userInfoList){
                usernames.add(userInfo.getUserName(true));
            }
        }
        return usernames;
    }
}
