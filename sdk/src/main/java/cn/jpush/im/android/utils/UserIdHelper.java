/*
 * Maps between user names, user ids and app keys, answering from static in-memory maps first, then
 * from the local user store through UserCache, and last from server requests through
 * GetUserInfoTask. Lookups fill the maps as they go, and cacheUser and cacheUserId let other code
 * add entries directly. The synchronous list methods refuse to run on the Android main thread and
 * return null as soon as one entry cannot be resolved. The callback variants send one server
 * request per user and report once through ResultCallback, after every request has answered.
 */
package cn.jpush.im.android.utils;

import android.os.Looper;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.tasks.GetUserInfoTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static caches shared by all callers. Entries are added or replaced; clear() empties them all.
 */
public final class UserIdHelper {
    // synchronized: worker threads resolve ids and names at the same time
    private static Map<String, Long> userIdCache = Collections.synchronizedMap(new HashMap());
    /**
     * Keyed by user id; filled by getUserName and cacheUser.
     */
    private static Map<Long, String> userNameCache = Collections.synchronizedMap(new HashMap());
    /**
     * Filled by getAppKey and cacheUser; getAppKey stores only non-null app keys.
     */
    private static Map<Long, String> appKeyCache = Collections.synchronizedMap(new HashMap());
    // key: [user name, app key]
    private static Map<List<String>, Long> keyedUserIdCache = Collections.synchronizedMap(new HashMap());

    /**
     * Reports a batch of names; in the fetch path, responseCode 0 comes with the name list, and a
     * nonzero code comes with null userNames.
     */
    public interface ResultCallback {
        void gotResult(int responseCode, String responseMessage, List<String> userNames);
    }

    /**
     * Looks up the name only under the app key from JCoreInterface. A result of 0 is returned but
     * not cached, so the next call asks UserCache again. Unlike getUserId(String, String), this
     * fills userIdCache and not keyedUserIdCache.
     */
    public static Long getUserId(String userName) {
        long userId;
        if (userIdCache.get(userName) == null) {
            Logger.debug();
            userId = UserCache.getUserIdByName(userName, JCoreInterface.getAppKey());
            if (userId != 0) {
                userIdCache.put(userName, Long.valueOf(userId));
            }
        } else {
            userId = userIdCache.get(userName).longValue();
        }
        return Long.valueOf(userId);
    }

    /**
     * A name found in the store is cached and returned; when neither the cache nor the store has
     * one, the final get returns null.
     */
    public static String getUserName(long userId) {
        if (userNameCache.get(Long.valueOf(userId)) == null) {
            Logger.debug();
            String userName = queryUserName(userId);
            if (userName != null) {
                userNameCache.put(Long.valueOf(userId), userName);
                return userName;
            }
        }
        return userNameCache.get(Long.valueOf(userId));
    }

