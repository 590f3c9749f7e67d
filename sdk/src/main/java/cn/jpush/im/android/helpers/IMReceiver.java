/*
 * Turns IM broadcasts into local cache and database changes, event-bus posts and callback results.
 * A timed-out request is looked up by its rid in MessageHelper.pendingTasks and failed through its
 * callback. A push-login payload updates AppUser. Any other response is parsed into a packet and
 * routed by command number: server-pushed chat messages (14) and group events (13) are
 * deduplicated through the two static id lists and handled in a Task. Replies to requests are
 * matched to their pending request by rid, applied locally, then reported to the request's
 * callback, after which the pending entry is removed. A notification-click broadcast clears the
 * conversation's unread count, then posts a click event or opens the app's launch activity.
 */
package cn.jpush.im.android.helpers;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtils;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.internalmodel.GroupEventContent;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.im.android.utils.MediaDownloader;
import cn.jpush.im.android.utils.MessageParser;
import cn.jpush.im.android.utils.UserIdHelper;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.network.protocol.chat.Type14Body;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.protocol.im.message.MessageContent;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.proto.ChatMessages;
import cn.jiguang.api.JResponse;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;
import cn.jpush.im.android.network.protocol.group.Type8Body;
import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.protocol.push.ResponseParser;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.command.ExitGroupCommand;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;

import com.google.gson.jpush.annotations.SerializedName;
import com.google.gson.jpush.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Every handler below shares two stores: the static id lists here, which stop repeated server
 * pushes, and MessageHelper.pendingTasks, which maps an rid to the request that is waiting for its
 * reply or timeout.
 */
public class IMReceiver extends BroadcastReceiver {

	/**
	 * Ids of command-14 chat messages already taken. An id is checked and added before its content
	 * is parsed, so a message the server sends again is skipped, even when the first copy failed
	 * to parse.
	 */
	public static List<Long> receivedMessageIds = new ArrayList<Long>();
	/**
	 * Ids of command-13 group events already taken. The check and add run directly in onReceive,
	 * before any Task is queued, so a repeated event id never queues a second handler.
	 */
	public static List<Long> receivedEventIds = new ArrayList<Long>();

	/**
	 * Gson target for the push_to_im_data JSON, filled through the SerializedName keys. A payload
	 * where either field stays 0 is not a login report and is read as a network-state flag
	 * instead.
	 */
	final class PushLoginTimes {
		@SerializedName("push_login_local_time")
		public long localTime;

