/*
 * Turns account, messaging, group, contact and settings operations into request objects and hands
 * them to TaskScheduler, guarding each one with the logged-in user id held in AppUser. Most
 * methods follow one path: read AppUser.getUid(), reject a zero id with error 871300 through
 * CallbackDispatcher, sometimes reject a target equal to the user's own id with 871317, then
 * attach the callback, store the request in MessageHelper.pendingTasks under its requestId and
 * submit it. Login and logout also reset shared static state in AppUser, the caches, the notifier
 * and the background queue. Because clearAllState sets the uid to zero, the other operations fail
 * until a new uid is set.
 */
package cn.jpush.im.android.helpers;

import android.content.Context;

import cn.jpush.android.Configs;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.cache.db.DbCleaner;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.protocol.im.request.command.AddFriendTask;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.protocol.im.request.command.AddGroupAdminsTask;
import cn.jpush.im.android.c.b.a.message.AddBlacklistBody;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.c.b.a.message.RemoveBlacklistBody;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.protocol.im.request.command.RemoveGroupAdminsTask;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;
import cn.jpush.im.android.protocol.im.request.command.TransferGroupOwnerTask;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.protocol.command.ReconnectTask;
import cn.jpush.im.android.c.b.a.message.ChatMessageBody;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOffTask;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOnTask;
import cn.jpush.im.android.protocol.command.LogoutCommand;
import cn.jpush.im.android.protocol.core.TaskScheduler;
import cn.jpush.im.android.c.b.a.message.DeleteFriendBody;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.android.utils.UserIdHelper;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Static-only helper; apart from the decoded string table, all the state it reads or resets lives
 * in other classes.
 */
