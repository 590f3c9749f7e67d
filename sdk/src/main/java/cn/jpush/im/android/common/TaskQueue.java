/*
 * Wraps an unbounded LinkedBlockingQueue, so producers never wait and TaskWorker's take blocks
 * until an entry arrives.
 */
package cn.jpush.im.android.common;

import java.util.concurrent.LinkedBlockingQueue;

// blocking FIFO of the entries TaskWorker runs
final class TaskQueue {

    private final LinkedBlockingQueue<TaskEntry> entries = new LinkedBlockingQueue<TaskEntry>();

    // unbounded: offer never waits and never fails
    final void put(TaskEntry entry) {
        entries.offer(entry);
    }

    /**
     * Blocks the calling thread until an entry is available, and throws if that thread is
     * interrupted while waiting.
     */
    final TaskEntry take() throws InterruptedException {
        return entries.take();
    }

    /**
     * Drops only entries still waiting; an entry already taken keeps running.
     */
    final void clear() {
        entries.clear();
    }
}
