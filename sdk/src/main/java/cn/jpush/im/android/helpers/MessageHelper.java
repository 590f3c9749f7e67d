/*
 * Turns SDK API calls into protocol tasks and hands them to TaskScheduler, and owns the login
 * session's local state and its heartbeat. Nearly every operation reads the current uid from
 * AppUser and fails with 871300 when it is 0; otherwise it builds a task, attaches the callback,
 * puts the task into pendingTasks and submits it. login waits for device registration, resets
 * local state and then submits a login request. logout and clearUserData tear that state down,
 * ending by zeroing the uid. A main-looper handler re-runs login with stored credentials as a
 * heartbeat, first after 2 s (or 30 s on restart) and then every five minutes.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.protocol.core.TaskScheduler;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.Configs;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.MessageCache;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.cache.db.DbCleaner;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.utils.UserIdHelper;
import cn.jpush.im.android.helpers.connection.HttpManager;
import cn.jpush.im.android.helpers.connection.SocketManager;
import cn.jpush.im.android.utils.executor.MessageExecutors;
import cn.jpush.im.android.protocol.im.request.command.AddFriendTask;
import cn.jpush.im.android.protocol.im.request.command.AddGroupAdminsTask;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.c.b.a.message.AddBlacklistBody;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOffTask;
import cn.jpush.im.android.protocol.im.request.command.NoDisturbOnTask;
import cn.jpush.im.android.protocol.command.ReconnectTask;
import cn.jpush.im.android.c.b.a.message.RemoveBlacklistBody;
import cn.jpush.im.android.c.b.a.message.DeleteFriendBody;
import cn.jpush.im.android.protocol.im.request.command.RemoveGroupAdminsTask;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.protocol.im.request.command.SendCustomMessageTask;
import cn.jpush.im.android.protocol.im.request.command.SendFriendRequestTask;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.protocol.command.SendReceiptTask;
import cn.jpush.im.android.protocol.command.LogoutCommand;
import cn.jpush.im.android.protocol.command.SyncMessageStatusTask;
import cn.jpush.im.android.protocol.command.SyncOfflineMessagesTask;
import cn.jpush.im.android.protocol.im.request.command.TransferGroupOwnerTask;
import cn.jpush.im.android.protocol.im.request.command.UpdateFriendRemarkTask;
import cn.jpush.im.android.c.b.a.message.ChatMessageBody;
import cn.jpush.im.android.protocol.command.UpdateGroupInfoTask;
import cn.jpush.im.android.protocol.im.request.command.UpdateGroupMemberNicknameTask;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.api.BasicCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class MessageHelper {
    /**
     * Message table decoded once at class load with a five-value key and read only by index: index
     * 2 is the log tag for every Logger call in the outer class, 0 is the description paired with
     * 871300, 12 with success and 18 with 871317.
     */
    final static private String[] strings = decode(new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "",
    }, new int[] { 107, 41, 89, 111, 29 });
    /**
     * Registry of submitted requests keyed by task id. Every guarded submit method puts its task
     * here before TaskScheduler.submit, and clearUserData empties it. A concurrent map is used
     * because login writes from a background task while the other methods write from the caller's
     * thread.
     */
    public static Map<Long, MessageBody> pendingTasks = new ConcurrentHashMap<Long, MessageBody>();
    /**
     * Bound to the main looper, so heartbeat messages are handled on the main thread no matter
     * which thread schedules them.
     */
    private static Handler heartbeatHandler = new HeartbeatHandler(
            Looper.getMainLooper());

    /**
     * Synchronous outcome of the two send methods; the setters return this so a method can build
     * and return a failure in one expression, and code 0 means the task was submitted.
     */
    public static final class Result {
        private int code;
        private String description;

        public Result setCode(int code) {
            this.code = code;
            return this;
        }

        public Result setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public int getCode() {
            return code;
        }
    }

    // XOR-decodes each string with the repeating key
    private static String[] decode(String[] encoded, int[] key) {
        // Produces a new array of the same length; because the key index is j % key.length, the
        // key repeats along each string, e.g. with five key values the character at index 7 uses
        // key[2]. Interning makes equal decoded strings share one instance.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Runs on a background Task because checkInitStatus may sleep for up to about 30 s; the caller
     * returns at once and learns the outcome only through callback.
     */
    public static void login(final Context context, final String username,
            final String password, final long taskId,
            final BasicCallback callback) {

        Task.callInBackground(new Callable<Object>() {
            @Override
            public final Object call() throws Exception {
                // On failure checkInitStatus has already sent the error to callback, so nothing is
                // cleared or submitted.
                if (!checkInitStatus(context, callback)) {
                    return null;
                }

                // The comparison must come before clearUserData, which blanks the stored username;
                // in the other order every login would look like a change of user. Queued executor
                // and database work is dropped only when a different user logs in, but local
                // caches are cleared on every login.
                if (!username.equals(AppUser.getUsername())) {
                    clearTaskQueues();
                }
                MessageHelper.clearUserData();

                // The password goes through CryptoUtils.encrypt before it enters the request, and
                // taskId is the key under which the request is registered.
                LoginRequest task = new LoginRequest(username,
                        CryptoUtils.encrypt(password),
                        JMessageClient.getSdkVersionString(), taskId);
                task.setCallback(callback);
                pendingTasks.put(taskId, task);
                TaskScheduler.submit(context, task);
                return null;
            }
        });
    }

    /**
     * Blocks the calling thread while the register code is -1, polling every 2 s. The loop sleeps
     * at waiting = 0, 2000, ..., 28000, so it makes at most 15 sleeps (30 s) before giving up.
     * Returns true only for register code 0; every other outcome is mapped to an SDK error and
     * dispatched to callback.
     */
    public static boolean checkInitStatus(Context context,
            BasicCallback callback) {
        int errCode = Configs.getRegisterCode(context);
        long waiting = 0;
        while (-1 == errCode && waiting < 30000) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            errCode = Configs.getRegisterCode(context);
            waiting += 2000;
        }

        boolean illegal = true;
        String description = "";
        // A -1 still present after the timeout becomes 871504, and 1005 to 1009 map to fixed SDK
        // codes; for example, register code 1007 becomes 871506.
        switch (errCode) {
        case -1:
            errCode = 871504;
            description = strings[6];
            break;

        case 1005:
            errCode = 871501;
            description = strings[9];
            break;

        case 1006:
            errCode = 871505;
            description = strings[10];
            break;

        case 1007:
            errCode = 871506;
            description = strings[4];
            break;

        case 1008:
            errCode = 871502;
            description = strings[8];
            break;

        case 1009:
            errCode = 871503;
            description = strings[7];
            break;

        case 0:
            errCode = 0;
            description = strings[12];
            illegal = false;
            break;

        // Unknown register codes keep their raw value, so the callback receives that code with a
        // generic description.
        default:
            description = strings[11];
            break;
        }

        // The callback is invoked only on failure; on success it is left for the task that the
        // caller submits next.
        if (illegal) {
            CallbackDispatcher.dispatchResult(callback, errCode, description, CallbackDispatcher.CallbackType.plainResult);
        }

        return !illegal;
    }

    /**
     * The LogoutCommand captures AppUser.getUid() when it is constructed, before clearUserData
     * later sets the uid to 0. Queues and local state are cleared only after the command has been
     * registered and submitted.
     */
    public static void logout(final Context context,
            final String userName, final long taskId) {
        LogoutCommand logoutRequest = new LogoutCommand(userName, taskId,
                AppUser.getUid());
        MessageHelper.pendingTasks.put(taskId, logoutRequest);
        TaskScheduler.submit(context, logoutRequest);
        ConnectionManager.connect();
        clearTaskQueues();

        MessageHelper.clearUserData();
        ConversationHelper.reset();
    }

    /**
     * Wipes all per-user state: notifier, pending tasks, conversation, user and message caches, id
     * mappings, the task flag and the group-member gid cache. stopHeartbeat has to run before
     * AppUser.setUid(0), because it acts only while the uid is non-zero; called after the reset,
     * it would leave the heartbeat message and the socket and HTTP managers running.
     */
    public static void clearUserData() {
        MessageNotifier.getInstance(ImContext.appContext).stop();
        MessageHelper.pendingTasks.clear();

        ConversationCache.getInstance().clear();
        UserCache.clearCache();
        UserCache.reset();
        UserIdHelper.clear();
        MessageHelper.stopHeartbeat();
        AbstractTask.resetFlag();
        MessageCache.getInstance().clear();
        UserCache.clearCache();
        GetGroupMembersTask.clearGidCache();

        // Clearing the uid last leaves it at 0, the value every guarded method treats as "not
        // logged in".
        AppUser.setUsername("");
        AppUser.setPassword("");
        AppUser.setAppKey("");
        AppUser.setUid(0);
    }

    /**
     * Returns a Result synchronously instead of using a callback: 871300 when no user is logged
     * in, 871318 when the serialized form lacks the required marker, and 0 once the command is
     * submitted. Local media paths are cleared on the object returned by clone() before
     * serializing, while message itself is also handed to SendMessageCommand.
     */
    public static Result sendMessage(final Context context, long conversationId,
            Message message, MessageSendingOptions options, final long taskId) {
        Result result = new Result();
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[26] + uid);
            return result.setCode(871300).setDescription(strings[0]);
        }

        MutableMessage msg = (MutableMessage) ((MutableMessage) message).clone();
        clearLocalMediaPaths(msg);
        String serializedMessage = msg.serializeMessage();
        Logger.error(strings[2],
                strings[14] + serializedMessage.length());
        // A message failing this check is neither registered nor submitted.
        if (!serializedMessage.contains(strings[15])) {
            return result.setCode(871318).setDescription(strings[13]);
        }
        SendMessageCommand task = new SendMessageCommand(conversationId,
                serializedMessage, taskId, uid, options, message);
        MessageHelper.pendingTasks.put(taskId, task);
        TaskScheduler.submit(context, task);
        return result.setCode(0).setDescription(strings[12]);
    }

    /**
     * Same checks, codes and registration as sendMessage with options before message in the
     * parameters; the command receives a second serializeMessage() result of the same clone.
     */
    public static Result sendMessageOptionsFirst(final Context context,
            long conversationId, MessageSendingOptions options,
            Message message, long taskId) {
        Result result = new Result();
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[16] + uid);
            return result.setCode(871300).setDescription(strings[0]);
        }
        MutableMessage msg = (MutableMessage) ((MutableMessage) message).clone();
        clearLocalMediaPaths(msg);
        String serializedMessage = msg.serializeMessage();
        Logger.error(strings[2],
                strings[14] + serializedMessage.length());

        if (!serializedMessage.contains(strings[15])) {
            return result.setCode(871318).setDescription(strings[13]);
        }

        SendMessageCommand task = new SendMessageCommand(conversationId,
                msg.serializeMessage(),
                taskId, uid, options, message);

        MessageHelper.pendingTasks.put(taskId, task);
        TaskScheduler.submit(context, task);
        return result.setCode(0).setDescription(strings[12]);
    }

    /**
     * Failures are dispatched with the createGroup callback type because callback is a
     * CreateGroupCallback rather than a BasicCallback.
     */
    public static void createGroup(Context context, String groupName,
            String groupDesc, long taskId, CreateGroupCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[40] + uid);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.createGroup);
            return;
        }

        CreateGroupTask task = new CreateGroupTask(groupName, groupDesc,
                taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Follows the same order as the other guarded methods: check uid, build, attach callback,
     * register, submit. A zero uid returns before anything is registered.
     */
    public static void sendFriendRequest(Context context, long userId,
            long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[42] + uid);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        SendFriendRequestTask task = new SendFriendRequestTask(userId, taskId,
                uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * userIds is passed to the body exactly as given; this method applies no check to the list's
     * size or contents.
     */
    public static void addGroupMembers(Context context, long groupId,
            List<Long> userIds, long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[39] + uid);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        AddGroupMembersBody task = new AddGroupMembersBody(groupId, userIds,
                taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Same flow as addGroupMembers, building the removal body from the same arguments.
     */
    public static void removeGroupMembers(Context context, long groupId,
            List<Long> userIds, long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[20] + uid);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        RemoveGroupMembersBody task = new RemoveGroupMembersBody(groupId,
                userIds, taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Name and description are passed through as given; this method does not check either one.
     */
    public static void updateGroupInfo(Context context, long groupId,
            String groupName, String groupDesc, long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[36] + uid);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        UpdateGroupInfoTask task = new UpdateGroupInfoTask(groupId, groupName,
                groupDesc, taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);
        TaskScheduler.submit(context, task);
    }

    /**
     * Rejects with 871317 when the current user is in the list. contains(uid) autoboxes uid to a
     * Long, which equals a list element holding the same value. Both failure branches log the same
     * message.
     */
    public static void addGroupAdmins(Context context, List<Long> userIds,
            long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[25] + uid);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        if (userIds.contains(uid)) {
            Logger.error(strings[2], strings[25] + uid);
            CallbackDispatcher.dispatchResult(callback, 871317, strings[18], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        AddGroupAdminsTask task = new AddGroupAdminsTask(userIds, taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Same two rejections as addGroupAdmins: 871300 with no user, 871317 when the caller's own uid
     * is in the list.
     */
    public static void removeGroupAdmins(Context context, List<Long> userIds,
            long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2],
                    strings[17] + uid);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        if (userIds.contains(uid)) {
            Logger.error(strings[2],
                    strings[17] + uid);
            CallbackDispatcher.dispatchResult(callback, 871317, strings[18], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        RemoveGroupAdminsTask task = new RemoveGroupAdminsTask(userIds, taskId,
                uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * The log line appends the target userId, not the current uid.
     */
    public static void addBlacklistUser(Context context, long userId,
            long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[33] + userId);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        AddBlacklistBody task = new AddBlacklistBody(userId, taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Mirrors addBlacklistUser, building the removal body instead.
     */
    public static void removeBlacklistUser(Context context, long userId,
            long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[32] + userId);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        RemoveBlacklistBody task = new RemoveBlacklistBody(userId,
                taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Only the uid guard applies; the target userId is not checked against the current user.
     */
    public static void addFriend(Context context, long userId, long taskId,
            BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[19] + userId);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        AddFriendTask task = new AddFriendTask(userId, taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Same flow as addFriend, building the delete body.
     */
    public static void removeFriend(Context context, long userId, long taskId,
            BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[41] + userId);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        DeleteFriendBody task = new DeleteFriendBody(userId, taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Unlike sendMessage, there is no logging, no clone and no path clearing; message is cast
     * directly, so anything other than a MutableMessage throws ClassCastException. The
     * conversation object is handed to the task along with it.
     */
    public static void sendCustomMessage(Context context,
            long conversationUserId, long taskId,
            ConversationImpl conversation, Message message,
            BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        MutableMessage msg = (MutableMessage) message;
        SendCustomMessageTask task = new SendCustomMessageTask(
                conversationUserId, uid, taskId, conversation, msg);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);
        TaskScheduler.submit(context, task);
    }

    /**
     * Rejects with 871317 when userId is the current user's own uid.
     */
    public static void updateFriendRemark(Context context, long userId,
            long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[24]
                    + userId);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        if (uid == userId) {
            Logger.error(strings[2], strings[23] + uid);
            CallbackDispatcher.dispatchResult(callback, 871317, strings[18], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        UpdateFriendRemarkTask task = new UpdateFriendRemarkTask(userId, taskId,
                uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Same self-target rejection as updateFriendRemark, with 871317.
     */
    public static void updateGroupMemberNickname(Context context, long userId,
            long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[31] + userId);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        if (uid == userId) {
            Logger.error(strings[2], strings[30] + uid);
            CallbackDispatcher.dispatchResult(callback, 871317, strings[18], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        UpdateGroupMemberNicknameTask task = new UpdateGroupMemberNicknameTask(
                userId, taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * type and text are passed through unchanged; a groupId equal to the current uid is rejected
     * with 871317.
     */
    public static void updateGroupAnnouncement(Context context, long groupId,
            int type, String text, long taskId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[34]);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        if (groupId == uid) {
            Logger.error(strings[2], strings[35] + uid);
            CallbackDispatcher.dispatchResult(callback, 871317, strings[18], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        ChatMessageBody task = new ChatMessageBody(
                groupId, type, text, taskId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Takes no task id; the task is built from groupId, the new owner and the current uid, and a
     * transfer to oneself is rejected with 871317.
     */
    public static void transferGroupOwner(Context context, long groupId,
            long userId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[37]);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        if (userId == uid) {
            Logger.error(strings[2], strings[38] + uid);
            CallbackDispatcher.dispatchResult(callback, 871317, strings[18], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        TransferGroupOwnerTask task = new TransferGroupOwnerTask(groupId,
                userId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(userId, task);

        TaskScheduler.submit(context, task);
    }

    /**
     * Only flag == 1 turns the setting on; any other value, such as 0, 2 or -1, builds the off
     * task.
     */
    public static void setNoDisturb(Context context, int flag, long taskId,
            BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[28]);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        MessageBody command;
        if (flag == 1) {
            command = new NoDisturbOnTask(taskId, uid);
        } else {
            command = new NoDisturbOffTask(taskId, uid);
        }
        command.setCallback(callback);
        MessageHelper.pendingTasks.put(taskId, command);
        TaskScheduler.submit(context, command);
    }

    /**
     * requestId is the pendingTasks key, while targetId is passed to the request alongside field
     * and value.
     */
    public static void updateUserInfo(Context context, String field,
            String value, long targetId, long requestId, BasicCallback callback) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            Logger.error(strings[2], strings[1]);
            CallbackDispatcher.dispatchResult(callback, 871300, strings[0], CallbackDispatcher.CallbackType.plainResult);
            return;
        }

        UpdateUserInfoRequest task = new UpdateUserInfoRequest(targetId, field, value,
                requestId, uid);
        task.setCallback(callback);
        MessageHelper.pendingTasks.put(requestId, task);
        TaskScheduler.submit(context, task);
    }

    /**
     * Returns false with no side effects when nobody is logged in. Otherwise it may set the
     * service's logged-in flag (only when checkUid passes and the flag is not already set),
     * registers and submits the ReconnectTask, and returns true.
     */
    static boolean reconnect(Context context, String sessionId, long taskId) {
        long uid = AppUser.getUid();
        if (uid == 0) {
            return false;
        }

        boolean loggedIn = Configs.isImLoggedIn();
        if (CallbackDispatcher.checkUid(strings[22])) {
            if (!loggedIn) {
                ServiceInterface.setImLoggedIn(true);
            }
        }

        ReconnectTask task = new ReconnectTask(sessionId, taskId, uid);
        MessageHelper.pendingTasks.put(taskId, task);
        TaskScheduler.submit(context, task);
        return true;
    }

    /**
     * Has no uid guard and does not register in pendingTasks; the task carries whatever
     * AppUser.getUid() returns, including 0.
     */
    public static void sendReceipt(Context context, long targetId,
            long maxSeqId, int code, long taskId) {
        SendReceiptTask task = new SendReceiptTask(targetId, maxSeqId, code,
                taskId, AppUser.getUid());
        TaskScheduler.submit(context, task);
    }

    /**
     * Same unguarded, unregistered submission as sendReceipt.
     */
    public static void syncOfflineMessages(Context context, long targetId,
            long taskId) {
        SyncOfflineMessagesTask task = new SyncOfflineMessagesTask(targetId,
                taskId, AppUser.getUid());
        TaskScheduler.submit(context, task);
    }

    /**
     * Unguarded and unregistered too, and it takes no task id.
     */
    public static void syncMessageStatus(Context context, long targetId,
            long status) {
        SyncMessageStatusTask task = new SyncMessageStatusTask(targetId, status,
                AppUser.getUid());
        TaskScheduler.submit(context, task);
    }

    /**
     * Nulls the on-device paths on the given message: both the thumbnail and the full path for
     * images, and the single path for voice and file. Other content types fall through the switch
     * unchanged. Each cast relies on the content type matching its content class.
     */
    private static void clearLocalMediaPaths(Message msg) {
        switch (msg.getContentType()) {
        case image:
            ImageContent imgContent = (ImageContent) msg.getContent();
            imgContent.setLocalThumbnailPath(null);
            imgContent.setLocalPath(null);
            break;
        case voice:
            VoiceContent voiceContent = (VoiceContent) msg.getContent();
            voiceContent.setLocalPath(null);
            break;
        case file:
            FileContent fileContent = (FileContent) msg.getContent();
            fileContent.setLocalPath(null);
            break;
        }
    }

    /**
     * The hasMessages(1) check keeps at most one heartbeat pending, so repeated calls do not
     * stack; the first heartbeat fires 2 s later, and the call does nothing while the uid is 0.
     */
    public static void startHeartbeat() {
        if (!heartbeatHandler.hasMessages(1) && 0 != AppUser.getUid()) {
            Logger.info(strings[2], strings[29]);
            heartbeatHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * Cancels any pending heartbeat and schedules a new one 30 s out, so the next one always
     * starts from this call; it does nothing while the uid is 0.
     */
    public static void restartHeartbeat() {
        if (0 != AppUser.getUid()) {
            heartbeatHandler.removeMessages(1);
            Logger.info(strings[2], strings[3]);
            heartbeatHandler.sendEmptyMessageDelayed(1, 30000);
        }
    }

    /**
     * Besides removing the pending heartbeat, this stops the socket and HTTP managers; with uid 0
     * none of this runs.
     */
    static void stopHeartbeat() {
        if (0 != AppUser.getUid()) {
            Logger.info(strings[2], strings[27]);
            heartbeatHandler.removeMessages(1);
            SocketManager.getInstance().stop();
            HttpManager.getInstance().stop();
        }
    }

    /**
     * Declares its own strings table with a different key, hiding the outer one inside this class;
     * indices 0 and 1 form its single log line.
     */
    private static final class HeartbeatHandler extends Handler {
        private static final String[] strings = decode(new String[] {
                "", "",
        }, new int[] { 27, 63, 108, 47, 89 });

        HeartbeatHandler(Looper looper) {
            super(looper);
        }

        /**
         * For what == 1 it logs, then on a background Task re-runs login with the stored username
         * and password for the current uid. The server time serves as the task id and a fresh
         * callback is used. The next heartbeat is queued 300000 ms (five minutes) later; posting
         * from the background thread is allowed, and the message is still handled on the main
         * looper.
         */
        @Override
        public final void handleMessage(android.os.Message message) {
            switch (message.what) {
            case 1:
                Logger.error(strings[0],
                        strings[1]);
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public final Object call() throws Exception {
                        long uid = AppUser.getUid();
                        MessageHelper
                                .login(ImContext.appContext,
                                        AppUser.getUsernameById(uid),
                                        AppUser.getPasswordById(uid),
                                        AppUser.getServerTime(),
                                        CallbackDispatcher.createCallback());
                        sendEmptyMessageDelayed(1, 300000L);
                        return null;
                    }
                });
            }
            // Reached for every message; other what values get only the base Handler behaviour.
            super.handleMessage(message);
        }
    }

    /**
     * Removes queued but not yet started work from the background Task pool, the message executor
     * and the HTTP task pool, and has DbCleaner clear its work; tasks already running continue.
     * Each cast requires the executor to be a ThreadPoolExecutor, otherwise ClassCastException is
     * thrown.
     */
    private static void clearTaskQueues() {
        ((ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR).getQueue().clear();
        DbCleaner.clearAll();
        ((ThreadPoolExecutor) MessageExecutors.executor).getQueue().clear();
        ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
    }
}
