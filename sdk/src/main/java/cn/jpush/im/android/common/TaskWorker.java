/*
 * Runs as a background loop that takes TaskEntry items from its own TaskQueue and executes their
 * tasks one at a time. The running worker stores itself in a static field, so shutdown can clear
 * that worker's queue and enqueue its sentinel, which ends the loop. The current field, written
 * under the worker's monitor, holds the entry whose task is executing.
 */
package cn.jpush.im.android.common;

import android.os.Process;

import cn.jpush.android.util.Logger;

public final class TaskWorker implements Runnable {

	private static Object lock = new Object();
	private static TaskWorker instance = null;
	TaskQueue queue = new TaskQueue(); 
	TaskEntry current; 
	// Entry whose arrival in the queue stops the worker
	TaskEntry sentinel = new TaskEntry(); 
	
	public static void shutdown() {
		synchronized(lock) {
			if(instance != null) {
				instance.queue.clear();
				instance.sentinel.reset();
				instance.sentinel.clearTask();
				// The loop compares by identity, so only this exact entry stops it, and entries
				// cleared just above never run.
				instance.queue.put(instance.sentinel);
			}
			instance = null;
		}
	}
	
	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Logger.trace();
		// the worker running its loop is the one shutdown stops
		synchronized(lock) {
			instance = this;
		}
		for(;;) {
			setCurrentTask(null);
			try {
				TaskEntry entry = queue.take();
				if(sentinel == entry) break;

				if(entry != null && null != entry.getTask()) {
					setCurrentTask(entry);
					
					if(entry.getTask().isCanceled()) {
						continue;
					}
					
					try {
						entry.getTask().execute();
					} catch (Throwable t) {
						Logger.i();
					}
					
					if(entry.getTask().isCanceled()) {
						continue;
					}
					
					setCurrentTask(null);
				}
			} catch (Exception e) {
				e.toString();
				Logger.e();
			}
		}
		Logger.trace();
	}
	
	private synchronized void setCurrentTask(TaskEntry entry) {
		this.current = entry;
	}
}
