package cn.jpush.im.android.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The member events last applied to each group's stored member list, by group id.
public final class GroupCacheManager {

    private static GroupCacheManager instance;

    private final Map<Long, List<?>> memberEvents = new ConcurrentHashMap<Long, List<?>>();

    private GroupCacheManager() {
    }

    public static synchronized GroupCacheManager getInstance() {
        if (instance == null) {
            instance = new GroupCacheManager();
        }
        return instance;
    }

    public void updateMembers(long groupId, List<?> events) {
        memberEvents.put(groupId, new ArrayList<Object>(events));
    }
}