public final class OperationHelper {
	/**
	 * Decoded texts looked up by index: index 1 is the first argument of every Logger.debug call
	 * here, and indexes 0 and 4 are the messages sent with codes 871300 and 871317.
	 */
	private static final String[] stringTable;
	static {
		// XOR-encoded literals, decoded once when the class is loaded
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", ""
		};
		// The output array matches the input length, so each decoded entry keeps the index the
		// methods below use.
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				// The key depends on the character's position modulo 5, so characters 0, 5, 10…
				// share one key, characters 1, 6, 11… the next, and so on.
				switch (i % 5) {
					case 0:
						key = 46;
						break;
					case 1:
						key = 99;
						break;
					case 2:
						key = 45;
						break;
					case 3:
						key = 40;
						break;
					default:
						key = 39;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			// intern() makes equal decoded texts share one String instance.
			decoded[index] = new String(chars).intern();
		}
		// The field is assigned only once every entry has been decoded.
		stringTable = decoded;
	}
	
	/**
	 * Does the whole login on a background Task because checkInitError may sleep for up to 30
	 * seconds. The method returns at once, and the caller learns the outcome only through
	 * callback.
	 */
	public static void login(final Context context, final String username, final String password, final long requestId, final BasicCallback callback) {
		Task.callInBackground(new Callable<Object>() {
			@Override
			public final Object call() throws Exception {
				// On an init error, checkInitError has already sent the error to callback, so
				// returning here only stops the login.
				if (!OperationHelper.checkInitError(context, callback)) {
					return null;
				}
				// The request carries the encrypted password, never the plain one.
				String pwd = CryptoUtils.encrypt(password);
				LoginRequest task = new LoginRequest(username, pwd, JMessageClient.getSdkVersionString(), requestId);
				task.setCallback(callback);
				// switching to another account drops whatever is still queued
				if (!username.equals(AppUser.getUsername())) {
					OperationHelper.clearPendingQueue();
				}
				// Local state is wiped on every login, same user or not. From here on the uid is
				// zero, so any operation started meanwhile fails with 871300.
				OperationHelper.clearAllState(ImContext.appContext);
				// Registered under requestId before dispatch, so the request is already in
				// pendingTasks when TaskScheduler receives it.
				MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
				OperationHelper.dispatchTask(context, task);
				return null;
			}
		});
	}
	
	/**
	 * Returns true only when the stored registration code is 0. For any other code it first sends
	 * an error to callback as a plain result and then returns false, so callers just stop on
	 * false. It runs on the caller's thread and can block it.
	 */
	public static boolean checkInitError(Context context, BasicCallback callback) {
		int status = Configs.getRegisterCode(context);
		long waited = 0L;
		// wait up to 30 seconds for the init result to be stored
		while ((status == -1) && (waited < 30000L)) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			status = Configs.getRegisterCode(context);
			waited += 2000L;
		}
		int errCode;
		boolean isErr;
		String errMsg;
		// -1 means the code was still unset after the wait. 1005 to 1009 map to fixed codes from
		// 871501 to 871506, and 0 is the only success.
		switch (status) {
			case -1:
				errCode = 871504;
				errMsg = OperationHelper.stringTable[30];
				isErr = true;
				break;
			case 0:
				errCode = 0;
				errMsg = OperationHelper.stringTable[28];
				isErr = false;
				break;
			case 1005:
				errCode = 871501;
				errMsg = OperationHelper.stringTable[23];
				isErr = true;
				break;
			case 1006:
				errCode = 871505;
				errMsg = OperationHelper.stringTable[29];
				isErr = true;
				break;
			case 1007:
				errCode = 871506;
				errMsg = OperationHelper.stringTable[31];
				isErr = true;
				break;
			case 1008:
				errCode = 871502;
				errMsg = OperationHelper.stringTable[25];
				isErr = true;
				break;
			case 1009:
				errCode = 871503;
				errMsg = OperationHelper.stringTable[26];
				isErr = true;
				break;
			// Unknown codes, for example 1010, pass through unchanged as errCode with a shared
			// message.
			default:
				errCode = status;
				errMsg = OperationHelper.stringTable[24];
				isErr = true;
				break;
		}
		if (isErr) {
			CallbackDispatcher.dispatchResult(callback, errCode, errMsg, CallbackDispatcher.CallbackType.plainResult);
		}
		return (!isErr);
	}
	
	/**
	 * Builds the logout request with the current uid before clearAllState sets it to zero.
	 * Reordering these steps would build the request with uid 0. Logout takes no callback and runs
	 * on the calling thread.
	 */
	public static void logout(Context context, String userName, long requestId) {
		LogoutCommand logoutRequest = new LogoutCommand(userName, requestId, AppUser.getUid());
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), logoutRequest);
		TaskScheduler.submit(context, logoutRequest);
		// The logout request is already with TaskScheduler before conversation state, queued
		// background work and session state are cleared.
		ConversationHelper.reset();
		OperationHelper.clearPendingQueue();
		OperationHelper.clearAllState(context);
	}
	
	/**
	 * Sets AppUser's username, app key and password to empty strings and its uid to 0, the value
	 * every operation here treats as "no logged-in user". It also stops the notifier and empties
	 * the received event and message id sets, the conversation cache, the user caches and the
	 * user-id mapping.
	 */
	public static void clearAllState(Context context) {
		AppUser.setUsername("");
		AppUser.setAppKey("");
		AppUser.setUid(0L);
		AppUser.setPassword("");
		MessageNotifier.getInstance(context).stop();
		GroupMemberHelper.receivedEventIds.clear();
		GroupMemberHelper.receivedMessageIds.clear();
		ConversationCache.getInstance().clear();
		UserCache.reset();
		UserCache.clearCache();
		UserIdHelper.clear();
		AbstractTask.resetFlag();
	}
	
	/**
	 * With no logged-in user this only logs and returns; unlike most operations here no callback
	 * exists, so the caller gets no result.
	 */
	public static void sendMessage(Context context, long targetId, Message message, long requestId) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1], new StringBuilder(OperationHelper.stringTable[5]).append(uid).toString());
			return;
		}
		// Only the clone has its local file paths cleared and is serialized; the original message,
		// paths intact, is passed to the command alongside that payload.
		MutableMessage messageCopy = (MutableMessage) ((MutableMessage) message).clone();
		OperationHelper.clearMediaContent(messageCopy);
		SendMessageCommand task = new SendMessageCommand(targetId, message, messageCopy.serializeMessage(), requestId, uid);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Same steps as sendMessage; only the log text for the no-user case differs.
	 */
	public static void resendMessage(Context context, long targetId, Message message, long requestId) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1], new StringBuilder(OperationHelper.stringTable[14]).append(uid).toString());
			return;
		}
		MutableMessage messageCopy = (MutableMessage) ((MutableMessage) message).clone();
		OperationHelper.clearMediaContent(messageCopy);
		SendMessageCommand task = new SendMessageCommand(targetId, message, messageCopy.serializeMessage(), requestId, uid);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Errors use CallbackType.createGroup rather than plainResult, to match the
	 * CreateGroupCallback type.
	 */
	public static void createGroup(Context context, String groupName, String groupDesc, long requestId, CreateGroupCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[17]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.createGroup);
			return;
		}
		CreateGroupTask task = new CreateGroupTask(groupName, groupDesc, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	public static void transferGroupOwner(Context context, long groupId, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[12]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		TransferGroupOwnerTask task = new TransferGroupOwnerTask(groupId, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Rejects the whole list with 871317 when it holds the user's own id. contains uses equals, so
	 * any Long with the same value matches. An empty list passes both checks and is submitted.
	 */
	public static void addUsersToBlacklist(Context context, List<Long> userIds, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[22]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (userIds.contains(Long.valueOf(uid))) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[22]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871317, OperationHelper.stringTable[4],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		AddGroupAdminsTask task = new AddGroupAdminsTask(userIds, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Same two guards as addUsersToBlacklist, with its own log text; an empty list is submitted as
	 * given.
	 */
	public static void removeUsersFromBlacklist(Context context, List<Long> userIds, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[18]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (userIds.contains(Long.valueOf(uid))) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[18]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871317, OperationHelper.stringTable[4],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		RemoveGroupAdminsTask task = new RemoveGroupAdminsTask(userIds, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Returns false and submits nothing when no user is logged in. Otherwise it returns true right
	 * after submitting, before the reconnect has any result. The reconnect task gets no callback
	 * and is not put into pendingTasks.
	 */
	public static boolean setUserOnline(Context context, String sessionId, long requestId) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			return false;
		}
		boolean previousState = Configs.isImLoggedIn();
		// Here the logged-in flag is only ever switched on: it is set when checkUid passes and the
		// flag was false, and left alone otherwise.
		if ((CallbackDispatcher
				.checkUid(OperationHelper.stringTable[11])) && (!previousState)) {
			ServiceInterface.setImLoggedIn(true);
		}
		ReconnectTask setOnlineTask = new ReconnectTask(sessionId, requestId, uid);
		TaskScheduler.submit(context, setOnlineTask);
		return true;
	}
	
	/**
	 * field names the user attribute that value replaces. targetId is passed through without a
	 * self check.
	 */
	public static void updateUserInfo(Context context, String field, String value, long targetId, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1], OperationHelper.stringTable[21]);
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		UpdateUserInfoRequest request = new UpdateUserInfoRequest(targetId, field, value, requestId, uid);
		request.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), request);
		TaskScheduler.submit(context, request);
	}
	
	/**
	 * groupName and groupDesc are passed on as given; this method checks neither for null nor for
	 * empty.
	 */
	public static void updateGroupInfo(Context context, long groupId, String groupName, String groupDesc, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[13]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		UpdateGroupInfoTask task = new UpdateGroupInfoTask(groupId, groupName, groupDesc, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Only after the logged-in check, a notice aimed at the user's own id is refused with 871317.
	 */
	public static void sendNoticeMessage(Context context, long targetId, int type, String text, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1], OperationHelper.stringTable[32]);
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (targetId == uid) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[33]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871317, OperationHelper.stringTable[4],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		ChatMessageBody chatMessageBody = new ChatMessageBody(targetId, type, text, requestId, uid);
		chatMessageBody.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), chatMessageBody);
		TaskScheduler.submit(context, chatMessageBody);
	}
	
	/**
	 * flag 1 turns no-disturb on; any other value, such as 0, 2 or -1, turns it off.
	 */
	public static void setGlobalNoDisturb(Context context, int flag, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1], OperationHelper.stringTable[15]);
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		// Holding either task as a MessageBody lets the callback, registration and submit steps be
		// shared.
		MessageBody task;
		if (flag == 1) {
			task = new NoDisturbOnTask(requestId, uid);
		} else {
			task = new NoDisturbOffTask(requestId, uid);
		}
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * memberIds goes through unchecked; unlike the list-based blacklist methods, the user's own id
	 * is not rejected here.
	 */
	public static void addGroupMembers(Context context, long groupId, List<Long> memberIds, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[16]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		AddGroupMembersBody task = new AddGroupMembersBody(groupId, memberIds, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Like addGroupMembers, only the zero-uid guard applies; memberIds is not inspected.
	 */
	public static void removeGroupMembers(Context context, long groupId, List<Long> memberIds, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[19]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		RemoveGroupMembersBody task = new RemoveGroupMembersBody(groupId, memberIds, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * No self check here, unlike addToBlacklist; only a zero uid is refused.
	 */
	public static void removeFromBlacklist(Context context, long userId, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[20]).append(userId).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		RemoveBlacklistBody task = new RemoveBlacklistBody(userId, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Only a zero uid is refused; userId is not compared with the user's own id.
	 */
	public static void removeFriend(Context context, long userId, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[8]).append(userId).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		DeleteFriendBody task = new DeleteFriendBody(userId, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Refuses to blacklist oneself with 871317. The no-user log line appends userId, while the
	 * self-target line appends uid.
	 */
	public static void addToBlacklist(Context context, long userId, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[10]).append(userId).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (uid == userId) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[9]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871317, OperationHelper.stringTable[4],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		AddBlacklistBody task = new AddBlacklistBody(userId, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Same two guards as addToBlacklist: a zero uid gives 871300, and userId equal to uid gives
	 * 871317.
	 */
	public static void addFriend(Context context, long userId, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[3]).append(userId).toString());
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (uid == userId) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[2]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871317, OperationHelper.stringTable[4],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		AddFriendTask task = new AddFriendTask(userId, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Zero uid gives 871300, and userId equal to the user's own id gives 871317, before any
	 * request is built.
	 */
	public static void updateUserRelation(Context context, long userId, long requestId, BasicCallback callback) {
		long uid = AppUser.getUid();
		if (uid == 0x0) {
			Logger.debug(OperationHelper.stringTable[1], OperationHelper.stringTable[7]);
			CallbackDispatcher.dispatchResult(callback, 871300,
					OperationHelper.stringTable[0],
					CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		if (userId == uid) {
			Logger.debug(OperationHelper.stringTable[1],
					new StringBuilder(OperationHelper.stringTable[6]).append(uid).toString());
			CallbackDispatcher.dispatchResult(callback, 871317,
					OperationHelper.stringTable[4], CallbackDispatcher.CallbackType.plainResult);
			return;
		}
		DeleteFriendBody task = new DeleteFriendBody(userId, requestId, uid);
		task.setCallback(callback);
		MessageHelper.pendingTasks.put(Long.valueOf(requestId), task);
		TaskScheduler.submit(context, task);
	}
	
	/**
	 * Passes straight through to TaskScheduler.submit without touching pendingTasks; login
	 * registers its request before calling this.
	 */
	public static void dispatchTask(Context context, MessageBody body) {
		TaskScheduler.submit(context, body);
	}
	
	/**
	 * Changes the message in place. It is only called on clones, so callers' messages keep their
	 * paths. Each cast relies on the content object matching the content type.
	 */
	private static void clearMediaContent(Message message) {
		switch (message
				.getContentType()) {
			// Images drop both the thumbnail path and the full local path.
			case image: {
				ImageContent imageContent = (ImageContent) message.getContent();
				
				imageContent.setLocalThumbnailPath(null);
				imageContent.setLocalPath(null);
				break;
			}
			case voice: {
				VoiceContent voiceContent = (VoiceContent) message.getContent();
				
				voiceContent.setLocalPath(null);
				break;
			}
			case file: {
				FileContent fileContent = (FileContent) message.getContent();
				
				fileContent.setLocalPath(null);
				break;
			}
			// Other content types carry no local path here and are left as they are.
			default:
				break;
		}
	}
	
	/**
	 * Empties the work queue of Task.BACKGROUND_EXECUTOR, which must be a ThreadPoolExecutor or
	 * the cast throws, and then runs DbCleaner.clearAll.
	 */
	private static void clearPendingQueue() {
		ThreadPoolExecutor executor = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
		
		// Queued work is discarded without running, so it never reports a result. Tasks already
		// running are not stopped.
		executor.getQueue().clear();
		DbCleaner.clearAll();
	}
}
