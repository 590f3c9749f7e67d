package cn.jpush.im.android.internalmodel;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.utils.JsonUtil;

import com.google.gson.jpush.l;

/**
 * Message with setters and the serialized body fields, used to build and store messages.
 */
public final class MutableMessage extends Message
{

	public MutableMessage()
	{
	}

	public MutableMessage(MessageDirect messagedirect, MessageContent messagecontent, String fromName, String targetID, String targetName)
	{
		super(messagedirect, messagecontent, fromName, targetID, targetName);
	}

	public final l getMsgBody()
	{
		return msgBody;
	}

	public final l getNotification()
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
		if (contentType == ContentType.custom)
		{
			CustomContent customcontent = (CustomContent)content;
			// Writes the extras into the content's own value map, so serializing changes the
			// content; repeated calls overwrite the same key.
			customcontent.setValue("extras", content.getExtras());
			// For custom content, msgBody holds only the value map, not the content object.
			msgBody = JsonUtil.toJsonTree(customcontent.getAllValues());
		} else
		{
			msgBody = JsonUtil.toJsonTree(content);
		}
		// msgBody is set first so the serialized message carries the fresh body.
		return JsonUtil.toJson(this);
	}

	public final void setContent(MessageContent messagecontent)
	{
		content = messagecontent;
	}

	public final void setContentType(ContentType contenttype)
	{
		contentType = contenttype;
	}

	public final void setCreateTimeInMillis(long millis)
	{
		createTimeInMillis = millis;
		// Seconds are truncated: 1,699,999,999,999 ms gives 1,699,999,999 s. The int cast wraps
		// once the seconds pass Integer.MAX_VALUE.
		createTimeInSeconds = (int)(millis / 1000L);
	}

	public final void setDirect(MessageDirect messagedirect)
	{
		direct = messagedirect;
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

	public final void setStatus(MessageStatus messagestatus)
	{
		status = messagestatus;
	}

	public final void setTargetID(String id)
	{
		targetID = id;
	}

	public final void setTargetType(ConversationType conversationtype)
	{
		targetType = conversationtype;
	}

	@Override
	public final String toString()
	{
		// content must not be null here, since toJson is called on it.
		return (new StringBuilder("Message{_id=")).append(_id).append(", direct=").append(direct).append(", status=").append(status).append(", content=").append(content.toJson()).append(", version=").append(version).append(", fromName='").append(fromName).append('\'').append(", msgBody=").append(msgBody).append(", contentType=").append(contentType).append(", createTimeInMillis=").append(createTimeInMillis).append(", targetType=").append(targetType).append(", targetID='").append(targetID).append('\'').append(", targetName='").append(targetName).append('\'').append(", fromType='").append(fromType).append('\'').append(", fromID=").append(fromID).append(", notification=").append(notification).append('}').toString();
	}
}
