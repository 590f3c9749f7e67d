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
import cn.jpush.im.android.core.store.DbStore;
import cn.jpush.im.android.core.protocol.im.request.AcceptInvitationRequest;
import cn.jpush.im.android.core.protocol.im.request.AddContactRequest;
import cn.jpush.im.android.core.protocol.im.request.BaseRequest;
import cn.jpush.im.android.core.protocol.im.request.ContactResponseRequest;
import cn.jpush.im.android.core.protocol.im.request.RegisterRequest;
import cn.jpush.im.android.core.protocol.im.request.SendInvitationRequest;
import cn.jpush.im.android.core.protocol.im.request.UpdateFriendInfoRequest;
import cn.jpush.im.android.core.protocol.im.request.UpdateUserRequest;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.cache.file.CacheCleaner;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.request.AddFriendRequest;
import cn.jpush.im.android.request.AddGroupMemberRequest;
import cn.jpush.im.android.request.AddGroupMembersRequest;
import cn.jpush.im.android.request.CreateGroupRequest;
import cn.jpush.im.android.request.CreateGroupWithMembersRequest;
import cn.jpush.im.android.request.DeleteFriendRequest;
import cn.jpush.im.android.request.DismissGroupRequest;
import cn.jpush.im.android.request.LeaveGroupRequest;
import cn.jpush.im.android.request.LoginRequest;
import cn.jpush.im.android.request.RemoveGroupMembersRequest;
import cn.jpush.im.android.request.SendMessageRequest;
import cn.jpush.im.android.request.SendTransientMessageRequest;
import cn.jpush.im.android.request.UpdateGroupAdminsRequest;
import cn.jpush.im.android.request.UpdateGroupInfoRequest;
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
	static Map<Long, BaseRequest> pendingTasks = new HashMap<Long, BaseRequest>();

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

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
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

	public static void register(final Context context,
			final String username,
			final String password,
			final long requestId,
			final BasicCallback callback) {
		Task.callInBackground(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				if (!checkRegisterCode(context, callback)) {
					return null;
				}

				String base64str = CryptoUtils.encrypt(password);
				RegisterRequest request = new RegisterRequest(
						username,
						base64str,
						JMessageClient.getSdkVersionString(),
						requestId);
				request.setCallback(callback);

				pendingTasks.put(requestId, request);

				dispatchTask(context, request);

				String formerUsername = AppUser.getUsername();
				if (!username.equals(formerUsername)) {
					clearPendingTasks();
				}
				logout(ImContext.appContext);
				return null;
			}
		});

	}

	public static boolean checkRegisterCode(Context context,
			BasicCallback callback) {
		final int pauseTime = 2000;
		final int timeout = pauseTime * 15;
		boolean shouldCallback = false;
		int delay = 0;
		int code = Configs.getRegisterCode(context);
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
		case -1:
			shouldCallback = true;
			description = strings[9];
			code = 871504;
			break;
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

	public static void updateUser(Context context,
			String password,
			long requestId) {
		final long userId = AppUser.getUid();
		UpdateUserRequest request = new UpdateUserRequest(
				password,
				requestId,
				userId);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
		AccountHelper.reset();
		clearPendingTasks();
		logout(context);
	}

	public static void logout(Context context) {
		AppUser.setAppKey("");
		AppUser.setUsername("");
		AppUser.setUid(0L);
		AppUser.setPassword("");
		MessageNotifier.getInstance(context).stop();
		ServerEventHelper.handledEventIds.clear();
		ServerEventHelper.addedMemberIds.clear();
		ConversationCache.getInstance().clear();
		UserCache.clearCache();
		UserCache.reset();
		UserIdHelper.clear();
		AbstractTask.resetFlag();
	}

	public static void sendMessage(Context context,
			long targetId,
			Message msg,
			long requestId) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			return;
		}

		MutableMessage message = (MutableMessage) msg;
		MutableMessage clone = (MutableMessage) message.clone();
		clearLocalPaths(clone);

		SendMessageRequest request = new SendMessageRequest(
				targetId,
				msg,
				clone.serializeMessage(),
				requestId,
				userId);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

	public static void sendTransientMessage(Context context,
			long targetId,
			Message msg,
			long requestId) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			Logger.debug();
			return;
		}

		MutableMessage message = (MutableMessage) msg;
		MutableMessage clone = (MutableMessage) message.clone();
		clearLocalPaths(clone);

		SendTransientMessageRequest request = new SendTransientMessageRequest(
				targetId,
				msg,
				clone.serializeMessage(),
				requestId,
				userId);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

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

		CreateGroupRequest request = new CreateGroupRequest(
				groupName,
				groupDesc,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

	public static void addGroupMember(Context context,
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

		AddGroupMemberRequest request = new AddGroupMemberRequest(
				groupId,
				userId,
				currentUserId);
		request.setCallback(callback);
		pendingTasks.put(userId, request);
		DbStore.persist(context, request);
	}

	public static void createGroupWithMembers(Context context,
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

		CreateGroupWithMembersRequest request = new CreateGroupWithMembersRequest(
				userIds,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

	public static void updateGroupAdmins(Context context,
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

		UpdateGroupAdminsRequest request = new UpdateGroupAdminsRequest(
				userIds,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);

	}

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

		AddGroupMembersRequest request = new AddGroupMembersRequest(
				groupId,
				userIds,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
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

		RemoveGroupMembersRequest request = new RemoveGroupMembersRequest(
				groupId,
				userIds,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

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

		UpdateFriendInfoRequest request = new UpdateFriendInfoRequest(
				friendUid,
				memoName,
				displayName,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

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

		UpdateGroupInfoRequest request = new UpdateGroupInfoRequest(
				groupId,
				groupName,
				groupDesc,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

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

		LeaveGroupRequest request = new LeaveGroupRequest(
				groupId,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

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
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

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

		AddFriendRequest request = new AddFriendRequest(friendId, requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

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

		DeleteFriendRequest request = new DeleteFriendRequest(friendId,
				requestId, userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

	public static void sendContactRequest(Context context,
			int type,
			long friendId,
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

		BaseRequest br;
		if (type == 1) {
			AddContactRequest request = new AddContactRequest(friendId, userId);
			br = request;
		} else {
			ContactResponseRequest request = new ContactResponseRequest(
					friendId,
					userId);
			br = request;
		}

		br.setCallback(callback);
		pendingTasks.put(friendId, br);
		DbStore.persist(context, br);
	}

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

		SendInvitationRequest request = new SendInvitationRequest(
				groupId,
				invitationSize,
				reason,
				requestId,
				userId);
		request.setCallback(callback);
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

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
		pendingTasks.put(requestId, request);
		DbStore.persist(context, request);
	}

	public static boolean login(Context context,
			String username,
			long requestId) {
		final long userId = AppUser.getUid();
		if (userId == 0) {
			return false;
		}

		boolean isLoggedIn = Configs.isImLoggedIn();
		if (CallbackDispatcher.checkUid(strings[0]) && !isLoggedIn) {
			ServiceInterface.setImLoggedIn(true);
		}
		DbStore.persist(context, new LoginRequest(username, requestId, userId));
		return true;
	}

	public static void dispatchTask(Context context, BaseRequest request) {
		DbStore.persist(context, request);
	}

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

	private static void clearPendingTasks() {
		ThreadPoolExecutor tpe = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
		tpe.getQueue().clear();
		CacheCleaner.clear();
	}
}
