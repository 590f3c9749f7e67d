/*
 * Turns client API calls into request objects, registers each in MessageHelper.pendingTasks and
 * submits it to TaskScheduler. Most operations first read the current uid from AppUser. When it is
 * 0 they report 871300 through CallbackDispatcher instead of sending, and several also reject a
 * target equal to the caller with 871317. login runs on a background Task and first waits for a
 * register code through checkRegisterCode. logout and clearPendingTasks reset shared session state
 * in AppUser and the caches, and drop the queued background work.
 */
package cn.jpush.im.android.helpers;

import android.content.Context;

import cn.jpush.android.Configs;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.core.protocol.im.request.AcceptInvitationRequest;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOnTask;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOffTask;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.ChatMessageBody;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.protocol.command.LogoutCommand;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.cache.db.DbCleaner;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.protocol.im.request.command.AddFriendTask;
import cn.jpush.im.android.protocol.im.request.command.TransferGroupOwnerTask;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.im.request.command.AddGroupAdminsTask;
import cn.jpush.im.android.c.b.a.message.DeleteFriendBody;
import cn.jpush.im.android.request.DismissGroupRequest;
import cn.jpush.im.android.protocol.command.ExitGroupCommand;
import cn.jpush.im.android.protocol.command.ReconnectTask;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.protocol.im.request.command.RemoveGroupAdminsTask;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;
import cn.jpush.im.android.protocol.core.TaskScheduler;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.android.utils.UserIdHelper;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public final class ClientHelper {

	// XOR-encoded strings, decoded once at class load
	private static final String[] strings = new String[] {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("") };

	/**
	 * Applies a repeating five-value key by character position, so the output has the input's
	 * length, and applying it twice restores the input. The result is interned, so equal results
	 * share one String instance.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the position mod 5, for example i = 7 gives 7 % 5 = 2 and
			// key 67, while i = 5 wraps back to key 7.
			switch (i % 5) {
			case 0:
				key = 7;
				break;
			case 1:
				key = 97;
				break;
			case 2:
				key = 67;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 34;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * The work runs through Task.callInBackground, so the up-to-30-second polling in
	 * checkRegisterCode never blocks the caller's thread. Results reach the caller only through
	 * callback.
	 */
	public static void login(final Context context,
			final String username,
			final String password,
			final long requestId,
			final BasicCallback callback) {
		Task.callInBackground(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				// On failure checkRegisterCode has already dispatched the error to callback, so
				// returning here is the whole error path.
				if (!checkRegisterCode(context, callback)) {
					return null;
				}

				// Only the encrypted form of the password is placed in the request.
				String encryptedPassword = CryptoUtils.encrypt(password);
				LoginRequest request = new LoginRequest(
						username,
						encryptedPassword,
						JMessageClient.getSdkVersionString(),
						requestId);
				request.setCallback(callback);

				// The request is keyed by the caller's requestId, the same key every other method
				// here uses except transferGroupOwner.
				MessageHelper.pendingTasks.put(requestId, request);

				dispatchTask(context, request);

				// A change of username discards queued background tasks and database contents
				// through clearPendingTasks. Logging in again as the same user keeps them.
				String formerUsername = AppUser.getUsername();
				if (!username.equals(formerUsername)) {
					clearPendingTasks();
				}
				// Resets AppUser fields and caches through logout, using the application context,
				// after the request has been submitted.
				logout(ImContext.appContext);
				return null;
			}
		});

	}

	/**
	 * Polls Configs.getRegisterCode every 2000 ms while it reads -1, for at most 30000 ms. It then
	 * maps the result to a public code and description. It returns true only for register code 0.
	 * Every other outcome has already dispatched a plainResult to callback when it returns false.
	 */
	public static boolean checkRegisterCode(Context context,
			BasicCallback callback) {
		final int pauseTime = 2000;
		final int timeout = pauseTime * 15;
		boolean shouldCallback = false;
		int delay = 0;
		int code = Configs.getRegisterCode(context);
		// Trace: sleeps occur at delay 0, 2000, and so on up to 28000, which is 15 sleeps. At
		// delay 30000 the loop breaks, with code possibly still -1.
		while (-1 == code) { // -1 is initial status for callback code.
			if (delay >= timeout) {
				break;
			}

			try {
				Thread.sleep(pauseTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			code = Configs.getRegisterCode(context);
			delay += pauseTime;
		}

		String description = "";
		// Known register codes are translated, for example 1007 becomes 871506 with strings[7].
		// Code 0 produces no callback.
		switch (code) {
		case 0:
			shouldCallback = false;
			description = strings[4];
			code = 0;
			break;
		case 1005:
			shouldCallback = true;
			description = strings[10];
			code = 871501;
			break;
		case 1006:
			shouldCallback = true;
			description = strings[5];
			code = 871505;
			break;
		case 1007:
			shouldCallback = true;
			description = strings[7];
			code = 871506;
			break;
		case 1008:
			shouldCallback = true;
			description = strings[6];
			code = 871502;
			break;
		case 1009:
			shouldCallback = true;
			description = strings[3];
			code = 871503;
			break;
		// Reached only when polling timed out without the code leaving its initial value.
		case -1:
			shouldCallback = true;
			description = strings[9];
			code = 871504;
			break;
		// Unlisted codes are reported with their raw value, for example 1010 is passed on as 1010
		// with strings[8].
		default:
			shouldCallback = true;
			description = strings[8];
			break;
		}

		if (shouldCallback) {
			CallbackDispatcher.dispatchResult(callback, code, description,
					CallbackDispatcher.CallbackType.plainResult);
		}

		return !shouldCallback;
	}

	/**
	 * userId is read before logout sets the uid to 0L, so the command carries the real uid. The
	 * order matters: submit first, then reset conversations, drop queued work, and clear the
	 * session.
	 */
	public static void sendLogoutRequest(Context context,
			String userName,
			long requestId) {
		final long userId = AppUser.getUid();
		LogoutCommand request = new LogoutCommand(
				userName,
				requestId,
				userId);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
		ConversationHelper.reset();
		clearPendingTasks();
		logout(context);
	}

	/**
	 * Empties the session fields and sets the uid to 0L. After this, every method here that checks
	 * AppUser.getUid() takes its not-logged-in branch.
	 */
	public static void logout(Context context) {
		AppUser.setAppKey("");
		AppUser.setUsername("");
		AppUser.setUid(0L);
		AppUser.setPassword("");
		MessageNotifier.getInstance(context).stop();
		ServerEventHelper.handledEventIds.clear();
		ServerEventHelper.receivedMessageIds.clear();
		ConversationCache.getInstance().clear();
		UserCache.clearCache();
		UserCache.reset();
		UserIdHelper.clear();
		AbstractTask.resetFlag();
	}

	/**
	 * With no logged-in user this returns silently, with no callback, unlike the group and friend
	 * methods.
	 */
	public static void sendMessage(Context context,
			long targetId,
			Message msg,
			long requestId) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			return;
		}

		// Local paths are cleared on the object returned by clone(), and the serialized payload
		// comes from it. The command still receives msg itself.
		MutableMessage clone = (MutableMessage) ((MutableMessage) msg).clone();
		clearLocalPaths(clone);

		SendMessageCommand request = new SendMessageCommand(
				targetId,
				msg,
				clone.serializeMessage(),
				requestId,
				userId);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Builds the same SendMessageCommand with the same steps as sendMessage.
	 */
	public static void sendTransientMessage(Context context,
			long targetId,
			Message msg,
			long requestId) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			return;
		}

		MutableMessage clone = (MutableMessage) ((MutableMessage) msg).clone();
		clearLocalPaths(clone);

		SendMessageCommand request = new SendMessageCommand(
				targetId,
				msg,
				clone.serializeMessage(),
				requestId,
				userId);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * The error path uses CallbackType.createGroup rather than plainResult, matching the
	 * CreateGroupCallback type.
	 */
	public static void createGroup(Context context,
			String groupName,
			String groupDesc,
			long requestId,
			CreateGroupCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.createGroup);
			return;
		}

		CreateGroupTask request = new CreateGroupTask(
				groupName,
				groupDesc,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * No requestId is taken here, so the request is registered in pendingTasks under the target
	 * userId.
	 */
	public static void transferGroupOwner(Context context,
			long groupId,
			long userId,
			BasicCallback callback) {

		final long currentUserId = AppUser.getUid();
		if (currentUserId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		TransferGroupOwnerTask request = new TransferGroupOwnerTask(
				groupId,
				userId,
				currentUserId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(userId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Rejects with 871317 when the caller's own uid is in userIds. contains autoboxes the long to
	 * Long, so it compares by value against the list's Long elements. An empty list passes both
	 * checks and is submitted.
	 */
	public static void addGroupAdmins(Context context,
			List<Long> userIds,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		if (userIds.contains(userId)) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871317,
					strings[2],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		AddGroupAdminsTask request = new AddGroupAdminsTask(
				userIds,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Uses the same two guards as addGroupAdmins: not logged in gives 871300, and the caller's uid
	 * in userIds gives 871317.
	 */
	public static void removeGroupAdmins(Context context,
			List<Long> userIds,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		if (userIds.contains(userId)) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871317,
					strings[2],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		RemoveGroupAdminsTask request = new RemoveGroupAdminsTask(
				userIds,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);

	}

	/**
	 * Unlike the admin methods, userIds are not checked against the caller's own uid.
	 */
	public static void addGroupMembers(Context context,
			long groupId,
			List<Long> userIds,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		AddGroupMembersBody request = new AddGroupMembersBody(
				groupId,
				userIds,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	public static void removeGroupMembers(Context context,
			long groupId,
			List<Long> userIds,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		RemoveGroupMembersBody request = new RemoveGroupMembersBody(
				groupId,
				userIds,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Only the login check applies here. friendUid equal to the caller's uid is not rejected.
	 */
	public static void updateFriendInfo(Context context,
			String memoName,
			String displayName,
			long friendUid,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		UpdateUserInfoRequest request = new UpdateUserInfoRequest(
				friendUid,
				memoName,
				displayName,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Follows the same login check, then registration and submission under requestId.
	 */
	public static void updateGroupInfo(Context context,
			long groupId,
			String groupName,
			String groupDesc,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300, strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		UpdateGroupInfoTask request = new UpdateGroupInfoTask(
				groupId,
				groupName,
				groupDesc,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Builds an ExitGroupCommand for groupId and sends it after the login check.
	 */
	public static void leaveGroup(
			Context context,
			long groupId,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		ExitGroupCommand request = new ExitGroupCommand(
				groupId,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Builds a DismissGroupRequest for groupId and sends it after the login check.
	 */
	public static void dismissGroup(Context context, long groupId,
			long requestId, BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		DismissGroupRequest request = new DismissGroupRequest(
				groupId,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * A friendId equal to the caller's own uid is rejected with 871317 before any request is
	 * built.
	 */
	public static void addFriend(Context context,
			long friendId,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (userId == friendId) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871317,
					strings[2],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		AddFriendTask request = new AddFriendTask(friendId, requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Uses the same guards as addFriend, then builds a DeleteFriendBody.
	 */
	public static void deleteFriend(Context context, long friendId,
			long requestId, BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300, strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (userId == friendId) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871317,
					strings[2],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		DeleteFriendBody request = new DeleteFriendBody(friendId,
				requestId, userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Only flag == 1 selects the on task. Any other value, including 0 or 2, selects the off task.
	 */
	public static void setNoDisturb(Context context,
			int flag,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		MessageBody request;
		if (flag == 1) {
			request = new NoDisturbOnTask(requestId, userId);
		} else {
			request = new NoDisturbOffTask(
					requestId,
					userId);
		}

		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Rejects with 871317 when groupId equals the caller's uid. Otherwise invitationSize and
	 * reason are passed through unchecked.
	 */
	public static void sendInvitation(Context context,
			long groupId,
			int invitationSize,
			String reason,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (groupId == userId) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871317,
					strings[2],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		ChatMessageBody request = new ChatMessageBody(
				groupId,
				invitationSize,
				reason,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Rejects with 871317 when invitationId equals the caller's uid, then registers and submits
	 * the request under requestId.
	 */
	public static void acceptInvitation(Context context,
			long invitationId,
			long requestId,
			BasicCallback callback) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871300,
					strings[1],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (invitationId == userId) {
			Logger.debug();
			CallbackDispatcher.dispatchResult(callback,
					871317,
					strings[2],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}

		AcceptInvitationRequest request = new AcceptInvitationRequest(
				invitationId,
				requestId,
				userId);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(requestId, request);
		TaskScheduler.submit(context, request);
	}

	/**
	 * Returns false without submitting when no user is logged in, and true once the task is
	 * submitted. The ReconnectTask is not put in pendingTasks and carries no callback.
	 */
	public static boolean reconnect(Context context,
			String sessionId,
			long requestId) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			return false;
		}

		boolean isLoggedIn = Configs.isImLoggedIn();
		// The logged-in flag is set to true only when it is currently false and
		// CallbackDispatcher.checkUid accepts strings[0]. It is never cleared here.
		if (CallbackDispatcher.checkUid(strings[0]) && !isLoggedIn) {
			ServiceInterface.setImLoggedIn(true);
		}
		TaskScheduler.submit(context, new ReconnectTask(sessionId, requestId, userId));
		return true;
	}

	/**
	 * Submits with no login check and no pendingTasks registration. Callers such as login register
	 * the request themselves.
	 */
	public static void dispatchTask(Context context, MessageBody request) {
		TaskScheduler.submit(context, request);
	}

	/**
	 * Only image, voice and file content carry local paths. Image clears both thumbnail and full
	 * path, and other content types are left as they are.
	 */
	private static void clearLocalPaths(Message message) {
		switch (message.getContentType()) {
		case image:
			ImageContent imageContent = (ImageContent) message.getContent();
			imageContent.setLocalThumbnailPath(null);
			imageContent.setLocalPath(null);
			break;
		case voice:
			VoiceContent voiceContent = (VoiceContent) message.getContent();
			voiceContent.setLocalPath(null);
			break;
		case file:
			FileContent fileContent = (FileContent) message.getContent();
			fileContent.setLocalPath(null);
			break;
		}
	}

	/**
	 * Casts Task.BACKGROUND_EXECUTOR to ThreadPoolExecutor and empties its queue. Tasks already
	 * running keep running, and only queued ones are dropped. DbCleaner.clearAll then runs on the
	 * calling thread.
	 */
	private static void clearPendingTasks() {
		ThreadPoolExecutor executor = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
		executor.getQueue().clear();
		DbCleaner.clearAll();
	}
}
