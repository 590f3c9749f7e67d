/*
 * Collects incoming message packets and turns each into conversation updates, a MessageEvent on
 * the EventBus and possibly a status-bar notification. While the running flag is false, packets
 * wait in messageQueue. start() sets the flag and launches a NotifyQueueWorker thread that drains
 * the backlog through dispatchMessage. Later packets skip the queue and go straight to a
 * background MessageNotifyTask, which ends in handleMessage, either at once or after a media
 * download. The singleton, the running flag, the queue and lastNotifyTime are shared by all of
 * these paths, and stop() cancels every notification and empties the queue.
 */
package cn.jpush.im.android.common;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.utils.JsonUtils;
import com.google.gson.jpush.reflect.TypeToken;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageNotifier {

	/**
	 * Created lazily by getInstance; the Context from the first call is kept, and contexts passed
	 * on later calls are ignored.
	 */
	private static MessageNotifier instance;
	Context context;
	NotificationManager notificationManager;
	private ApplicationInfo appInfo;
	/**
	 * Holds packets that arrive while running is false; drained by NotifyQueueWorker after start()
	 * and emptied by stop().
	 */
	NotifyQueue messageQueue;
	/**
	 * True between start() and stop(); addToQueue reads it to choose between queueing and
	 * immediate dispatch.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);
	/**
	 * 最近一次通知时间
	 */
	long lastNotifyTime = 0;
	static final String[] STRINGS;

	// decodes the XOR-encoded string constants
	static {
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "" };
		String[] decoded = new String[25];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			while (position < chars.length) {
				int key;
				switch (position % 5) {
				case 0:
					key = 12;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 58;
					break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			}
			decoded[index] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	private MessageNotifier(Context context) {
		this.context = context;
		messageQueue = new NotifyQueue();
		notificationManager = (NotificationManager) this.context.getSystemService(STRINGS[24]);

		// The application icon from this info serves as both the small and the large icon of every
		// notification built here.
		appInfo = this.context.getApplicationInfo();
	}

	/**
	 * synchronized so that two concurrent first calls cannot create two instances.
	 */
	public static synchronized MessageNotifier getInstance(Context context) {
		if (null == instance) {
			instance = new MessageNotifier(context);
		}

		return instance;
	}

	/**
	 * 将新消息加入到待通知队列中，如果当前队列是停止的，则加到队列里等待 否则直接派发处理
	 * @param queuedMessage
	 */
	public final void addToQueue(MessagePacket queuedMessage) {
		// A packet arriving before start() or after stop() waits in the queue until the next
		// start(); stop() itself clears whatever was queued up to that moment.
		if (!running.get()) {
			new StringBuilder(STRINGS[0]).append(messageQueue.size);
			Logger.debug();
			messageQueue.add(queuedMessage);
		} else {
			Logger.debug();
			// While running, each packet is handed straight to a background task and the queue is
			// bypassed.
			dispatchMessage(queuedMessage);
		}
	}

	public final void stop() {
		// cancel all notification when stop.
		notificationManager.cancelAll();
		// Once the flag is cleared, later packets are queued again rather than dispatched.
		running.set(false);
		messageQueue.clear(); // 清空队列的内容
	}

	public final void start() {
		// The flag is set before the worker thread starts, so packets arriving while the backlog
		// drains are dispatched directly instead of joining the queue.
		running.set(true);
		if (running.get()) {
			new StringBuilder(STRINGS[20]).append(messageQueue.size);
			Logger.debug();
			// Each start() spawns a new worker thread, and that thread exits once the queue is
			// empty.
			new Thread(new NotifyQueueWorker(this)).start();
		}
	}

	/**
	 * 删除通知栏中的某个通知
	 * @param targetId 用户ID或群ID
	 * @param appKey 用户所属的应用的appkey
	 */
	public final void cancelNotification(String targetId, String appKey) {
		if (null == targetId || null == appKey) {
			return;
		}
		// Same id formula as in buildNotification and handleMessage, so this removes the single
		// notification kept per conversation; e.g. target "1001" with app key "k" gives
		// "1001k".hashCode().
		int notifyId = (targetId + appKey).hashCode();
		notificationManager.cancel(notifyId);
	}

	final void dispatchMessage(MessagePacket queuedMessage) {
		// Parsing, media download and notification all happen on a background thread, not on the
		// caller's.
		Task.callInBackground(new MessageNotifyTask(this, queuedMessage));
	}

	public static void postMessageEvent(Message message) {
		// Posts the message with code 0 on the default EventBus so that subscribers learn of the
		// received message.
		MessageEvent messageEvent = new MessageEvent(0, STRINGS[23], message);
		EventBus.getDefault().post(messageEvent);
	}

	/**
	 * 生成通知栏通知，内容包含未读消息数（多于一条时）、发送者名称及最近一条消息的摘要
	 * @param message
	 * @param shouldSound
	 * @param shouldVibrate
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final Notification buildNotification(MutableMessage message, boolean shouldSound, boolean shouldVibrate) {
		// The conversation is looked up again from the cache; the notification shows its latest
		// message and unread count, which need not be the message passed in.
		ConversationImpl conversation = cn.jpush.im.android.cache.ConversationCache.getInstance().find(
				message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
		if (null == conversation) {
			Logger.warn();
			return null;
		}

		Notification.Builder notificationBuilder;

		int unreadCount = conversation.getUnReadMsgCnt();
		MutableMessage latestMessage = (MutableMessage) conversation.getLatestMessage();

		// sender name, also the title of a single conversation.
		SingleTargetInfo fromUserInfo = (SingleTargetInfo) latestMessage.getFromUser();
		String fromName = latestMessage.getFromName();
		String senderName = null;
		// Sender name precedence: the note name set on the user, then the message's from name,
		// then the user's display name, and finally the raw sender id.
		if (fromUserInfo != null && !TextUtils.isEmpty(fromUserInfo.getNotename())) {
			senderName = fromUserInfo.getNotename();
		} else if (!TextUtils.isEmpty(fromName)) {
			senderName = fromName;
		} else if (fromUserInfo != null) {
			senderName = fromUserInfo.getDisplayName(false);
		} else {
			senderName = latestMessage.getFromID();
		}
		String contentTitle = senderName;
		String content = null;
		// notification ticker.
		String tickerText = null;
		// unread count and sender name, put before content and ticker.
		String notificationContent = "";

		String groupName = "";
		// Group conversations are titled by the group: the group info's name, else the
		// conversation title, else a fixed fallback string. The sender name stays in the content
		// line.
		if (ConversationType.group == conversation.getType()) {
			MutableGroupInfo groupTargetInfo = (MutableGroupInfo) conversation.getTargetInfo();
			groupName = latestMessage.getTargetName();
			groupName = conversation.getTitle();
			if (!TextUtils.isEmpty(groupTargetInfo.getGroupName())) {
				groupName = groupTargetInfo.getGroupName();
			} else if (TextUtils.isEmpty(groupName)) {
				groupName = STRINGS[4];
			}
			contentTitle = groupName;
		}

		// Without a custom notification, the content is an optional unread prefix, then the sender
		// name, then a per-type summary; text messages show their full text.
		if (null == latestMessage.getCustomNotification()) {
			if (unreadCount > 1) {
				// The prefix appears only from two unread messages onward; e.g. with 3 unread, the
				// count 3 is formatted into the STRINGS[9] pattern ahead of the sender name.
				notificationContent = String.format(STRINGS[9], unreadCount);
			}
			notificationContent += senderName + "";

			switch (latestMessage.getContentType()) {
			case image:
				content = notificationContent + STRINGS[18];
				tickerText = notificationContent + STRINGS[13];
				break;
			case voice:
				content = notificationContent + STRINGS[16];
				tickerText = notificationContent + STRINGS[1];
				break;
			case text:
				content = notificationContent + ((TextContent) latestMessage.getContent()).getText();
				tickerText = notificationContent + ((TextContent) latestMessage.getContent()).getText();
				break;
			case video:
				content = notificationContent + STRINGS[6];
				tickerText = notificationContent + STRINGS[12];
				break;
			case file:
				content = notificationContent + STRINGS[5];
				tickerText = notificationContent + STRINGS[7];
				break;
			case location:
				content = notificationContent + STRINGS[11];
				tickerText = notificationContent + STRINGS[2];
				break;
			default:
				content = notificationContent + STRINGS[14];
				tickerText = notificationContent + STRINGS[15];
				break;
			}
		} else {
			// A custom notification is a JSON string parsed into ticker and text; the title
			// computed above is still used.
			NotificationContent notificationContentParser = JsonUtils.fromJson(latestMessage.getCustomNotification(),
					new TypeToken<NotificationContent>() {
					});
			tickerText = notificationContentParser.ticker;
			content = notificationContentParser.text;
		}

		// A tap fires a broadcast scoped to the app's package category. It carries the target id,
		// app key, conversation type and message id, so a receiver can open the conversation.
		Intent intent = new Intent(STRINGS[10]);
		intent.addCategory(this.context.getPackageName());
		intent.putExtra(STRINGS[3], latestMessage.getTargetID());
		intent.putExtra(STRINGS[8], latestMessage.getTargetAppKey());
		intent.putExtra(STRINGS[17], conversation.getType().toString());
		intent.putExtra(STRINGS[19], latestMessage.getId());

		int notifyId = (message.getTargetID() + message.getTargetAppKey()).hashCode();
		// Using notifyId as the request code with FLAG_UPDATE_CURRENT keeps one PendingIntent per
		// conversation, whose extras each newer message replaces.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 适配3.0前后版本
		Notification notification;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			notification = new Notification();
			cn.jpush.android.api.NotificationHelper.setLatestEventInfo(notification, this.context, contentTitle, content, pendingIntent);
			notification.icon = appInfo.icon;
			notification.when = System.currentTimeMillis();
			notification.tickerText = tickerText;
			notification.flags = Notification.FLAG_AUTO_CANCEL; // 设置点击后自动取消

		} else {
			notificationBuilder = new Notification.Builder(this.context).setContentTitle(contentTitle)
					.setContentText(content).setTicker(tickerText).setSmallIcon(appInfo.icon)
					.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), appInfo.icon))
					.setAutoCancel(true).setContentIntent(pendingIntent);

			// 适配3.0-4.1、4,1之后不同
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				// The API 11–15 builder only offers getNotification(); build() exists from API 16.
				notification = notificationBuilder.getNotification();
			} else {
				notification = notificationBuilder.build();
			}

		}

		if (shouldSound) {
			// Sound and vibration are ORed into defaults, so both can be set on the same
			// notification.
			notification.defaults |= Notification.DEFAULT_SOUND;
		}

		if (shouldVibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		return notification;
	}

	/**
	 * Shared end point for parsed messages, reached directly from MessageNotifyTask or from
	 * MediaDownloadCallback once an image or voice download completes.
	 */
	public void handleMessage(MutableMessage message) {
		ConversationImpl conversation = cn.jpush.im.android.cache.ConversationCache.getInstance().find(
				message.getTargetType(), message.getTargetID(), message.getTargetAppKey());

		if (null == conversation) {
			Logger.debug();
			// With no cached conversation, nothing is updated, no event is posted and no
			// notification is shown.
			return;
		}

		// image and voice come here after their download, whose callback has set the status by its result
		if (message.getContentType() != ContentType.image && message.getContentType() != ContentType.voice) {
			conversation.updateMessageStatus(message, MessageStatus.receive_success);
		}
		if (message.getContentType() != ContentType.custom) {
			// Custom messages skip the conversation record refresh and, further down, never
			// produce a notification.
			conversation.refreshConversationRecord();
		}
		if (conversation.getType() == ConversationType.group) {
			long gid;
			try {
				// Group target ids must be numeric; a non-numeric id logs an error and returns
				// before the event is posted.
				gid = Long.parseLong(conversation.getTargetId());
			} catch (NumberFormatException e) {
				Logger.error(STRINGS[22], STRINGS[21]);
				return;
			}
			MutableGroupInfo groupInfo = GroupDao.getGroup(gid);

			if (null == groupInfo) {
				// An unknown group is fetched in the background, and a cached group with no member
				// ids only triggers a member fetch. Neither fetch is awaited before notifying.
				new GetGroupInfoTask(gid, null, false).execute();
			} else {
				List groupUserID = groupInfo.getMemberIds();
				if (null == groupUserID || groupUserID.isEmpty()) {
					new GetGroupMembersTask(gid, null, false).execute();
				}
			}
		} else {
			UserCache.getInstance();
			// For single chats, the peer's user info is fetched when the user cache has no entry
			// for that id and app key.
			if (null == UserCache.getUserByName(conversation.getTargetId(), conversation.getTargetAppKey())) {
				new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(), null, false, false)
						.execute();
			}
		}

		postMessageEvent(message);

		// notify user in statusbar
		int noDisturbGlobal = AppUser.getNoDisturbGlobal();
		String targetId;
		int noDisturb;
		if (ConversationType.single == message.getTargetType()) {
			// For the chatting-target check, single chats use the id plus the app key and groups
			// use the id alone; the conversation currently open is never notified.
			targetId = message.getTargetID() + message.getTargetAppKey();
			noDisturb = ((UserInfo) message.getTargetInfo()).getNoDisturb();
		} else {
			targetId = message.getTargetID();
			noDisturb = ((GroupInfo) message.getTargetInfo()).getNoDisturb();
		}
		// A value of 1 in either the global or the per-target no-disturb setting suppresses the
		// notification; the event above has already been posted.
		if (1 != noDisturbGlobal && 1 != noDisturb && !targetId.equals(JMessageClient.chattingTarget)) {
			// if not a nodisturb period, then display message.
			int noticeDisplayType = AppUser.getNotificationFlag();
			// A notification flag of 0 turns notifications off entirely.
			if (noticeDisplayType == 0 || message == null || message.getContentType() == ContentType.custom) {
				return;
			}
			// within 5 seconds of the last notification, notify without sound and vibration
			long currentTime = System.currentTimeMillis();
			// lastNotifyTime moves only outside the 5 s window. E.g. with messages at 0, 3000 and
			// 6000 ms, the second is silent, and the third is 6000 ms after 0, so it may sound
			// again. abs() also counts a backward clock jump under 5 s as inside the window.
			if (Math.abs(currentTime - lastNotifyTime) < 5000L) {
				noticeDisplayType = 4;
			} else {
				lastNotifyTime = currentTime;
			}
			Notification notification;
			// Flag mapping: 1 gives sound and vibration, 2 vibration only, 3 sound only, and 4 or
			// any other value neither.
			switch (noticeDisplayType) {
			case 1:
				notification = buildNotification(message, true, true);
				break;
			case 2:
				notification = buildNotification(message, false, true);
				break;
			case 3:
				notification = buildNotification(message, true, false);
				break;
			case 4:
				notification = buildNotification(message, false, false);
				break;
			default:
				notification = buildNotification(message, false, false);
				break;
			}
			if (notification != null) {
				// Uses the same id as cancelNotification, so a newer message replaces the
				// conversation's existing notification.
				notificationManager.notify((message.getTargetID() + message.getTargetAppKey()).hashCode(), notification);
			}
		}
	}

	/**
	 * Shape of a message's custom notification JSON: ticker becomes the ticker text and text
	 * becomes the content line.
	 */
	public final class NotificationContent {
		public String ticker;
		public String text;
	}

	/**
	 * Download result callback for media type messages. The message status is
	 * set to success or fail by the result, then the message is handled and
	 * notified.
	 *
	 */
	final class MediaDownloadCallback extends DownloadCompletionCallback {

		private Context context;
		private MutableMessage message;

		public MediaDownloadCallback(Context context, MutableMessage message) {
			super(false);
			this.context = context;
			this.message = message;
		}

		@Override
		public final void onComplete(int status, String responseMsg, File file) {
			String targetID = message.getTargetID();
			ConversationType targetType = message.getTargetType();
			ConversationImpl conv = cn.jpush.im.android.cache.ConversationCache.getInstance().find(
					targetType, targetID, message.getTargetAppKey());

			// Without a cached conversation, the status is not updated and handleMessage is not
			// called.
			if (null == conv) {
				Logger.warn();
				return;
			}
			// Status 0 counts as a successful download and any other value marks the message
			// receive_fail. In both cases the message is then handled and may be notified.
			if (status == 0) {
				conv.updateMessageStatus(message, MessageStatus.receive_success);
			} else {
				conv.updateMessageStatus(message, MessageStatus.receive_fail);
			}
			handleMessage(message);
		}
	}
}
