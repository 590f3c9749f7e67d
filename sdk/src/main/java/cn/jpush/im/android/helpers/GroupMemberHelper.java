/*
 * Turns each push frame from the IM connection into local state changes, events and callbacks, and
 * handles group member changes. onPushResponse parses a frame and branches on its command. Events
 * (13) are deduplicated by id and become logout, user, member or list-refresh work; chat batches
 * (14) are deduplicated by message id and queued for MessageNotifier; event pages (44) go to the
 * sync handlers. Any other frame is matched by its rid against MessageHelper.pendingTasks, and a
 * Task chain ends in a callback that removes that entry, while onRequestTimeout answers and
 * removes an entry when no reply came. The member methods rewrite the stored member list, update
 * ConversationCache and save a notice message in the group conversation.
 */
package cn.jpush.im.android.helpers;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JResponse;
import cn.jpush.android.Configs;
import cn.jpush.android.service.PushService;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.UserDeletedEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.cache.PendingEventStore;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.conversation.GroupEventNotification;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.c.b.a.message.ChatMessageBody;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.protocol.im.request.command.AddGroupAdminsTask;
import cn.jpush.im.android.protocol.command.ExitGroupCommand;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.c.b.a.message.DeleteFriendBody;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.protocol.im.request.command.RemoveGroupAdminsTask;
import cn.jpush.im.android.c.b.a.request.SendMessageRequest;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;
import cn.jpush.im.android.helpers.sync.HandlerFactory;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;
import cn.jpush.im.android.network.protocol.chat.Type14Body;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.protocol.im.message.MessageContent;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.android.pushcommon.proto.Event;
import cn.jpush.im.android.protocol.push.ResponseHandler;
import cn.jpush.im.android.protocol.push.ResponseParser;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.CallbackDispatcher.CallbackType;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class GroupMemberHelper {
    /**
     * String table filled once by the static block and shared by every method here through index,
     * mostly as log tags and log text, and also as column keys and a message field.
     */
    static final String[] strings;
    /**
     * Ids of chat messages already queued; shared across calls for the life of the process, and
     * only added to here, so an id seen once is skipped from then on.
     */
    public static List<Long> receivedMessageIds;
    /**
     * Ids of events already handled, kept the same way as receivedMessageIds so that a repeated
     * event does nothing.
     */
    public static List<Long> receivedEventIds;

    static {
        // Every slot is filled before the array is published, so any index up to 51 is non-null
        // once the class is loaded.
        String[] values = new String[52];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        values[3] = decode("");
        values[4] = decode("");
        values[5] = decode("");
        values[6] = decode("");
        values[7] = decode("");
        values[8] = decode("");
        values[9] = decode("");
        values[10] = decode("");
        values[11] = decode("");
        values[12] = decode("");
        values[13] = decode("");
        values[14] = decode("");
        values[15] = decode("");
        values[16] = decode("");
        values[17] = decode("");
        values[18] = decode("");
        values[19] = decode("");
        values[20] = decode("");
        values[21] = decode("");
        values[22] = decode("");
        values[23] = decode("");
        values[24] = decode("");
        values[25] = decode("");
        values[26] = decode("");
        values[27] = decode("");
        values[28] = decode("");
        values[29] = decode("");
        values[30] = decode("");
        values[31] = decode("");
        values[32] = decode("");
        values[33] = decode("");
        values[34] = decode("");
        values[35] = decode("");
        values[36] = decode("");
        values[37] = decode("");
        values[38] = decode("");
        values[39] = decode("");
        values[40] = decode("");
        values[41] = decode("");
        values[42] = decode("");
        values[43] = decode("");
        values[44] = decode("");
        values[45] = decode("");
        values[46] = decode("");
        values[47] = decode("");
        values[48] = decode("");
        values[49] = decode("");
        values[50] = decode("");
        values[51] = decode("");
        strings = values;
        receivedMessageIds = new ArrayList<>();
        receivedEventIds = new ArrayList<>();
    }

    // XOR-decodes an encoded string
    private static String decode(String encoded) {
        // Works on a copy of the characters, so the argument is left as it is.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        // A one-character input takes this branch for index 0, and the loop that follows then
        // finds nothing left.
        if (length == 1) {
            chars[index] = decodeChar(chars[index], index);
            index++;
        }
        while (index < length) {
            chars[index] = decodeChar(chars[index], index);
            index++;
        }
        // Interning returns the pooled instance, so equal results share one object.
        return new String(chars).intern();
    }

    /**
     * XORs one character with one of five masks picked by position modulo 5; at index 7, 7 % 5 = 2
     * gives mask 116. XOR undoes itself, so applying the same mask twice returns the input.
     */
    private static char decodeChar(char c, int index) {
        int xorMask;
        // The masks repeat every five characters: positions 0 and 5 both use 94.
        switch (index % 5) {
            case 0:
                xorMask = 94;
                break;
            case 1:
                xorMask = 73;
                break;
            case 2:
                xorMask = 116;
                break;
            case 3:
                xorMask = 39;
                break;
            default:
                xorMask = 28;
                break;
        }
        return (char) (c ^ xorMask);
    }

    /**
     * Last step in most reply chains: passes the stored result to the caller's callback and then
     * drops the request from MessageHelper.pendingTasks.
     */
    public static final class CallbackTask implements Continuation {
        /**
         * Key of the entry in MessageHelper.pendingTasks that this step removes.
         */
        private long requestId;
        private BasicCallback callback;
        private int code;
        private String message;

        /**
         * The code and message are read from the reply before the chain starts, so the callback
         * gets them even if the earlier task fails.
         */
        public CallbackTask(long requestId, BasicCallback callback, int code, String message) {
            this.requestId = requestId;
            this.callback = callback;
            this.code = code;
            this.message = message;
        }

        /**
         * The result of the earlier task is ignored; only the values captured at construction are
         * reported.
         */
        @Override
        public final Object then(Task task) throws Exception {
            // Any exception from the callback is caught and printed, so the removal below still
            // runs.
            try {
                if (this.callback != null)
                    CallbackDispatcher.dispatchResult(this.callback, this.code, this.message, CallbackType.plainResult);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // Removing the entry here keeps a later timeout for this rid from reporting a second
            // result.
            MessageHelper.pendingTasks.remove(Long.valueOf(this.requestId));
            return null;
        }
    }

    /**
     * Called when a request with this command and rid got no reply in time; it reports a failure
     * to whoever is waiting and drops the pending entry.
     */
    public static void onRequestTimeout(int command, long rid) {
        // When PushService claims the timeout, the pending map is not touched at all.
        if (PushService.deliverImTimeout(command, rid)) {
            return;
        }
        // No entry means the reply already came or the request was cleared, so there is nothing to
        // report.
        MessageBody request = MessageHelper.pendingTasks.get(rid);
        if (request == null) {
            Logger.debug(strings[19], strings[44]);
            return;
        }
        // The command number picks how the failure is reported; commands with no case here report
        // nothing, but their entry is still removed.
        switch (command) {
            case 1:
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
            case 18:
            case 19:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                // These commands all report the fixed code 871201 and strings[49] through a plain
                // result callback.
                CallbackDispatcher.dispatchResult(request.getCallback(), 871201, strings[49], CallbackType.plainResult);
                break;
            // A single-chat send: the message is marked send_fail in its conversation, and then
            // removed from the sending queue with a notification.
            case 3: {
                MutableMessage message = (MutableMessage) ((SendMessageCommand) request).getMessage();
                // With no message the method returns here, before the removal at the end, so the
                // entry stays in the map.
                if (message == null) {
                    Logger.warn(strings[19], strings[46]);
                    return;
                }
                // The conversation is looked up by target id and app key; when it is missing only
                // the status update is skipped, and the removal still runs.
                ConversationImpl conversation = ConversationCache.getInstance().find(ConversationType.single, message.getTargetID(), message.getTargetAppKey());
                if (conversation != null) {
                    conversation.updateMessageStatus(message, MessageStatus.send_fail);
                } else {
                    Logger.warn(strings[19], strings[48]);
                }
                CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), 871201, strings[49]);
                break;
            }
            // Same as case 3 but for a group conversation.
            case 4: {
                MutableMessage message = (MutableMessage) ((SendMessageCommand) request).getMessage();
                if (message == null) {
                    Logger.warn(strings[19], strings[47]);
                    return;
                }
                ConversationImpl conversation = ConversationCache.getInstance().find(ConversationType.group, message.getTargetID(), message.getTargetAppKey());
                if (conversation != null) {
                    conversation.updateMessageStatus(message, MessageStatus.send_fail);
                } else {
                    Logger.warn(strings[19], strings[45]);
                }
                CallbackDispatcher.removeMessageAndNotify(message.getTargetID(), message.getTargetAppKey(), message.getId(), 871201, strings[49]);
                break;
            }
            // Group creation answers through its own callback type, with 0 in place of the group
            // id.
            case 8:
                CallbackDispatcher.dispatchResult(request.getCallback(), 871201, strings[49], CallbackType.createGroup, Long.valueOf(0L));
                break;
            default:
                break;
        }
        // Runs for every command that reaches the switch, including ones with no case.
        MessageHelper.pendingTasks.remove(Long.valueOf(rid));
    }

    /**
     * Entry point for each frame from the push channel; data and buf are the raw frame and the
     * byte buffer it is parsed against.
     */
    public static void onPushResponse(Context context, int from, byte[] data, byte[] buf) {
        // The application context is used so that no Activity is kept alive by the handlers.
        Context appContext = context.getApplicationContext();
        String TAG = strings[15];
        // A null parse result is only logged, and processing continues with a fresh parse of the
        // same bytes below.
        JResponse bufResponse = ResponseParser.parse(from, data, buf);
        Logger.verbose(TAG, strings[31]);
        if (bufResponse == null) {
            Logger.error(TAG, strings[14]);
        } else {
            ResponseHandler.handle(appContext, bufResponse);
            // the answer to a request PushService sent goes back through the service; a login's uid is set here, before
            // the frames behind it reach the uid checks below (IMReceiver sets it on the main thread)
            if (PushService.deliverImResponse(bufResponse.getRid(), data, buf)) {
                // Assumes a delivered response is a SendMessageResponse; any other JResponse type
                // throws ClassCastException here.
                Packet answer = ((SendMessageResponse) bufResponse).getPayload();
                // Only a login reply (command 1) with result code 0 changes the stored uid.
                if (answer.getCommand() == 1 && answer.getResult().getCode() == 0) {
                    AppUser.setUid(((Type1Body) answer.getBody()).getUid());
                }
                return;
            }
        }

        JResponse response = null;
        // Either array being null ends handling, since response stays null.
        if (data == null || buf == null) {
            Logger.warn(strings[19], strings[1]);
        } else {
            bufResponse = ResponseParser.parse(from, data, buf);
            if (bufResponse == null) {
                Logger.warn(strings[19], strings[27]);
            } else {
                Logger.debug(strings[19], new StringBuilder(strings[5]).append(bufResponse.toString()).toString());
                // A nonzero code at frame level drops the frame before its command is looked at.
                if (bufResponse.code != 0) {
                    Logger.debug(strings[19], new StringBuilder(strings[22]).append(bufResponse.code).toString());
                } else {
                    response = bufResponse;

                }
            }
        }
        if (response == null) {
            return;
        }

        // From here the frame is treated as a SendMessageResponse; its rid is the key into
        // MessageHelper.pendingTasks.
        SendMessageResponse smr = (SendMessageResponse) response;
        long rid = smr.getRid();
        Packet payload = smr.getPayload();
        if (payload == null) {
            Logger.warn(strings[19], strings[10]);
            return;
        }

        Logger.debug(strings[19], new StringBuilder(strings[26]).append(payload.toString()).toString());
        int type = payload.getCommand();
        Logger.debug(strings[19], new StringBuilder(strings[29]).append(type).toString());
        Type13Body event;
        // Commands 13, 14 and 44 are pushed by the server and never reach the pending-request
        // lookup below; every other command falls through to it.
        switch (type) {
            case 13:
                //receive event
                if (!CallbackDispatcher.checkUid(strings[4])) {
                    // Events for a user other than the one logged in are dropped.
                    Logger.warn(strings[19], strings[28]);
                    return;
                }

                // The id is recorded before the event is handled, so a failure while handling it
                // still marks it as seen.
                event = (Type13Body) payload.getBody();
                Logger.trace(strings[19], new StringBuilder(strings[18]).append(event.getEventId()).toString());
                if (receivedEventIds.contains(event.getEventId())) {
                    Logger.info(strings[19], new StringBuilder(strings[30]).append(event.getEventId()).toString());
                    return;
                }
                receivedEventIds.add(event.getEventId());
                // The event type picks the action; unknown types are only logged.
                switch (event.getEventType()) {
                    case 1:
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        // A nonzero origin uid goes down the logout path (logout event, then
                        // logout); zero goes down the deleted-user path, which resets the
                        // conversation and app state without calling logout.
                        if (0 != event.getFromUid()) {
                            Logger.info(strings[19], strings[25]);
                            EventBus.getDefault().post(new UserLogoutEvent(myInfo));
                            EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, LoginStateChangeEvent.Reason.user_logout));
                            JMessageClient.logout();
                            return;
                        } else {
                            Logger.info(strings[19], strings[32]);
                            EventBus.getDefault().post(new UserDeletedEvent(myInfo));
                            EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, LoginStateChangeEvent.Reason.user_deleted));
                            ConversationHelper.reset();
                            OperationHelper.clearAllState(ImContext.appContext);
                            return;
                        }
                    case 2:
                        // A password change sends a LoginStateChangeEvent with no UserLogoutEvent,
                        // and then logs out.
                        myInfo = JMessageClient.getMyInfo();
                        Logger.trace(strings[19], strings[24]);
                        EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, LoginStateChangeEvent.Reason.user_password_change));
                        JMessageClient.logout();
                        return;
                    case 5:
                    case 6:
                        // The log line reads getDescription().toStringUtf8(), so a null
                        // description throws before the task is started.
                        Logger.debug(strings[19],
                                new StringBuilder(strings[16]).append(event.getFromUid()).append(strings[21]).append(event.getFromAppKey()).append(strings[8]).append(event.getGroupId()).append(strings[12]).append(event.getDescription().toStringUtf8()).append(strings[17])
                                        .append(event.getCreateTime()).append(strings[7]).append(event.getExtra()).append(strings[6]).append(event.getReturnCode()).toString());
                        Task.call(new UserEventTask(event));
                        return;
                    case 9:
                    case 10:
                    case 11:
                        // Member events caused by this user are skipped, since its own request
                        // reply covers them; an id of 0 matches only when no user is logged in.
                        if (AppUser.getUid() == event.getFromUid()) {
                            Logger.debug(strings[19], new StringBuilder(strings[0]).append(event.getEventType()).toString());
                            return;
                        } else {
                            Task.call(new GroupMemberEventTask(event));
                            return;
                        }
                    // These two events carry no data here; they only start a fresh download of the
                    // no-disturb list (37) or the black list (38), with no callback.
                    case 37:
                        JMessageClient.getNoDisturblist(null);
                        return;
                    case 38:
                        JMessageClient.getBlacklist(null);
                        return;
                    default:
                        Logger.warn(strings[19], new StringBuilder(strings[13]).append(event.getEventType()).toString());
                        return;
                }
            case 14:
                handleChatMessages(context, payload);
                return;
            // The page of stored events is handed on with the raw packet; its acknowledgement is
            // sent from handleSyncEvents.
            case 44:
                handleSyncEvents(context, payload);
                return;
            default:
                break;
        }

        // A reply whose rid has no pending entry has no one to answer, such as a request already
        // timed out.
        final MessageBody pendingRequest = MessageHelper.pendingTasks.get(rid);
        if (pendingRequest == null) {
            Logger.debug(strings[19], strings[9]);
            return;
        }

        // Result code 800013 logs the user out and returns before any task, callback or removal of
        // the entry.
        boolean notLoggedIn = payload.getResult().getCode() == 800013;
        if (notLoggedIn) {
            JMessageClient.logout();
        }

        if (notLoggedIn) {
            Logger.warn(strings[19], strings[11]);
            return;
        }

        Executor executor;
        // The callback picks the thread: UI when it asks for it, background otherwise; with no
        // callback the UI thread is used.
        if (null != pendingRequest.getCallback()) {
            if (pendingRequest.getCallback().isRunInUIThread()) {
                executor = Task.UI_THREAD_EXECUTOR;
            } else {
                executor = Task.BACKGROUND_EXECUTOR;
            }
        } else {
            executor = Task.UI_THREAD_EXECUTOR;
        }

        // Each command casts the pending request to the type that was sent for it; a mismatched
        // entry throws ClassCastException.
        switch (type) {
            case 1:
                final LoginRequest request = (LoginRequest) pendingRequest;
                Logger.debug(strings[23], strings[3]);
                // The login task gets the rid as well as the request, so it handles this entry
                // itself without a CallbackTask.
                Task.call(new LoginResponseTask(payload, request, rid));
                return;
            case 2:
                Task.call(new LogoutResponseTask(payload));
                return;
            case 3:
                Type3Body singleSendResponse = (Type3Body) payload.getBody();
                Logger.debug(strings[19], new StringBuilder(strings[20]).append(singleSendResponse.getContent().getMsgId()).toString());
                // The message id is only logged; dispatchRequest does the work for both single and
                // group sends.
                dispatchRequest(rid, ConversationType.single, pendingRequest, payload);
                return;
            case 4:
                MessageContent groupSendContent = ((SendMessageBody) payload.getBody()).getContent();
                Logger.debug(strings[19], new StringBuilder(strings[2]).append(groupSendContent.getMsgId()).toString());
                dispatchRequest(rid, ConversationType.group, pendingRequest, payload);
                return;
            case 5:
                final ChatMessageBody addFriendRequest = (ChatMessageBody) pendingRequest;
                // Pattern for commands 5 to 19: a response task updates local state, then
                // CallbackTask reports the result code and the payload as UTF-8 text on the chosen
                // executor and removes the entry.
                Task.call(new AddFriendResponseTask(payload, addFriendRequest)).continueWith(new CallbackTask(rid, addFriendRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 6:
                final DeleteFriendBody deleteFriendRequest = (DeleteFriendBody) pendingRequest;
                Task.call(new DeleteFriendResponseTask(payload, deleteFriendRequest)).continueWith(new CallbackTask(rid, deleteFriendRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 7:
                final UpdateUserInfoRequest memoRequest = (UpdateUserInfoRequest) pendingRequest;
                Task.call(new UpdateFriendMemoResponseTask(payload, memoRequest)).continueWith(new CallbackTask(rid, memoRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 8:
                final CreateGroupTask createGroupRequest = (CreateGroupTask) pendingRequest;
                // Group creation uses CreateGroupCallbackTask, which gets the whole payload
                // instead of a code and message.
                Task.call(new CreateGroupResponseTask(payload, createGroupRequest)).continueWith(new CreateGroupCallbackTask(rid, payload), executor);
                return;
            case 9:
                final ExitGroupCommand exitGroupRequest = (ExitGroupCommand) pendingRequest;
                Task.call(new ExitGroupResponseTask(payload, exitGroupRequest)).continueWith(new CallbackTask(rid, exitGroupRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 10:
                final AddGroupMembersBody addMembersRequest = (AddGroupMembersBody) pendingRequest;
                Task.call(new AddGroupMembersResponseTask(payload, addMembersRequest)).continueWith(new CallbackTask(rid, addMembersRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 11:
                final RemoveGroupMembersBody removeMembersRequest = (RemoveGroupMembersBody) pendingRequest;
                Task.call(new DeleteGroupMembersResponseTask(payload, removeMembersRequest)).continueWith(new CallbackTask(rid, removeMembersRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 12:
                final UpdateGroupInfoTask groupInfoRequest = (UpdateGroupInfoTask) pendingRequest;
                Task.call(new UpdateGroupInfoResponseTask(payload, groupInfoRequest)).continueWith(new CallbackTask(rid, groupInfoRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 18:
                final AddGroupAdminsTask addBlacklistRequest = (AddGroupAdminsTask) pendingRequest;
                Task.call(new AddBlacklistResponseTask(payload, addBlacklistRequest)).continueWith(new CallbackTask(rid, addBlacklistRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 19:
                final RemoveGroupAdminsTask removeBlacklistRequest = (RemoveGroupAdminsTask) pendingRequest;
                Task.call(new DeleteBlacklistResponseTask(payload, removeBlacklistRequest)).continueWith(new CallbackTask(rid, removeBlacklistRequest.getCallback(), payload.getResult().getCode(), payload.getResult().getPayload().toStringUtf8()), executor);
                return;
            case 31:
                // Commands 31 to 36 go through SettingsResponseHandler, which gets the rid, the
                // request, the reply and the executor.
                new SettingsResponseHandler(rid, pendingRequest, payload, executor).handleAddBlacklist();
                return;
            case 32:
                new SettingsResponseHandler(rid, pendingRequest, payload, executor).handleRemoveBlacklist();
                return;
            case 33:
                new SettingsResponseHandler(rid, pendingRequest, payload, executor).handleAddNoDisturb();
                return;
            case 34:
                new SettingsResponseHandler(rid, pendingRequest, payload, executor).handleRemoveNoDisturb();
                return;
            case 35:
                // Commands 35 and 36 share one handler; the argument is 1 for 35 and 0 for 36.
                new SettingsResponseHandler(rid, pendingRequest, payload, executor).handleGlobalNoDisturb(1);
                return;
            case 36:
                new SettingsResponseHandler(rid, pendingRequest, payload, executor).handleGlobalNoDisturb(0);
                return;
            default:
                // the request types without a branch here (23, 37, 38, 42, 43, 55, 60-62): the callback gets the code
                pendingRequest.handleResponse(payload);
        }
    }

    /**
     * Queues each new chat message from a batch for MessageNotifier, dropping the whole batch when
     * the uid check fails.
     */
    private static void handleChatMessages(Context context, Packet packet) {
        if (!CallbackDispatcher.checkUid(strings[4])) {
            Logger.warn(strings[19], strings[28]);
            return;
        }

        // Each message is checked on its own, so a batch that repeats some ids still queues the
        // new ones.
        for (MessagePacket message : ((Type14Body) packet.getBody()).getChatMsgList()) {
            Logger.trace(strings[19], new StringBuilder(strings[50]).append(message.getMsgId()).toString());
            if (receivedMessageIds.contains(message.getMsgId())) {
                Logger.debug(strings[19], new StringBuilder(strings[51]).append(message.getMsgId()).toString());
                continue;
            }
            receivedMessageIds.add(message.getMsgId());
            // The id is recorded before queuing, so a message that arrives again while still in
            // the queue is not added twice.
            MessageNotifier.getInstance(context).addToQueue(message);
        }
    }

    // a page of the events kept for the user (44): each content's events go to the handler of its kind; when all
    // have answered success, the page's sync key is acknowledged (45) and the server sends the next page
    private static void handleSyncEvents(final Context context, Packet packet) {
        // resp and pending are final because the acknowledgement callback below reads them after
        // this method returns.
        final Event.SyncEventResp resp = (Event.SyncEventResp) packet.getBody();
        Event.EventPage page = resp.getEventPage();
        // One count per content: with 3 contents the counter starts at 3 and the third success
        // brings it to 0 and sends the ACK. A page with no contents never runs the callback, so no
        // ACK goes out for it.
        final AtomicInteger pending = new AtomicInteger(page.getContentListCount());
        // One callback object is shared by every handler of this page; a nonzero code leaves the
        // counter where it is, so that page is not acknowledged.
        BasicCallback acknowledge = new BasicCallback(false) {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0 && pending.decrementAndGet() == 0) {
                    // A new rid per ACK; the command is sent without an entry in
                    // MessageHelper.pendingTasks.
                    long rid = Configs.getNextRid();
                    JCoreInterface.sendRequest(context, 45, new SendMessageRequest(rid, new Packet(45, rid, null,
                            Event.SyncEventACK.newBuilder().setSyncKey(resp.getSyncKey()).build())));
                }
            }
        };
        // Each content becomes its own list of events, handled by the handler of its kind.
        for (Event.EventPageContent content : page.getContentListList()) {
            List<Type13Body> events = new ArrayList<Type13Body>();
            for (Event.EventMeta meta : content.getEventListList()) {
                // The content id is parsed as a decimal long and stored as the group id, so a
                // non-numeric id throws NumberFormatException; the long ctime is cast to int.
                events.add(Type13Body.newBuilder().setEventId(meta.getEid()).setEventType(meta.getEtype())
                        .setCreateTime((int) meta.getCtime()).setGroupId(Long.parseLong(content.getId().toStringUtf8())).build());
            }
            // The fourth argument is true while more pages follow: page 2 of 3 gives true, page 3
            // of 3 gives false.
            HandlerFactory.create(content.getEventKind(), content.getEventKind()).handle(AppUser.getUsername(), events,
                    events.size(), page.getPageNo() < resp.getTotalPages(), acknowledge);
        }
    }

    /**
     * Send replies (3 and 4): SendMessageResponseTask handles the reply, then
     * SendMessageCallbackTask runs with the packet and rid. No executor is passed to continueWith
     * here, unlike the other reply chains.
     */
    private static void dispatchRequest(long requestId, ConversationType msgType, MessageBody body, Packet packet) {
        Task.call(new SendMessageResponseTask(msgType, packet, body)).continueWith(
                new SendMessageCallbackTask(packet, requestId));
    }

    /**
     * Handles members leaving a group: stores the smaller member list, drops them from the cache,
     * picks a new owner when the owner left, and saves a notice. The three member methods are
     * synchronized on the class, so their read-modify-write of the stored list does not
     * interleave.
     */
    static synchronized void onMembersExit(long operatorId, long groupId, long msgId, List<Long> memberIds, List<String> userNames, int stamp) {
        // The owner is read before the list changes, so that an owner who is leaving can still be
        // detected.
        long ownerUid = GroupDao.getOwnerId(groupId);
        List<Long> oldUids = GroupDao.getGroupMemberIds(groupId);
        // A group with no stored member list gets no list or cache update, but the notice below is
        // still saved.
        if (oldUids != null) {
            // removeAll drops every copy of each id: [3, 5, 3, 8] minus [3] gives [5, 8].
            oldUids.removeAll(memberIds);
            ContentValues value = new ContentValues();
            value.put(strings[36], JsonUtils.toJson(oldUids));
            // The cache changes only if the database write succeeded, so the two stay alike.
            if (GroupDao.updateGroup(groupId, value)) {
                // An owner id of 0 means no owner is stored, so no owner change is tried.
                ConversationCache.getInstance().removeGroupMembers(groupId, memberIds);
                // the owner left the group: reload the members and fall back to the first remaining one
                if (0 != ownerUid && memberIds.contains(ownerUid)) {
                    Logger.info(strings[19], strings[33]);
                    // The member reload runs async with its own callback, after this method has
                    // already saved the notice.
                    new GetGroupMembersTask(groupId, new GetGroupMembersCallback(false) {
                        // A string table of its own, built the same way as the outer one but with
                        // different masks.
                        private static final String[] strings;

                        static {
                            String[] values = new String[3];
                            values[0] = decode("");
                            values[1] = decode("");
                            values[2] = decode("");
                            strings = values;
                        }

                        private static String decode(String encoded) {
                            char[] chars = encoded.toCharArray();
                            int length = chars.length;
                            int index = 0;
                            if (length == 1) {
                                chars[index] = decodeChar(chars[index], index);
                                index++;
                            }
                            while (index < length) {
                                chars[index] = decodeChar(chars[index], index);
                                index++;
                            }
                            return new String(chars).intern();
                        }

                        // Same scheme as the outer decodeChar, with its own five masks.
                        private static char decodeChar(char c, int index) {
                            int xorMask;
                            switch (index % 5) {
                                case 0:
                                    xorMask = 41;
                                    break;
                                case 1:
                                    xorMask = 108;
                                    break;
                                case 2:
                                    xorMask = 23;
                                    break;
                                case 3:
                                    xorMask = 100;
                                    break;
                                default:
                                    xorMask = 26;
                                    break;
                            }
                            return (char) (c ^ xorMask);
                        }

                        // Reads the trimmed oldUids and the groupId captured from the enclosing
                        // call.
                        @Override
                        public final void gotResult(int errorCode, String errorMessage, List<UserInfo> members) {
                            // The fallback runs only when the reload fails and someone is left; a
                            // successful reload leaves the owner unchanged here.
                            if (errorCode != 0 && oldUids.size() > 0) {
                                Logger.info(strings[2], strings[0]);
                                // The first remaining id becomes owner: after owner 3 leaves [3,
                                // 5, 8], the list is [5, 8] and 5 is stored.
                                long newOwnerUid = ((Long) oldUids.get(0)).longValue();
                                ContentValues values = new ContentValues();
                                values.put(strings[1], Long.valueOf(newOwnerUid));
                                // This write is async and its result is not checked.
                                GroupDao.updateGroupAsync(groupId, values);
                            }
                        }
                    }, false).execute();
                }
            } else {
                Logger.warn(strings[19], strings[35]);
            }
        }

        // The notice is saved only when a group conversation already exists; otherwise it is only
        // logged, and not stored for later.
        ConversationImpl conversation = ConversationCache.getInstance().findGroup(groupId);
        if (conversation != null) {
            // stamp is in seconds and the cast to long comes before the multiply, so 2,000,000,000
            // s gives 2,000,000,000,000 ms with no int overflow.
            Message notice = conversation.saveReceivedMessage(ContentType.eventNotification, createEventContent(groupId, operatorId, EventNotificationType.group_member_exit, memberIds, userNames, null), "", strings[37], "",
                    ((long) stamp) * 1000, msgId, "");
            MessageNotifier.getInstance(ImContext.appContext);
            MessageNotifier.postMessageEvent(notice);
        } else {
            Logger.warn(strings[19], strings[34]);
        }
    }

    /**
     * Same as onMembersExit for members removed by someone else, but with no owner check, and the
     * notice uses group_member_removed.
     */
    static synchronized void onMembersRemoved(long operatorId, long groupId, long msgId, List<Long> memberIds, List<String> userNames, int stamp) {
        ConversationImpl conversation;
        // The list is read fresh from the database on each call; a null list skips the update and
        // goes on to the notice.
        List<Long> oldUids = GroupDao.getGroupMemberIds(groupId);
        if (oldUids != null) {
            oldUids.removeAll(memberIds);
            ContentValues value = new ContentValues();
            value.put(strings[36], JsonUtils.toJson(oldUids));
            // A failed write leaves the cache as it was, and nothing is logged.
            if (GroupDao.updateGroup(groupId, value)) {
                ConversationCache.getInstance().removeGroupMembers(groupId, memberIds);
            }
        }
        // The conversation is found from the cache after the member update, so it already lacks
        // the removed members.
        conversation = ConversationCache.getInstance().findGroup(groupId);
        if (conversation != null) {
            Message notice = conversation.saveReceivedMessage(ContentType.eventNotification, createEventContent(groupId, operatorId, EventNotificationType.group_member_removed, memberIds, userNames, null), "", strings[37], "", ((long) stamp) * 1000, msgId, "");
            MessageNotifier.getInstance(ImContext.appContext);
            MessageNotifier.postMessageEvent(notice);
        } else {
            Logger.warn(strings[19], strings[40]);
        }
    }

    /**
     * Handles members added to a group. When the current user is not among them, the new ids are
     * merged into the stored list; when it is, the full list is reloaded first, since the stored
     * list may be old or missing.
     */
    static synchronized void onMembersAdded(long operatorId, long groupId, long msgId, List<Long> memberIds, List<String> userNames, int stamp) {
        final long currUid = AppUser.getUid();
        List<Long> allUids;
        // A uid of 0 means no login, which is handled like the current user not being added.
        if (0 == currUid || !memberIds.contains(Long.valueOf(currUid))) {
            // Existing ids [1, 2] with new [4] give [1, 2, 4]; addAll does not check for
            // duplicates, so an id already stored appears twice.
            allUids = GroupDao.getGroupMemberIds(groupId);
            if (allUids != null) {
                // A null stored list stays null, and addGroupMembers then does nothing.
                allUids.addAll(memberIds);
            }
            addGroupMembers(operatorId, groupId, msgId, stamp, memberIds, userNames, allUids, false);
            return;
        }
        // the current user was added: reload the full member list
        Logger.debug(strings[19], strings[41]);
        // The reload runs async; in both branches of its callback the cache is reset to the full
        // list.
        new GetGroupMembersTask(groupId, new GetGroupMembersCallback(false) {
            @Override
            public final void gotResult(int responseCode, String responseMessage, List<UserInfo> members) {
                List<Long> allUids;
                // On success the stored list is replaced by exactly the ids the server returned.
                if (responseCode == 0) {
                    allUids = new ArrayList();
                    for (UserInfo userInfo : members) {
                        allUids.add(Long.valueOf(userInfo.getUserID()));
                    }
                    GroupMemberHelper.addGroupMembers(operatorId, groupId, msgId, stamp, memberIds, userNames, allUids, true);
                    return;
                }
                // On failure the local merge is used as a fallback, and an unknown group gets an
                // empty list, so that a notice is still built and stored.
                allUids = GroupDao.getGroupMemberIds(groupId);
                if (allUids != null) {
                    allUids.addAll(memberIds);
                } else {
                    // Passing an empty list means an empty JSON member list is written.
                    allUids = new ArrayList();
                }
                GroupMemberHelper.addGroupMembers(operatorId, groupId, msgId, stamp, memberIds, userNames, allUids, true);
            }
        }, false).execute();
    }

    /**
     * Writes the member list, updates the cache, and saves the notice or stores it as pending.
     * membersReloaded picks a full cache reset or an add of only the new members.
     */
    private static void addGroupMembers(long operatorId, long groupId, long msgId, int stamp, List<Long> memberIds, List<String> userNames, List<Long> newUids, boolean membersReloaded) {
        // A null list means the group is unknown locally: nothing is written, saved or stored as
        // pending.
        if (newUids != null) {
            ContentValues value = new ContentValues();
            value.put(strings[36], JsonUtils.toJson(newUids));
            // The notice is built before the write, so that it can be stored in PendingEventStore
            // when the write fails or the conversation is missing.
            GroupEventNotification notice = createEventContent(groupId, operatorId, EventNotificationType.group_member_added, memberIds, userNames, newUids);
            if (GroupDao.updateGroup(groupId, value)) {
                // After a reload the cache takes the whole list; otherwise only the new ids are
                // added to what it holds.
                if (membersReloaded) {
                    ConversationCache.getInstance().resetGroupMembers(groupId, newUids);
                } else {
                    ConversationCache.getInstance().addGroupMembers(groupId, memberIds);
                }

                // The conversation lookup comes after the cache update, so a found conversation
                // sees the new members.
                final ConversationImpl conversation = ConversationCache.getInstance().findGroup(groupId);
                if (conversation != null) {
                    Message message = conversation.saveReceivedMessage(ContentType.eventNotification, notice, "", strings[37], "", ((long) stamp) * 1000, msgId, "");
                    MessageNotifier.getInstance(ImContext.appContext);
                    MessageNotifier.postMessageEvent(message);
                    return;
                }

                // The members are saved but no conversation exists yet, so the notice is stored
                // under the group id and stamp.
                Logger.warn(strings[19], strings[39]);
                PendingEventStore.add(groupId, stamp, notice);
                return;
            }

            // The write failed, so the cache is left as it was, but the notice is still stored as
            // pending.
            Logger.warn(strings[19], strings[38]);
            PendingEventStore.add(groupId, stamp, notice);
        }
    }

    /**
     * Builds the notice content: newUids is given only for additions, and adds the names of the
     * other members.
     */
    private static GroupEventNotification createEventContent(long groupId, long operatorId, EventNotificationType type, List<Long> memberIds, List<String> userNames, List<Long> newUids) {
        // Names are looked up by id for the members who joined or left; the userNames passed in
        // are kept apart from them.
        List<String> displayNames = CallbackDispatcher.getUserNames(memberIds);
        List<String> otherMemberNames = null;

        // For additions, the other-member names leave out the operator and the current user: [5,
        // 7, 9] with operator 7 and current user 9 gives [5].
        if (newUids != null) {
            List<Long> otherUids = new ArrayList();
            otherUids.addAll(newUids);
            // remove(Object) drops only the first copy, so an id stored twice still shows once.
            otherUids.remove(Long.valueOf(operatorId));
            otherUids.remove(Long.valueOf(AppUser.getUid()));
            otherMemberNames = CallbackDispatcher.getUserNames(otherUids);
        }

        // otherMemberNames stays null for exits and removals.
        return new GroupEventNotification(groupId, operatorId, type, userNames, displayNames, otherMemberNames);
    }

    /**
     * Runs the intent handling as a task instead of on the caller's thread.
     */
    public static void dispatchIntent(Context context, Intent intent) {
        Task.call(new IntentDispatchTask(intent, context));
    }

    // reloads the user's own info and the black, no-disturb and friend lists
    static void syncUserData(long uid) {
        // The four requests are started one after another without waiting, so they may finish in
        // any order; only the no-disturb request has a callback.
        new GetUserInfoTask(uid, null, true, false).execute();
        new GetBlackListTask(null, false).execute();
        new GetNoDisturbListTask(new NoDisturbListSyncCallback(), false).execute();
        new GetFriendListTask(null, false).execute();
    }

    /**
     * Starts the intent's activity from any context; a null intent or one with no matching
     * activity is only logged, not thrown.
     */
    static void startActivity(Context context, Intent intent) {
        try {
            if (intent != null) {
                // NEW_TASK is needed when the context is not an Activity, such as the application
                // context; setFlags replaces any flags the intent already had.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return;
            }
            // A null intent is logged as fatal, and nothing is started.
            Logger.fatal(strings[19], strings[42]);
        } catch (ActivityNotFoundException exception) {
            Logger.fatal(strings[19], strings[43]);
        }
    }
}
