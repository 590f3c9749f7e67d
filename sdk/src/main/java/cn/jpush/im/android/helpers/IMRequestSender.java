package cn.jpush.im.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.c.b.a.message.GroupCreateBody;
import cn.jpush.im.android.c.b.a.message.GroupMembersUpdateBody;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.command.ExitGroupCommand;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.protocol.command.SessionInitTask;

import java.util.List;

/**
 * Builds IM commands, records each in MessageHelper.pendingTasks under its request id, and hands it to
 * PushService.
 */
public final class IMRequestSender
{

	public IMRequestSender()
	{
	}

	public static void sendAddMembersRequest(Context context, long groupId, List<String> userNames, List<Long> userIds, long requestId, BasicCallback basiccallback)
	{
		long userId = AppUser.getUid();
		// A user id of 0 is the logged-out value set by sendLogoutRequest; the request is dropped
		// here and the callback gets 871300.
		if (userId != 0L)
		{
			GroupCreateBody addmembersrequest = new GroupCreateBody(groupId, userNames, userIds, requestId, userId);
			addmembersrequest.setCallback(basiccallback);
			// Recorded before sendRequest, which removes it again when the service is stopped
			// and nothing is sent. A reused request id replaces the earlier entry.
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), addmembersrequest);
			sendRequest(context, addmembersrequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(basiccallback, 871300, "", CallbackDispatcher.CallbackType.plainResult);
			return;
		}
	}

	public static void sendCreateGroupRequest(Context context, String groupName, String groupDescription, long requestId, CreateGroupCallback creategroupcallback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			CreateGroupTask creategroupcommand = new CreateGroupTask(groupName, groupDescription, requestId, userId);
			creategroupcommand.setCallback(creategroupcallback);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), creategroupcommand);
			sendRequest(context, creategroupcommand);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(creategroupcallback, 871300, "", CallbackDispatcher.CallbackType.createGroup, 0L);
			return;
		}
	}

	public static void sendGroupInfoRequest(Context context, long groupId, long requestId, BasicCallback basiccallback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			ExitGroupCommand groupinfocommand = new ExitGroupCommand(groupId, requestId, userId);
			groupinfocommand.setCallback(basiccallback);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), groupinfocommand);
			sendRequest(context, groupinfocommand);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(basiccallback, 871300, "", CallbackDispatcher.CallbackType.plainResult);
			return;
		}
	}

	public static void sendLoginRequest(Context context, String userName, String password, long requestId, BasicCallback basiccallback)
	{
		// Login runs without the user-id check, since no user is logged in yet; only the hashed
		// password goes into the command.
		String hashedPassword = CryptoUtils.encrypt(password);
		LoginRequest logincommand = new LoginRequest(userName, hashedPassword, requestId);
		logincommand.setCallback(basiccallback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), logincommand);
		sendRequest(context, logincommand);
	}

	public static void sendLogoutRequest(Context context, String userName, long requestId)
	{
		// The current user id is read here, before it is reset to 0 below; moving the reset above
		// this line would send 0.
		SessionInitTask logoutcommand = new SessionInitTask(userName, requestId, AppUser.getUid());
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), logoutcommand);
		sendRequest(context, logoutcommand);
		// Local login state is cleared right after the send, whether or not the service was
		// running to take the command.
		AppUser.setUsername(null);
		AppUser.setPassword(null);
		AppUser.setUid(0L);
		AppUser.setToken("");
		// Both received-id collections start empty for the next login.
		IMReceiver.receivedEventIds.clear();
		IMReceiver.receivedMessageIds.clear();
	}

	public static void sendMessageRequest(Context context, long targetId, int targetType, Message message, long requestId)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			// The paths are cleared on a copy; the caller's own Message keeps them.
			MutableMessage copy = (MutableMessage) ((MutableMessage) message).clone();
			clearLocalMediaPaths(copy);
			SendMessageCommand messagerequest = new SendMessageCommand(targetId, message, copy.serializeMessage(), requestId, userId);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), messagerequest);
			sendRequest(context, messagerequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), 871300, "");
			return;
		}
	}

	public static void sendRemoveMembersRequest(Context context, long groupId, List<String> userNames, List<Long> userIds, long requestId, BasicCallback basiccallback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			GroupMembersUpdateBody removemembersrequest = new GroupMembersUpdateBody(groupId, userNames, userIds, requestId, userId);
			removemembersrequest.setCallback(basiccallback);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), removemembersrequest);
			sendRequest(context, removemembersrequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(basiccallback, 871300, "", CallbackDispatcher.CallbackType.plainResult);
			return;
		}
	}

	// Hands the command to PushService unless the service is stopped.
	private static void sendRequest(Context context, MessageBody imcommand)
	{
		if (!ServiceInterface.isServiceStopped(context))
		{
			Intent intent = new Intent(context, PushService.class);
			intent.setAction("cn.jpush.im.android.action.IM_REQUEST");
			// The service reads the command from these two extras.
			intent.putExtra("im_cmd", imcommand.getCmd());
			intent.putExtra("im_request_json", imcommand.getRequestJson());
			context.startService(intent);
		} else
		{
			// When the service is stopped, nothing is sent: the pendingTasks entry is removed and the
			// callback gets 871310, the code for no connection.
			MessageHelper.pendingTasks.remove(Long.valueOf(imcommand.getSequence()));
			if (imcommand instanceof SendMessageCommand)
			{
				Message message = ((SendMessageCommand) imcommand).getMessage();
				CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), 871310, "");
			} else
			{
				CallbackDispatcher.dispatchResult(imcommand.getCallback(), 871310, "", imcommand instanceof CreateGroupTask
						? CallbackDispatcher.CallbackType.createGroup : CallbackDispatcher.CallbackType.plainResult, 0L);
			}
		}
	}

	public static void sendTransientMessageRequest(Context context, long targetId, int targetType, Message message, long requestId)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			MutableMessage copy = (MutableMessage) ((MutableMessage) message).clone();
			clearLocalMediaPaths(copy);
			SendMessageCommand transientmessagerequest = new SendMessageCommand(targetId, message, copy.serializeMessage(), requestId, userId);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), transientmessagerequest);
			sendRequest(context, transientmessagerequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), 871300, "");
			return;
		}
	}

	/**
	 * targetUid is the user being changed; the logged-in user's id is sent separately as userId.
	 */
	public static void sendUpdateUserRequest(Context context, long targetUid, String field, String value, long requestId, BasicCallback basiccallback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			UpdateUserInfoRequest updateusercommand = new UpdateUserInfoRequest(targetUid, field, value, requestId, userId);
			updateusercommand.setCallback(basiccallback);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), updateusercommand);
			sendRequest(context, updateusercommand);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(basiccallback, 871300, "", CallbackDispatcher.CallbackType.plainResult);
			return;
		}
	}

	// Drops the local file paths of image and voice content before the message is sent.
	private static void clearLocalMediaPaths(Message message)
	{
		// Image content must be ImageContent and voice must be VoiceContent, or the cast throws.
		// Other types pass through unchanged.
		switch (message.getContentType())
		{
		default:
			return;

		case image:
		{
			ImageContent imagecontent = (ImageContent)message.getContent();
			imagecontent.setLocalThumbnailPath(null);
			imagecontent.setLocalPath(null);
			return;
		}

		case voice:
			((VoiceContent)message.getContent()).setLocalPath(null);
			break;
		}
	}

}
