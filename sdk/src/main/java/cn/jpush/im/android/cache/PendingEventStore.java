/*
 * Keeps a static, process-wide map from group id to a list of deferred group events. The add
 * method creates a group's list on first use and then appends to it, so each list keeps the order
 * in which add was called. All access goes through the class lock.
 */
package cn.jpush.im.android.cache;

import cn.jpush.im.android.conversation.GroupEventNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group events that could not be shown yet (no group conversation, or the group row was not updated), by group id,
 * in arrival order.
 */
public final class PendingEventStore {

    public static final class PendingEvent {
        public final int timestamp;
        public final GroupEventNotification content;

        PendingEvent(int timestamp, GroupEventNotification content) {
            this.timestamp = timestamp;
            this.content = content;
        }
    }

    /**
     * Shared by every caller and touched only inside synchronized static methods, because neither
     * HashMap nor ArrayList locks on its own.
     */
    private static final Map<Long, List<PendingEvent>> events = new HashMap<Long, List<PendingEvent>>();

    public static synchronized void add(long groupId, int timestamp, GroupEventNotification content) {
        List<PendingEvent> list = events.get(groupId);
        // The first event for a group creates its list; later events for that group append to the
        // same list.
        if (list == null) {
            list = new ArrayList<PendingEvent>();
            events.put(groupId, list);
        }
        list.add(new PendingEvent(timestamp, content));
    }
}
