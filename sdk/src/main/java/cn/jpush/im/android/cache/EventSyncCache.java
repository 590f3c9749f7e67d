/*
 * Lazily created, process-wide singleton that keeps, for each id, a copy of the last event list
 * passed to onEventsHandled. A later call for the same id replaces the earlier list.
 */
package cn.jpush.im.android.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The sync events last handled, by the id the handler passes (a group's id; 0 for contact sync).
public final class EventSyncCache {

    private static EventSyncCache instance;

    private final Map<Long, List<?>> handled = new ConcurrentHashMap<Long, List<?>>();

    private EventSyncCache() {
    }

    /**
     * synchronized so concurrent first calls share one instance.
     */
    public static synchronized EventSyncCache getInstance() {
        if (instance == null) {
            instance = new EventSyncCache();
        }
        return instance;
    }

    public void onEventsHandled(long id, List<?> events) {
        // Stores a copy, so later changes to the caller's list do not reach it. A null list throws
        // NullPointerException in the ArrayList constructor.
        handled.put(id, new ArrayList<Object>(events));
    }
}
