package cn.jpush.im.android.utils;

import android.os.Looper;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.storage.UserStorage;
import cn.jpush.im.android.tasks.GetUserInfoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static caches shared by all callers. Entries are added or replaced but never removed.
 */
public final class UserIdHelper {
    private static Map<String, Long> userIdCache = new HashMap();
    private static Map<Long, String> userNameCache = new HashMap();

    public static Long getUserId(String userName) {
        long userId;
        // A userId of 0 means not found and is not cached, so a missing name goes back to storage
        // on every call.
        if (userIdCache.get(userName) == null) {
            Logger.debug();
            userId = UserStorage.queryUserId(userName);
            if (userId != 0) {
                userIdCache.put(userName, Long.valueOf(userId));
            }
        } else {
            userId = userIdCache.get(userName).longValue();
        }
        return Long.valueOf(userId);
    }

    public static String getUserName(long userId) {
        if (userNameCache.get(Long.valueOf(userId)) == null) {
            Logger.debug();
            String userName = UserStorage.queryUserName(userId);
            // Only names found in storage are cached; a null result is returned without caching.
            if (userName != null) {
                userNameCache.put(Long.valueOf(userId), userName);
                return userName;
            }
        }
        return userNameCache.get(Long.valueOf(userId));
    }

    public static List<Long> getUserIds(List<String> userNameList) {
        // Returns null on the main thread, because a missing user starts a server fetch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.e("UserIDHelper", "could not call this method from main thread!");
            return null;
        }
        List<Long> userIds = new ArrayList();
        for (String userName : userNameList) {
            long userId = getUserId(userName).longValue();
            if (userId == 0) {
                // unknown locally, fetch the user from the server and look again
                Logger.debug();
                new GetUserInfoTask(userName, null, false, true).execute();
                userId = getUserId(userName).longValue();
                // One unresolved name makes the whole result null rather than a shorter list.
                if (userId == 0) {
                    return null;
                }
            }
            Logger.debug();
            userIds.add(Long.valueOf(userId));
        }
        return userIds;
    }

    public static List<String> getUserNames(List<Long> userIds) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.e("UserIDHelper", "could not call this method from main thread!");
            return null;
        }
        List<String> userNames = new ArrayList();
        for (Long userId : userIds) {
            long userIdLong = userId.longValue();
            String userName = UserStorage.queryUserName(userIdLong);
            if (userName == null) {
                // unknown locally, fetch the user from the server and look again
                Logger.debug();
                new GetUserInfoTask(userIdLong, null, false, true).execute();
                userName = getUserName(userIdLong);
                if (userName == null) {
                    return null;
                }
            }
            userNames.add(userName);
        }
        new StringBuilder().append("after get user info from server! userNames = ").append(userNames);
        Logger.debug();
        return userNames;
    }

    /**
     * Replaces any cached id for the name, and accepts 0 as well.
     */
    public static void cacheUserId(String userName, long userId) {
        userIdCache.put(userName, Long.valueOf(userId));
    }
}