		@SerializedName("push_login_server_time")
		public long serverTime;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Runs before the action is even checked, so every branch below works on an initialized
		// client.
		JMessageClient.init(context);
		String action = intent.getAction();
		// With no action there is nothing to route; the broadcast is dropped.
		if (action == null) {
			Logger.debugTrace();
			return;
		}
		Logger.debugTrace();
		if (action.equals("cn.jpush.im.android.action.IM_RESPONSE")) {
			// A timeout broadcast carries only the command number and rid, with no response bytes,
			// so the failure is built from the stored request.
			boolean isTimeout = intent.getBooleanExtra("im_timeout", false);
			if (isTimeout) {
				// the request got no response in time, report the failure to its callback
				int imCmd = intent.getIntExtra("im_cmd", 0);
				long rid = intent.getLongExtra("rid", 0);

				// A missing entry means the request was already answered or removed, so there is
				// no callback left to fail.
				final MessageBody request = MessageHelper.pendingTasks.get(rid);
				if (request == null) {
					Logger.debugTrace();
					return;
				}

				// The callback chooses its own thread through isRunInUIThread. Requests without a
				// callback default to the UI executor.
				final Executor executor;
				if (request.getCallback() != null) {
					if (request.getCallback().isRunInUIThread()) {
						executor = Task.UI_THREAD_EXECUTOR;
					} else {
						executor = Task.BACKGROUND_EXECUTOR;
					}
				} else {
					executor = Task.UI_THREAD_EXECUTOR;
				}

				// Commands 1, 2, 7 and 9 to 12 get a plain result. Command 8 gets a create-group
				// result. Commands 3 and 4 are message sends, which also need the message status
				// changed.
				switch (imCmd) {
					case 1 :
					case 2 :
					case 7 :
					case 9 :
					case 10 :
					case 11 :
					case 12 :

						Task.call(new Callable<Void>() {
							public Void call() throws Exception {
								if (null != request.getCallback()) {
									// Code 871201 with the text "request timeout" is the same pair
									// the send-message cases below report.
									CallbackDispatcher.dispatchResult(request.getCallback(), 871201, "request timeout", CallbackDispatcher.CallbackType.plainResult);
								}
								return null;
							}
						}, executor);

						break;
					case 8 :

						Task.call(new Callable<Void>() {
							public Void call() throws Exception {
								CreateGroupCallback callback = (CreateGroupCallback) request.getCallback();
								if (callback != null) {
									// The group id is 0L because no group was created.
									CallbackDispatcher.dispatchResult(callback, 871201, "request timeout", CallbackDispatcher.CallbackType.createGroup, 0L);
								}
								return null;
							}
						}, executor);

						break;
					case 3 : {
						// The outgoing message is rebuilt from the content and id kept in the
						// request. It is marked send_fail in its single conversation, and then
						// removeMessageAndNotify reports the timeout for that message id.
						SendMessageCommand singleRequest = (SendMessageCommand) request;
						Message msg = MessageParser.parse(singleRequest.getMsgContent(), singleRequest.getMsgId(),
								MessageDirect.send, -1);
						if (null == msg) {
							return;
						}
						ConversationImpl conv = ConversationCache.getInstance().find(
								ConversationType.single,
								msg.getTargetID(), "");
						if (null != conv) {
							conv.updateMessageStatus(msg, MessageStatus.send_fail);
						} else {
							Logger.warnTrace();
						}
						CallbackDispatcher.removeMessageAndNotify(msg.getTargetID(), msg.getTargetAppKey(), msg.getId(),
								871201, "request timeout");
					}
						break;
					case 4 : {
						// Same as the single case, except that the conversation is looked up as a
						// group.
						SendMessageCommand groupRequest = (SendMessageCommand) request;
						Message msg = MessageParser.parse(groupRequest.getMsgContent(), groupRequest.getMsgId(),
								MessageDirect.send, -1);
						if (null == msg) {
							return;
						}
						ConversationImpl conv = ConversationCache.getInstance().find(
								ConversationType.group,
								msg.getTargetID(), "");
						if (null != conv) {
							conv.updateMessageStatus(msg, MessageStatus.send_fail);
						} else {
							Logger.warnTrace();
						}
						CallbackDispatcher.removeMessageAndNotify(msg.getTargetID(), msg.getTargetAppKey(), msg.getId(),
								871201, "request timeout");
					}
						break;
					default :
						break;
				}
				// Removal happens right after the Tasks are scheduled. Those Tasks already hold
				// the request in a final local, so removing it here does not affect them.
				MessageHelper.pendingTasks.remove(rid);
			} else {
				// A push-login payload is fully handled here and returns before any response bytes
				// are read.
				String loginPush = intent.getStringExtra("push_to_im_data");
				if (!StringUtils.isEmpty(loginPush)) {
					Logger.debugTrace();
					PushLoginTimes times = JsonUtils.fromJson(loginPush, new TypeToken<PushLoginTimes>() {
					});
					// For example, {"push_login_local_time":5,"push_login_server_time":7} stores
					// both times. {"push_network_connected":true} leaves both fields 0, falls to
					// the else branch and sets connected to true. Any value other than
					// Boolean.TRUE, including a missing key, counts as disconnected.
					if (0L != times.localTime && 0L != times.serverTime) {
						AppUser.setPushLoginLocalTime(times.localTime);
						AppUser.setPushLoginServerTime(times.serverTime);
					} else {
						boolean networkConnected = Boolean.TRUE.equals(JsonUtils.toMap(loginPush).get("push_network_connected"));
						AppUser.setNetworkConnected(networkConnected);
					}
					return;
				}
				byte[] recvData = intent.getByteArrayExtra("im_response");
				new StringBuilder().append("recvData:").append(recvData);
				Logger.debugTrace();
				// The raw bytes become a JResponse. A nonzero transport code stops everything
				// here, before the pending table is touched.
				final JResponse response = ResponseParser.parse(recvData);
				new StringBuilder().append("response:").append(response.toString());
				Logger.debugTrace();
				if (response.code != 0) {
					new StringBuilder().append("jpush response return error! code = ").append(response.code);
					Logger.debugTrace();
					return;
				}
				final Packet imProtocol;
				long rid = response.getRid();
				// The parsed response is cast to SendMessageResponse, and its payload packet
				// supplies the command number and a body whose concrete type depends on that
				// command.
				imProtocol = ((SendMessageResponse) response).getPayload();
				new StringBuilder().append("imProtocol:").append(imProtocol.toString());
				Logger.debugTrace();
				int imCmd = imProtocol.getCommand();
				Logger.debugTrace();

				// This is null for server-pushed commands 13 and 14, which answer no request. For
				// the other commands, null means no one is waiting for this reply.
				final MessageBody request = MessageHelper.pendingTasks.get(rid);
				new StringBuilder().append("after get request! request = ").append(request);
				Logger.debugTrace();

				// Chat and event pushes are handled only once CallbackDispatcher reports the
				// client as initialized. Otherwise the branch at the third else-if drops them.
				if (imCmd == 14 && CallbackDispatcher.checkInitialized("OnReceiveBroadcast")) {
					Task.call(new Callable<Void>() {
						public Void call() throws Exception {
							Type14Body msgSync = (Type14Body) imProtocol.getBody();
							List<MessagePacket> messageList = msgSync.getChatMsgList();
							for (MessagePacket item : messageList) {
								Logger.verbose("IMReceiver", " messageID = " + item.getMsgId());
								// Deduplication happens before parsing, so the id is recorded even
								// when parsing returns null below.
								if (receivedMessageIds.contains(Long.valueOf(item.getMsgId()))) {
									new StringBuilder().append("received a duplicate msgID from server , abort it!msgID = ").append(item.getMsgId());
									Logger.debugTrace();
									continue;
								} else {
									receivedMessageIds.add(item.getMsgId());
								}
								MessageContent content = item.getContent();
								new StringBuilder().append("ChatMsgSync messageContent = ").append(content.getContentData().toStringUtf8());
								Logger.debugTrace();
								// The server time is in seconds. It is cast to long before the
								// multiply, so an int value such as 1,500,000,000 becomes
								// 1,500,000,000,000 ms instead of overflowing.
								Message message = MessageParser.parse(content.getContentData().toStringUtf8(), 0,
										MessageDirect.receive,
										((long) item.getCreateTime()) * 1000);
								if (null == message) {
									continue;
								}
								// Text, custom and location messages are complete on arrival, so
								// they are marked receive_success and dispatched at once. Image
								// and voice messages go through downloadMedia, whose callback sets
								// the status and dispatches. If no conversation is found, a
								// text-like message is not dispatched.
								switch (message.getContentType()) {
									case text :
									case custom :
									case location :
										ConversationImpl conv = ConversationCache.getInstance().find(
												message.getTargetType(),
												message.getTargetID(), "");
										if (null != conv) {
											conv.updateMessageStatus(message,
													MessageStatus.receive_success);
											dispatchMessageEvent(context, conv, message);
										}
										break;
									case image :
									case voice :
										downloadMedia(context, message);
										break;
									default :
										new StringBuilder().append(
												"[processCustomMessage] Unhandled content type '")
												.append(message.getContentType().toString())
												.append("'");
										Logger.errorTrace();
										break;
								}
							}
							return null;
						}
					});
					return;
				} else if (imCmd == 13 && CallbackDispatcher.checkInitialized("OnReceiveBroadcast")) {
					// The body is read here, outside the Task, so the duplicate check below
					// completes before any work is queued.
					final Type13Body eventBody = (Type13Body) imProtocol.getBody();

					Logger.verbose("IMReceiver", " eventID = " + eventBody.getEventId());
					if (receivedEventIds.contains(Long.valueOf(eventBody.getEventId()))) {
						Logger.debug("IMReceiver", "received a duplicate eventID from server , abort it!eventID = " + eventBody.getEventId());
						return;
					} else {
						receivedEventIds.add(eventBody.getEventId());
					}

					Task.call(new Callable<Void>() {
						public Void call() throws Exception {
							// Member uids are turned into names first, because the group store
							// updates below work on names. Event types 9, 10 and 11 map to exit,
							// add and delete. Other types are ignored.
							List<String> userNames = UserIdHelper.getUserNames(eventBody.getMemberUidList());
							new StringBuilder().append("on event received ! userNames = ").append(userNames).append(" type = ").append(eventBody.getEventType());
							Logger.debugTrace();
							switch (eventBody.getEventType()) {
								case 9 :
									processExitGroupMessage(eventBody.getFromUid(), eventBody.getGroupId(), userNames);

									break;
								case 10 :
									processAddMembersEvent(eventBody.getFromUid(), eventBody.getGroupId(),
											userNames, eventBody.getCreateTime());
									break;
								case 11 :
									processDeleteMembersMessage(eventBody.getFromUid(), eventBody.getGroupId(),
											userNames, eventBody.getCreateTime());
									break;
								default :
									break;
							}
							return null;
						}
					});
					return;
				} else if ((14 == imCmd || 13 == imCmd)
						&& !CallbackDispatcher.checkInitialized("OnReceiveBroadcast")) {
					Logger.debugTrace();
					return;
				} else if (request == null && imCmd != 14 && imCmd != 13) {
					Logger.debugTrace();
					return;
				}
				
				// Same executor rule as in the timeout path. The null check on request covers the
				// fall-through cases.
				final Executor executor;
				if (request != null && request.getCallback() != null) {
					if (request.getCallback().isRunInUIThread()) {
						executor = Task.UI_THREAD_EXECUTOR;
					} else {
						executor = Task.BACKGROUND_EXECUTOR;
					}
				} else {
					executor = Task.UI_THREAD_EXECUTOR;
				}

				switch (imCmd) {
					case 1 : {
						// On code 0, the uid from the Type1Body and the credentials from the
						// request are stored. Next the per-user database is opened, which comes
						// before GetUserInfoTask so the fetched profile has somewhere to be saved.
						// Last, the notifier is started.
						final LoginRequest loginRequest = (LoginRequest) request;
						Task<Object> task = Task.call(new Callable<Object>() {
							@Override
							public Object call() throws Exception {
								Logger.debugTrace();
								int code = imProtocol.getResult().getCode();
								Logger.debugTrace();
								if (code == 0) {
									String username = loginRequest.getUserName();
									String password = loginRequest.getPassword();
									new StringBuilder().append("login: userName = ").append(username).append(" password = ").append(password).append(" userID = ").append(((Type1Body) imProtocol.getBody()).getUid());

									Logger.debugTrace();
									AppUser.setUid(((Type1Body) imProtocol.getBody()).getUid());
									AppUser.setUsername(username);
									AppUser.setPassword(password);
									DatabaseManager.initForUser(((Type1Body) imProtocol.getBody()).getUid());
									new GetUserInfoTask(((Type1Body) imProtocol.getBody()).getUid(), null, true, false)
											.execute();
									MessageNotifier.getInstance(context).start();
								} else {
									Logger.debugTrace();
								}
								return null;
							}
						});
						// The result code and payload text are read now, on the receiver thread,
						// and fixed into the continuation, which reports them whether or not the
						// login Task succeeded.
						task.continueWith(new SendResultContinuation(rid, loginRequest.getCallback(),
								imProtocol.getResult().getCode(), imProtocol.getResult().getPayload().toStringUtf8()), executor);
					}
						break;
					case 2 : {
						Task.call(new LogoutResponseTask(imProtocol));
					}
						break;
					case 3 : {
						new StringBuilder().append("[send message got response] start handle rid = ").append(rid).append(" timestamp = ").append(System.currentTimeMillis());
						Logger.debugTrace();
						// The body is cast here only to log its content. Status change and
						// callback are handled by dispatchSendMessageResponse.
						final Type3Body singleMsgContent = (Type3Body) imProtocol.getBody();
						MessageContent content = singleMsgContent.getContent();
						new StringBuilder().append("singleMsgContent:").append(content.getContentData());
						Logger.debugTrace();
						dispatchSendMessageResponse(rid, ConversationType.single, request, imProtocol);
					}
						break;
					case 4 : {
						// Group send replies are read through the SendMessageBody type, not
						// Type3Body.
						SendMessageBody groupMsgContent = (SendMessageBody) imProtocol.getBody();
						MessageContent content = groupMsgContent.getContent();
						new StringBuilder().append("groupMsgContent:").append(content.getContentData());
						Logger.debugTrace();
						dispatchSendMessageResponse(rid, ConversationType.group, request, imProtocol);
					}
						break;
					// Commands 5 and 6 are accepted and take no action.
					case 5 :
						break;
					case 6 :
						break;
					case 7 :
						// Command 7 has no local state to change. forResult(null) gives an
						// already-finished Task, so the continuation only delivers the result on
						// the chosen executor.
						Task.<Object>forResult(null).continueWith(new SendResultContinuation(rid, request.getCallback(), imProtocol.getResult().getCode(), imProtocol.getResult().getPayload().toStringUtf8()), executor);
						break;
					case 8 : {
						// On success, a local group row is built from the request's name,
						// description, level and flag plus the id from the Type8Body. The current
						// user is its owner and only member. The Task returns that id, or 0 on
						// failure, and this value is passed to the createGroup callback.
						final CreateGroupTask createGroupRequest = (CreateGroupTask) request;
						Task<Object> task = Task.call(new Callable<Object>() {
							public Object call() throws Exception {
								long groupID = 0;
								int code = imProtocol.getResult().getCode();
								if (code == 0) {
									String groupName = createGroupRequest.getGroupName();
									String groupDescription = createGroupRequest.getGroupDesc();
									int groupLevel = createGroupRequest.getGroupLevel();
									int groupFlag = createGroupRequest.getGroupFlag();
									Type8Body group = (Type8Body) imProtocol.getBody();
									groupID = group.getGroupId();
									new StringBuilder().append("groupID:").append(groupID).append("----createGroup:").append(group);
									Logger.debugTrace();

									MutableGroupInfo newGroup = new MutableGroupInfo();
									newGroup.setGroupID(groupID);
									newGroup.setGroupDescription(groupDescription);
									newGroup.setGroupOwner(AppUser.getUsername());
									newGroup.setGroupLevel(groupLevel);
									newGroup.setGroupFlag(groupFlag);
									newGroup.setGroupName(groupName);
									Set<String> members = new HashSet<String>();
									members.add(AppUser.getUsername());
									newGroup.setGroupMembers(members);
									GroupDao.insertGroup(newGroup);

								} else {
									Logger.debugTrace();
								}
								return groupID;
							}
						});
						task.continueWith(new Continuation<Object, Void>() {
							public Void then(Task<Object> task) throws Exception {
								// The callback is fetched again from pendingTasks here instead of
								// from createGroupRequest. The entry is removed only after
								// dispatch, and an exception thrown while dispatching is caught so
								// that the removal still happens.
								CreateGroupCallback originalCallback = (CreateGroupCallback) MessageHelper.pendingTasks.get(rid).getCallback();
								try {
									CallbackDispatcher.dispatchResult(originalCallback, imProtocol.getResult()
										.getCode(), imProtocol.getResult().getPayload().toStringUtf8(), CallbackDispatcher.CallbackType.createGroup, task.getResult());
								} catch (Exception e) {
									e.printStackTrace();
								}
								MessageHelper.pendingTasks.remove(rid);
								return null;
							}
						}, executor);
					}
						break;
					case 9 : {

						// On success, the group's row is deleted from jpush_group only when
						// checkUid passes, and the database is closed right after the synchronous
						// delete.
						final ExitGroupCommand exitGroupRequest = (ExitGroupCommand) request;
						Task<Object> task = Task.call(new Callable<Object>() {
							public Object call() throws Exception {
								int code = imProtocol.getResult().getCode();
								if (code == 0) {
									long groupID = exitGroupRequest.getGroupId();

									if (CallbackDispatcher.checkUid("GroupInfo.delete")) {
										DatabaseManager.getInstance(ImContext.appContext)
												.getDatabase()
												.deleteSync("jpush_group", "group_id=?",
														new String[] { String.valueOf(groupID) });
										DatabaseManager.getInstance(ImContext.appContext).closeDatabase();
									}

								} else {
									Logger.debugTrace();
								}
								return null;
							}
						});
						task.continueWith(new SendResultContinuation(rid, exitGroupRequest.getCallback(), imProtocol.getResult().getCode(), imProtocol.getResult().getPayload().toStringUtf8()), executor);
					}
						break;
					case 10 : {
						// On success, the stored member names get the requested names appended and
						// are written back as a JSON list of user ids. For example, stored [a,b]
						// plus [c] is saved as the ids of [a,b,c]. addAll does not skip names
						// already present. An empty request list or an unknown group changes
						// nothing, but the callback still receives the server's code.
						final AddGroupMembersBody addUserRequest = (AddGroupMembersBody) request;
						Task<Object> task = Task.call(new Callable<Object>() {
							public Object call() throws Exception {
								int code = imProtocol.getResult().getCode();
								if (code == 0) {
									long groupID = addUserRequest.getGroupId();
									List<String> newUserNames = addUserRequest.getUserNames();
									if (newUserNames == null || newUserNames.size() <= 0) {
										Logger.debugTrace();
										return null;
									}

									new StringBuilder().append("add username:").append(newUserNames);
									Logger.debugTrace();

									List<String> members = getGroupMemberNames(groupID);
									if (members != null) {
										members.addAll(newUserNames);
										ContentValues values = new ContentValues();
										values.put("group_members", JsonUtils.toJson(UserIdHelper.getUserIds(members)));
										GroupDao.updateGroup(groupID, values);
									}

								} else {
									Logger.debugTrace();
								}
								return null;
							}
						});
						task.continueWith(new SendResultContinuation(rid, addUserRequest.getCallback(), imProtocol.getResult().getCode(), imProtocol.getResult().getPayload().toStringUtf8()), executor);
					}
						break;
					case 11 : {
						// removeAll drops every copy of each requested name. For example, [a,b,c]
						// minus [b] is saved as the ids of [a,c]. An empty list or an unknown
						// group leaves the row untouched.
						final RemoveGroupMembersBody delUserRequest = (RemoveGroupMembersBody) request;
						Task<Object> task = Task.call(new Callable<Object>() {
							public Object call() throws Exception {

								int code = imProtocol.getResult().getCode();
								if (code == 0) {
									long groupID = delUserRequest.getGroupId();
									List<String> delUserNames = delUserRequest.getUserNames();
									if (delUserNames == null || delUserNames.size() <= 0) {
										Logger.debugTrace();
										return null;
									}

									new StringBuilder().append("del username:").append(delUserNames);
									Logger.debugTrace();

									List<String> members = getGroupMemberNames(groupID);
									if (members != null) {
										members.removeAll(delUserNames);
										ContentValues values = new ContentValues();
										values.put("group_members", JsonUtils.toJson(UserIdHelper.getUserIds(members)));
										GroupDao.updateGroup(groupID, values);
									}

								} else {
									Logger.debugTrace();
								}
								return null;
							}
						});
						task.continueWith(new SendResultContinuation(rid, delUserRequest.getCallback(), imProtocol.getResult().getCode(), imProtocol.getResult().getPayload().toStringUtf8()), executor);
					}
						break;
					case 12 : {
						// On success, both the name and description columns are overwritten with
						// the values carried by the request.
						final UpdateGroupInfoTask changeGroupName = (UpdateGroupInfoTask) request;
						Task<Object> task = Task.call(new Callable<Object>() {
							public Object call() throws Exception {
								int code = imProtocol.getResult().getCode();
								if (code == 0) {
									long groupID = changeGroupName.getGroupId();
									String newName = changeGroupName.getGroupName();
									String newDescription = changeGroupName.getGroupDesc();
									ContentValues values = new ContentValues();
									values.put("group_name", newName);
									values.put("group_desc", newDescription);
									GroupDao.updateGroup(groupID, values);
								} else {
									Logger.debugTrace();
								}
								return null;
							}
						});
						task.continueWith(new SendResultContinuation(rid, changeGroupName.getCallback(), imProtocol.getResult().getCode(), imProtocol.getResult().getPayload().toStringUtf8()), executor);
					}
						break;
					default :
						break;
				}
			}
		} else if (action.equals("cn.jpush.im.android.action.NOTIFICATION_CLICK_PROXY")) {
			// The notification carries the conversation type as an enum name.
			// ConversationType.valueOf throws if that name is missing or unknown. msg_id defaults
			// to -1 when absent.
			Task.call(new Callable<Void>() {
				public Void call() throws Exception {
					String targetID = intent.getStringExtra("target_id");
					String convType = intent.getStringExtra("conv_type");
					int msgID = intent.getIntExtra("msg_id",-1);
					ConversationImpl conv = ConversationCache.getInstance().find(ConversationType.valueOf(convType),targetID, "");
					if (conv != null) {
						// Unread count is cleared whether or not anyone listens for the click.
						conv.resetUnreadCount();
						
						// If the app subscribes to NotificationClickEvent, it receives the clicked
						// message. Otherwise the app's own launch intent is started so the click
						// still opens the app.
						if (EventBus.getDefault().hasSubscriberForEvent(
								NotificationClickEvent.class)) {
							NotificationClickEvent event = new NotificationClickEvent(conv.getMessage(msgID));
							EventBus.getDefault().post(event);
						} else {
							Logger.debug("IMReceiver","cannot find subscriber for NotificationClickEvent,try start default launch intent!");
							//try start default launch intent;
							PackageManager packageManager = context.getPackageManager();
							Intent defaultLaunchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
							launchDefaultActivity(context, defaultLaunchIntent);
						}
					} else {
						Logger.warnTrace();
					}
					return null;
				}
			});
		}
	}

