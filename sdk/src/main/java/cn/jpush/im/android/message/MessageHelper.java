/*
 * Turns message packets from the server into stored Message objects. parseMessage picks the
 * direction by comparing the sender uid with the logged-in user. buildMessage copies the
 * notification options out of the packet, parseMessageJson checks and completes the JSON-decoded
 * message, and the conversation returned by getConversation saves it. collectMessages runs the
 * same parsing over a batch, counts unread messages, sorts by creation time and hands the list to
 * the conversation's roaming sync. Failures log and return null, and several paths also post a
 * MessageEvent on the default EventBus.
 */
package cn.jpush.im.android.message;

import cn.jpush.android.util.Logger;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.im.android.eventbus.EventBus;

import com.google.gson.jpush.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MessageHelper
{
	private static final String[] STRINGS;

	// The strings are stored XOR-encoded and decoded once when the class is loaded
	static
	{
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			STRINGS[index] = decode(encoded[index]);
		}
	}

	/**
	 * The key repeats every five characters by index mod 5, so positions 0 and 5 use the same key;
	 * the result is interned, so equal decoded strings share one instance.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 46;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 95;
					break;
				default:
					key = 86;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * 将消息序列化为json
	 */
	public static String serialize(MutableMessage msg)
	{
		// A null message returns null without logging anything.
		if (msg != null)
		{
			Logger.debug(TAG, STRINGS[0] + msg.toString());
			String json = msg.serializeMessage();
			Logger.debug(TAG, STRINGS[2] + json);
			return json;
		}
		return null;
	}

	/**
	 * 解析接收到的消息
	 */
	public static Message parseMessage(MessagePacket msgPacket)
	{
		if (msgPacket == null)
		{
			Logger.error(TAG, STRINGS[5]);
			EventBus.getDefault().post(new MessageEvent(871315, STRINGS[7], null));
			return null;
		}

		MessageDirect direct = MessageDirect.receive;
		// Only a packet whose sender uid equals the current user counts as sent; every other uid
		// is treated as received.
		if (msgPacket.getFromUid() == AppUser.getUid())
		{
			direct = MessageDirect.send;
		}

		// The packet's create time and msg id become the message's create time and server message
		// id, overriding anything in the JSON.
		return buildMessage(msgPacket, direct, msgPacket.getCreateTime(), msgPacket.getMsgId());
	}

	/**
	 * 根据收到的MessagePacket拼装Message对象
	 *
	 * @param messagePacket 接收到的MessagePacket
	 */
	private static Message buildMessage(MessagePacket messagePacket, MessageDirect direct, long createTime, long serverMessageId)
	{
		Message message = null;
		String messageJson;
		// The content bytes are read as UTF-8; an empty result takes the else branch, which logs
		// and posts the same 871315 event as a null packet.
		messageJson = messagePacket.getContent().getContentData().toStringUtf8();
		if (!TextUtils.isEmpty(messageJson))
		{
			try
			{
				Logger.verbose(TAG, STRINGS[8] + messageJson);

				final MessageSendingOptions options = new MessageSendingOptions();
				// Show-notification is the inverse of the packet's noNotification flag; the
				// remaining options are copied as they are.
				options.setShowNotification(!messagePacket.getOption().getNoNotification());
				options.setCustomNotificationEnabled(messagePacket.getContent().getNotification().getEnabled());
				options.setNotificationTitle(messagePacket.getContent().getNotification().getTitle().toStringUtf8());
				options.setNotificationText(messagePacket.getContent().getNotification().getText().toStringUtf8());
				options.setNotificationAtPrefix(messagePacket.getContent().getNotification().getAtPrefix().toStringUtf8());

				// notify is true, so any validation failure inside parseMessageJson also posts its
				// own error event.
				MutableMessage msg = parseMessageJson(messageJson, direct, createTime, serverMessageId, options, true);

				ConversationImpl conv = null;
				if (msg == null)
				{
					message = null;
				}
				else if ((conv = getConversation(msg)) == null)
				{
					Logger.warn(TAG, STRINGS[4]);
					message = null;
				}
				else
				{
					// Only received messages whose type is not custom are flagged; the caller gets
					// the instance returned by saveMessage rather than msg itself.
					final boolean isReserved = msg.getDirect() == MessageDirect.receive && msg.getContentType() != ContentType.custom;
					MutableMessage resultMessage = conv.saveMessage(msg, isReserved);
					resultMessage.setTargetInfo(conv.getTargetInfo());
					message = resultMessage;
				}
				Logger.verbose(TAG, STRINGS[3] + message);
				return message;
			}
			catch (Exception e)
			{
				// Any exception from parsing or saving is caught here, so the caller sees null
				// plus a posted 871315 event, never a thrown error.
				Logger.errorWithThrowable(TAG, STRINGS[6] + e.getMessage(), e);
				EventBus.getDefault().post(new MessageEvent(871315, STRINGS[7], null));
				return null;
			}
		}
		else
		{
			Logger.error(TAG, STRINGS[5]);
			EventBus.getDefault().post(new MessageEvent(871315, STRINGS[7], null));
			return null;
		}
	}

	/**
	 * 解析Message的json字符串
	 *
	 * @param messageJson 接收的消息json格式
	 * @param direct 消息方向
	 * @param createTime 消息生成时间
	 * @param serverMessageId 消息服务端id
	 * @param notify 消息错误时是否发送错误事件
	 * @return Message
	 */
	public static MutableMessage parseMessageJson(String messageJson, MessageDirect direct, long createTime, long serverMessageId, MessageSendingOptions options, boolean notify)
	{
		MutableMessage message = JsonUtils.fromJson(messageJson, MutableMessage.class);
		// When the JSON cannot be mapped, the method only warns; no event is posted even when
		// notify is true.
		if (message == null)
		{
			Logger.warn(TAG, STRINGS[10]);
			return null;
		}

		String err;

		int version = message.getVersion();
		String targetId = message.getTargetID();
		String fromId = message.getFromID();
		String contentType = message.getContentTypeString();
		JsonElement content = message.getContentJson();

		// Required fields: a positive version, non-empty target and sender ids, and a present
		// content type and content; a failure posts event 871314.
		if (version <= 0 || SqlUtils.isEmpty(targetId) || SqlUtils.isEmpty(fromId) || (contentType == null) || (content == null))
		{
			err = STRINGS[11];
			Logger.error(TAG, TAG_ERROR + err + STRINGS[20] + version + STRINGS[15] + targetId + STRINGS[21] + fromId + STRINGS[17] + contentType + STRINGS[19] + content);
			if (notify)
			{
				EventBus.getDefault().post(new MessageEvent(871314, err, null));
			}
			return null;
		}

		// Only version 1 is accepted, so version 2 passes the check above but is rejected here
		// with event 871313.
		if (1 != message.getVersion())
		{
			err = STRINGS[12];
			Logger.error(TAG, TAG_ERROR + err + STRINGS[20] + message.getVersion());
			if (notify)
			{
				EventBus.getDefault().post(new MessageEvent(871313, err, null));
			}
			return null;
		}

		// Group target ids must parse as a long, so "abc" is rejected; a null target type skips
		// this check because null never equals group.
		if (ConversationType.group == message.getTargetType())
		{
			try
			{
				Long.parseLong(targetId);
			}
			catch (NumberFormatException e)
			{
				err = STRINGS[7];
				Logger.error(TAG, STRINGS[13]);
				if (notify)
				{
					EventBus.getDefault().post(new MessageEvent(871315, err, null));
				}
				return null;
			}
		}

		ConversationType targetType = message.getTargetType();
		String targetAppkey = message.getTargetAppKey();
		String fromAppkey = message.getFromAppKey();
		// A missing target type defaults to single; a single chat with no target app key, or any
		// message with no sender app key, gets this app's own key.
		if (targetType == null)
		{
			Logger.info(TAG, STRINGS[18]);
			message.setTargetType(ConversationType.single);
			targetType = ConversationType.single;
		}
		if (targetType == ConversationType.single && SqlUtils.isEmpty(targetAppkey))
		{
			message.setTargetAppKey(JCoreInterface.getAppKey());
		}
		if (SqlUtils.isEmpty(fromAppkey))
		{
			Logger.info(TAG, STRINGS[16]);
			message.setFromAppKey(JCoreInterface.getAppKey());
		}

		message.setCreateTimeInMillis(createTime);
		message.setServerMessageId(Long.valueOf(serverMessageId));

		ContentType type = null;
		try
		{
			// A content type name with no matching enum constant becomes unknown and keeps the raw
			// JSON; the original type string is stored in both cases.
			type = ContentType.valueOf(contentType);
		}
		catch (IllegalArgumentException e)
		{
			Logger.warn(TAG, STRINGS[14]);
			type = ContentType.unknown;
			message.rawJson = messageJson;
		}
		message.setContentType(type);
		message.setContentTypeString(contentType);

		// The content JSON is parsed according to the resolved type, so unknown types go through
		// the unknown branch of fromJson.
		MessageContent messageContent = MessageContent.fromJson(content, type);
		message.setContent(messageContent);

		message.setDirect(direct);
		message.setMessageSendingOptions(options);
		if (direct == MessageDirect.send)
		{
			message.setStatus(MessageStatus.send_success);
		}
		else
		{
			// For a received single chat the target fields are replaced by the sender's, so the
			// conversation is keyed by the other party; received group messages keep the group as
			// their target.
			if (targetType == ConversationType.single)
			{
				message.setTargetAppKey(message.getFromAppKey());
				message.setTargetID(message.getFromID());
				message.setTargetName(message.getFromName());
			}
			MessageStatus status = MessageStatus.receive_success;
			// Received media content starts as receive_fail, while every other received type
			// starts as receive_success.
			if (message.getContent() instanceof MediaContent)
			{
				status = MessageStatus.receive_fail;
			}
			message.setStatus(status);
		}

		return message;
	}

	/**
	 * 解析消息列表，并更新到指定会话中
	 */
	public static List<MutableMessage> collectMessages(long conversationId, List<MessagePacket> messageList, Collection<Long> serverIds,
	                                              Collection<Long> needDeleteLocalId)
	{
		List<MutableMessage> msgList = new ArrayList<MutableMessage>();
		MutableMessage lastMessage = null;
		int unreadCount = 0;
		long myId = AppUser.getUid();
		ConversationImpl conv = null;
		for (MessagePacket packet : messageList)
		{
			MutableMessage message = null;
			// Options are rebuilt for each packet, so one message's notification flags never carry
			// over to the next.
			MessageSendingOptions options = new MessageSendingOptions();
			options.setShowNotification(!packet.getOption().getNoNotification());
			options.setCustomNotificationEnabled(packet.getContent().getNotification().getEnabled());
			options.setNotificationTitle(packet.getContent().getNotification().getTitle().toStringUtf8());
			options.setNotificationText(packet.getContent().getNotification().getText().toStringUtf8());
			options.setNotificationAtPrefix(packet.getContent().getNotification().getAtPrefix().toStringUtf8());
			if (packet.getFromUid() == myId)
			{ // 自己发的消息
				message = MessageHelper.parseMessageJson(packet.getContent().getContentData().toStringUtf8(), MessageDirect.send, packet.getCreateTime(), packet.getMsgId(), options, true);
			}
			else
			{ // 收到的消息
				message = MessageHelper.parseMessageJson(packet.getContent().getContentData().toStringUtf8(), MessageDirect.receive, packet.getCreateTime(), packet.getMsgId(), options, true);

				// Only received, non-custom messages whose server id appears in serverIds count as
				// unread; sent messages are never counted.
				if (message != null && ContentType.custom != message.getContentType() && serverIds.contains(message.getServerMessageId()))
				{
					unreadCount++;
				}
			}
			if (message != null)
			{
				msgList.add(message);
				// The conversation comes from the first message that yields one; later messages
				// reuse it without another lookup.
				if (conv == null)
				{
					conv = getConversation(message);
				}
				if (conv != null)
				{
					message.setTargetInfo(conv.getTargetInfo());
				}

				// lastMessage tracks the greatest create time; because the test is a strict
				// greater-than, a tie keeps the message that came first.
				if (lastMessage == null)
				{
					lastMessage = message;
				}
				else if (message.getCreateTime() > lastMessage.getCreateTime())
				{
					lastMessage = message;
				}
			}
		}
		// Returning null here means syncRoamingMessages is not called at all when nothing parsed
		// or no conversation was found.
		if (msgList.isEmpty())
		{
			Logger.warn(TAG, STRINGS[22]);
			return null;
		}
		if (conv == null)
		{
			Logger.warn(TAG, STRINGS[4]);
			return null;
		}
		// Sorting is ascending by create time; Collections.sort is stable, so messages with equal
		// times keep their packet order.
		Collections.sort(msgList, new MessageTimeComparator());
		return conv.syncRoamingMessages(conversationId, msgList, serverIds, needDeleteLocalId, lastMessage, unreadCount);
	}

	/**
	 * Fetches or creates the cached conversation from the message's target fields and create time,
	 * then renames it: single chats take the sender's name and groups take the target name.
	 */
	private static ConversationImpl getConversation(MutableMessage message)
	{
		String targetId = message.getTargetID();
		String targetName = message.getTargetName();
		String targetAppkey = message.getTargetAppKey();
		ConversationType targetType = message.getTargetType();

		ConversationImpl conv = ConversationCache.getInstance().getOrCreate(targetType, targetId, targetAppkey, targetName,
				message.getCreateTime());
		if (conv == null)
		{
			return null;
		}
		if (targetType == ConversationType.single)
		{
			conv.setTargetName(message.getFromName());
		}
		else
		{
			conv.setTargetName(targetName);
		}

		return conv;
	}

	/**
	 * Orders by create time, oldest first; for example, times 100 and 200 give -1. It uses the raw
	 * type and casts, so any element that is not a Message throws ClassCastException.
	 */
	private final static class MessageTimeComparator implements Comparator
	{
		@Override
		public final int compare(Object lhs, Object rhs)
		{
			Message m0 = (Message) lhs;
			Message m1 = (Message) rhs;

			if (m0.getCreateTime() > m1.getCreateTime())
			{
				return 1;
			}
			else if (m0.getCreateTime() < m1.getCreateTime())
			{
				return -1;
			}
			return 0;
		}
	}

	/**
	 * Static initializers run in textual order, so the block above has filled STRINGS before these
	 * two fields read it.
	 */
	private static final String TAG = STRINGS[1];
	private static final String TAG_ERROR = STRINGS[9];
}
