/*
 * Routes packets from the IM server and reports requests that failed to send. handlePacket parses
 * the body, drops responses that cannot be parsed or carry a nonzero code, then branches on the
 * payload command: 13 carries server events, 14 carries incoming chat messages, and every other
 * command is matched through its rid to the request stored in MessageHelper.pendingTasks. Request
 * responses run a response task through Task.call and then a continuation such as CallbackTask,
 * which reports the result and removes the pending entry. The group member helpers update GroupDao
 * and ConversationCache, then save and post an event-notification message in the group
 * conversation. The static sets receivedMessageIds and handledEventIds keep repeated messages and
 * events from being handled twice.
 */
package cn.jpush.im.android.helpers;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.api.JResponse;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.UserDeletedEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.PendingEventStore;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.conversation.GroupEventNotification;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.protocol.push.ResponseHandler;
import cn.jpush.im.android.protocol.push.ResponseParser;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;
import cn.jpush.im.android.protocol.im.request.command.AddGroupAdminsTask;
import cn.jpush.im.android.c.b.a.message.ChatMessageBody;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.im.request.command.RemoveGroupAdminsTask;
import cn.jpush.im.android.c.b.a.message.DeleteFriendBody;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.protocol.command.ExitGroupCommand;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.network.protocol.chat.Type14Body;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.protocol.im.message.MessageContent;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ServerEventHelper {
    /**
     * Filled once by the static block below; the outer class passes strings[3] as the tag in its
     * two-argument Logger calls, and uses strings[8] and strings[0] as ContentValues keys for
     * group rows.
     */
    static final String[] strings;
    /**
     * Server message ids already queued to MessageNotifier; handleChatMessages checks and adds to
     * it, and this class never removes entries.
     */
    public static Set<Long> receivedMessageIds = new HashSet<>();
    /**
     * Ids of command-13 events already dispatched; an id is added before its event is handled, so
     * a repeat is skipped even if the first handling did nothing.
     */
    public static Set<Long> handledEventIds = new HashSet<>();

    /**
     * Fails the request stored under seq in MessageHelper.pendingTasks; with no stored request it
     * only logs and returns. Plain requests get code 871201 through a plainResult callback, group
     * creation gets the same code with group id 0, and message sends (types 3 and 4) mark their
     * message send_fail and notify listeners. Example: requestType 4 with seq 42 looks up a group
     * conversation by the message's target id and app key, marks the message failed and removes
     * entry 42.
     */
    public static void notifySendFailure(int requestType, long seq) {
        MessageBody request = MessageHelper.pendingTasks.get(seq);
        if (request == null) {
            Logger.debug();
            return;
        }
        ConversationImpl conv;
        switch (requestType) {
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
                // Every failure branch reports the same code 871201 with strings[0] as its
                // message.
                CallbackDispatcher.dispatchResult(request.getCallback(), 871201, strings[0],
                        CallbackDispatcher.CallbackType.plainResult);
                break;
            case 8:
                // Long.valueOf(0) fills the group id argument because no group was created.
                CallbackDispatcher.dispatchResult(request.getCallback(), 871201, strings[0],
                        CallbackDispatcher.CallbackType.createGroup, Long.valueOf(0));
                break;
            case 3:
                // Assumes that a type-3 entry is a SendMessageCommand; any other class stored
                // under this seq throws ClassCastException here.
                MutableMessage msg = (MutableMessage) ((SendMessageCommand) request).getMessage();
                if (msg == null) {
                    Logger.warn(strings[3], strings[2]);
                    // Returning here skips the removal at the end, so the entry under seq stays in
                    // pendingTasks.
                    return;
                }
                conv = ConversationCache.getInstance().find(ConversationType.single, msg.getTargetID(), msg.getTargetAppKey());
                if (conv != null) {
                    conv.updateMessageStatus(msg, MessageStatus.send_fail);
                } else {
                    Logger.warn(strings[3], strings[5]);
                }
                // Runs whether or not the conversation was found, so the sender is still notified
                // of the failure.
                CallbackDispatcher.removeMessageAndNotify(msg.getTargetID(), msg.getTargetAppKey(), msg.getId(), 871201, strings[0]);
                break;
            case 4:
                msg = (MutableMessage) ((SendMessageCommand) request).getMessage();
                if (msg == null) {
                    Logger.warn(strings[3], strings[1]);
                    return;
                }
                conv = ConversationCache.getInstance().find(ConversationType.group, msg.getTargetID(), msg.getTargetAppKey());
                if (conv != null) {
                    conv.updateMessageStatus(msg, MessageStatus.send_fail);
                } else {
                    Logger.warn(strings[3], strings[4]);
                }
                CallbackDispatcher.removeMessageAndNotify(msg.getTargetID(), msg.getTargetAppKey(), msg.getId(), 871201, strings[0]);
                break;
            default:
                break;
        }
        // Reached by every type except the two null-message returns, including unlisted types that
        // match no case.
        MessageHelper.pendingTasks.remove(Long.valueOf(seq));
    }

    /**
     * Hands the parsed body to ResponseHandler, then parses it again and stops unless the result
     * is non-null with code 0. A surviving response is cast to SendMessageResponse and routed by
     * payload command: 13 to server events, 14 to handleChatMessages, anything else to the pending
     * request whose key equals the response rid.
     */
    public static void handlePacket(Context context, byte[] body) {
        // ResponseHandler is given the application context rather than the caller's context.
        Context appContext = context.getApplicationContext();
        JResponse parsed = ResponseParser.parse(body);
        Logger.verbose();
        if (parsed == null) {
            Logger.error();
        } else {
            ResponseHandler.handle(appContext, parsed);
        }
        JResponse packet;
        // A null body, an unparsable body or a nonzero response code each leave packet null, which
        // ends handling below.
        if (body == null) {
            Logger.warn(strings[3], strings[27]);
            packet = null;
        } else {
            new StringBuilder(strings[30]).append(body);
            Logger.debug();
            JResponse response = ResponseParser.parse(body);
            if (response == null) {
                Logger.warn(strings[3], strings[17]);
                packet = null;
            } else {
                new StringBuilder(strings[23]).append(response.toString());
                Logger.debug();
                // Example: a response with code 1 sets packet to null, so no command branch runs.
                if (response.code != 0) {
                    new StringBuilder(strings[28]).append(response.code);
                    Logger.debug();
                    packet = null;
                } else {
                    packet = response;
                }
            }
        }
        if (packet == null) {
            return;
        }
        // The rid is the key under which the matching request was stored in pendingTasks.
        long seq = packet.getRid();
        // Assumes every response that parsed with code 0 is a SendMessageResponse; another
        // JResponse subtype throws ClassCastException.
        Packet payload = ((SendMessageResponse) packet).getPayload();
        new StringBuilder(strings[34]).append(payload.toString());
        Logger.debug();
        int command = payload.getCommand();
        Logger.debug();
        switch (command) {
            case 13: {
                // Failing this check returns before the id is recorded, so the same event is
                // handled if it arrives again after the check passes.
                if (!CallbackDispatcher.checkUid(strings[14])) {
                    Logger.warn(strings[3], strings[11]);
                    return;
                }
                Type13Body event = (Type13Body) payload.getBody();
                Logger.info(strings[3], strings[37] + event.getEventId());
                if (handledEventIds.contains(event.getEventId())) {
                    Logger.debug(strings[3], strings[29] + event.getEventId());
                    return;
                }
                // Recorded before the type switch, so unknown types and types that only refresh
                // lists are also treated as handled.
                handledEventIds.add(Long.valueOf(event.getEventId()));
                UserInfo user;
                switch (event.getEventType()) {
                    case 1:
                        // Read before any logout call so the posted events carry the current
                        // user's info.
                        user = JMessageClient.getMyInfo();
                        // Type 1 splits on fromUid: nonzero posts logout events and calls
                        // JMessageClient.logout; zero posts user-deleted events, resets
                        // conversations and logs out through ClientHelper.
                        if (0L != event.getFromUid()) {
                            Logger.debug(strings[3], strings[31]);
                            EventBus.getDefault().post(new UserLogoutEvent(user));
                            EventBus.getDefault().post(new LoginStateChangeEvent(user, LoginStateChangeEvent.Reason.user_logout));
                            JMessageClient.logout();
                            return;
                        }
                        Logger.debug(strings[3], strings[36]);
                        EventBus.getDefault().post(new UserDeletedEvent(user));
                        EventBus.getDefault().post(new LoginStateChangeEvent(user, LoginStateChangeEvent.Reason.user_deleted));
                        // Conversation state is reset before ClientHelper.logout runs on the
                        // stored application context.
                        ConversationHelper.reset();
                        ClientHelper.logout(ImContext.appContext);
                        return;
                    case 2:
                        // Type 2 posts a password-change login-state event and then logs out.
                        user = JMessageClient.getMyInfo();
                        Logger.info(strings[3], strings[26]);
                        EventBus.getDefault().post(new LoginStateChangeEvent(user, LoginStateChangeEvent.Reason.user_password_change));
                        JMessageClient.logout();
                        return;
                    case 5:
                    case 6:
                        new StringBuilder(strings[16]).append(event.getFromUid()).append(strings[25])
                                .append(event.getTargetId()).append(strings[38]).append(event.getTargetAppKey())
                                .append(strings[32]).append(event.getDescription().toStringUtf8()).append(strings[15])
                                .append(event.getSubType()).append(strings[20]).append(event.getRelatedId())
                                .append(strings[18]).append(event.getText());
                        Logger.debug();
                        // Types 5 and 6 are handed to UserEventTask through Task.call; this method
                        // returns without waiting for it.
                        Task.call(new UserEventTask(event));
                        return;
                    case 9:
                    case 10:
                    case 11:
                        // Events caused by the current user are not processed again.
                        if (AppUser.getUid() == event.getFromUid()) {
                            new StringBuilder(strings[21]).append(event.getEventType());
                            Logger.debug();
                            return;
                        }
                        // Member events for types 9 to 11 from other users run in
                        // GroupMemberEventTask through Task.call.
                        Task.call(new GroupMemberEventTask(event));
                        return;
                    case 37:
                        // Types 37 and 38 refetch the no-disturb list and the blacklist with no
                        // callback, so only local state is refreshed.
                        JMessageClient.getNoDisturblist(null);
                        return;
                    case 38:
                        JMessageClient.getBlacklist(null);
                        return;
                    default:
                        // Unknown event types are only logged; their id stays in handledEventIds.
                        Logger.warn(strings[3], strings[33] + event.getEventType());
                        return;
                }
            }
            case 14:
                handleChatMessages(context, payload);
                return;
            default: {
                Executor executor;
                // A response whose rid has no pending request is only logged and ignored.
                MessageBody request = MessageHelper.pendingTasks.get(seq);
                if (request == null) {
                    Logger.debug();
                    return;
                }
                boolean loggedOut = false;
                // Server code 800013 forces a logout.
                if (800013 == payload.getResult().getCode()) {
                    JMessageClient.logout();
                    loggedOut = true;
                }
                // After the forced logout the request's callback is not called and its
                // pendingTasks entry is not removed here.
                if (loggedOut) {
                    Logger.warn(strings[3], strings[19]);
                    return;
                }
                // The callback's isRunInUIThread picks the executor for the continuation; without
                // a callback the UI thread executor is used.
                if (request.getCallback() != null) {
                    executor = request.getCallback().isRunInUIThread() ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR;
                } else {
                    executor = Task.UI_THREAD_EXECUTOR;
                }
                // Each case casts the pending request to the class its command expects; a request
                // of another class stored under the same rid throws ClassCastException.
                switch (command) {
                    case 1: {
                        LoginRequest loginRequest = (LoginRequest) request;
                        Logger.debug();
                        // Login and logout tasks are not chained to a CallbackTask here, unlike
                        // the friend and group cases below.
                        Task.call(new LoginResponseTask(payload, loginRequest, seq));
                        return;
                    }
                    case 2:
                        Task.call(new LogoutResponseTask(payload));
                        return;
                    case 3: {
                        MessageContent sendResp = ((Type3Body) payload.getBody()).getContent();
                        new StringBuilder(strings[35]).append(sendResp.getMsgId());
                        Logger.debug();
                        // Single and group sends share handleSendMessageResponse and differ only
                        // in the conversation type passed.
                        handleSendMessageResponse(seq, ConversationType.single, request, payload);
                        return;
                    }
                    case 4: {
                        MessageContent sendResp = ((SendMessageBody) payload.getBody()).getContent();
                        new StringBuilder(strings[24]).append(sendResp.getMsgId());
                        Logger.debug();
                        handleSendMessageResponse(seq, ConversationType.group, request, payload);
                        return;
                    }
                    case 5: {
                        ChatMessageBody addFriendRequest = (ChatMessageBody) request;
                        // The response task runs through Task.call, then CallbackTask runs on the
                        // chosen executor with the server result code and the UTF-8 result payload
                        // as message. Example: code 0 with an empty payload reports (0, "") to the
                        // callback and removes the entry under seq.
                        Task.call(new AddFriendResponseTask(payload, addFriendRequest))
                                .continueWith(new CallbackTask(seq, addFriendRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 6: {
                        DeleteFriendBody deleteFriendRequest = (DeleteFriendBody) request;
                        Task.call(new DeleteFriendResponseTask(payload, deleteFriendRequest))
                                .continueWith(new CallbackTask(seq, deleteFriendRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 7: {
                        UpdateUserInfoRequest memoRequest = (UpdateUserInfoRequest) request;
                        Task.call(new UpdateFriendMemoResponseTask(payload, memoRequest))
                                .continueWith(new CallbackTask(seq, memoRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 8: {
                        CreateGroupTask createGroupRequest = (CreateGroupTask) request;
                        // Group creation is continued by CreateGroupCallbackTask with the whole
                        // payload instead of an extracted code and message.
                        Task.call(new CreateGroupResponseTask(payload, createGroupRequest))
                                .continueWith(new CreateGroupCallbackTask(seq, payload), executor);
                        return;
                    }
                    case 9: {
                        ExitGroupCommand exitGroupRequest = (ExitGroupCommand) request;
                        Task.call(new ExitGroupResponseTask(payload, exitGroupRequest))
                                .continueWith(new CallbackTask(seq, exitGroupRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 10: {
                        AddGroupMembersBody addMembersRequest = (AddGroupMembersBody) request;
                        Task.call(new AddGroupMembersResponseTask(payload, addMembersRequest))
                                .continueWith(new CallbackTask(seq, addMembersRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 11: {
                        RemoveGroupMembersBody deleteMembersRequest = (RemoveGroupMembersBody) request;
                        Task.call(new DeleteGroupMembersResponseTask(payload, deleteMembersRequest))
                                .continueWith(new CallbackTask(seq, deleteMembersRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 12: {
                        UpdateGroupInfoTask groupInfoRequest = (UpdateGroupInfoTask) request;
                        Task.call(new UpdateGroupInfoResponseTask(payload, groupInfoRequest))
                                .continueWith(new CallbackTask(seq, groupInfoRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 18: {
                        // Commands 18 and 19 expect AddGroupAdminsTask and RemoveGroupAdminsTask
                        // entries in pendingTasks.
                        AddGroupAdminsTask addBlacklistRequest = (AddGroupAdminsTask) request;
                        Task.call(new AddBlacklistResponseTask(payload, addBlacklistRequest))
                                .continueWith(new CallbackTask(seq, addBlacklistRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 19: {
                        RemoveGroupAdminsTask deleteBlacklistRequest = (RemoveGroupAdminsTask) request;
                        Task.call(new DeleteBlacklistResponseTask(payload, deleteBlacklistRequest))
                                .continueWith(new CallbackTask(seq, deleteBlacklistRequest.getCallback(), payload.getResult().getCode(),
                                        payload.getResult().getPayload().toStringUtf8()), executor);
                        return;
                    }
                    case 31:
                        // Commands 31 to 36 are handled by SettingsResponseHandler, which receives
                        // the seq, request, payload and executor.
                        new SettingsResponseHandler(seq, request, payload, executor).handleAddBlacklist();
                        return;
                    case 32:
                        new SettingsResponseHandler(seq, request, payload, executor).handleRemoveBlacklist();
                        return;
                    case 33:
                        new SettingsResponseHandler(seq, request, payload, executor).handleAddNoDisturb();
                        return;
                    case 34:
                        new SettingsResponseHandler(seq, request, payload, executor).handleRemoveNoDisturb();
                        return;
                    case 35:
                        // Commands 35 and 36 call the same method, passing 1 and 0.
                        new SettingsResponseHandler(seq, request, payload, executor).handleGlobalNoDisturb(1);
                        return;
                    case 36:
                        new SettingsResponseHandler(seq, request, payload, executor).handleGlobalNoDisturb(0);
                        // break here and return elsewhere behave the same, since both lead to the
                        // return after the switch.
                        break;
                    // An unlisted command with a pending request does nothing, and its entry stays
                    // in pendingTasks.
                    default:
                        break;
                }
                return;
            }
        }
    }

    /**
     * Applies the same uid check as command 13, then queues each message in the batch whose id is
     * new. Example: ids 5, 5, 6 queue message 5 once and message 6 once, leaving both ids in
     * receivedMessageIds.
     */
    private static void handleChatMessages(Context context, Packet payload) {
        if (!CallbackDispatcher.checkUid(strings[14])) {
            Logger.warn(strings[3], strings[11]);
            return;
        }
        for (MessagePacket chatMessage : ((Type14Body) payload.getBody()).getChatMsgList()) {
            Logger.info(strings[3], strings[13] + chatMessage.getMsgId());
            if (receivedMessageIds.contains(chatMessage.getMsgId())) {
                new StringBuilder(strings[12]).append(chatMessage.getMsgId());
                Logger.debug();
                continue;
            }
            // The id is recorded before queueing, so a later packet carrying the same id is
            // skipped.
            receivedMessageIds.add(Long.valueOf(chatMessage.getMsgId()));
            MessageNotifier.getInstance(context).addToQueue(chatMessage);
        }
    }

    /**
     * Runs SendMessageResponseTask and then SendMessageCallbackTask with the response and seq;
     * unlike the other request branches, no executor is passed to continueWith.
     */
    private static void handleSendMessageResponse(long seq, ConversationType type, MessageBody request, Packet response) {
        Task.call(new SendMessageResponseTask(type, response, request))
                .continueWith(new SendMessageCallbackTask(response, seq));
    }

    /**
     * Synchronized on the class along with notifyMemberRemoved and addMembers, so their
     * read-modify-write cycles on a group's member list do not interleave. Removes the leaving
     * members from the stored list, writes it back as JSON, and on success updates the cache and
     * checks whether the owner left. The event message then uses timestamp seconds times 1000; the
     * long cast keeps, for example, 3,000,000 * 1000 from overflowing int. A missing conversation
     * drops the event with a warning.
     */
    static synchronized void notifyMemberExit(long operatorId, final long gid, long msgId, List<Long> members, List<String> userNames, int timestamp) {
        // Read before the update so the owner check below sees the owner as it was before the
        // members left.
        long oldOwnerId = GroupDao.getOwnerId(gid);
        final List<Long> memberList = GroupDao.getGroupMemberIds(gid);
        if (memberList != null) {
            // removeAll compares Long ids by value, so each id in members is removed from the
            // stored list.
            memberList.removeAll(members);
            ContentValues values = new ContentValues();
            values.put(strings[8], JsonUtils.toJson(memberList));
            if (GroupDao.updateGroup(gid, values)) {
                ConversationCache.getInstance().removeGroupMembers(gid, members);
                // The owner left the group: refresh the member list to find the new owner.
                if (0L != oldOwnerId && members.contains(oldOwnerId)) {
                    Logger.debug(strings[3], strings[41]);
                    // memberList is final so the callback below reads the list that already has
                    // the leaving members removed.
                    new GetGroupMembersTask(gid, new GetGroupMembersCallback(false) {
                        // This anonymous class keeps its own string table, which hides the outer
                        // strings field inside its body.
                        private final String[] strings = decodeStrings(new String[]{"", "", ""});

                        // XORs each character with one of five keys chosen by its position modulo
                        // 5 and interns the result. Example: position 7 uses the third key because
                        // 7 % 5 == 2.
                        private String[] decodeStrings(String[] encoded) {
                            String[] decoded = new String[encoded.length];
                            for (int index = 0; index < encoded.length; index++) {
                                char[] chars = encoded[index].toCharArray();
                                for (int i = 0; i < chars.length; i++) {
                                    int key;
                                    switch (i % 5) {
                                        case 0:
                                            key = 28;
                                            break;
                                        case 1:
                                            key = 55;
                                            break;
                                        case 2:
                                            key = 100;
                                            break;
                                        case 3:
                                            key = 76;
                                            break;
                                        default:
                                            key = 116;
                                            break;
                                    }
                                    chars[i] = (char) (chars[i] ^ key);
                                }
                                decoded[index] = new String(chars).intern();
                            }
                            return decoded;
                        }

                        @Override
                        public final void gotResult(int status, String desc, List<UserInfo> list) {
                            // Only when the fetch returns a nonzero status and members remain is
                            // the first remaining id written, asynchronously, under strings[0]; on
                            // status 0, or with no members left, nothing is written here.
                            if (status != 0 && memberList.size() > 0) {
                                Logger.debug(strings[1], strings[2]);
                                long uid = memberList.get(0).longValue();
                                ContentValues values = new ContentValues();
                                values.put(strings[0], Long.valueOf(uid));
                                GroupDao.updateGroupAsync(gid, values);
                            }
                        }
                    }, false).execute();
                }
            } else {
                // With the write failed the cache is left unchanged, but the event message below
                // is still saved.
                Logger.warn(strings[3], strings[40]);
            }
        }
        ConversationImpl conversation = ConversationCache.getInstance().findGroup(gid);
        if (conversation != null) {
            Message message = conversation.saveReceivedMessage(ContentType.eventNotification, buildMemberEvent(gid, operatorId, EventNotificationContent.EventNotificationType.group_member_exit, members, userNames, null), "", strings[6], "", ((long) timestamp) * 1000, msgId, "");
            MessageNotifier.getInstance(ImContext.appContext);
            MessageNotifier.postMessageEvent(message);
            return;
        }
        Logger.warn(strings[3], strings[39]);
    }

    /**
     * Same flow as notifyMemberExit without the owner check: the cache is updated only if the
     * database write succeeds, and a missing conversation drops the event with a warning.
     */
    static synchronized void notifyMemberRemoved(long operatorId, long gid, long msgId, List<Long> members, List<String> userNames, int timestamp) {
        List<Long> memberList = GroupDao.getGroupMemberIds(gid);
        if (memberList != null) {
            memberList.removeAll(members);
            ContentValues values = new ContentValues();
            values.put(strings[8], JsonUtils.toJson(memberList));
            if (GroupDao.updateGroup(gid, values)) {
                ConversationCache.getInstance().removeGroupMembers(gid, members);
            }
        }
        ConversationImpl conversation = ConversationCache.getInstance().findGroup(gid);
        if (conversation != null) {
            Message message = conversation.saveReceivedMessage(ContentType.eventNotification, buildMemberEvent(gid, operatorId, EventNotificationContent.EventNotificationType.group_member_removed, members, userNames, null), "", strings[6], "", ((long) timestamp) * 1000, msgId, "");
            MessageNotifier.getInstance(ImContext.appContext);
            MessageNotifier.postMessageEvent(message);
            return;
        }
        Logger.warn(strings[3], strings[10]);
    }

    /**
     * If no user is logged in (uid 0) or the current user is not among the added members, the
     * stored list plus the new ids is written and the cache is extended. If the current user was
     * added, the full member list is fetched from the server and the cache is replaced with it; if
     * the fetch fails, the stored list plus the new ids, or an empty list when nothing is stored,
     * replaces it instead.
     */
    static synchronized void addMembers(final long operatorId, final long gid, final long msgId, final List<Long> members, final List<String> userNames, final int timestamp) {
        long myUid = AppUser.getUid();
        List<Long> memberList;
        if (0L == myUid || !members.contains(myUid)) {
            memberList = GroupDao.getGroupMemberIds(gid);
            if (memberList != null) {
                // addAll does not check for ids already present, so a member added twice appears
                // twice in the written list.
                memberList.addAll(members);
            }
            // When no member list is stored, memberList is null here and sendMemberAdded does
            // nothing, so no event is saved or queued.
            sendMemberAdded(operatorId, gid, msgId, timestamp, members, userNames, memberList, false);
        } else {
            // The current user joined: fetch the full member list from the server.
            Logger.debug();
            new GetGroupMembersTask(gid, new GetGroupMembersCallback(false) {
                @Override
                public final void gotResult(int status, String desc, List<UserInfo> list) {
                    if (status == 0) {
                        // Filled from the server's UserInfo list, so it reflects the group as the
                        // server reports it rather than the local copy.
                        List memberIds = new ArrayList();
                        for (UserInfo info : list) {
                            memberIds.add(Long.valueOf(info.getUserID()));
                        }
                        sendMemberAdded(operatorId, gid, msgId, timestamp, members, userNames, memberIds, true);
                        return;
                    }
                    List<Long> memberList = GroupDao.getGroupMemberIds(gid);
                    if (memberList != null) {
                        memberList.addAll(members);
                    } else {
                        // An empty list instead of null lets sendMemberAdded still write the row
                        // and post the event.
                        memberList = new ArrayList();
                    }
                    sendMemberAdded(operatorId, gid, msgId, timestamp, members, userNames, memberList, true);
                }
            }, false).execute();
        }
    }

    /**
     * Does nothing for a null list. The notification is built before the write so it can be queued
     * in PendingEventStore if the write fails or the conversation is not cached yet. replace
     * chooses between resetting the cached members to memberList and appending only addedMembers.
     */
    private static void sendMemberAdded(long operatorId, long gid, long msgId, int timestamp, List<Long> addedMembers, List<String> userNames, List<Long> memberList, boolean replace) {
        if (memberList != null) {
            ContentValues values = new ContentValues();
            values.put(strings[8], JsonUtils.toJson(memberList));
            // memberList is passed as the origin list so the notification also lists the names of
            // the other members.
            GroupEventNotification content = buildMemberEvent(gid, operatorId, EventNotificationContent.EventNotificationType.group_member_added, addedMembers, userNames, memberList);
            if (GroupDao.updateGroup(gid, values)) {
                if (replace) {
                    ConversationCache.getInstance().resetGroupMembers(gid, memberList);
                } else {
                    ConversationCache.getInstance().addGroupMembers(gid, addedMembers);
                }
                ConversationImpl conv = ConversationCache.getInstance().findGroup(gid);
                if (conv != null) {
                    Message message = conv.saveReceivedMessage(ContentType.eventNotification, content, "", strings[6], "", ((long) timestamp) * 1000, msgId, "");
                    MessageNotifier.getInstance(ImContext.appContext);
                    MessageNotifier.postMessageEvent(message);
                    return;
                }
                Logger.warn(strings[3], strings[7]);
                PendingEventStore.add(gid, timestamp, content);
                return;
            }
            Logger.warn(strings[3], strings[9]);
            // On a failed write the cache is left unchanged, and only the event is kept for later.
            PendingEventStore.add(gid, timestamp, content);
        }
    }

    /**
     * Resolves names for the affected members and, when an origin list is given, for the rest of
     * the group minus the operator and the current user. Example: origin 1, 2, 3 with operator 2
     * and current user 3 gives names for 1 only. The origin list is copied first so the caller's
     * list is not changed.
     */
    private static GroupEventNotification buildMemberEvent(long gid, long operatorId, EventNotificationContent.EventNotificationType type, List<Long> members, List<String> userNames, List<Long> membersOrigin) {
        List<String> mOriginUserNames = null;
        List<String> mUserNames = CallbackDispatcher.getUserNames(members);
        if (membersOrigin != null) {
            List<Long> mOrigin = new ArrayList();
            mOrigin.addAll(membersOrigin);
            // Long.valueOf makes this remove(Object) rather than remove(int index); only the first
            // matching id is removed, so a duplicate id would stay.
            mOrigin.remove(Long.valueOf(operatorId));
            mOrigin.remove(Long.valueOf(AppUser.getUid()));
            mOriginUserNames = CallbackDispatcher.getUserNames(mOrigin);
        }
        return new GroupEventNotification(gid, operatorId, type, userNames, mUserNames, mOriginUserNames);
    }

    /**
     * Hands the intent to IntentDispatchTask through Task.call and returns without waiting.
     */
    public static void dispatchIntent(Context context, Intent intent) {
        Task.call(new IntentDispatchTask(intent, context));
    }

    // Refreshes the user's info, blacklist, no-disturb list and friend list.
    static void syncAccountData(long uid) {
        new GetUserInfoTask(uid, null, true, false).execute();
        new GetBlackListTask(null, false).execute();
        // Of these four requests only the no-disturb one has a callback; the others pass null.
        new GetNoDisturbListTask(new NoDisturbListSyncCallback(), false).execute();
        new GetFriendListTask(null, false).execute();
    }

    /**
     * setFlags replaces any flags the intent already had with NEW_TASK and CLEAR_TOP; Android
     * needs NEW_TASK to start an activity from a context that is not an Activity. A null intent
     * and ActivityNotFoundException are logged; any other exception propagates to the caller.
     */
    static void startActivitySafely(Context context, Intent intent) {
        try {
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return;
            }
            Logger.error(strings[3], strings[43]);
        } catch (ActivityNotFoundException e) {
            Logger.error(strings[3], strings[42]);
        }
    }

    /**
     * XORs each character with one of five keys chosen by position modulo 5 and interns the
     * result; running the output through the same function again returns the input, since XOR with
     * the same key undoes itself.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // The string table is stored XOR-encoded and decoded once when the class loads.
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", ""
        };
        // decoded keeps the order of encoded, so indices used elsewhere in this class refer to
        // positions here; the table has 44 entries and strings[43] is the highest index used.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        // Assigned once after the loop, so strings is set exactly once for the static final field.
        strings = decoded;
    }

    /**
     * Continuation that reports a stored result code and message to a BasicCallback and then
     * removes the request's pendingTasks entry. It does not look at the previous task, so the
     * callback gets the server's result even if the response task failed.
     */
    public static final class CallbackTask implements Continuation {
        /**
         * Holds the request seq given by handlePacket, which is the key removed from pendingTasks.
         */
        private long messageId;
        private BasicCallback callback;
        private int responseCode;
        private String responseMessage;

        public CallbackTask(long messageId, BasicCallback callback, int code, String message) {
            this.messageId = messageId;
            this.callback = callback;
            this.responseCode = code;
            this.responseMessage = message;
        }

        /**
         * Exceptions from dispatching are printed and swallowed, so the pendingTasks entry is
         * removed even when the callback throws; with a null callback only the removal happens.
         */
        private Void notifyCallback() throws Exception {
            try {
                if (this.callback != null) {
                    CallbackDispatcher.dispatchResult(this.callback, this.responseCode, this.responseMessage, CallbackDispatcher.CallbackType.plainResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MessageHelper.pendingTasks.remove(Long.valueOf(this.messageId));
            return null;
        }

        @Override
        public final Object then(Task task) throws Exception {
            return notifyCallback();
        }
    }
}
