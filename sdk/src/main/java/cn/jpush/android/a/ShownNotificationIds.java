/*
 * Keeps a process-wide first-in, first-out queue of notification ids. Every method locks the
 * class, so NotificationHelper's worker threads can add, check and poll at the same time.
 */
package cn.jpush.android.a;

import java.util.LinkedList;

// Ids of the notifications shown, oldest first.
public final class ShownNotificationIds {

    private static final LinkedList<Integer> ids = new LinkedList<Integer>();

    // takes the oldest id; 0 when there is none
    public static synchronized int pollOldest() {
        Integer id = ids.poll();
        // Callers treat 0 as an empty queue and stop there.
        return id == null ? 0 : id.intValue();
    }

    public static synchronized void add(int id) {
        // Duplicates are not filtered here; notifyNow calls contains before add.
        ids.offer(Integer.valueOf(id));
    }

    public static synchronized boolean contains(int id) {
        return ids.contains(Integer.valueOf(id));
    }

    public static synchronized int size() {
        return ids.size();
    }
}