	/**
	 * Rebuilds the sent message from the request's stored content and id. It marks the message
	 * send_success when the reply code is 0 and send_fail otherwise, then reports the message
	 * through removeMessageAndNotify and removes the pending entry. The type only selects the
	 * branch. The conversation is found from the parsed message's own target type.
	 */
	private static void dispatchSendMessageResponse(final long rid,
			final ConversationType type, final MessageBody request, final Packet imProtocol) {
		Task<Message> task = Task.call(new Callable<Message>() {
			public Message call() throws Exception {
				Message msg = null;
				switch (type) {
					case single :
						SendMessageCommand singleRequest = (SendMessageCommand) request;
						msg = MessageParser.parse(singleRequest.getMsgContent(), singleRequest.getMsgId(),
								MessageDirect.send, -1);
						break;
					case group :
						SendMessageCommand groupRequest = (SendMessageCommand) request;
						msg = MessageParser.parse(groupRequest.getMsgContent(), groupRequest.getMsgId(),
								MessageDirect.send, -1);
						break;
				}
				if (msg == null) {
					return null;
				}

				// A missing conversation skips the status change, but the message is still
				// returned so its sender is notified.
				ConversationImpl conv = ConversationCache.getInstance().find(msg.getTargetType(), msg.getTargetID(), "");
				int code = imProtocol.getResult().getCode();
				if (conv == null) {
					Logger.warnTrace();
				} else if (code == 0) {
					conv.updateMessageStatus(msg, MessageStatus.send_success);
				} else {
					conv.updateMessageStatus(msg, MessageStatus.send_fail);
					Logger.debugTrace();
				}
				return msg;
			}
		});
		// The continuation has no executor argument, unlike the request callbacks in onReceive. A
		// null result means the request content could not be parsed, so nothing is reported.
		task.continueWith(new Continuation<Message, Void>() {
			public Void then(Task<Message> task) throws Exception {
				if (null == task.getResult()) {
					Logger.warnTrace();
					return null;
				}
				CallbackDispatcher.removeMessageAndNotify(task.getResult().getTargetID(), task.getResult().getTargetAppKey(), task.getResult().getId(), imProtocol.getResult()
						.getCode(), imProtocol.getResult().getPayload().toStringUtf8());
				MessageHelper.pendingTasks.remove(rid);
				return null;
			}
		});
	}

