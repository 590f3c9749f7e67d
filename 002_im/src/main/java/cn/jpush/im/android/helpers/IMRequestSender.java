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
import cn.jpush.im.android.request.AddMembersRequest;
import cn.jpush.im.android.request.MessageRequest;
import cn.jpush.im.android.request.RemoveMembersRequest;
import cn.jpush.im.android.request.TransientMessageRequest;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.proto.common.imcommands.CreateGroupCommand;
import cn.jpush.proto.common.imcommands.GroupInfoCommand;
import cn.jpush.proto.common.imcommands.IMCommand;
import cn.jpush.proto.common.imcommands.LoginCommand;
import cn.jpush.proto.common.imcommands.LogoutCommand;
import cn.jpush.proto.common.imcommands.UpdateUserCommand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds IM commands, records each in pendingRequests under its request id, and hands it to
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
		// here and the callback is never called.
		if (userId != 0L)
		{
			AddMembersRequest addmembersrequest = new AddMembersRequest(groupId, userNames, userIds, requestId, userId);
			addmembersrequest.setCallback(basiccallback);
			// Recorded before sendRequest, so the entry exists even when the service is stopped
			// and nothing is sent. A reused request id replaces the earlier entry.
			pendingRequests.put(Long.valueOf(requestId), addmembersrequest);
			sendRequest(context, addmembersrequest);
			return;
		} else
		{
			Logger.debug();
			return;
		}
	}

	public static void sendCreateGroupRequest(Context context, String groupName, String groupDescription, long requestId, CreateGroupCallback creategroupcallback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			CreateGroupCommand creategroupcommand = new CreateGroupCommand(groupName, groupDescription, requestId, userId);
			creategroupcommand.setCallback(creategroupcallback);
			pendingRequests.put(Long.valueOf(requestId), creategroupcommand);
			sendRequest(context, creategroupcommand);
			return;
		} else
		{
			Logger.debug();
			return;
		}
	}

	public static void sendGroupInfoRequest(Context context, long groupId, long requestId, BasicCallback basiccallback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			GroupInfoCommand groupinfocommand = new GroupInfoCommand(groupId, requestId, userId);
			groupinfocommand.setCallback(basiccallback);
			pendingRequests.put(Long.valueOf(requestId), groupinfocommand);
			sendRequest(context, groupinfocommand);
			return;
		} else
		{
			Logger.debug();
			return;
		}
	}

	public static void sendLoginRequest(Context context, String userName, String password, long requestId, BasicCallback basiccallback)
	{
		// Login runs without the user-id check, since no user is logged in yet; only the hashed
		// password goes into the command.
		String hashedPassword = CryptoUtils.encrypt(password);
		LoginCommand logincommand = new LoginCommand(userName, hashedPassword, requestId);
		logincommand.setCallback(basiccallback);
		pendingRequests.put(Long.valueOf(requestId), logincommand);
		sendRequest(context, logincommand);
	}

	public static void sendLogoutRequest(Context context, String userName, long requestId)
	{
		// The current user id is read here, before it is reset to 0 below; moving the reset above
		// this line would send 0.
		LogoutCommand logoutcommand = new LogoutCommand(userName, requestId, AppUser.getUid());
		pendingRequests.put(Long.valueOf(requestId), logoutcommand);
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
			// Nulls the paths on the caller's own Message before conversion, so the caller sees
			// them cleared too.
			clearLocalMediaPaths(message);
			MessageRequest messagerequest = new MessageRequest(targetId, targetType, ((MutableMessage) message).serializeMessage(), requestId, userId);
			pendingRequests.put(Long.valueOf(requestId), messagerequest);
			sendRequest(context, messagerequest);
			return;
		} else
		{
			Logger.debug();
			return;
		}
	}

	public static void sendRemoveMembersRequest(Context context, long groupId, List<String> userNames, List<Long> userIds, long requestId, BasicCallback basiccallback)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			RemoveMembersRequest removemembersrequest = new RemoveMembersRequest(groupId, userNames, userIds, requestId, userId);
			removemembersrequest.setCallback(basiccallback);
			pendingRequests.put(Long.valueOf(requestId), removemembersrequest);
			sendRequest(context, removemembersrequest);
			return;
		} else
		{
			Logger.debug();
			return;
		}
	}

	// The one hand-off of every facade: writes the request into the connection unless the service is stopped.
	public static void sendRequest(Context context, MessageBody imcommand)
	{
		// When the service is stopped, nothing is sent and no error is reported, but the
		// pendingTasks entry stays.
		if (!ServiceInterface.isServiceStopped(context))
		{
			JCoreInterface.sendRequest(context, imcommand.getCmd(), imcommand.toRequest());
		}
	}

	public static void sendTransientMessageRequest(Context context, long targetId, int targetType, Message message, long requestId)
	{
		long userId = AppUser.getUid();
		if (userId != 0L)
		{
			clearLocalMediaPaths(message);
			TransientMessageRequest transientmessagerequest = new TransientMessageRequest(targetId, targetType, ((MutableMessage) message).serializeMessage(), requestId, userId);
			pendingRequests.put(Long.valueOf(requestId), transientmessagerequest);
			sendRequest(context, transientmessagerequest);
			return;
		} else
		{
			Logger.debug();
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
			UpdateUserCommand updateusercommand = new UpdateUserCommand(targetUid, field, value, requestId, userId);
			updateusercommand.setCallback(basiccallback);
			pendingRequests.put(Long.valueOf(requestId), updateusercommand);
			sendRequest(context, updateusercommand);
			return;
		} else
		{
			Logger.debug();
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

	// Sent commands, keyed by the id they were sent with.
	static Map<Long, IMCommand> pendingRequests = new HashMap<>();

}
