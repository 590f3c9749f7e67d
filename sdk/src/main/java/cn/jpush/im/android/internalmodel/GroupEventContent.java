/*
 * Builds an event notification content for a group event from the operator id, event type and
 * affected user names, always setting contentType to eventNotification; the four-argument
 * constructor also stores a group member list.
 */
package cn.jpush.im.android.internalmodel;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;

import java.util.List;

public final class GroupEventContent extends EventNotificationContent
{

	public GroupEventContent(long operator, EventNotificationContent.EventNotificationType type, List<String> userNames)
	{
		this.operator = operator;
		eventNotificationType = type;
		this.userNames = userNames;
		contentType = ContentType.eventNotification;
	}

	public GroupEventContent(long operator, EventNotificationContent.EventNotificationType type, List<String> userNames, List<String> groupMembers)
	{
		this(operator, type, userNames);
		this.groupMembers = groupMembers;
	}
}
