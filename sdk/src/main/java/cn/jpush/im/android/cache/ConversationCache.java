/*
 * Keeps one shared in-memory map of conversations on top of ConversationDao, which holds the
 * stored rows. Lookups try the map first, then fall back to the DAO and cache whatever it returns.
 * The getOrCreate family always goes to the DAO and then caches the result. The update methods
 * that take a conversation type write to the DAO first and then patch the cached ConversationImpl,
 * but only when it is already in the map; a miss is just logged. updateTargetInfo, updateGroupInfo
 * and the group member methods change only the cached objects. Group conversations are keyed with
 * an empty app key, so their key is just the decimal group id.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.android.util.Logger;

import com.google.gson.jpush.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConversationCache {
    /**
     * Goes between target id and app key in cache keys; the static block sets it to the platform
     * file separator.
     */
    private static final String keySeparator;
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static ConversationCache instance;
    /**
     * Keyed by buildCacheKey. A ConcurrentHashMap lets callers on different threads read and write
     * without extra locking. Its iterators are weakly consistent, so the loops over values() do
     * not throw ConcurrentModificationException when entries change at the same time.
     */
    private Map<String, ConversationImpl> conversations;
    /**
     * Holds log tags, log messages and ContentValues keys, always read by fixed index. It is
     * filled once in the static block before any method can run.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        STRINGS = decoded;
        keySeparator = File.separator;
    }

    // Each char is XOR-ed with a key chosen by its position modulo 5
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal table entries share one String instance.
        return new String(chars).intern();
    }

    /**
     * Sorts conversations newest first by last message date. It is a raw Comparator that casts
     * both arguments, so sorting anything other than ConversationImpl objects throws
     * ClassCastException.
     */
    public static final class ConversationDateComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            ConversationImpl firstConversation = (ConversationImpl) first;
            ConversationImpl secondConversation = (ConversationImpl) second;
            // Compares the two dates instead of subtracting them, which avoids overflow from
            // turning a long difference into an int. Example: dates 200 and 100 give -1, so 200
            // sorts first; equal dates give 0, and the stable Collections.sort keeps their loaded
            // order.
            return firstConversation.getLastMsgDate() > secondConversation.getLastMsgDate() ? -1 : firstConversation.getLastMsgDate() < secondConversation.getLastMsgDate() ? 1 : 0;
        }
    }

    private ConversationCache() {
        this.conversations = new ConcurrentHashMap();
    }

    /**
     * The synchronized method and the inner block both lock the class object, so concurrent first
     * calls still produce a single instance.
     */
    public static synchronized ConversationCache getInstance() {
        ConversationCache conversationCache;
        synchronized (ConversationCache.class) {
            if (instance == null) {
                instance = new ConversationCache();
            }
            conversationCache = instance;
        }
        return conversationCache;
    }

    public final ConversationImpl getOrCreateSingle(String targetId, String appKey) {
        return getOrCreate(ConversationType.single, targetId, appKey);
    }

    /**
     * ConversationDao.create supplies the object, and cacheConversation stores it under its own
     * target id and app key. Because put overwrites, any earlier cached object with the same key
     * is replaced, and references still held to it stop getting cache updates. A null from the DAO
     * is returned unchanged and nothing is cached.
     */
    public final ConversationImpl getOrCreate(ConversationType conversationType, String targetId, String appKey) {
        ConversationImpl conversation = ConversationDao.create(conversationType, targetId, appKey);
        cacheConversation(conversation);
        return conversation;
    }

    /**
     * Same flow as getOrCreate, but always for a single conversation and with a title passed to
     * the DAO.
     */
    public final ConversationImpl getOrCreateWithAppKey(String targetId, String appKey, String title) {
        ConversationImpl conversation = ConversationDao.createWithTitle(ConversationType.single, targetId, appKey, title);
        cacheConversation(conversation);
        return conversation;
    }

    /**
     * The group id becomes the target id and the app key is empty. Example: 1001 is cached under
     * the key "1001".
     */
    public final ConversationImpl getOrCreateGroup(long groupId, String title) {
        ConversationImpl conversation = ConversationDao.createWithTitle(ConversationType.group, String.valueOf(groupId), "", title);
        cacheConversation(conversation);
        return conversation;
    }

    /**
     * Also passes a title and last message date to the DAO, which the other getOrCreate variants
     * do not.
     */
    public final ConversationImpl getOrCreate(ConversationType conversationType, String targetId, String appKey, String title, long lastMsgDate) {
        ConversationImpl conversation = ConversationDao.createWithTitle(conversationType, targetId, appKey, title, lastMsgDate);
        cacheConversation(conversation);
        return conversation;
    }

    public final ConversationImpl findSingle(String targetId, String appKey) {
        return find(ConversationType.single, targetId, appKey);
    }

    public final ConversationImpl findGroup(long groupId) {
        return find(ConversationType.group, String.valueOf(groupId), "");
    }

    /**
     * Returns null without touching the map or DAO when checkBasicReady fails. Otherwise it
     * resolves the app key, checks the cache, and on a miss loads from the DAO and caches a
     * non-null result.
     */
    public final ConversationImpl find(ConversationType conversationType, String targetId, String targetAppKey) {
        if (!CallbackDispatcher.checkBasicReady(STRINGS[26], null, 0)) {
            return null;
        }
        String appKey;
        // A single conversation with no app key belongs to this app, so the app's own key is used.
        // Example: find(single, "alice", "") with app key K looks up "alice" + separator + K.
        // Group lookups keep the key they were given.
        if (ConversationType.single == conversationType && TextUtils.isEmpty(targetAppKey)) {
            appKey = JCoreInterface.getAppKey();
        } else {
            appKey = targetAppKey;
        }
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        Logger.d(STRINGS[1], new StringBuilder(STRINGS[24]).append(cachedConversation).toString());
        if (cachedConversation == null) {
            cachedConversation = ConversationDao.find(conversationType, targetId, appKey);
            if (cachedConversation != null) {
                cacheConversation(cachedConversation);
            }
        }
        Logger.d(STRINGS[1], new StringBuilder(STRINGS[25]).append(cachedConversation).toString());
        return cachedConversation;
    }

    /**
     * Compares the stored row count with the map size. On a mismatch it reloads every row from the
     * DAO into the result and caches each one; entries already in the map are overwritten, not
     * cleared. Example: 5 rows and 3 cached give a reload of 5. Equal counts copy the cached
     * values instead. The result is always a new list, so sorting or editing it leaves the map
     * alone.
     */
    public final List<ConversationImpl> getAllConversations(boolean sortByDate) {
        List result = new ArrayList();
        Collection cached = this.conversations.values();
        int count = ConversationDao.count();
        Logger.d(STRINGS[1], new StringBuilder(STRINGS[15]).append(count).append(STRINGS[16]).append(cached.size()).toString());
        if (count != cached.size()) {
            ConversationDao.loadAll(result);
            for (ConversationImpl conversation : (List<ConversationImpl>) result) {
                cacheConversation(conversation);
            }
        } else {
            result.addAll(cached);
        }
        Logger.d(STRINGS[1], new StringBuilder(STRINGS[14]).append(result.size()).toString());
        if (sortByDate) {
            Collections.sort(result, new ConversationDateComparator());
        }
        return result;
    }

    /**
     * Static and reads straight from the DAO, so it does not depend on or fill the cache.
     */
    public static int getUnreadCount(ConversationType conversationType, String targetId, String appKey) {
        return ConversationDao.getUnreadCount(conversationType, targetId, appKey);
    }

    /**
     * Deletes the stored row, drops the cache entry and cancels the notification for this target.
     * It returns false only when the readiness check fails and true otherwise.
     */
    public final boolean deleteSingle(String targetId, String appKey) {
        if (!CallbackDispatcher.checkBasicReady(STRINGS[43], null, 0)) {
            return false;
        }
        ConversationDao.delete(ConversationType.single, targetId, appKey);
        removeFromCache(targetId, appKey);
        MessageNotifier.getInstance(ImContext.appContext).cancelNotification(targetId, appKey);
        return true;
    }

    /**
     * Same sequence as deleteSingle, using the decimal group id and the empty app key that group
     * entries are cached under.
     */
    public final boolean deleteGroup(long groupId) {
        if (!CallbackDispatcher.checkBasicReady(STRINGS[42], null, 0)) {
            return false;
        }
        String targetId = String.valueOf(groupId);
        String appKey = "";
        ConversationDao.delete(ConversationType.group, targetId, appKey);
        removeFromCache(targetId, appKey);
        MessageNotifier.getInstance(ImContext.appContext).cancelNotification(targetId, appKey);
        return true;
    }

    /**
     * With insert set, the row is inserted and counted as updated; otherwise the DAO's update
     * result decides. The cached object is patched only for keys present in contentValues. The
     * integer and long keys must hold non-null values, because they are unboxed.
     */
    public final boolean updateWithValues(ConversationType conversationType, String targetId, String appKey, ContentValues contentValues, boolean insert) {
        ConversationImpl cachedConversation;
        boolean updated;
        if (insert) {
            ConversationDao.insertValues(conversationType, targetId, appKey, contentValues);
            updated = true;
        } else {
            updated = ConversationDao.updateValues(conversationType, targetId, appKey, contentValues);
        }
        // The cache is changed only after a successful write. If the conversation is not cached,
        // find later loads it from the DAO with the new values.
        if (updated) {
            cachedConversation = getCachedConversation(targetId, appKey);
            if (cachedConversation != null) {
                if (contentValues.containsKey(STRINGS[6])) {
                    cachedConversation.setAvatarPath(contentValues.getAsString(STRINGS[6]));
                }
                if (contentValues.containsKey(STRINGS[7])) {
                    cachedConversation.setTitle(contentValues.getAsString(STRINGS[7]));
                }
                if (contentValues.containsKey(STRINGS[4])) {
                    cachedConversation.setUnReadMsgCnt(contentValues.getAsInteger(STRINGS[4]).intValue());
                }
                if (contentValues.containsKey(STRINGS[10])) {
                    cachedConversation.setLastMsgDate(contentValues.getAsLong(STRINGS[10]).longValue());
                }
                if (contentValues.containsKey(STRINGS[11])) {
                    cachedConversation.setLatestText(contentValues.getAsString(STRINGS[11]));
                }
                if (contentValues.containsKey(STRINGS[9])) {
                    // Type columns are stored as enum names. valueOf throws
                    // IllegalArgumentException for a name that is not a constant of the enum.
                    cachedConversation.setLatestType(ContentType.valueOf(contentValues.getAsString(STRINGS[9])));
                }
                if (contentValues.containsKey(STRINGS[8])) {
                    cachedConversation.setTableName(contentValues.getAsString(STRINGS[8]));
                }
                if (contentValues.containsKey(STRINGS[5])) {
                    cachedConversation.setType(ConversationType.valueOf(contentValues.getAsString(STRINGS[5])));
                }
            } else {
                Logger.d(STRINGS[1], STRINGS[2]);
            }
        }
        return updated;
    }

    /**
     * Writes the title to the DAO, then sets both title and display name on the cached object to
     * the same text. Returns true whether or not the conversation was cached.
     */
    public final boolean updateTitle(ConversationType conversationType, String targetId, String appKey, String title) {
        ConversationDao.updateTitle(conversationType, targetId, appKey, title);
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            cachedConversation.setTitle(title);
            cachedConversation.setDisplayName(title);
        } else {
            Logger.d(STRINGS[1], STRINGS[2]);
        }
        return true;
    }

    /**
     * Writes the avatar path to the DAO, then mirrors it onto the cached object if present; always
     * returns true.
     */
    public final boolean updateAvatar(ConversationType conversationType, String targetId, String appKey, String avatarPath) {
        ConversationDao.updateAvatar(conversationType, targetId, appKey, avatarPath);
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            cachedConversation.setAvatarPath(avatarPath);
        } else {
            Logger.d(STRINGS[1], STRINGS[2]);
        }
        return true;
    }

    /**
     * With a message, the latest message, type and date are copied from it, and latest text is set
     * only for text content. With null, the latest message is cleared to an empty text entry, but
     * the last message date is kept, so sort order does not change.
     */
    public final boolean updateLastMessage(ConversationType conversationType, String targetId, String appKey, Message message) {
        ConversationDao.updateLastMessage(conversationType, targetId, appKey, message);
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            if (message != null) {
                cachedConversation.setLatestMessage(message);
                cachedConversation.setLatestType(message.getContentType());
                cachedConversation.setLastMsgDate(message.getCreateTime());
                if (ContentType.text == message.getContentType()) {
                    // Relies on text messages carrying TextContent; any other content object here
                    // would throw ClassCastException.
                    cachedConversation.setLatestText(((TextContent) message.getContent()).getText());
                }
            } else {
                cachedConversation.setLatestMessage(null);
                cachedConversation.setLatestType(ContentType.text);
                cachedConversation.setLatestText("");
            }
        } else {
            Logger.d(STRINGS[1], STRINGS[2]);
        }
        return true;
    }

    /**
     * Clears the stored unread count, then sets the cached count to 0 when the conversation is in
     * the map.
     */
    public final boolean resetUnreadCount(ConversationType conversationType, String targetId, String appKey) {
        ConversationDao.resetUnreadCount(conversationType, targetId, appKey);
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            cachedConversation.setUnReadMsgCnt(0);
        } else {
            Logger.d(STRINGS[1], STRINGS[17]);
        }
        return true;
    }

    /**
     * Patches only the cached target info and never writes to the DAO. Null values return false,
     * as does a cached conversation without target info. A conversation that is not cached still
     * returns true. The cast expects a single conversation's SingleTargetInfo.
     */
    public final boolean updateTargetInfo(String targetId, String appKey, ContentValues contentValues) {
        if (contentValues == null) {
            Logger.w(STRINGS[1], STRINGS[33]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            SingleTargetInfo userInfo = (SingleTargetInfo) cachedConversation.getTargetInfo();
            if (userInfo == null) {
                Logger.d(STRINGS[1], STRINGS[2]);
                return false;
            }
            Logger.d(STRINGS[1], new StringBuilder(STRINGS[30]).append(contentValues.toString()).toString());
            if (contentValues.containsKey(STRINGS[6])) {
                userInfo.setAvatar(contentValues.getAsString(STRINGS[6]));
            }
            if (contentValues.containsKey(STRINGS[44])) {
                userInfo.setUserName(contentValues.getAsString(STRINGS[44]));
            }
            if (contentValues.containsKey(STRINGS[31])) {
                userInfo.setAddress(contentValues.getAsString(STRINGS[31]));
            }
            if (contentValues.containsKey(STRINGS[32])) {
                userInfo.setBlacklist(contentValues.getAsInteger(STRINGS[32]));
            }
            if (contentValues.containsKey(STRINGS[45])) {
                userInfo.setAppKey(contentValues.getAsString(STRINGS[45]));
            }
            if (contentValues.containsKey(STRINGS[37])) {
                userInfo.setEmail(contentValues.getAsString(STRINGS[37]));
            }
            if (contentValues.containsKey(STRINGS[35])) {
                userInfo.setNickname(contentValues.getAsString(STRINGS[35]));
            }
            if (contentValues.containsKey(STRINGS[28])) {
                userInfo.setSignature(contentValues.getAsString(STRINGS[28]));
            }
            if (contentValues.containsKey(STRINGS[39])) {
                userInfo.setRegion(contentValues.getAsString(STRINGS[39]));
            }
            if (contentValues.containsKey(STRINGS[29])) {
                userInfo.setStar(contentValues.getAsInteger(STRINGS[29]));
            }
            if (contentValues.containsKey(STRINGS[38])) {
                userInfo.setNotename(contentValues.getAsString(STRINGS[38]));
            }
            if (contentValues.containsKey(STRINGS[27])) {
                userInfo.setNoteText(contentValues.getAsString(STRINGS[27]));
            }
            if (contentValues.containsKey(STRINGS[46])) {
                userInfo.setUserID(contentValues.getAsLong(STRINGS[46]).longValue());
            }
            if (contentValues.containsKey(STRINGS[40])) {
                userInfo.setBirthday(contentValues.getAsLong(STRINGS[40]).longValue());
            }
            if (contentValues.containsKey(STRINGS[19])) {
                // Unboxed with intValue, so this key must map to a non-null integer.
                Logger.d(STRINGS[1], new StringBuilder(STRINGS[34]).append(contentValues.getAsInteger(STRINGS[19])).toString());
                userInfo.setNoDisturb(contentValues.getAsInteger(STRINGS[19]).intValue());
            }
            if (contentValues.containsKey(STRINGS[36])) {
                // Only 1 counts as blocked. Example: 1 gives true, while 0 or 2 give false. The
                // friend flag below follows the same rule.
                userInfo.setBlocked(contentValues.getAsInteger(STRINGS[36]).intValue() == 1);
            }
            if (contentValues.containsKey(STRINGS[47])) {
                userInfo.setFriend(contentValues.getAsInteger(STRINGS[47]).intValue() == 1);
            }
        }
        return true;
    }

    /**
     * The null app key builds the same key as the empty one used when caching groups, because
     * buildCacheKey treats both as absent. Returns false when values are null or the group is not
     * cached.
     */
    public final boolean updateGroupInfo(long groupId, ContentValues contentValues) {
        if (contentValues == null) {
            Logger.w(STRINGS[1], STRINGS[22]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(String.valueOf(groupId), null);
        if (cachedConversation != null) {
            MutableGroupInfo groupInfo = (MutableGroupInfo) cachedConversation.getTargetInfo();
            if (contentValues.containsKey(STRINGS[18])) {
                groupInfo.setGroupName(contentValues.getAsString(STRINGS[18]));
            }
            if (contentValues.containsKey(STRINGS[21])) {
                groupInfo.setGroupDescription(contentValues.getAsString(STRINGS[21]));
            }
            if (contentValues.containsKey(STRINGS[48])) {
                groupInfo.setOwnerId(contentValues.getAsLong(STRINGS[48]).longValue());
            }
            if (contentValues.containsKey(STRINGS[20])) {
                groupInfo.setCreateTime(contentValues.getAsLong(STRINGS[20]).longValue());
            }
            if (contentValues.containsKey(STRINGS[23])) {
                // The member column holds a JSON array of ids parsed with Gson. Example: "[1,2,3]"
                // becomes the list 1, 2, 3.
                groupInfo.setGroupMemberIds(JsonUtils.fromJson(contentValues.getAsString(STRINGS[23]), new TypeToken<List<Long>>() {}));
            }
            if (contentValues.containsKey(STRINGS[19])) {
                groupInfo.setNoDisturb(contentValues.getAsInteger(STRINGS[19]));
            }
        } else {
            Logger.d(STRINGS[1], STRINGS[2]);
            return false;
        }
        return true;
    }

    /**
     * Resolves the user details through UserCache before touching the group. A null id list or a
     * null lookup result returns false and leaves the group unchanged. Otherwise the ids and then
     * each user object are added to the cached group info.
     */
    public final boolean addGroupMembers(long groupId, List<Long> ids) {
        if (ids == null) {
            Logger.w(STRINGS[1], STRINGS[13]);
            return false;
        }
        UserCache.getInstance();
        List userInfos = UserCache.getUsers(ids);
        if (userInfos == null) {
            Logger.w(STRINGS[1], STRINGS[13]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(String.valueOf(groupId), "");
        if (cachedConversation != null) {
            MutableGroupInfo groupInfo = (MutableGroupInfo) cachedConversation.getTargetInfo();
            groupInfo.addMemberIds(ids);
            for (UserInfo userInfo : (List<UserInfo>) userInfos) {
                groupInfo.addMember(userInfo);
            }
            return true;
        }
        Logger.d(STRINGS[1], STRINGS[2]);
        return false;
    }

    /**
     * Removes the ids from the id list and then removes each member object by id, so both views of
     * membership stay in step.
     */
    public final boolean removeGroupMembers(long groupId, List<Long> ids) {
        if (ids == null) {
            Logger.w(STRINGS[1], STRINGS[3]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(String.valueOf(groupId), "");
        if (cachedConversation != null) {
            MutableGroupInfo groupInfo = (MutableGroupInfo) cachedConversation.getTargetInfo();
            groupInfo.removeMemberIds(ids);
            for (Long id : ids) {
                groupInfo.removeMember(Long.valueOf(id.longValue()));
            }
            return true;
        }
        Logger.d(STRINGS[1], STRINGS[2]);
        return false;
    }

    /**
     * Replaces the whole id list instead of diffing it, then asks the group info to refresh.
     * Unlike addGroupMembers, no user lookup happens here.
     */
    public final boolean resetGroupMembers(long groupId, List<Long> ids) {
        if (ids == null) {
            Logger.w(STRINGS[1], STRINGS[3]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(String.valueOf(groupId), "");
        if (cachedConversation != null) {
            MutableGroupInfo groupInfo = (MutableGroupInfo) cachedConversation.getTargetInfo();
            groupInfo.setGroupMemberIds(ids);
            groupInfo.refreshMembers();
            return true;
        }
        Logger.d(STRINGS[1], STRINGS[2]);
        return false;
    }

    /**
     * Changes only cached group conversations; stored rows and groups not in the map keep their
     * old values.
     */
    public final void resetGroupNoDisturb() {
        for (ConversationImpl conversation : this.conversations.values()) {
            if (ConversationType.group == conversation.getType()) {
                ((MutableGroupInfo) conversation.getTargetInfo()).setNoDisturb(Integer.valueOf(0));
            }
        }
    }

    /**
     * Like resetGroupNoDisturb, this clears the blocked flag only on group infos that are
     * currently cached.
     */
    public final void unblockAllGroups() {
        for (ConversationImpl conversation : this.conversations.values()) {
            if (ConversationType.group == conversation.getType()) {
                ((MutableGroupInfo) conversation.getTargetInfo()).setGroupBlocked(0);
            }
        }
    }

    /**
     * Drops the in-memory entries only. Later calls to find or getAllConversations reload them
     * from the DAO.
     */
    public final void clear() {
        this.conversations.clear();
    }

    /**
     * Returns false for null so getOrCreate can pass a DAO miss straight through. A non-null
     * conversation replaces any entry with the same key.
     */
    private boolean cacheConversation(ConversationImpl conversation) {
        if (conversation == null) {
            Logger.w(STRINGS[1], STRINGS[12]);
            return false;
        }
        String key = buildCacheKey(conversation.getTargetId(), conversation.getTargetAppKey());
        this.conversations.put(key, conversation);
        return true;
    }

    /**
     * An empty target id returns null before a key is built, since the key would then be only the
     * separator and app key, or empty.
     */
    private ConversationImpl getCachedConversation(String targetId, String appKey) {
        if (TextUtils.isEmpty(targetId)) {
            Logger.w(STRINGS[1], STRINGS[0]);
            return null;
        }
        String key = buildCacheKey(targetId, appKey);
        if (TextUtils.isEmpty(key)) {
            Logger.w(STRINGS[1], STRINGS[0]);
            return null;
        }
        return this.conversations.get(key);
    }

    /**
     * Without a target id no key can match a cached entry, so it logs and reports false.
     */
    private boolean removeFromCache(String targetId, String appKey) {
        if (TextUtils.isEmpty(targetId)) {
            Logger.w(STRINGS[1], STRINGS[41]);
            return false;
        }
        this.conversations.remove(buildCacheKey(targetId, appKey));
        return true;
    }

    // Key is the target id, followed by the separator and app key when one is given
    private static String buildCacheKey(String targetId, String appKey) {
        // Null and empty app keys give the same key. Example: ("1001", "") gives "1001", and
        // ("alice", "K") gives "alice" + separator + "K".
        String key;
        if (TextUtils.isEmpty(appKey)) {
            key = targetId;
        } else {
            key = new StringBuilder().append(targetId).append(keySeparator).append(appKey).toString();
        }
        return key;
    }
}
