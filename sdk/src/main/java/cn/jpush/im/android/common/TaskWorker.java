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
				TaskWorker w = instance;
				w.queue.clear();
				w.sentinel.reset();
				w.sentinel.clearTask();
				w.queue.put(w.sentinel);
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
				TaskEntry e = (TaskEntry)queue.take();
				if(sentinel == e) break;

				if(e != null && null != e.getTask()) {
					setCurrentTask(e);
					
					if(e.getTask().isCanceled()) {
						continue;
					}
					
					try {
						e.getTask().execute();
					} catch (Throwable t) {
						Logger.i();
					}
					
					if(e.getTask().isCanceled()) {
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
	
	private synchronized void setCurrentTask(TaskEntry e) {
		this.current = e;
	}
}
