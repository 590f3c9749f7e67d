/*
 * Routes SDK results to typed user callbacks and checks the preconditions that SDK calls rely on.
 * The check methods validate arguments, initialization, connection and login state; on failure the
 * ready checks report a numeric code through dispatchResult. dispatchResult hands off to
 * dispatchCallback, which runs invokeCallback either inline or as a Task on the UI or background
 * executor chosen by the callback's isRunInUIThread. invokeCallback switches on a CallbackType
 * constant, casts the callback to the matching interface and pulls typed values out of the
 * varargs, with a default when a value is missing. Shared static state is two decoded string
 * tables and one lazily created SyncHttpClient.
 */
package cn.jpush.im.android.utils;

import cn.jpush.android.util.Logger;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.AppUser;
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
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.helpers.ConversationHelper;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.api.BasicCallback;

import com.loopj.android.jpush.http.SyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallbackDispatcher {
    /**
     * Decoded message table filled once in the static block; index 3 is passed as the first
     * argument of every Logger call that uses this table.
     */
    private static final String[] strings;
    // strings used by the progress update task
    private static final String[] progressStrings;

    static {
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        int[] key = new int[]{118, 46, 33, 21, 23};
        String[] decoded = new String[19];
        // Each entry is decoded with the same five-value key, so decoded[n] lines up with
        // encoded[n] and the tables must stay the same length.
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decode(encoded[n], key);
        }
        strings = decoded;

        String[] encodedProgress = new String[]{"", "", ""};
        int[] progressKey = new int[]{67, 86, 115, 62, 121};
        String[] decodedProgress = new String[3];
        // The progress table uses its own key and is read only by the task that updateProgress
        // schedules.
        for (int n = 0; n < encodedProgress.length; n++) {
            decodedProgress[n] = decode(encodedProgress[n], progressKey);
        }
        progressStrings = decodedProgress;
    }

    /**
     * Each char is XORed with key[index % 5], so the key repeats every five characters. For
     * example, char 6 uses key[1]. The result is interned, and an empty input gives an empty
     * string.
     */
    private static String decode(String encoded, int[] key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ key[index % 5]);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Created on first use by getHttpClient and shared by every caller after that.
     */
    private static SyncHttpClient httpClient;

    /**
     * Selector values for invokeCallback. Each value must match the callback interface that the
     * caller passes, or the cast in invokeCallback fails.
     */
    public static final class CallbackType {
        public static final int avatarBitmap = 11;
        public static final int blacklist = 12;
        public static final int createGroup = 2;
        public static final int downloadAvatar = 10;
        public static final int downloadCompletion = 9;
        public static final int groupIdList = 3;
        public static final int groupInfo = 4;
        public static final int groupMembers = 5;
        public static final int imageContent = 13;
        public static final int integerResult = 15;
        public static final int noDisturbList = 14;
        public static final int plainResult = 1;
        public static final int progress = 8;
        public static final int userInfo = 6;
        public static final int userInfoList = 7;
        /**
         * Lists every constant in ascending numeric order, from plainResult (1) to integerResult
         * (15).
         */
        private static final int[] values = new int[]{plainResult, createGroup, groupIdList, groupInfo, groupMembers, userInfo, userInfoList, progress, downloadCompletion, downloadAvatar, avatarBitmap, blacklist, imageContent, noDisturbList, integerResult};

        /**
         * Returns a copy, so callers cannot change the private array.
         */
        public static int[] values() {
            return values.clone();
        }
    }

    /**
     * Synchronized, so concurrent first calls still create only one client.
     */
    public static synchronized SyncHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new SyncHttpClient();
        }
        return httpClient;
    }

    /**
     * Synchronized wrapper that logs the AppUser server time and returns it unchanged.
     */
    public static synchronized long getServerTime() {
        long serverTime = AppUser.getServerTime();
        Logger.debug(strings[3], new StringBuilder(strings[15]).append(serverTime).toString());
        return serverTime;
    }

    /**
     * Estimates the current server time as the server base plus the local time elapsed since the
     * local base. For example, server base 1000, local base 400 and a clock reading of 500 give
     * 1000 + (500 - 400) = 1100.
     */
    public static long getCorrectedTime() {
        long serverTimeBase = AppUser.getServerTimeBase();
        long localTimeBase = AppUser.getLocalTimeBase();
        Logger.debug(strings[3], new StringBuilder(strings[13]).append(serverTimeBase).append(strings[14]).append(localTimeBase).toString());
        return serverTimeBase + (System.currentTimeMillis() - localTimeBase);
    }

    /**
     * Chosen by Java overload resolution when every argument is a String. TextUtils.isEmpty treats
     * null and "" alike, and the check stops at the first failing index, which it logs. For
     * example, ("f", "a", "") fails at i = 1.
     */
    public static boolean checkParams(String functionName, String... params) {
        if (params.length > 0) {
            for (int i = 0; i <= params.length - 1; i++) {
                if (TextUtils.isEmpty(params[i])) {
                    Logger.warn(strings[3], new StringBuilder("").append(functionName).append(strings[1]).append(i).append(strings[2]).toString());
                    return false;
                }
            }
            return true;
        }
        // Being called with no strings at all also counts as a failure.
        Logger.warn(strings[3], new StringBuilder("").append(functionName).append(strings[0]).toString());
        return false;
    }

    /**
     * A uid of 0 is treated as meaning no user is logged in.
     */
    public static boolean checkUid(String functionName) {
        if (0L == AppUser.getUid()) {
            Logger.warn(strings[3], new StringBuilder("").append(functionName).append(strings[16]).toString());
            return false;
        }
        return true;
    }

    /**
     * Initialization is judged only by whether ImContext.instance is non-null.
     */
    public static boolean checkInitialized(String functionName) {
        if (ImContext.instance == null) {
            Logger.warn(strings[3], new StringBuilder("").append(functionName).append(strings[12]).toString());
            return false;
        }
        return true;
    }

    /**
     * Non-String overload. A null element fails, and any Collection element must also pass
     * checkCollection. Unlike the String version, an empty argument list returns true.
     */
    public static boolean checkParams(String function, Object... params) {
        for (int i = 0; i <= params.length - 1; i++) {
            if (null == params[i]) {
                Logger.warn(strings[3], new StringBuilder("").append(function).append(strings[6]).toString());
                return false;
            } else if ((params[i] instanceof Collection) && !checkCollection(function, (Collection) params[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each collection must hold between 1 and 500 elements. For example, 500 passes and 501 fails
     * with the size warning.
     */
    private static boolean checkCollection(String function, Collection... collections) {
        for (int i = 0; i <= collections.length - 1; i++) {
            if (collections[i].isEmpty()) {
                Logger.warn(strings[3], new StringBuilder("").append(function).append(strings[17]).toString());
                return false;
            } else if (500 < collections[i].size()) {
                Logger.warn(strings[3], new StringBuilder("").append(function).append(strings[18]).toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Checks run in this order: initialized, connected, uid. Only the first failure is reported,
     * as 871308, 871310 or 871300, through the asynchronous dispatchResult. The caller should
     * return when this gives false.
     */
    public static boolean checkReady(String functionName, BasicCallback callback, int callbackType) {
        if (!checkInitialized(functionName)) {
            dispatchResult(callback, 871308, strings[5], callbackType);
            return false;
        } else if (!AppUser.isConnected()) {
            dispatchResult(callback, 871310, strings[11], callbackType);
            return false;
        } else if (!checkUid(functionName)) {
            dispatchResult(callback, 871300, strings[4], callbackType);
            return false;
        }
        return true;
    }

    /**
     * Same as checkReady but without the connection check, for calls that can run while
     * disconnected.
     */
    public static boolean checkBasicReady(String functionName, BasicCallback callback, int callbackType) {
        if (!checkInitialized(functionName)) {
            dispatchResult(callback, 871308, strings[5], callbackType);
            return false;
        } else if (checkUid(functionName)) {
            return true;
        } else {
            dispatchResult(callback, 871300, strings[4], callbackType);
            return false;
        }
    }

    /**
     * Does nothing when CallbackStore holds no progress callback for this target and message.
     * Otherwise the progress value is boxed and delivered on the thread the callback asks for.
     */
    public static void updateProgress(String targetId, String targetAppKey, int messageId, final double progress) {
        final ProgressUpdateCallback callback = CallbackStore.getProgressCallback(targetId, targetAppKey, messageId);
        if (callback != null) {
            // The call is wrapped so that any Throwable from the user's onProgressUpdate is logged
            // at debug level and does not fail the task.
            Task.call(new Callable<Void>() {
                private Void reportProgress() throws Exception {
                    try {
                        CallbackDispatcher.dispatchResult(callback, 0, progressStrings[1], CallbackType.progress, Double.valueOf(progress));
                    } catch (Throwable e) {
                        Logger.debug(progressStrings[0], progressStrings[2], e);
                    }
                    return null;
                }

                @Override
                public final Void call() throws Exception {
                    return reportProgress();
                }
            }, callback.isRunInUIThread() ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR);
        }
    }

    /**
     * A null callback is only logged. synchronous must be non-null because it is unboxed. When
     * false, params are captured by the anonymous Callable and delivered later on the chosen
     * executor.
     */
    public static void dispatchCallback(Boolean synchronous, final BasicCallback callback, final int code, final String desc, final int callbackType, final Object... params) {
        if (callback != null) {
            Executor executor = callback.isRunInUIThread() ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR;
            // In the asynchronous branch the caller returns before the callback runs, so results
            // must not depend on the callback having run.
            if (!synchronous.booleanValue()) {
                Task.call(new Callable<Void>() {
                    @Override
                    public final Void call() throws Exception {
                        CallbackDispatcher.invokeCallback(callback, code, desc, callbackType, params);
                        return null;
                    }
                }, executor);
                return;
            } else {
                // The synchronous branch runs on the caller's thread and ignores the executor
                // chosen above.
                invokeCallback(callback, code, desc, callbackType, params);
                return;
            }
        }
        Logger.debug(strings[3], strings[7]);
    }

    /**
     * Every precondition failure in this class goes through here, so those callbacks always run
     * asynchronously.
     */
    public static void dispatchResult(BasicCallback callback, int code, String desc, int callbackType, Object... params) {
        dispatchCallback(Boolean.valueOf(false), callback, code, desc, callbackType, params);
    }

    /**
     * Any Exception, including a ClassCastException from a mismatched callbackType and callback
     * class, is caught and logged, so a faulty user callback never reaches the caller or the task.
     */
    private static void invokeCallback(BasicCallback callback, int code, String desc, int callbackType, Object... params) {
        try {
            switch (callbackType) {
                case CallbackType.plainResult /*1*/:
                    Logger.debug(strings[3], new StringBuilder(strings[9]).append(System.currentTimeMillis()).toString());
                    callback.gotResult(code, desc);
                    break;
                case CallbackType.createGroup /*2*/: {
                    // A missing groupId defaults to 0. A non-null params[0] must be a Long, which
                    // is unboxed here.
                    long groupId = 0L;
                    if (params != null && params.length > 0 && null != params[0]) {
                        groupId = (Long) params[0];
                    }
                    ((CreateGroupCallback) callback).gotResult(code, desc, groupId);
                    break;
                }
                case CallbackType.groupIdList /*3*/: {
                    List list = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        list = (List) params[0];
                    }
                    ((GetGroupIDListCallback) callback).gotResult(code, desc, list);
                    break;
                }
                case CallbackType.groupInfo /*4*/: {
                    MutableGroupInfo groupInfo = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        groupInfo = (MutableGroupInfo) params[0];
                    }
                    ((GetGroupInfoCallback) callback).gotResult(code, desc, groupInfo);
                    break;
                }
                case CallbackType.groupMembers /*5*/: {
                    List list = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        list = (List) params[0];
                    }
                    ((GetGroupMembersCallback) callback).gotResult(code, desc, list);
                    break;
                }
                case CallbackType.userInfo /*6*/: {
                    SingleTargetInfo userInfo = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        userInfo = (SingleTargetInfo) params[0];
                    }
                    ((GetUserInfoCallback) callback).gotResult(code, desc, userInfo);
                    break;
                }
                case CallbackType.userInfoList /*7*/: {
                    List list = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        list = (List) params[0];
                    }
                    ((GetUserInfoListCallback) callback).gotResult(code, desc, list);
                    break;
                }
                case CallbackType.progress /*8*/: {
                    // A missing progress value is reported as 0.0 rather than skipped.
                    Double progress = Double.valueOf(0.0d);
                    if (params != null && params.length > 0 && null != params[0]) {
                        progress = (Double) params[0];
                    }
                    ((ProgressUpdateCallback) callback).onProgressUpdate(progress.doubleValue());
                    break;
                }
                case CallbackType.downloadCompletion /*9*/: {
                    File file = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        file = (File) params[0];
                    }
                    ((DownloadCompletionCallback) callback).onComplete(code, desc, file);
                    break;
                }
                case CallbackType.downloadAvatar /*10*/: {
                    File file = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        file = (File) params[0];
                    }
                    ((DownloadAvatarCallback) callback).gotResult(code, desc, file);
                    break;
                }
                case CallbackType.avatarBitmap /*11*/: {
                    Bitmap bitmap = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        bitmap = (Bitmap) params[0];
                    }
                    ((GetAvatarBitmapCallback) callback).gotResult(code, desc, bitmap);
                    break;
                }
                case CallbackType.blacklist /*12*/: {
                    List list = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        list = (List) params[0];
                    }
                    ((GetBlacklistCallback) callback).gotResult(code, desc, list);
                    break;
                }
                case CallbackType.imageContent /*13*/: {
                    ImageContent imageContent = null;
                    if (params != null && params.length > 0 && null != params[0]) {
                        imageContent = (ImageContent) params[0];
                    }
                    ((ImageContent.CreateImageContentCallback) callback).gotResult(code, desc, imageContent);
                    break;
                }
                case CallbackType.noDisturbList /*14*/: {
                    List userList = null;
                    List groupList = null;
                    // Both lists are read only when at least two params are given. With a single
                    // param, both stay null, even if params[0] is set.
                    if (params != null && params.length > 1) {
                        if (null != params[0]) {
                            userList = (List) params[0];
                        }
                        if (null != params[1]) {
                            groupList = (List) params[1];
                        }
                    }
                    ((GetNoDisurbListCallback) callback).gotResult(code, desc, userList, groupList);
                    break;
                }
                case CallbackType.integerResult /*15*/: {
                    // A missing count is reported as -1.
                    Integer num = Integer.valueOf(-1);
                    if (params != null && params.length > 0 && null != params[0]) {
                        num = (Integer) params[0];
                    }
                    ((IntegerCallback) callback).gotResult(code, desc, num);
                    break;
                }
                // An unknown callbackType is logged as an error and the callback is not called.
                default:
                    Logger.error(strings[3], strings[10]);
                    break;
            }
        } catch (Exception e) {
            // The exception message is logged and the stack trace is printed. The exception is not
            // rethrown.
            Logger.warn(strings[3], new StringBuilder(strings[8]).append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the callback is looked up and captured by dispatchResult before
     * removeCallback drops it, so the caller is still notified even though delivery happens later.
     * The conversation is updated last.
     */
    public static void removeMessageAndNotify(String targetId, String targetAppKey, int messageId, int code, String desc) {
        dispatchResult(CallbackStore.getCallback(targetId, targetAppKey, messageId), code, desc, CallbackType.plainResult);
        CallbackStore.removeCallback(targetId, targetAppKey, messageId);
        ConversationHelper.onMessageRemoved(targetId, targetAppKey, messageId);
    }

    /**
     * A null list gives an empty, non-null result. Names come back in the order that
     * UserCache.getUsers returns the users.
     */
    public static List<String> getUserNames(List<Long> userIds) {
        List<String> userNames = new ArrayList<>();
        if (userIds != null) {
            UserCache.getInstance();
            for (UserInfo userInfo : UserCache.getUsers(userIds)) {
                // Assumes every cached UserInfo is a SingleTargetInfo; getUserName is called with
                // true.
                userNames.add(((SingleTargetInfo) userInfo).getUserName(true));
            }
        }
        return userNames;
    }

    /**
     * Returns a fresh callback that ignores every result, for callers that must pass a
     * BasicCallback but need no reply. false is passed to the BasicCallback constructor.
     */
    public static BasicCallback createCallback() {
        return new BasicCallback(false) {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
            }
        };
    }
}