    public static List<Long> getUserIds(List<String> userNameList) {
        // On the main thread this logs and returns null, so callers must handle null here as well
        // as for the not-found case below.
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
                if (userId == 0) {
                    // One unresolvable name makes the whole result null and discards the ids
                    // gathered so far; for ["a", "b"] with "b" unknown everywhere, the result is
                    // null, not [idA].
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
            // The first look goes straight to the store through queryUserName and skips
            // userNameCache. The second look, after the request, uses getUserName, which caches
            // what it finds.
            String userName = queryUserName(userIdLong);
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
     * Overwrites any cached id for the name, including with 0; getUserId(String) would then return
     * 0 from the cache without asking the store.
     */
    public static void cacheUserId(String userName, long userId) {
        userIdCache.put(userName, Long.valueOf(userId));
    }

    /**
     * Keyed by the pair [user name, app key], so the same name under two app keys gets two
     * separate entries.
     */
    public static long getUserId(String userName, String appKey) {
        // Arrays.asList gives a List whose equals and hashCode compare elements, so a freshly
        // built pair finds the entry that cacheUser put.
        Long cached = keyedUserIdCache.get(Arrays.asList(userName, appKey));
        if (cached != null) {
            return cached.longValue();
        }
        // 0 means not found and is not cached
        long userId = UserCache.getUserIdByName(userName, appKey);
        if (userId != 0) {
            cacheUser(userName, appKey, userId);
        }
        return userId;
    }

    /**
     * Takes index 1 of the array from UserCache.getUserNames as the app key (queryUserName takes
     * index 0 as the name). A missing array or a null app key returns null and caches nothing.
     */
    public static String getAppKey(long userId) {
        String appKey = appKeyCache.get(Long.valueOf(userId));
        if (appKey == null) {
            String[] nameAndAppKey = UserCache.getUserNames(userId);
            if (nameAndAppKey != null && nameAndAppKey[1] != null) {
                appKey = nameAndAppKey[1];
                appKeyCache.put(Long.valueOf(userId), appKey);
            }
        }
        return appKey;
    }

    /**
     * Fills three maps at once, so afterwards getUserId(name, appKey), getUserName(id) and
     * getAppKey(id) answer without the store; userIdCache is left as it was.
     */
    public static void cacheUser(String userName, String appKey, long userId) {
        keyedUserIdCache.put(Arrays.asList(userName, appKey), Long.valueOf(userId));
        userNameCache.put(Long.valueOf(userId), userName);
        appKeyCache.put(Long.valueOf(userId), appKey);
    }

    /**
     * Empties all four maps; later lookups refill them from UserCache.
     */
    public static void clear() {
        userIdCache.clear();
        userNameCache.clear();
        appKeyCache.clear();
        keyedUserIdCache.clear();
    }

    public static UserInfo getUserInfo(long userId) {
        return UserCache.getUserById(userId);
    }

    /**
     * Display names of the stored users: note name, else nickname, else user name; a user the store does not
     * hold gets the user name of this map, or no entry. Member nicknames of the group are not stored.
     */
    public static List<String> getDisplayNames(long groupId, List<Long> userIds) {
        List<String> names = new ArrayList();
        for (Long userId : userIds) {
            SingleTargetInfo info = UserCache.getUserById(userId.longValue());
            // Because null names are skipped, positions in the result need not match positions in
            // userIds.
            String name = info != null ? info.getDisplayName(true) : getUserName(userId.longValue());
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * Names of the users; those not known locally are fetched from the server first.
     */
    public static void getUserNames(List<Long> userIds, ResultCallback callback) {
        // Only ids with no name in the cache or the store are fetched; if every id is known, fetch
        // answers at once on the calling thread.
        List<Long> unknown = new ArrayList();
        for (Long userId : userIds) {
            if (getUserName(userId.longValue()) == null) {
                unknown.add(userId);
            }
        }
        fetch(unknown, userIds, callback);
    }

    /**
     * Fetches every user from the server, then answers with their names.
     */
    public static void fetchUserInfos(List<Long> userIds, ResultCallback callback) {
        fetch(userIds, userIds, callback);
    }

    // one request per user; the callback runs once, after the last answer, with the first failure if any
    private static void fetch(List<Long> fetchIds, final List<Long> userIds, final ResultCallback callback) {
        // With nothing to fetch, the callback runs synchronously with code 0 and an empty message.
        if (fetchIds.isEmpty()) {
            callback.gotResult(0, "", namesOf(userIds));
            return;
        }
        // One-element arrays let the anonymous callbacks share a mutable counter and failure
        // record, and pending also serves as the lock. With three ids the counter goes 3, 2, 1, 0,
        // and only the answer that brings it to 0 reports.
        final int[] pending = {fetchIds.size()};
        final Object[] failure = {null, null};
        for (Long userId : fetchIds) {
            new GetUserInfoTask(userId.longValue(), new GetUserInfoCallback(false) {
                @Override
                public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                    boolean last;
                    synchronized (pending) {
                        // Keeps only the first nonzero code and its message; later failures leave
                        // them as they are.
                        if (responseCode != 0 && failure[0] == null) {
                            failure[0] = Integer.valueOf(responseCode);
                            failure[1] = responseMessage;
                        }
                        last = --pending[0] == 0;
                    }
                    // The user callback runs after the synchronized block has been left, on the
                    // thread that delivered the final answer.
                    if (last) {
                        if (failure[0] == null) {
                            // On success the message comes from the last answer, and names are
                            // read fresh from cache and store for all userIds, not only the
                            // fetched ones.
                            callback.gotResult(0, responseMessage, namesOf(userIds));
                        } else {
                            callback.gotResult(((Integer) failure[0]).intValue(), (String) failure[1], null);
                        }
                    }
                }
            }, true, false).execute();
        }
    }

    /**
     * Keeps positions aligned with userIds; a user who is still unknown gives a null entry.
     */
    private static List<String> namesOf(List<Long> userIds) {
        List<String> userNames = new ArrayList();
        for (Long userId : userIds) {
            userNames.add(getUserName(userId.longValue()));
        }
        return userNames;
    }

    /**
     * Reads the store directly without touching userNameCache; returns null when UserCache has no
     * record.
     */
    private static String queryUserName(long userId) {
        String[] nameAndAppKey = UserCache.getUserNames(userId);
        return nameAndAppKey == null ? null : nameAndAppKey[0];
    }
}
