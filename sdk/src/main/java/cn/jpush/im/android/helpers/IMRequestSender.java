/*
 * Every public method here turns one IM operation into a command object keyed by the caller's
 * request id and passes it to sendRequest. Apart from login and logout, each first reads
 * AppUser.getUid() and, if it is 0, reports 871300 instead of sending. Message sends serialize a
 * clone whose local media paths are cleared, while the command keeps the caller's Message for
 * later notification. Logout sends first and only then resets AppUser and the IMReceiver id sets,
 * which makes later calls take the 871300 path until the uid is set again.
 */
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
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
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
import cn.jpush.im.android.protocol.command.LogoutCommand;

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

	public static void sendAddMembersRequest(Context context, long groupId, List<String> userNames, List<Long> userIds, long requestId, BasicCallback callback)
	{
		long userId = AppUser.getUid();
		// A user id of 0 is the logged-out value set by sendLogoutRequest; the request is dropped
		// here and the callback gets 871300.
		if (userId != 0L)
		{
			// The names, ids and requestId go into the body as given; the callback is stored on
			// the body so sendRequest can still reach it through getCallback when the service is
			// stopped.
			AddGroupMembersBody addMembersRequest = new AddGroupMembersBody(groupId, userNames, userIds, requestId, userId);
			addMembersRequest.setCallback(callback);
			// Recorded before sendRequest, which removes it again when the service is stopped
			// and nothing is sent. A reused request id replaces the earlier entry.
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), addMembersRequest);
			sendRequest(context, addMembersRequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback, 871300, "", CallbackDispatcher.CallbackType.plainResult);
			return;
		}
	}

	public static void sendCreateGroupRequest(Context context, String groupName, String groupDescription, long requestId, CreateGroupCallback callback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			// The create request carries only name, description, requestId and the sender's uid.
			CreateGroupTask createGroupRequest = new CreateGroupTask(groupName, groupDescription, requestId, userId);
			createGroupRequest.setCallback(callback);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), createGroupRequest);
			sendRequest(context, createGroupRequest);
			return;
		} else
		{
			Logger.debug();
			// The createGroup callback type takes a group id as well; 0L is passed because no
			// group was created.
			CallbackDispatcher.dispatchResult(callback, 871300, "", CallbackDispatcher.CallbackType.createGroup, 0L);
			return;
		}
	}

	public static void sendExitGroupRequest(Context context, long groupId, long requestId, BasicCallback callback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			// Same order as the other group requests: set the callback, record in pendingTasks,
			// then send.
			ExitGroupCommand exitGroupRequest = new ExitGroupCommand(groupId, requestId, userId);
			exitGroupRequest.setCallback(callback);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), exitGroupRequest);
			sendRequest(context, exitGroupRequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback, 871300, "", CallbackDispatcher.CallbackType.plainResult);
			return;
		}
	}

	public static void sendLoginRequest(Context context, String userName, String password, long requestId, BasicCallback callback)
	{
		// Unlike the other requests there is no uid check, and the request holds
		// CryptoUtils.encrypt(password) rather than the password argument itself.
		String hashedPassword = CryptoUtils.encrypt(password);
		LoginRequest loginRequest = new LoginRequest(userName, hashedPassword, requestId);
		loginRequest.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), loginRequest);
		sendRequest(context, loginRequest);
	}

	public static void sendLogoutRequest(Context context, String userName, long requestId)
	{
		// The request is built from the current uid before AppUser is reset below; building it
		// after the reset would put uid 0 in it. Logout takes no callback, so a stopped service
		// reports through a null callback.
		LogoutCommand logoutRequest = new LogoutCommand(userName, requestId, AppUser.getUid());
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), logoutRequest);
		sendRequest(context, logoutRequest);
		// These resets run whether or not the request was sent, so the local user is logged out
		// even when PushService is stopped.
		AppUser.setUsername(null);
		AppUser.setPassword(null);
		AppUser.setUid(0L);
		AppUser.setToken("");
		// Emptying these id sets means ids seen before logout are not treated as already received
		// after the next login.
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
			// The command holds the original message, which sendRequest uses for
			// removeMessageAndNotify, while the JSON it sends comes from the path-cleared copy.
			SendMessageCommand messageRequest = new SendMessageCommand(targetId, message, copy.serializeMessage(), requestId, userId);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), messageRequest);
			sendRequest(context, messageRequest);
			return;
		} else
		{
			Logger.debug();
			// Without a logged-in user no command is built; the message is found by target id,
			// target app key and local id, and notified with 871300.
			CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), 871300, "");
			return;
		}
	}

	public static void sendRemoveMembersRequest(Context context, long groupId, List<String> userNames, List<Long> userIds, long requestId, BasicCallback callback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			RemoveGroupMembersBody removeMembersRequest = new RemoveGroupMembersBody(groupId, userNames, userIds, requestId, userId);
			removeMembersRequest.setCallback(callback);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), removeMembersRequest);
			sendRequest(context, removeMembersRequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback, 871300, "", CallbackDispatcher.CallbackType.plainResult);
			return;
		}
	}

	// Hands the command to PushService unless the service is stopped.
	private static void sendRequest(Context context, MessageBody request)
	{
		// The command number and its JSON are all the service receives; the command object itself
		// stays in pendingTasks under its request id.
		if (!ServiceInterface.isServiceStopped(context))
		{
			Intent intent = new Intent(context, PushService.class);
			intent.setAction("cn.jpush.im.android.action.IM_REQUEST");
			intent.putExtra("im_cmd", request.getCmd());
			intent.putExtra("im_request_json", request.getRequestJson());
			context.startService(intent);
		} else
		{
			// When the service is stopped, nothing is sent: the pendingTasks entry is removed and the
			// callback gets 871310, the code for no connection.
			MessageHelper.pendingTasks.remove(Long.valueOf(request.getSequence()));
			// The removal above works only if getSequence() returns the same requestId the caller
			// used as the pendingTasks key.
			if (request instanceof SendMessageCommand)
			{
				Message message = ((SendMessageCommand) request).getMessage();
				CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), 871310, "");
			} else
			{
				// Non-message commands report through the callback stored on them; a
				// CreateGroupTask uses the createGroup type with group id 0L, every other type
				// plainResult.
				CallbackDispatcher.dispatchResult(request.getCallback(), 871310, "", request instanceof CreateGroupTask
						? CallbackDispatcher.CallbackType.createGroup : CallbackDispatcher.CallbackType.plainResult, 0L);
			}
		}
	}

	public static void sendTransientMessageRequest(Context context, long targetId, int targetType, Message message, long requestId)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			// Same steps as sendMessageRequest: clone, clear media paths on the clone, and send
			// the clone's JSON inside a SendMessageCommand.
			MutableMessage copy = (MutableMessage) ((MutableMessage) message).clone();
			clearLocalMediaPaths(copy);
			SendMessageCommand transientMessageRequest = new SendMessageCommand(targetId, message, copy.serializeMessage(), requestId, userId);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), transientMessageRequest);
			sendRequest(context, transientMessageRequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), 871300, "");
			return;
		}
	}

	public static void sendUpdateUserRequest(Context context, long targetUid, String field, String value, long requestId, BasicCallback callback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			// targetUid names the user whose field changes and may differ from userId, the sender;
			// field and value go into the request unchanged.
			UpdateUserInfoRequest updateUserRequest = new UpdateUserInfoRequest(targetUid, field, value, requestId, userId);
			updateUserRequest.setCallback(callback);
			MessageHelper.pendingTasks.put(Long.valueOf(requestId), updateUserRequest);
			sendRequest(context, updateUserRequest);
			return;
		} else
		{
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback, 871300, "", CallbackDispatcher.CallbackType.plainResult);
			return;
		}
	}

	// Drops the local file paths of image and voice content before the message is sent.
	private static void clearLocalMediaPaths(Message message)
	{
		// It changes the content of the message passed in, which is why both callers pass a clone.
		// Image content loses its thumbnail and full local path, voice content its local path, and
		// every other content type is left as it is.
		switch (message.getContentType())
		{
		default:
			return;

		case image:
		{
			ImageContent imageContent = (ImageContent)message.getContent();
			imageContent.setLocalThumbnailPath(null);
			imageContent.setLocalPath(null);
			return;
		}

		case voice:
			((VoiceContent)message.getContent()).setLocalPath(null);
			break;
		}
	}

}
