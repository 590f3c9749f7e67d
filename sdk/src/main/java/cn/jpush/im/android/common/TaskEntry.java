/*
 * Pairs a queued AbstractTask with an integer state, so that TaskWorker can take the entry from
 * its queue and read its task. After reset and clearTask, the entry serves as the worker's stop
 * signal.
 */
package cn.jpush.im.android.common;

import cn.jpush.im.android.tasks.AbstractTask;

public final class TaskEntry {

	private AbstractTask task;
	private int state;
	private static final String[] strings;

	static {
		String[] encoded = { "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// XOR-decodes an obfuscated string with a repeating five-value key
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 97;
				break;
			case 3:
				key = 44;
				break;
			default:
				key = 71;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
	
	/**
	 * -1 is the state shutdown gives the stop entry before queueing it.
	 */
	public final void reset() {
		this.state = -1;
	}
	
	public final AbstractTask getTask() {
		return task;
	}
	
	public final void clearTask() {
		this.task = null;
	}
	
	@Override
	public final String toString() {
		// Built as one label, the state, a second label, then the task's own toString, which is
		// "null" after clearTask.
		return (new StringBuilder(strings[1])).append(state).append(strings[0]).append(task).toString();
	}

}
