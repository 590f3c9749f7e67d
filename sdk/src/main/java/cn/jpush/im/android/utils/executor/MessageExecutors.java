/*
 * One thread and an unbounded queue run the jobs one at a time in submission order, and the queue
 * never fills.
 */
package cn.jpush.im.android.utils.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The pool for message jobs; its queue is dropped at logout and when another user logs in.
public final class MessageExecutors {

    public static Executor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
}