	/**
	 * Stores the rid, callback, code and text fixed when the reply arrived. It ignores the
	 * previous Task's result, so the callback receives the server's code even if the local update
	 * threw.
	 */
	private final static class SendResultContinuation implements Continuation<Object, Void> {
		private long requestId;
		private BasicCallback callback;
		private int responseCode;
		private String description;

		public SendResultContinuation(long requestId, BasicCallback callback, int responseCode, String description) {
			this.requestId = requestId;
			this.callback = callback;
			this.responseCode = responseCode;
			this.description = description;
		}

		private Void notifyCallback() throws Exception {
			try {
				if (callback != null) {
					CallbackDispatcher.dispatchResult(callback, responseCode, description, CallbackDispatcher.CallbackType.plainResult);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after dispatch, even when the callback is null or throws, so every plain-result
			// request leaves pendingTasks once its reply is handled.
			MessageHelper.pendingTasks.remove(requestId);
			return null;
		}

		@Override
		public Void then(Task<Object> task) throws Exception {
			return notifyCallback();
		}
	}

	// the group store keeps member ids; this part works with member names
	private static List<String> getGroupMemberNames(long groupID) {
		// Null from GroupDao passes through unchanged, so callers can tell an unknown group (null)
		// from a known group with no members (empty list).
		List<Long> memberIds = GroupDao.getGroupMemberIds(groupID);
		return memberIds == null ? null : UserIdHelper.getUserNames(memberIds);
	}

	/**
	 * receive group event information, update local group members
	 */
	synchronized static void processExitGroupMessage(long operatorUid, final long groupID, final List<String> userNames) {
		// The owner's name is read before the member list changes, so it can be checked against
		// the names that are leaving.
		final String owner = UserIdHelper.getUserName(GroupDao.getOwnerId(groupID));

		ConversationImpl conv = ConversationCache.getInstance().find(ConversationType.group, String.valueOf(groupID), "");
		final List<String> members = getGroupMemberNames(groupID);
		// For a group that is not stored locally, nothing is updated and no event is posted.
		if (members != null) {
			// 刷新group_member表
			members.removeAll(userNames);
			ContentValues values = new ContentValues();
			values.put("group_members", JsonUtils.toJson(UserIdHelper.getUserIds(members)));
			boolean success = GroupDao.updateGroup(groupID, values);
			// The event message is posted only when the database write succeeded and the
			// conversation exists. Either failure reaches the error log below.
			if (success && conv != null) {
				GroupEventContent content = new GroupEventContent(operatorUid, EventNotificationContent.EventNotificationType.group_member_exit, userNames);
				Message msg = conv.createEventMessage(content, "", "系统消息");
				EventBus.getDefault().post(new MessageEvent(msg));
				// 刷新群组owner信息
				if (!TextUtils.isEmpty(owner) && userNames.contains(owner)) {
					// When the owner is among those leaving, the member list is fetched again from
					// the server.
					Logger.debug("IMReceiver","get group members ! when group owner exits");
					// 群组owner退群,且群组成员发生变化
					new GetGroupMembersTask(groupID, new GetGroupMembersCallback() {
						@Override
						public void gotResult(int status, String desc, List<UserInfo> result) {
							// If the fetch fails, the first remaining member becomes the owner.
							// For example, [owner,b,c] after the owner leaves is [b,c], so
							// group_owner becomes b. A successful fetch changes nothing here.
							if (status != 0 && !members.isEmpty()) {
								Logger.debug("IMReceiver","get group failed ! use first group member as group owner");
								String newOwner = members.get(0);
								ContentValues values = new ContentValues();
								values.put("group_owner", newOwner);
								GroupDao.updateGroup(groupID, values);
							}
						}
					},false).execute();
				}

			} else {
				Logger.error("IMReceiver","[processExitGroupMessage] conversation is null , failed to send event message!");
			}
		}
	}

	/**
	 * receive delete group members message, update local group members
	 */
	synchronized static void processDeleteMembersMessage(long operatorUid, long groupID, final List<String> userNames, int timeStamp) {
		// An unknown group returns at once. Otherwise the names are removed and the list is saved
		// as ids before any event is considered.
		List<String> members = getGroupMemberNames(groupID);
		if (members != null) {
			members.removeAll(userNames);
		} else {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("group_members", JsonUtils.toJson(UserIdHelper.getUserIds(members)));
		boolean success = GroupDao.updateGroup(groupID, values);
		if (success) {
			// An event message is posted only when the current user was removed or did the
			// removing. Other removals update the store silently, but still reach the error log.
			ConversationImpl conv = ConversationCache.getInstance().find(ConversationType.group, String.valueOf(groupID), "");
			String currentLoginUserName = AppUser.getUsername();
			long currentLoginUserId = AppUser.getUid();
			//发送一条本地创建的EventNotification类型的Message
			if (conv != null && (userNames.contains(currentLoginUserName) || operatorUid == currentLoginUserId)) {
				GroupEventContent content = new GroupEventContent(operatorUid, EventNotificationContent.EventNotificationType.group_member_removed, userNames);
				Message msg = conv.createEventMessage(content, "", "系统消息");
				// The event's seconds are multiplied by 1000L, so the product is a long and an int
				// seconds value cannot overflow.
				conv.updateMessageTimestamp(msg, timeStamp * 1000L);
				MessageEvent event = new MessageEvent(msg);
				EventBus.getDefault().post(event);
			} else {
				Logger.error("IMReceiver", "[processDeleteMembersMessage] conversation is null , failed to send event message!");
			}
		}
	}

	/**
	 * If the current user is among those added, the local member list may be missing or stale, so
	 * the full list is fetched from the server. On success, the server's names replace the local
	 * list. On failure, the stored names plus the added ones are used, and this is null if the
	 * group is unknown. Any other add simply appends to the stored list.
	 */
	synchronized static void processAddMembersEvent(final long operatorUid, final long groupID, final List<String> userNames, final int timeStamp) {
		String username = AppUser.getUsername();
		if (username != null && userNames.contains(username)) {
			Logger.debugTrace();
			new GetGroupMembersTask(groupID, new GetGroupMembersCallback() {
				@Override
				public void gotResult(int status, String desc, List<UserInfo> memberInfos) {
					List<String> members = new ArrayList<String>();
					if (status != 0) {
						members = getGroupMemberNames(groupID);
						if (members != null) {
							members.addAll(userNames);
						}
					} else {
						for (UserInfo info : memberInfos) {
							members.add(info.getUserName());
						}
					}
					processAddMembersMessage(operatorUid, groupID, timeStamp,
							userNames, members);
				}
			},false).execute();
		} else {
			List<String> members = getGroupMemberNames(groupID);
			if (members != null) {
				members.addAll(userNames);
			}
			processAddMembersMessage(operatorUid, groupID, timeStamp,
					userNames, members);
		}
	}

	/**
	 * Does nothing when members is null. Otherwise it saves the full member list as ids, and on
	 * success posts an added-members event message with its time set to timeStamp seconds in
	 * milliseconds. The message is created through createEventMessageWithFlag with false.
	 */
	private static void processAddMembersMessage(long operatorUid, long groupID,
												 final int timeStamp, final List<String> userNames,
												 List<String> members) {
		if (members != null) {
			ContentValues values = new ContentValues();
			values.put("group_members", JsonUtils.toJson(UserIdHelper.getUserIds(members)));
			boolean success = GroupDao.updateGroup(groupID, values);
			if (success) {
				ConversationImpl conv = ConversationCache.getInstance().find(
						ConversationType.group, String.valueOf(groupID), "");
				if (conv != null) {
					GroupEventContent content = new GroupEventContent(operatorUid, EventNotificationContent.EventNotificationType.group_member_added, userNames, members);
					Message msg = conv.createEventMessageWithFlag(content, "", "系统消息", false);

					conv.updateMessageTimestamp(msg, timeStamp * 1000L);

					MessageEvent event = new MessageEvent(msg);
					EventBus.getDefault().post(event);
				} else {
					Logger.error("IMReceiver","[processAddMembersMessage] conversation is null , failed to send event message!");
				}
			}
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the Context here is not an Activity. CLEAR_TOP
	 * brings an existing instance of the launch activity to the front. getLaunchIntentForPackage
	 * returns null when the app has no launcher activity, which is logged instead.
	 */
	static void launchDefaultActivity(Context context,Intent defaultLaunchIntent){
		try {
			if(defaultLaunchIntent!=null){
				defaultLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(defaultLaunchIntent);
			}else{
				Logger.error("IMReceiver","default launch intent is null! start failed!");
			}
		} catch(ActivityNotFoundException e){
			Logger.error("IMReceiver","start activity failed ! due to activity not found exception!");
		}
	}

	/**
	 * Before a received message reaches MessageNotifier, the group info or the sender's user info
	 * is made available. If it is missing, it is fetched first, and the message is passed on when
	 * the fetch completes, whatever its status.
	 */
	static void dispatchMessageEvent(final Context context, final ConversationImpl conv, final Message message) {
		Task.call(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				// 针对群组发消息的状况，如果群组信息还没有拉取到，先拉取群组信息
				if (conv.getType() == ConversationType.group) {
					final long groupID;
					try {
						// A group conversation whose target id is not numeric cannot be looked up,
						// so the message is dropped here.
						groupID = Long.parseLong(conv.getTargetId());
					} catch (NumberFormatException e) {
						Logger.error("IMReceiver", "JMessage catch a number formate exception,,maybe your conversation's target_id is 'String'" +
										" while conversation_type is 'group'.");
						return null;
					}

					GroupInfo groupInfo = GroupDao.getGroup(groupID);
					if (null == groupInfo) {
						new GetGroupInfoTask(groupID, new GetGroupInfoCallback() {
							@Override
							public void gotResult(int status, String desc, GroupInfo groupInfo) {
								MessageNotifier.getInstance(context).handleMessage((MutableMessage) message);
							}
						},false).execute();
						return null;
					}
				}
				// 针对单聊发消息状况，如果用户信息不存在，则先获取用户信息
				else if (null == UserCache.getUserByName(conv.getTargetId(), JCoreInterface.getAppKey())) {
					// A single conversation's target id is a user name. It is looked up under this
					// app's key, and if not cached it is fetched before notifying.
					new GetUserInfoTask(conv.getTargetId(),
							new GetUserInfoCallback() {

								@Override
								public void gotResult(int status,
													  String desc, UserInfo userInfo) {
									MessageNotifier.getInstance(context).handleMessage((MutableMessage) message);
								}

							},false, false).execute();
					return null;
				}
				MessageNotifier.getInstance(context).handleMessage((MutableMessage) message);
				return null;
			}
		});
	}

	/**
	 * Holds the Context and message for the media download. When the download finishes, it marks
	 * the message receive_success or receive_fail and then dispatches it in both cases, so a
	 * failed image or voice message is still announced. A message whose conversation is gone is
	 * dropped.
	 */
	private static final class MessageDownloadCallback extends
			DownloadCompletionCallback {
		private Context context;
		private Message message;

		public MessageDownloadCallback(Context context, Message message) {
			super(false);
			this.context = context;
			this.message = message;
		}

		@Override
		public void onComplete(int responseCode, String responseMessage,
							   File file) {
			String targetID = message.getTargetID();
			ConversationImpl conv = ConversationCache.getInstance().find(message.getTargetType(), targetID, "");
			if (null == conv) {
				Logger.warnTrace();
				return;
			}
			if (responseCode == 0) {
				conv.updateMessageStatus(message, MessageStatus.receive_success);
			} else {
				conv.updateMessageStatus(message, MessageStatus.receive_fail);
			}
			dispatchMessageEvent(context, conv, this.message);
		}
	}

	/**
	 * Only image and voice messages are downloaded. Null and any other content type are ignored.
	 */
	static void downloadMedia(Context context, Message message) {
		if (null == message) {
			return;
		}

		MediaDownloader downloader = new MediaDownloader();
		switch (message.getContentType()) {
			case image :
				downloader.downloadImage(message, new MessageDownloadCallback(context,
						message));
				break;
			case voice :
				downloader.downloadVoice(message, new MessageDownloadCallback(context,
						message));
				break;
			default :
		}
	}

	/**
	 * Wraps the message in a MessageEvent and posts it straight to the default bus, without the
	 * user or group lookup that dispatchMessageEvent performs.
	 */
	static void postMessageEvent(Message message) {
		MessageEvent event = new MessageEvent(message);
		EventBus.getDefault().post(event);
	}
}
