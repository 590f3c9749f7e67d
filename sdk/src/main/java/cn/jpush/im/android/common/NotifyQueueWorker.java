package cn.jpush.im.android.common;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.protocol.im.message.MessagePacket;

final class NotifyQueueWorker implements Runnable {

	final MessageNotifier this$0;

	NotifyQueueWorker(MessageNotifier messageNotifier) {
		this$0 = messageNotifier;
	}

	@Override
	public final void run() {
		while (this$0.messageQueue.hasNext()) {
			new StringBuilder(LOG_PREFIX).append(this$0.messageQueue.size);
			Logger.debug();
			MessagePacket queuedMessage = (MessagePacket) this$0.messageQueue.poll();
			this$0.dispatchMessage(queuedMessage);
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
