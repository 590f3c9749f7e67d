package cn.jpush.im.android.helpers;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// User infos held in memory for the logged-in user, by user id; emptied at logout.
public final class UserCacheManager {

    private static UserCacheManager instance;

    private final Map<Long, UserInfo> users = new ConcurrentHashMap<Long, UserInfo>();

    private UserCacheManager() {
    }

    public static synchronized UserCacheManager getInstance() {
        if (instance == null) {
            instance = new UserCacheManager();
        }
        return instance;
    }

    public void clear() {
        users.clear();
    }
}
