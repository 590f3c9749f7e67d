/*
 * Keeps queued items in a LinkedList guarded by the object lock and mirrors the list's length in a
 * volatile size field.
 */
package cn.jpush.im.android.common;

import java.util.LinkedList;

// FIFO of received messages that wait until the notifier runs
final class NotifyQueue {

    private final LinkedList<Object> items = new LinkedList<Object>();
    /**
     * Can be read without the lock, since it is rewritten inside the lock after every change.
     */
    volatile int size;

    final synchronized void add(Object item) {
        items.add(item);
        size = items.size();
    }

    final synchronized boolean hasNext() {
        return !items.isEmpty();
    }

    final synchronized Object poll() {
        // Returns null when the queue is empty.
        Object item = items.poll();
        size = items.size();
        return item;
    }

    final synchronized void clear() {
        items.clear();
        size = 0;
    }
}
