/*
 * Message with setters for its fields and with transient extras (extra, raw JSON, sender UserInfo,
 * sending options). init sets version 1 and the starting status from the direction. clone copies
 * the content through a JSON round trip, so the copy's content can be changed without touching
 * this message. serializeMessage rebuilds msgBody from the content before serializing the whole
 * message; IMRequestSender calls it on such a clone.
 */
package cn.jpush.im.android.internalmodel;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.utils.JsonUtils;

import com.google.gson.jpush.JsonElement;

public final class MutableMessage extends Message
{

	public transient String extra;
	public transient String rawJson;
	private String fromAppKey;
	private transient UserInfo fromUser;
	private transient MessageSendingOptions messageSendingOptions;

	public MutableMessage()
	{
	}

	public MutableMessage(MessageDirect messageDirect, MessageContent messageContent, String fromName, String targetID, String targetName)
	{
		super(messageDirect, messageContent, fromName, targetID, targetName);
	}

	public MutableMessage(MessageDirect messageDirect, ContentType type, MessageContent messageContent, String fromId, String fromAppKey, String fromName, String targetId, String targetAppKey, String targetName, ConversationType conversationType)
	{
		direct = messageDirect;
		contentType = type;
		contentTypeString = type.toString();
		content = messageContent;
		fromID = fromId;
		this.fromAppKey = fromAppKey;
		this.fromName = fromName;
		targetID = targetId;
		this.targetAppKey = targetAppKey;
		this.targetName = targetName;
		targetType = conversationType;
	}

	public final void init()
	{
		version = 1;
		// A message being sent starts as send_going, which is the state FailedSendMarker later
		// turns into send_fail; any other direction starts as receive_success.
		status = direct == MessageDirect.send ? MessageStatus.send_going : MessageStatus.receive_success;
	}

	// The copy gets its own content, so clearing its local paths leaves this message's content as it is.
	@Override
	public final Object clone()
	{
		MutableMessage message;
		try
		{
			// super.clone copies fields shallowly, so without the step below both messages would
			// share one content object.
			message = (MutableMessage)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
		if (content != null)
		{
			// The content is written to JSON and read back as its own runtime class, so an
			// ImageContent comes back as a new ImageContent; null content stays null.
			message.content = JsonUtils.fromJson(JsonUtils.toJson(content), content.getClass());
		}
		return message;
	}

	public final String getFromAppKey()
	{
		return fromAppKey;
	}

	public final void setFromAppKey(String appKey)
	{
		fromAppKey = appKey;
	}

	public final void setTargetAppKey(String appKey)
	{
		targetAppKey = appKey;
	}

	public final void setTargetName(String name)
	{
		targetName = name;
	}

	public final void setContentTypeString(String type)
	{
		contentTypeString = type;
	}

	public final void setServerMessageId(Long id)
	{
		// The Long is unboxed, so a null argument throws NullPointerException.
		serverMessageId = id.longValue();
	}

	public final void setTargetInfo(Object info)
	{
		targetInfo = info;
	}

	public final UserInfo getFromUser()
	{
		return fromUser;
	}

	public final void setFromUser(UserInfo userInfo)
	{
		fromUser = userInfo;
	}

	public final void setMessageSendingOptions(MessageSendingOptions options)
	{
		messageSendingOptions = options;
	}

	public final JsonElement getMsgBody()
	{
		return msgBody;
	}

	public final JsonElement getNotification()
	{
		return notification;
	}

	public final int getVersion()
	{
		return version;
	}

	// Custom content is serialized from its value map, with its extras stored as a value.
	public final String serializeMessage()
	{
		// Every call recomputes msgBody from the current content, so the returned JSON always
		// matches the content at that moment.
		if (contentType == ContentType.custom)
		{
			CustomContent customContent = (CustomContent)content;
			// This changes the caller's CustomContent itself: the extras are added to its value
			// map under "extras", and that whole map becomes msgBody.
			customContent.setValue("extras", content.getExtras());
			msgBody = JsonUtils.toJsonTree(customContent.getAllValues());
		} else
		{
			msgBody = JsonUtils.toJsonTree(content);
		}
		return JsonUtils.toJson(this);
	}

	public final void setContent(MessageContent messageContent)
	{
		content = messageContent;
	}

	public final void setContentType(ContentType type)
	{
		contentType = type;
	}

	public final void setCreateTimeInMillis(long millis)
	{
		createTimeInMillis = millis;
		// Seconds are found by integer division and then cast, so 1500 ms gives 1 second.
		createTimeInSeconds = (int)(millis / 1000L);
	}

	public final void setDirect(MessageDirect messageDirect)
	{
		direct = messageDirect;
	}

	public final void setFromID(String id)
	{
		fromID = id;
	}

	public final void setFromName(String name)
	{
		fromName = name;
	}

	public final void setId(int id)
	{
		_id = id;
	}

	public final void setStatus(MessageStatus messageStatus)
	{
		status = messageStatus;
	}

	public final void setTargetID(String id)
	{
		targetID = id;
	}

	public final void setTargetType(ConversationType conversationType)
	{
		targetType = conversationType;
	}

	@Override
	public final String toString()
	{
		// content.toJson() is called without a null check, so toString needs content to be set.
		return (new StringBuilder("Message{_id=")).append(_id).append(", direct=").append(direct).append(", status=").append(status).append(", content=").append(content.toJson()).append(", version=").append(version).append(", fromName='").append(fromName).append('\'').append(", msgBody=").append(msgBody).append(", contentType=").append(contentType).append(", createTimeInMillis=").append(createTimeInMillis).append(", targetType=").append(targetType).append(", targetID='").append(targetID).append('\'').append(", targetName='").append(targetName).append('\'').append(", fromType='").append(fromType).append('\'').append(", fromID=").append(fromID).append(", notification=").append(notification).append('}').toString();
	}
}
