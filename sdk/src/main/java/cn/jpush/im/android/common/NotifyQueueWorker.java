/*
 * Drains packets queued before start(): run() polls the notifier's queue until hasNext() reports
 * none and passes each packet to dispatchMessage. That call only schedules a background task, so
 * the loop does no parsing itself and the thread ends as soon as the queue is empty.
 */
package cn.jpush.im.android.common;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.protocol.im.message.MessagePacket;

final class NotifyQueueWorker implements Runnable {

	final MessageNotifier notifier;

	NotifyQueueWorker(MessageNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void run() {
		while (notifier.messageQueue.hasNext()) {
			new StringBuilder(LOG_PREFIX).append(notifier.messageQueue.size);
			Logger.debug();
			notifier.dispatchMessage((MessagePacket) notifier.messageQueue.poll());
		}
	}

	private static final String LOG_PREFIX;

	// decodes the XOR-encoded string constant
	static {
		char[] chars = "".toCharArray();
		int position = 0;
		while (position < chars.length) {
			int key;
			switch (position % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 36;
				break;
			case 2:
				key = 108;
				break;
			case 3:
				key = 87;
				break;
			default:
				key = 70;
				break;
			}
			chars[position] = (char) (chars[position] ^ key);
			position++;
		}
		LOG_PREFIX = new String(chars).intern();
	}
}
