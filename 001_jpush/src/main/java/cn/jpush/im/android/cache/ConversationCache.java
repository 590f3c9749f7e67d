package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.jpush.android.PushConstants;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.model.ConversationImpl;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.JsonUtils;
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
    private static final String[] decodedStrings = new String[42];
    private static final String keySeparator;
    private static ConversationCache instance;
    private Map<String, ConversationImpl> conversations = new ConcurrentHashMap();

    private ConversationCache() {
    }

    public static synchronized ConversationCache getInstance() {
        if (instance == null) {
            instance = new ConversationCache();
        }
        return instance;
    }

    public final ConversationImpl getSingleConversation(String targetId, String appKey) {
        return getOrCreateConversation(ConversationType.single, targetId, appKey);
    }

    public final ConversationImpl getOrCreateConversation(ConversationType conversationType, String targetId, String appKey) {
        ConversationImpl conversation = ConversationStorage.createConversation(conversationType, targetId, appKey);
        putConversation(conversation);
        return conversation;
    }

    public final ConversationImpl getOrCreateConversationWithAppKey(String targetId, String appKey, String title) {
        ConversationImpl conversation = ConversationStorage.createConversationWithTitle(ConversationType.single, targetId, appKey, title);
        putConversation(conversation);
        return conversation;
    }

    public final ConversationImpl getOrCreateGroupConversation(long groupId, String title) {
        ConversationImpl conversation = ConversationStorage.createConversationWithTitle(ConversationType.group, String.valueOf(groupId), "", title);
        putConversation(conversation);
        return conversation;
    }

    public final ConversationImpl getConversation(String targetId, String appKey) {
        return getConversationByType(ConversationType.single, targetId, appKey);
    }

    public final ConversationImpl getGroupConversation(long groupId) {
        return getConversationByType(ConversationType.group, String.valueOf(groupId), "");
    }

    public final ConversationImpl getConversationByType(ConversationType conversationType, String targetId, String appKey) {
        if (!CallbackDispatcher.checkBasicReady(decodedStrings[40], null, 0)) {
            return null;
        }
        if (ConversationType.single == conversationType && TextUtils.isEmpty(appKey)) {
            appKey = PushConstants.APP_KEY;
        }
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        // The log text is built, but the logging call itself takes no arguments.
        new StringBuilder(decodedStrings[38]).append(cachedConversation);
        Logger.trace();
        if (cachedConversation == null && (cachedConversation = ConversationStorage.queryConversation(conversationType, targetId, appKey)) != null) {
            putConversation(cachedConversation);
        }
        new StringBuilder(decodedStrings[39]).append(cachedConversation);
        Logger.trace();
        return cachedConversation;
    }

    public final List<ConversationImpl> getConversations(boolean sortByDate) {
        List<ConversationImpl> conversationList = new ArrayList<>();
        Collection values = this.conversations.values();
        int storedCount = ConversationStorage.queryConversationCount();
        new StringBuilder(decodedStrings[34]).append(storedCount).append(decodedStrings[35]).append(values.size());
        Logger.trace();
        if (storedCount != values.size()) {
            ConversationStorage.queryAllConversations(conversationList);
            for (ConversationImpl conversation : conversationList) {
                putConversation(conversation);
            }
        } else {
            conversationList.addAll(values);
        }
        new StringBuilder(decodedStrings[36]).append(conversationList.size());
        Logger.trace();
        if (sortByDate) {
            Collections.sort(conversationList, new ConversationDateComparator());
        }
        return conversationList;
    }

    public static int getMessageCount(ConversationType conversationType, String targetId, String appKey) {
        return ConversationStorage.queryMessageCount(conversationType, targetId, appKey);
    }

    public final boolean removeConversation(String targetId, String appKey) {
        if (!CallbackDispatcher.checkBasicReady(decodedStrings[41], null, 0)) {
            return false;
        }
        ConversationStorage.deleteConversation(ConversationType.single, targetId, appKey);
        removeFromCache(targetId, appKey);
        MessageNotifier.getInstance(ImContext.appContext).cancelNotification(targetId, appKey);
        return true;
    }

    public final boolean removeGroupConversation(long groupId) {
        if (!CallbackDispatcher.checkBasicReady(decodedStrings[37], null, 0)) {
            return false;
        }
        String targetId = String.valueOf(groupId);
        String appKey = "";
        ConversationStorage.deleteConversation(ConversationType.group, targetId, appKey);
        removeFromCache(targetId, appKey);
        MessageNotifier.getInstance(ImContext.appContext).cancelNotification(targetId, appKey);
        return true;
    }

    public final boolean updateConversation(ConversationType conversationType, String targetId, String appKey, ContentValues contentValues, boolean force) {
        if (force) {
            ConversationStorage.forceUpdateConversation(conversationType, targetId, appKey, contentValues);
            force = true;
        } else {
            force = ConversationStorage.updateConversation(conversationType, targetId, appKey, contentValues);
        }
        if (force) {
            ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
            if (cachedConversation != null) {
                if (contentValues.containsKey(decodedStrings[11])) {
                    cachedConversation.setExtra(contentValues.getAsString(decodedStrings[11]));
                } else if (contentValues.containsKey(decodedStrings[10])) {
                    cachedConversation.setTitle(contentValues.getAsString(decodedStrings[10]));
                } else if (contentValues.containsKey(decodedStrings[13])) {
                    cachedConversation.setUnreadCount(contentValues.getAsInteger(decodedStrings[13]).intValue());
                } else if (contentValues.containsKey(decodedStrings[14])) {
                    cachedConversation.setLastMsgDate(contentValues.getAsLong(decodedStrings[14]).longValue());
                } else if (contentValues.containsKey(decodedStrings[17])) {
                    cachedConversation.setLatestText(contentValues.getAsString(decodedStrings[17]));
                } else if (contentValues.containsKey(decodedStrings[12])) {
                    cachedConversation.setLatestType(ContentType.valueOf(contentValues.getAsString(decodedStrings[12])));
                } else if (contentValues.containsKey(decodedStrings[16])) {
                    cachedConversation.setTargetAppKey(contentValues.getAsString(decodedStrings[16]));
                } else if (contentValues.containsKey(decodedStrings[15])) {
                    cachedConversation.setType(ConversationType.valueOf(contentValues.getAsString(decodedStrings[15])));
                }
            } else {
                Logger.trace();
            }
        }
        return force;
    }

    public final boolean updateConversationName(ConversationType conversationType, String targetId, String appKey, String title) {
        ConversationStorage.updateTitle(conversationType, targetId, appKey, title);
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            cachedConversation.setTitle(title);
            cachedConversation.setDisplayName(title);
        } else {
            Logger.trace();
        }
        return true;
    }

    public final boolean updateConversationExtra(ConversationType conversationType, String targetId, String appKey, String extra) {
        ConversationStorage.updateExtra(conversationType, targetId, appKey, extra);
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            cachedConversation.setExtra(extra);
        } else {
            Logger.trace();
        }
        return true;
    }

    public final boolean updateLastMessage(ConversationType conversationType, String targetId, String appKey, Message message) {
        ConversationStorage.updateLatestMessage(conversationType, targetId, appKey, message);
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            if (message != null) {
                cachedConversation.setLatestMessage(message);
                cachedConversation.setLatestType(message.getContentType());
                cachedConversation.setLastMsgDate(message.getCreateTime());
                if (ContentType.text == message.getContentType()) {
                    cachedConversation.setLatestText(((TextContent) message.getContent()).getText());
                }
            } else {
                cachedConversation.setLatestMessage(null);
                cachedConversation.setLatestType(ContentType.text);
                cachedConversation.setLatestText("");
            }
        } else {
            Logger.trace();
        }
        return true;
    }

    public final boolean resetUnreadCount(ConversationType conversationType, String targetId, String appKey) {
        ConversationStorage.resetUnreadCount(conversationType, targetId, appKey);
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            cachedConversation.setUnreadCount(0);
        } else {
            Logger.trace();
        }
        return true;
    }

    public final boolean updateUserInfo(String targetId, String appKey, ContentValues contentValues) {
        if (contentValues == null) {
            Logger.warn(decodedStrings[1], decodedStrings[29]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(targetId, appKey);
        if (cachedConversation != null) {
            SingleTargetInfo userEntity = (SingleTargetInfo) cachedConversation.getTargetInfo();
            if (userEntity == null) {
                Logger.trace();
                return false;
            }
            new StringBuilder(decodedStrings[32]).append(contentValues.toString());
            Logger.trace();
            if (contentValues.containsKey(decodedStrings[11])) {
                userEntity.setAvatar(contentValues.getAsString(decodedStrings[11]));
            }
            if (contentValues.containsKey(decodedStrings[27])) {
                userEntity.setUserName(contentValues.getAsString(decodedStrings[27]));
            }
            if (contentValues.containsKey(decodedStrings[24])) {
                userEntity.setBlacklist(contentValues.getAsInteger(decodedStrings[24]));
            }
            if (contentValues.containsKey(decodedStrings[22])) {
                userEntity.setAppKey(contentValues.getAsString(decodedStrings[22]));
            }
            if (contentValues.containsKey(decodedStrings[21])) {
                userEntity.setNickname(contentValues.getAsString(decodedStrings[21]));
            }
            if (contentValues.containsKey(decodedStrings[19])) {
                userEntity.setSignature(contentValues.getAsString(decodedStrings[19]));
            }
            if (contentValues.containsKey(decodedStrings[26])) {
                userEntity.setRegion(contentValues.getAsString(decodedStrings[26]));
            }
            if (contentValues.containsKey(decodedStrings[23])) {
                userEntity.setStar(contentValues.getAsInteger(decodedStrings[23]));
            }
            if (contentValues.containsKey(decodedStrings[20])) {
                userEntity.setNotename(contentValues.getAsString(decodedStrings[20]));
            }
            if (contentValues.containsKey(decodedStrings[31])) {
                userEntity.setNoteText(contentValues.getAsString(decodedStrings[31]));
            }
            if (contentValues.containsKey(decodedStrings[25])) {
                userEntity.setUserID(contentValues.getAsLong(decodedStrings[25]).longValue());
            }
            if (contentValues.containsKey(decodedStrings[4])) {
                new StringBuilder(decodedStrings[28]).append(contentValues.getAsInteger(decodedStrings[4]));
                Logger.trace();
                userEntity.setNoDisturb(contentValues.getAsInteger(decodedStrings[4]).intValue());
            }
            if (contentValues.containsKey(decodedStrings[30])) {
                userEntity.setFriend(contentValues.getAsInteger(decodedStrings[30]).intValue() == 1);
            }
        }
        return true;
    }

    public final boolean updateGroupInfo(long groupId, ContentValues contentValues) {
        if (contentValues == null) {
            Logger.warn(decodedStrings[1], decodedStrings[7]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(String.valueOf(groupId), null);
        if (cachedConversation != null) {
            MutableGroupInfo groupTargetInfo = (MutableGroupInfo) cachedConversation.getTargetInfo();
            if (contentValues.containsKey(decodedStrings[6])) {
                groupTargetInfo.setGroupName(contentValues.getAsString(decodedStrings[6]));
            }
            if (contentValues.containsKey(decodedStrings[5])) {
                groupTargetInfo.setGroupDescription(contentValues.getAsString(decodedStrings[5]));
            }
            if (contentValues.containsKey(decodedStrings[9])) {
                groupTargetInfo.setOwnerId(contentValues.getAsLong(decodedStrings[9]).longValue());
            }
            if (contentValues.containsKey(decodedStrings[8])) {
                groupTargetInfo.setGroupMemberIds(JsonUtils.fromJson(contentValues.getAsString(decodedStrings[8]), new TypeToken<List<Long>>() {
                }));
            }
            if (contentValues.containsKey(decodedStrings[4])) {
                groupTargetInfo.setNoDisturb(contentValues.getAsInteger(decodedStrings[4]));
            }
            return true;
        }
        Logger.trace();
        return false;
    }

    public final boolean addGroupMembers(long groupId, List<Long> list) {
        if (list == null) {
            Logger.warn(decodedStrings[1], decodedStrings[18]);
            return false;
        }
        UserInfoManager.getInstance();
        List<UserInfo> userInfos = UserInfoManager.queryUserInfos(list, -1);
        if (userInfos == null) {
            Logger.warn(decodedStrings[1], decodedStrings[18]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(String.valueOf(groupId), "");
        if (cachedConversation != null) {
            MutableGroupInfo groupTargetInfo = (MutableGroupInfo) cachedConversation.getTargetInfo();
            groupTargetInfo.addMemberIds(list);
            for (UserInfo userInfo : userInfos) {
                groupTargetInfo.addMember(userInfo);
            }
            return true;
        }
        Logger.trace();
        return false;
    }

    public final boolean removeGroupMembers(long groupId, List<Long> list) {
        if (list == null) {
            Logger.warn(decodedStrings[1], decodedStrings[3]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(String.valueOf(groupId), "");
        if (cachedConversation != null) {
            MutableGroupInfo groupTargetInfo = (MutableGroupInfo) cachedConversation.getTargetInfo();
            groupTargetInfo.removeMemberIds(list);
            for (Long memberId : list) {
                groupTargetInfo.removeMember(Long.valueOf(memberId.longValue()));
            }
            return true;
        }
        Logger.trace();
        return false;
    }

    public final boolean replaceGroupMembers(long groupId, List<Long> list) {
        if (list == null) {
            Logger.warn(decodedStrings[1], decodedStrings[3]);
            return false;
        }
        ConversationImpl cachedConversation = getCachedConversation(String.valueOf(groupId), "");
        if (cachedConversation != null) {
            MutableGroupInfo groupTargetInfo = (MutableGroupInfo) cachedConversation.getTargetInfo();
            groupTargetInfo.setGroupMemberIds(list);
            groupTargetInfo.refreshMembers();
            return true;
        }
        Logger.trace();
        return false;
    }

    public final void resetGroupMuteState() {
        for (ConversationImpl conversationImpl : this.conversations.values()) {
            if (ConversationType.group == conversationImpl.getType()) {
                ((MutableGroupInfo) conversationImpl.getTargetInfo()).setNoDisturb(0);
            }
        }
    }

    public final void clear() {
        this.conversations.clear();
    }

    private boolean putConversation(ConversationImpl conversationImpl) {
        if (conversationImpl == null) {
            Logger.warn(decodedStrings[1], decodedStrings[2]);
            return false;
        }
        String buildCacheKey = buildCacheKey(conversationImpl.getTargetId(), conversationImpl.getTargetAppKey());
        this.conversations.put(buildCacheKey, conversationImpl);
        return true;
    }

    private ConversationImpl getCachedConversation(String targetId, String appKey) {
        if (TextUtils.isEmpty(targetId)) {
            Logger.warn(decodedStrings[1], decodedStrings[33]);
            return null;
        }
        String buildCacheKey = buildCacheKey(targetId, appKey);
        if (!TextUtils.isEmpty(buildCacheKey)) {
            return this.conversations.get(buildCacheKey);
        }
        Logger.warn(decodedStrings[1], decodedStrings[33]);
        return null;
    }

    private boolean removeFromCache(String targetId, String appKey) {
        if (TextUtils.isEmpty(targetId)) {
            Logger.warn(decodedStrings[1], decodedStrings[0]);
            return false;
        }
        this.conversations.remove(buildCacheKey(targetId, appKey));
        return true;
    }

    private static String buildCacheKey(String targetId, String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return targetId;
        }
        return targetId + keySeparator + appKey;
    }

    static {
        // Each entry is stored XOR-encoded and decoded once when the class loads.
        String[] encodedStrings = {
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        for (int index = 0; index < encodedStrings.length; index++) {
            decodedStrings[index] = decode(encodedStrings[index]);
        }
        keySeparator = File.separator;
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            int key;
            switch (position % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[position] = (char) (key ^ chars[position]);
        }
        return new String(chars).intern();
    }

    public static final class ConversationDateComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            ConversationImpl conversationImpl = (ConversationImpl) obj;
            ConversationImpl conversationImpl2 = (ConversationImpl) obj2;
            return conversationImpl.getLastMsgDate() > conversationImpl2.getLastMsgDate() ? -1 : conversationImpl.getLastMsgDate() < conversationImpl2.getLastMsgDate() ? 1 : 0;
        }
    }
}
