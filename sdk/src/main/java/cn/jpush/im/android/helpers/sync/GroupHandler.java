/*
 * Applies one batch of group event records for a single group and then reports the result.
 * handleEvents sorts the batch by event id and folds member exit, add and remove events into two
 * id sets, keeping the owner id carried by exit and remove events and noting whether group info
 * changed. notifyCallback then looks up names for every affected member and calls syncGroup.
 * syncGroup either fetches the whole group from the server or merges the sets into the stored
 * member list. In both cases, once the events are applied it marks them handled, posts
 * notification messages, and reports to the callback. The sets and flags are instance state filled
 * by handleEvents and read afterwards, so a fresh handler per batch and the handle call order both
 * matter.
 */
package cn.jpush.im.android.helpers.sync;

import android.content.ContentValues;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.EventSyncCache;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.conversation.GroupEventNotification;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.message.SqlUtils;
import cn.jpush.im.android.utils.UserIdHelper;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class GroupHandler extends MessageHandler {
    private static final String logTag = GroupHandler.class.getSimpleName();
    /**
     * Members whose last processed event in this batch was an exit or removal. Adding an id here
     * removes it from joinedIds and the reverse, so an id is in at most one of the two sets.
     * Insertion order is kept and duplicates collapse.
     */
    private final Set<Long> leftIds = new LinkedHashSet<Long>();
    /**
     * Members whose last processed event in this batch was an addition.
     */
    private final Set<Long> joinedIds = new LinkedHashSet<Long>();
    /**
     * Owner uid parsed from the extra field of the last exit or remove event. The value 0 means
     * none was seen, and syncGroup then leaves the stored owner untouched.
     */
    private long ownerId = 0;
    /**
     * Set by a type 12 event. When syncGroup takes the merge path, it starts a separate group info
     * refresh.
     */
    private boolean groupInfoUpdated = false;
    // set when the current user is among the members added: the whole group is fetched
    private boolean selfJoined = false;
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[13];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        decode:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] current = buffer;
                    int offset = position;
                    while (true) {
                        char ch = current[offset];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 110;
                                break;
                            case 1:
                                key = 83;
                                break;
                            case 2:
                                key = 90;
                                break;
                            case 3:
                                key = 59;
                                break;
                            default:
                                key = 51;
                                break;
                        }
                        current[offset] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        current = buffer;
                        offset = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= position) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue decode;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue decode;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue decode;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue decode;
                        case 7:
                            target[index] = value;
                            target = decoded;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue decode;
                        case 8:
                            target[index] = value;
                            target = decoded;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue decode;
                        case 9:
                            target[index] = value;
                            target = decoded;
                            index = 11;
                            encoded = "";
                            step = 10;
                            continue decode;
                        case 10:
                            target[index] = value;
                            target = decoded;
                            index = 12;
                            encoded = "";
                            step = 11;
                            continue decode;
                        case 11:
                            target[index] = value;
                            strings = decoded;
                            break decode;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }

    @Override
    final void handleEvents(String username, List<Type13Body> events, int count, boolean hasMore) {
        final long currentUserId = AppUser.getUid();
        // Keying by event id makes the fold run in ascending id order whatever order the server
        // sent. A repeated id keeps only the later event: ids 7, 3, 7 are processed as 3, then the
        // second 7. The later steps still receive the original, unsorted list.
        TreeMap<Long, Type13Body> eventTreeMap = new TreeMap<Long, Type13Body>();
        for (Type13Body event : events) {
            eventTreeMap.put(event.getEventId(), event);
        }

        for (Type13Body event : eventTreeMap.values()) {
            Logger.log(logTag, strings[7] + event.getCreateTime()
                    + strings[9] + event.getSequence() + strings[12]
                    + event.getEventType() + strings[11]
                    + event.getMemberUidList());

            List<Long> memberIds = event.getMemberUidList();
            // Example: user 5 exits (9) and is then added (10) in one batch; after both events the
            // id is only in joinedIds.
            switch (event.getEventType()) {
                case 9: // group member exit
                    leftIds.addAll(memberIds);
                    joinedIds.removeAll(memberIds);
                    // The extra bytes are read as UTF-8 text and parsed as a number.
                    ownerId = SqlUtils.parseLong(event.getExtra().toStringUtf8());
                    break;
                case 10: // group member added
                    leftIds.removeAll(memberIds);
                    joinedIds.addAll(memberIds);
                    break;
                case 11: // group member removed
                    leftIds.addAll(memberIds);
                    joinedIds.removeAll(memberIds);
                    ownerId = SqlUtils.parseLong(event.getExtra().toStringUtf8());
                    break;
                case 12: // group info updated
                    groupInfoUpdated = true;
                    break;
                default:
                    break;
            }
        }

        // If the current user was added, the local member list cannot simply be patched. This flag
        // makes notifyCallback request a full group fetch.
        if (joinedIds.contains(currentUserId)) {
            hasMore = true;
            this.selfJoined = true;
        }
        Logger.log(logTag, strings[6] + joinedIds + strings[8] + leftIds
                + strings[10] + hasMore);
    }

    @Override
    final void notifyCallback(final List<Type13Body> events, boolean hasMore, final BasicCallback callback) {
        if (events.isEmpty()) {
            CallbackDispatcher.dispatchResult(callback, 0, strings[5], CallbackDispatcher.CallbackType.plainResult);
            return;
        }
        // A full fetch is requested when the server reports more events or the current user
        // joined.
        final boolean more = hasMore || this.selfJoined;
        // Ids are resolved joined first, then left. If the lookup returns a nonzero code, that
        // code and description go to the callback and nothing is synced or marked handled.
        List<Long> fetchUserList = new ArrayList<Long>(joinedIds);
        fetchUserList.addAll(leftIds);
        // The group id is taken from the first event, so the whole batch is treated as belonging
        // to that group.
        final long groupId = events.get(0).getGroupId();
        if (!fetchUserList.isEmpty()) {
            UserIdHelper.getUserNames(fetchUserList, new UserIdHelper.ResultCallback() {
                @Override
                public void gotResult(int responseCode, String description, List<String> userNames) {
                    if (responseCode != 0) {
                        CallbackDispatcher.dispatchResult(callback, responseCode, description, CallbackDispatcher.CallbackType.plainResult);
                    } else {
                        syncGroup(groupId, events, more, callback);
                    }
                }
            });
        } else {
            syncGroup(groupId, events, more, callback);
        }
    }

    /**
     * fetchWholeGroup chooses between asking the server for the full group and patching the stored
     * member list locally.
     */
    private void syncGroup(final long groupId, final List<Type13Body> events,
                           boolean fetchWholeGroup, final BasicCallback callback) {

        // Snapshot of the owner id used on the merge path.
        final long ownerId = this.ownerId;
        if (fetchWholeGroup) {
            // Events are marked handled and notifications posted only when the fetch returns
            // status 0. The callback receives the fetch status and description either way, so on
            // failure the batch stays unhandled.
            new GetGroupInfoTask(groupId,
                    new GetGroupInfoCallback(false) {
                        @Override
                        public void gotResult(final int status, String desc, GroupInfo groupInfo) {
                            if (0 == status) {
                                EventSyncCache.getInstance().onEventsHandled(groupId,
                                        events);
                                notifyOffline(groupId, events);
                            }

                            CallbackDispatcher.dispatchResult(callback, status, desc, CallbackDispatcher.CallbackType.plainResult);
                        }
                    }, true, false)
                    .execute();
        } else {
            if (groupInfoUpdated) {
                // Fire-and-forget refresh with no callback. Its result is not awaited before
                // success is reported below.
                new GetGroupInfoTask(groupId, null, false, false).execute();
            }

            // The merge keeps the stored order, appends new joiners, then drops leavers. Stored
            // [1,2,3] with joined {4} and left {2} gives [1,3,4].
            Set<Long> mergeSet = new LinkedHashSet<Long>();
            List<Long> origin = GroupDao.getGroupMemberIds(groupId);
            // With no stored member list the database update is skipped, but the events are still
            // marked handled and notified.
            if (origin != null) {
                mergeSet.addAll(origin);
                mergeSet.addAll(joinedIds);
                mergeSet.removeAll(leftIds);

                // The merged list replaces the contents of the stored list. That list is then
                // written to the group record and handed to the conversation cache.
                origin.clear();
                origin.addAll(mergeSet);

                ContentValues values = new ContentValues();
                if (0 != ownerId) {
                    values.put(strings[4], ownerId);
                }

                values.put(strings[3], JsonUtils.toJson(origin));
                if (GroupDao.updateGroup(groupId, values)) {
                    // The cached member list is reset only when the database update reports
                    // success.
                    ConversationCache.getInstance().resetGroupMembers(groupId, origin);
                }
            }

            EventSyncCache.getInstance().onEventsHandled(groupId, events);
            notifyOffline(groupId, events);
            // Success is reported even if the database update failed.
            CallbackDispatcher.dispatchResult(callback, 0, strings[5], CallbackDispatcher.CallbackType.plainResult);
        }
    }

    /**
     * Turns each event into a group notification message in the group's conversation and posts
     * them together as one offline event. Processing only runs when the stored group field read
     * via strings[1] is 0. If no conversation exists in that case, one is created. If no message
     * results, that newly created conversation is deleted again.
     */
    private static void notifyOffline(final long groupId, List<Type13Body> events) {
        boolean createdNew = false;
        ConversationImpl conversation = ConversationCache.getInstance().findGroup(groupId);
        int flag = GroupDao.getGroupIntField(groupId, strings[1]);
        if (conversation == null && flag == 0) {
            createdNew = true;
            conversation = ConversationCache.getInstance().getOrCreate(ConversationType.group,
                    String.valueOf(groupId), "", null, 0);
        }

        if (conversation != null && 0 == flag) {
            List messages = new ArrayList();
            // Member ids are read after any update in syncGroup, so each notification carries the
            // current member set.
            List<Long> memberIds = GroupDao.getGroupMemberIds(groupId);
            for (Type13Body event : events) {
                List<Long> userIdList = new ArrayList<Long>(event.getMemberUidList());
                List userInfoList = new ArrayList();
                for (Iterator<Long> iterator = userIdList.iterator(); iterator.hasNext(); ) {
                    Long uid = iterator.next();
                    // A uid of 0 stays in the id list but gets no info entry, so the two lists can
                    // differ in length.
                    if (0 == uid) {
                        continue;
                    }
                    // Members without locally available user info are dropped from the id list. An
                    // event whose list ends up empty is skipped.
                    if (null == UserIdHelper.getUserInfo(uid)) {
                        iterator.remove();
                        continue;
                    } else {
                        userInfoList.add(UserIdHelper.getUserInfo(uid));
                    }
                }
                // group info updates carry no member list
                if (12 != event.getEventType() && userIdList.isEmpty()) {
                    Logger.log(logTag, strings[0] + event.getEventType());
                    continue;
                }
                GroupEventNotification content = null;
                // Types 9 to 11 map to exit, added and removed notifications with member ids, user
                // info and the member set. Any other type besides 12 leaves content null, so no
                // message is made.
                switch (event.getEventType()) {
                    case 9:
                        content = GroupEventNotification.create(groupId,
                                event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_exit, userIdList, userInfoList, new LinkedHashSet<Long>(memberIds));
                        break;
                    case 10:
                        content = GroupEventNotification.create(groupId,
                                event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_added, userIdList, userInfoList, new LinkedHashSet<Long>(memberIds));
                        break;
                    case 11:
                        content = GroupEventNotification.create(groupId,
                                event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_removed, userIdList, userInfoList, new LinkedHashSet<Long>(memberIds));
                        break;
                    case 12:
                        content = new GroupEventNotification(groupId, event.getFromUid(),
                                EventNotificationContent.EventNotificationType.group_info_updated, null, null, false, null);
                        break;
                }
                if (content != null) {
                    // The event id and creation time are passed with the notification content to
                    // the conversation.
                    messages.add(conversation.receiveMessage(content, "", strings[2], "",
                            event.getEventId(), event.getCreateTime(), ""));
                }
            }
            if (!messages.isEmpty()) {
                // All messages from this batch are posted to the default event bus in one event.
                EventBus.getDefault().post(new OfflineMessageEvent(conversation, messages));
            } else if (createdNew) {
                JMessageClient.deleteGroupConversation(groupId);
            }
        }
    }
}
