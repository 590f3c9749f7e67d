package cn.jpush.im.android.conversation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.DatabaseOps;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.cache.MessageDao;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.message.SqlUtils;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ConversationImpl
extends Conversation
implements Serializable {
    protected String tableName;
    protected String displayName = "";
    protected String targetAppKey = "";
    private static final String[] stringTable;
    private static final Object lock;

    // Decodes the string table one character at a time.
    static {
        String[] table = new String[56];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int state = -1;
        outer : while (true) {
            int currentState = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int phase = length == 1 ? 0 : 1;
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = position;
                    while (true) {
                        char key;
                        char ch = work[at];
                        switch (position % 5) {
                            case 0: {
                                key = 'z';
                                break;
                            }
                            case 1: {
                                key = ':';
                                break;
                            }
                            case 2: {
                                key = '\u0005';
                                break;
                            }
                            case 3: {
                                key = ' ';
                                break;
                            }
                            default: {
                                key = 'D';
                            }
                        }
                        work[at] = (char)(ch ^ key);
                        ++position;
                        int check = limit;
                        if (check != 0) break;
                        work = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                if ((limit = limit) > position) {
                    phase = 0;
                    continue;
                }
                String decoded = new String(buffer).intern();
                int remaining = limit;
                switch (currentState) {
                    case 0: {
                        target[slot] = decoded;
                        target = table;
                        slot = 2;
                        encoded = "";
                        state = 1;
                        continue outer;
                    }
                    case 1: {
                        target[slot] = decoded;
                        target = table;
                        slot = 3;
                        encoded = "";
                        state = 2;
                        continue outer;
                    }
                    case 2: {
                        target[slot] = decoded;
                        target = table;
                        slot = 4;
                        encoded = "";
                        state = 3;
                        continue outer;
                    }
                    case 3: {
                        target[slot] = decoded;
                        target = table;
                        slot = 5;
                        encoded = "";
                        state = 4;
                        continue outer;
                    }
                    case 4: {
                        target[slot] = decoded;
                        target = table;
                        slot = 6;
                        encoded = "";
                        state = 5;
                        continue outer;
                    }
                    case 5: {
                        target[slot] = decoded;
                        target = table;
                        slot = 7;
                        encoded = "";
                        state = 6;
                        continue outer;
                    }
                    case 6: {
                        target[slot] = decoded;
                        target = table;
                        slot = 8;
                        encoded = "";
                        state = 7;
                        continue outer;
                    }
                    case 7: {
                        target[slot] = decoded;
                        target = table;
                        slot = 9;
                        encoded = "";
                        state = 8;
                        continue outer;
                    }
                    case 8: {
                        target[slot] = decoded;
                        target = table;
                        slot = 10;
                        encoded = "";
                        state = 9;
                        continue outer;
                    }
                    case 9: {
                        target[slot] = decoded;
                        target = table;
                        slot = 11;
                        encoded = "";
                        state = 10;
                        continue outer;
                    }
                    case 10: {
                        target[slot] = decoded;
                        target = table;
                        slot = 12;
                        encoded = "";
                        state = 11;
                        continue outer;
                    }
                    case 11: {
                        target[slot] = decoded;
                        target = table;
                        slot = 13;
                        encoded = "";
                        state = 12;
                        continue outer;
                    }
                    case 12: {
                        target[slot] = decoded;
                        target = table;
                        slot = 14;
                        encoded = "";
                        state = 13;
                        continue outer;
                    }
                    case 13: {
                        target[slot] = decoded;
                        target = table;
                        slot = 15;
                        encoded = "";
                        state = 14;
                        continue outer;
                    }
                    case 14: {
                        target[slot] = decoded;
                        target = table;
                        slot = 16;
                        encoded = "";
                        state = 15;
                        continue outer;
                    }
                    case 15: {
                        target[slot] = decoded;
                        target = table;
                        slot = 17;
                        encoded = "";
                        state = 16;
                        continue outer;
                    }
                    case 16: {
                        target[slot] = decoded;
                        target = table;
                        slot = 18;
                        encoded = "";
                        state = 17;
                        continue outer;
                    }
                    case 17: {
                        target[slot] = decoded;
                        target = table;
                        slot = 19;
                        encoded = "";
                        state = 18;
                        continue outer;
                    }
                    case 18: {
                        target[slot] = decoded;
                        target = table;
                        slot = 20;
                        encoded = "";
                        state = 19;
                        continue outer;
                    }
                    case 19: {
                        target[slot] = decoded;
                        target = table;
                        slot = 21;
                        encoded = "";
                        state = 20;
                        continue outer;
                    }
                    case 20: {
                        target[slot] = decoded;
                        target = table;
                        slot = 22;
                        encoded = "";
                        state = 21;
                        continue outer;
                    }
                    case 21: {
                        target[slot] = decoded;
                        target = table;
                        slot = 23;
                        encoded = "";
                        state = 22;
                        continue outer;
                    }
                    case 22: {
                        target[slot] = decoded;
                        target = table;
                        slot = 24;
                        encoded = "";
                        state = 23;
                        continue outer;
                    }
                    case 23: {
                        target[slot] = decoded;
                        target = table;
                        slot = 25;
                        encoded = "";
                        state = 24;
                        continue outer;
                    }
                    case 24: {
                        target[slot] = decoded;
                        target = table;
                        slot = 26;
                        encoded = "";
                        state = 25;
                        continue outer;
                    }
                    case 25: {
                        target[slot] = decoded;
                        target = table;
                        slot = 27;
                        encoded = "";
                        state = 26;
                        continue outer;
                    }
                    case 26: {
                        target[slot] = decoded;
                        target = table;
                        slot = 28;
                        encoded = "";
                        state = 27;
                        continue outer;
                    }
                    case 27: {
                        target[slot] = decoded;
                        target = table;
                        slot = 29;
                        encoded = "";
                        state = 28;
                        continue outer;
                    }
                    case 28: {
                        target[slot] = decoded;
                        target = table;
                        slot = 30;
                        encoded = "";
                        state = 29;
                        continue outer;
                    }
                    case 29: {
                        target[slot] = decoded;
                        target = table;
                        slot = 31;
                        encoded = "";
                        state = 30;
                        continue outer;
                    }
                    case 30: {
                        target[slot] = decoded;
                        target = table;
                        slot = 32;
                        encoded = "";
                        state = 31;
                        continue outer;
                    }
                    case 31: {
                        target[slot] = decoded;
                        target = table;
                        slot = 33;
                        encoded = "";
                        state = 32;
                        continue outer;
                    }
                    case 32: {
                        target[slot] = decoded;
                        target = table;
                        slot = 34;
                        encoded = "";
                        state = 33;
                        continue outer;
                    }
                    case 33: {
                        target[slot] = decoded;
                        target = table;
                        slot = 35;
                        encoded = "";
                        state = 34;
                        continue outer;
                    }
                    case 34: {
                        target[slot] = decoded;
                        target = table;
                        slot = 36;
                        encoded = "";
                        state = 35;
                        continue outer;
                    }
                    case 35: {
                        target[slot] = decoded;
                        target = table;
                        slot = 37;
                        encoded = "";
                        state = 36;
                        continue outer;
                    }
                    case 36: {
                        target[slot] = decoded;
                        target = table;
                        slot = 38;
                        encoded = "";
                        state = 37;
                        continue outer;
                    }
                    case 37: {
                        target[slot] = decoded;
                        target = table;
                        slot = 39;
                        encoded = "";
                        state = 38;
                        continue outer;
                    }
                    case 38: {
                        target[slot] = decoded;
                        target = table;
                        slot = 40;
                        encoded = "";
                        state = 39;
                        continue outer;
                    }
                    case 39: {
                        target[slot] = decoded;
                        target = table;
                        slot = 41;
                        encoded = "";
                        state = 40;
                        continue outer;
                    }
                    case 40: {
                        target[slot] = decoded;
                        target = table;
                        slot = 42;
                        encoded = "";
                        state = 41;
                        continue outer;
                    }
                    case 41: {
                        target[slot] = decoded;
                        target = table;
                        slot = 43;
                        encoded = "";
                        state = 42;
                        continue outer;
                    }
                    case 42: {
                        target[slot] = decoded;
                        target = table;
                        slot = 44;
                        encoded = "";
                        state = 43;
                        continue outer;
                    }
                    case 43: {
                        target[slot] = decoded;
                        target = table;
                        slot = 45;
                        encoded = "";
                        state = 44;
                        continue outer;
                    }
                    case 44: {
                        target[slot] = decoded;
                        target = table;
                        slot = 46;
                        encoded = "";
                        state = 45;
                        continue outer;
                    }
                    case 45: {
                        target[slot] = decoded;
                        target = table;
                        slot = 47;
                        encoded = "";
                        state = 46;
                        continue outer;
                    }
                    case 46: {
                        target[slot] = decoded;
                        target = table;
                        slot = 48;
                        encoded = "";
                        state = 47;
                        continue outer;
                    }
                    case 47: {
                        target[slot] = decoded;
                        target = table;
                        slot = 49;
                        encoded = "";
                        state = 48;
                        continue outer;
                    }
                    case 48: {
                        target[slot] = decoded;
                        target = table;
                        slot = 50;
                        encoded = "";
                        state = 49;
                        continue outer;
                    }
                    case 49: {
                        target[slot] = decoded;
                        target = table;
                        slot = 51;
                        encoded = "";
                        state = 50;
                        continue outer;
                    }
                    case 50: {
                        target[slot] = decoded;
                        target = table;
                        slot = 52;
                        encoded = "";
                        state = 51;
                        continue outer;
                    }
                    case 51: {
                        target[slot] = decoded;
                        target = table;
                        slot = 53;
                        encoded = "";
                        state = 52;
                        continue outer;
                    }
                    case 52: {
                        target[slot] = decoded;
                        target = table;
                        slot = 54;
                        encoded = "";
                        state = 53;
                        continue outer;
                    }
                    case 53: {
                        target[slot] = decoded;
                        target = table;
                        slot = 55;
                        encoded = "";
                        state = 54;
                        continue outer;
                    }
                    case 54: {
                        target[slot] = decoded;
                        stringTable = table;
                        lock = new Object();
                        break outer;
                    }
                    default: {
                        target[slot] = decoded;
                        target = table;
                        slot = 1;
                        encoded = "";
                        state = 0;
                        continue outer;
                    }
                }
            }
        }
    }

    public ConversationImpl() {
        this.id = UUID.randomUUID().toString();
    }

    @Override
    public final String getTargetId() {
        return this.targetId;
    }

    @Override
    public final String getLatestText() {
        return this.latestText;
    }

    @Override
    public final long getLastMsgDate() {
        return this.lastMsgDate;
    }

    @Override
    public final String getTargetAppKey() {
        if (this.targetAppKey == null) {
            Logger.warn(stringTable[2], stringTable[12]);
            return ConversationType.single == this.type ? JCoreInterface.getAppKey() : "";
        }
        return this.targetAppKey;
    }

    public final void setTargetAppKey(String appKey) {
        this.targetAppKey = appKey;
    }

    @Override
    public final ContentType getLatestType() {
        return this.latestType;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setType(ConversationType conversationType) {
        this.type = conversationType;
    }

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public final void setLatestText(String latestText) {
        this.latestText = latestText;
    }

    public final void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public final void setUnReadMsgCnt(int unReadMsgCnt) {
        this.unReadMsgCnt = unReadMsgCnt;
    }

    public final void setLatestType(ContentType contentType) {
        this.latestType = contentType;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTargetName(String targetName) {
        this.displayName = targetName;
    }

    public final void setAvatarPath(String avatarPath) {
        if (avatarPath == null) {
            this.avatar = null;
            return;
        }
        File file = new File(avatarPath);
        if (file.exists()) {
            this.avatar = file;
            return;
        }
        this.avatar = null;
    }

    public final String getTableName() {
        return this.tableName;
    }

    public final void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public final void setLatestMessage(Message message) {
        this.latestMessage = message;
    }

    @Override
    public final boolean resetUnreadCount() {
        if (!CallbackDispatcher.checkBasicReady(stringTable[39], null, 0)) {
            return false;
        }
        this.unReadMsgCnt = 0;
        MessageNotifier.getInstance(ImContext.appContext).cancelNotification(this.targetId, this.targetAppKey);
        return ConversationCache.getInstance().resetUnreadCount(this.type, this.targetId, this.targetAppKey);
    }

    @Override
    public final boolean setUnReadMessageCnt(int count) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[54], null, 0)) {
            return false;
        }
        if (count < 0) {
            Logger.warn(stringTable[2], stringTable[55]);
            return false;
        }
        this.unReadMsgCnt = count;
        ContentValues contentValues = new ContentValues();
        contentValues.put(stringTable[36], count);
        return ConversationCache.getInstance().updateWithValues(this.type, this.targetId, this.targetAppKey, contentValues, true);
    }

    @Override
    public final Message getMessage(int messageId) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[38], null, 0)) {
            return null;
        }
        try {
            return MessageDao.queryMessage(messageId, this.getTargetInfo(), this.type, this.tableName);
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public final Message getLatestMessage() {
        MutableMessage messageImpl;
        if (!CallbackDispatcher.checkBasicReady(stringTable[52], null, 0)) {
            return null;
        }
        if (this.latestMessage != null) {
            return this.latestMessage;
        }
        try {
            messageImpl = MessageDao.queryLatestMessage(this.getTargetInfo(), this.type, this.tableName);
            if (messageImpl != null) {
                messageImpl.setTargetName(this.resolveDisplayName());
            }
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return null;
        }
        return messageImpl;
    }

    @Override
    public final Object getTargetInfo() {
        if (!CallbackDispatcher.checkBasicReady(stringTable[11], null, 0)) {
            return null;
        }
        if (this.targetInfo != null) {
            return this.targetInfo;
        }
        if (this.type == ConversationType.single) {
            UserCache.getInstance();
            this.targetInfo = UserCache.getUserByName(this.targetId, this.targetAppKey);
            if (this.targetInfo != null) return this.targetInfo;
            Logger.info(stringTable[2], stringTable[9]);
            SingleTargetInfo userProfile = new SingleTargetInfo();
            userProfile.setUserName(this.targetId);
            userProfile.setAppKey(this.targetAppKey);
            this.targetInfo = userProfile;
            new GetUserInfoTask(this.targetId, this.targetAppKey, new TargetUserInfoCallback(this), true, false).execute();
            return this.targetInfo;
        }
        if (this.type == ConversationType.group) {
            this.targetInfo = GroupDao.getGroup(Long.parseLong(this.targetId));
            if (this.targetInfo != null) return this.targetInfo;
            MutableGroupInfo groupInfo = new MutableGroupInfo();
            groupInfo.setGroupID(Long.parseLong(this.targetId));
            this.targetInfo = groupInfo;
            new GetGroupInfoTask(Long.parseLong(this.targetId), new TargetGroupInfoCallback(this), false).execute();
            return this.targetInfo;
        }
        Logger.warn(stringTable[2], stringTable[10]);
        return null;
    }

    @Override
    public final List<Message> getAllMessage() {
        if (!CallbackDispatcher.checkBasicReady(stringTable[29], null, 0)) {
            return null;
        }
        try {
            return MessageDao.queryAllMessages(new ArrayList(), this.getTargetInfo(), this.type, this.tableName);
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public final List<Message> getMessagesFromOldest(int offset, int limit) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[44], null, 0)) {
            return null;
        }
        try {
            return MessageDao.queryMessages(new ArrayList<Message>(), stringTable[43], offset, limit, this.getTargetInfo(), this.type, this.tableName);
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public final List<Message> getMessagesFromNewest(int offset, int limit) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[51], null, 0)) {
            return null;
        }
        try {
            return MessageDao.queryMessages(new ArrayList<Message>(), stringTable[50], offset, limit, this.getTargetInfo(), this.type, this.tableName);
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public final boolean deleteMessage(int messageId) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[27], null, 0)) {
            return false;
        }
        try {
            boolean deleted;
            String table = this.tableName;
            if (MessageDao.tableExists(table)) {
                deleted = DatabaseOps.deleteSync(table, SqlUtils.buildWhereClause(new String[]{stringTable[28]}), new String[]{String.valueOf(messageId)});
            } else {
                Logger.debug(stringTable[5], stringTable[26]);
                deleted = false;
            }
            if (!deleted) return deleted;
            this.saveMessage(MessageDao.queryLatestMessage(this.getTargetInfo(), this.type, this.tableName));
            return deleted;
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean deleteAllMessage() {
        if (!CallbackDispatcher.checkBasicReady(stringTable[6], null, 0)) {
            return false;
        }
        try {
            boolean deleted;
            String table = this.tableName;
            if (MessageDao.tableExists(table)) {
                deleted = DatabaseOps.deleteSync(table, null, null);
            } else {
                Logger.debug(stringTable[5], stringTable[4]);
                deleted = false;
            }
            if (!deleted) return deleted;
            this.resetUnreadCount();
            this.saveMessage(null);
            return deleted;
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean updateMessageExtra(Message message, String key, String value) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[16], null, 0)) {
            return false;
        }
        try {
            if (message != null && null != message.getContent() && key != null && value != null) {
                MutableMessage messageImpl = (MutableMessage)message;
                messageImpl.getContent().setStringExtra(key, value);
                return MessageDao.updateContent(this.tableName, message.getId(), messageImpl.getContent());
            }
            Logger.error(stringTable[2], new StringBuilder().append(stringTable[15]).append(message).append(stringTable[13]).append(key).append(stringTable[14]).append(value).toString());
            return false;
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean updateMessageExtra(Message message, String key, Number number) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[16], null, 0)) {
            return false;
        }
        try {
            if (message != null && null != message.getContent() && key != null && number != null) {
                MutableMessage messageImpl = (MutableMessage)message;
                messageImpl.getContent().setNumberExtra(key, number);
                return MessageDao.updateContent(this.tableName, message.getId(), messageImpl.getContent());
            }
            Logger.error(stringTable[2], new StringBuilder().append(stringTable[15]).append(message).append(stringTable[13]).append(key).append(stringTable[14]).append(number).toString());
            return false;
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean updateMessageExtra(Message message, String key, Boolean value) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[16], null, 0)) {
            return false;
        }
        try {
            if (message != null && null != message.getContent() && key != null && value != null) {
                MutableMessage messageImpl = (MutableMessage)message;
                messageImpl.getContent().setBooleanExtra(key, value);
                return MessageDao.updateContent(this.tableName, message.getId(), messageImpl.getContent());
            }
            Logger.error(stringTable[2], new StringBuilder().append(stringTable[15]).append(message).append(stringTable[13]).append(key).append(stringTable[14]).append(value).toString());
            return false;
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean updateMessageExtras(Message message, Map<String, String> map) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[47], null, 0)) {
            return false;
        }
        try {
            if (message != null && null != message.getContent() && map != null) {
                MutableMessage messageImpl = (MutableMessage)message;
                messageImpl.getContent().setExtras(map);
                return MessageDao.updateContent(this.tableName, message.getId(), messageImpl.getContent());
            }
            Logger.error(stringTable[2], new StringBuilder().append(stringTable[45]).append(message).append(stringTable[46]).append(map).toString());
            return false;
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public final Message createSendMessage(MessageContent messageContent, String fromName) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[49], null, 0)) {
            return null;
        }
        if (messageContent == null) {
            Logger.error(stringTable[2], stringTable[48]);
            return null;
        }
        String senderName = null;
        if (!TextUtils.isEmpty(fromName)) {
            senderName = fromName;
        } else {
            SingleTargetInfo myInfo = (SingleTargetInfo)JMessageClient.getMyInfo();
            if (myInfo != null) {
                senderName = myInfo.getDisplayName(false);
            }
        }
        String myUserName = AppUser.getUsername();
        if (TextUtils.isEmpty(this.displayName)) {
            this.displayName = this.resolveDisplayName();
        }
        MutableMessage messageImpl = this.buildMessage(MessageDirect.send, messageContent.getContentType(), messageContent, senderName, myUserName, JCoreInterface.getAppKey(), CallbackDispatcher.getCorrectedTime(), 0L, "");
        MessageDao.insertMessage(messageImpl, this.tableName);
        this.saveMessage(messageImpl);
        return messageImpl;
    }

    @Override
    public final Message createSendMessage(MessageContent messageContent) {
        return this.createSendMessage(messageContent, null);
    }

    private String resolveDisplayName() {
        String name = "";
        if (ConversationType.single == this.type) {
            UserCache.getInstance();
            SingleTargetInfo userProfile = UserCache.getUserByName(this.targetId, this.targetAppKey);
            if (userProfile == null) return name;
            return userProfile.getDisplayName(false);
        }
        if (ConversationType.group != this.type) return name;
        try {
            GroupInfo groupInfo = GroupDao.getGroup(Long.parseLong(this.targetId));
            if (groupInfo == null) return name;
            if (TextUtils.isEmpty(groupInfo.getGroupName())) return name;
            return groupInfo.getGroupName();
        }
        catch (NumberFormatException exception) {
            Logger.error(stringTable[2], stringTable[53]);
            return name;
        }
    }

    @Override
    public final Message createSendTextMessage(String text) {
        return this.createSendTextMessage(text, null);
    }

    @Override
    public final Message createSendTextMessage(String text, String fromName) {
        return this.createSendMessage(new TextContent(text), fromName);
    }

    @Override
    public final Message createSendImageMessage(File file) throws FileNotFoundException {
        return this.createSendImageMessage(file, null);
    }

    @Override
    public final Message createSendImageMessage(File file, String fromName) throws FileNotFoundException {
        return this.createSendMessage(new ImageContent(file), fromName);
    }

    @Override
    public final Message createSendVoiceMessage(File file, int duration) throws FileNotFoundException {
        return this.createSendVoiceMessage(file, duration, null);
    }

    @Override
    public final Message createSendVoiceMessage(File file, int duration, String fromName) throws FileNotFoundException {
        return this.createSendMessage(new VoiceContent(file, duration), fromName);
    }

    @Override
    public final Message createSendCustomMessage(Map<? extends String, ? extends String> map) {
        return this.createSendCustomMessage(map, null);
    }

    @Override
    public final Message createSendCustomMessage(Map<? extends String, ? extends String> map, String fromName) {
        CustomContent customContent = new CustomContent();
        customContent.setAllValues(map);
        return this.createSendMessage(customContent, fromName);
    }

    @Override
    public final Message createSendFileMessage(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        return this.createSendFileMessage(file, fileName, null);
    }

    @Override
    public final Message createSendFileMessage(File file, String fileName, String fromName) throws FileNotFoundException, JMFileSizeExceedException {
        return this.createSendMessage(new FileContent(file, fileName), fromName);
    }

    @Override
    public final Message createLocationMessage(double latitude, double longitude, int scale, String address) {
        return this.createSendMessage(new LocationContent(latitude, longitude, scale, address));
    }

    public final boolean refreshConversationRecord() {
        if (!CallbackDispatcher.checkBasicReady(stringTable[35], null, 0)) {
            return false;
        }
        synchronized (lock) {
            ConversationCache.getInstance();
            this.unReadMsgCnt = ConversationCache.getUnreadCount(this.type, this.targetId, this.targetAppKey);
            ContentValues contentValues = new ContentValues();
            contentValues.put(stringTable[36], ++this.unReadMsgCnt);
            Message message = this.getLatestMessage();
            if (message != null) {
                contentValues.put(stringTable[37], message.getContentType().toString());
                if (message.getContentType() == ContentType.text) {
                    contentValues.put(stringTable[34], ((TextContent)message.getContent()).getText());
                } else {
                    contentValues.put(stringTable[34], "");
                }
                contentValues.put(stringTable[33], message.getCreateTime());
            } else {
                contentValues.put(stringTable[37], ContentType.text.toString());
                contentValues.put(stringTable[34], "");
                contentValues.put(stringTable[33], 0);
            }
            return ConversationCache.getInstance().updateWithValues(this.type, this.targetId, this.targetAppKey, contentValues, false);
        }
    }

    public final Message saveReceivedMessage(ContentType contentType, MessageContent messageContent, String fromName, String fromId, String fromAppKey, long createTime, long serverMessageId, String extra) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[42], null, 0)) {
            return null;
        }
        if (messageContent == null || TextUtils.isEmpty(fromId)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(stringTable[41]);
            stringBuilder.append(messageContent);
            stringBuilder.append(stringTable[40]);
            stringBuilder.append(fromId);
            Logger.error(stringTable[2], stringBuilder.toString());
            return null;
        }
        MutableMessage messageImpl = this.buildMessage(MessageDirect.receive, contentType, messageContent, fromName, fromId, fromAppKey, createTime, serverMessageId, extra);
        MessageDao.insertMessage(messageImpl, this.tableName);
        if (messageImpl.getCreateTime() < this.getLastMsgDate()) return messageImpl;
        this.saveMessage(messageImpl);
        return messageImpl;
    }

    public final Message receiveMessage(MessageContent messageContent, String fromName, String fromId, String fromAppKey, long serverMessageId, long createTime, String extra) {
        return this.saveReceivedMessage(messageContent.getContentType(), messageContent, fromName, fromId, fromAppKey, createTime, serverMessageId, extra);
    }

    // A local event message (group members changed), built and stored as saveReceivedMessage does; its sender
    // id may be empty. countUnread also counts it as unread.
    public final Message createEventMessageWithFlag(MessageContent messageContent, String fromId, String fromName, boolean countUnread) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[42], null, 0)) {
            return null;
        }
        MutableMessage messageImpl = this.buildMessage(MessageDirect.receive, messageContent.getContentType(), messageContent, fromName, fromId, "", 0L, 0L, null);
        return this.saveMessage(messageImpl, countUnread);
    }

    public final Message createEventMessage(MessageContent messageContent, String fromId, String fromName) {
        return this.createEventMessageWithFlag(messageContent, fromId, fromName, false);
    }

    // Stores a message built elsewhere; countUnread also counts it as unread.
    public final MutableMessage saveMessage(MutableMessage messageImpl, boolean countUnread) {
        MessageDao.insertMessage(messageImpl, this.tableName);
        if (messageImpl.getCreateTime() >= this.getLastMsgDate()) {
            this.saveMessage(messageImpl);
        }
        if (countUnread) {
            this.refreshConversationRecord();
        }
        return messageImpl;
    }

    // Stores the messages a roaming sync brought: drops the local ones it replaces, inserts the list,
    // makes the newest one the latest message and adds the unread count.
    public final List<MutableMessage> syncRoamingMessages(long conversationId, List<MutableMessage> messages, Collection<Long> serverIds,
                                                          Collection<Long> localIdsToDelete, MutableMessage lastMessage, int unreadCount) {
        for (Long localId : localIdsToDelete) {
            this.deleteMessage(localId.intValue());
        }
        for (MutableMessage message : messages) {
            MessageDao.insertMessage(message, this.tableName);
        }
        if (lastMessage != null && lastMessage.getCreateTime() >= this.getLastMsgDate()) {
            this.saveMessage(lastMessage);
        }
        if (unreadCount > 0) {
            this.setUnReadMessageCnt(this.unReadMsgCnt + unreadCount);
        }
        return messages;
    }

    private MutableMessage buildMessage(MessageDirect messageDirect, ContentType contentType, MessageContent messageContent, String fromName, String fromId, String fromAppKey, long createTime, long serverMessageId, String extra) {
        if (TextUtils.isEmpty(this.displayName)) {
            this.displayName = this.resolveDisplayName();
        }
        MutableMessage messageImpl = new MutableMessage(messageDirect, contentType, messageContent, fromId, fromAppKey, fromName, this.targetId, this.targetAppKey, this.displayName, this.type);
        messageImpl.init();
        messageImpl.setServerMessageId(Long.valueOf(serverMessageId));
        messageImpl.extra = extra;
        if (0L == createTime) {
            messageImpl.setCreateTimeInMillis(CallbackDispatcher.getCorrectedTime());
        } else {
            messageImpl.setCreateTimeInMillis(createTime);
        }
        Object target = this.getTargetInfo();
        messageImpl.setTargetInfo(target);
        if (this.type == ConversationType.single) {
            UserInfo userInfo = (UserInfo)target;
            if (messageImpl.getDirect() == MessageDirect.receive) {
                messageImpl.setFromUser(userInfo);
                return messageImpl;
            }
            if (messageImpl.getDirect() != MessageDirect.send) return messageImpl;
            messageImpl.setFromUser(JMessageClient.getMyInfo());
            return messageImpl;
        }
        if (this.type != ConversationType.group) return messageImpl;
        GroupInfo groupInfo = (GroupInfo)target;
        if (messageImpl.getDirect() == MessageDirect.receive) {
            messageImpl.setFromUser(groupInfo.getGroupMemberInfo(fromId, fromAppKey));
            return messageImpl;
        }
        if (messageImpl.getDirect() != MessageDirect.send) return messageImpl;
        messageImpl.setFromUser(JMessageClient.getMyInfo());
        return messageImpl;
    }

    public final boolean updateMessageContent(Message message, MessageContent messageContent) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[30], null, 0)) {
            return false;
        }
        try {
            if (message == null || messageContent == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(stringTable[31]);
                stringBuilder.append(message);
                stringBuilder.append(stringTable[32]);
                stringBuilder.append(messageContent);
                Logger.error(stringTable[2], stringBuilder.toString());
                return false;
            }
            MutableMessage messageImpl = (MutableMessage)message;
            messageImpl.setContent(messageContent);
            return MessageDao.updateContent(this.tableName, message.getId(), messageContent);
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public final boolean updateMessageStatus(Message message, MessageStatus messageStatus) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[3], null, 0)) {
            return false;
        }
        try {
            if (message != null && messageStatus != null) {
                MutableMessage messageImpl = (MutableMessage)message;
                messageImpl.setStatus(messageStatus);
                return MessageDao.updateStatus(this.tableName, message.getId(), messageStatus);
            }
            Logger.error(stringTable[2], new StringBuilder().append(stringTable[0]).append(message).append(stringTable[1]).append(messageStatus).toString());
            return false;
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public final boolean updateMessageServerId(Message message, Long serverMessageId) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[7], null, 0)) {
            return false;
        }
        try {
            if (message != null && 0L < serverMessageId) {
                MutableMessage messageImpl = (MutableMessage)message;
                messageImpl.setServerMessageId(serverMessageId);
                return MessageDao.updateServerMessageId(this.tableName, message.getId(), serverMessageId);
            }
            Logger.error(stringTable[2], new StringBuilder().append(stringTable[0]).append(message).append(stringTable[8]).append(serverMessageId).toString());
            return false;
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public final boolean updateMessageTimestamp(Message message, long createTime) {
        if (!CallbackDispatcher.checkBasicReady(stringTable[17], null, 0)) {
            return false;
        }
        try {
            MutableMessage messageImpl = (MutableMessage)message;
            messageImpl.setCreateTimeInMillis(createTime);
            return MessageDao.updateCreateTime(this.tableName, message.getId(), createTime);
        }
        catch (SQLiteException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    private void saveMessage(Message message) {
        ConversationCache.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, message);
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(stringTable[24]).append(this.type).append(stringTable[22]).append(this.targetId).append('\'')
                .append(stringTable[21]).append(this.latestText).append('\'').append(stringTable[20]).append(this.latestType)
                .append(stringTable[25]).append(this.lastMsgDate).append(stringTable[23]).append(this.unReadMsgCnt)
                .append(stringTable[18]).append(this.tableName).append('\'').append(stringTable[19]).append(this.targetAppKey)
                .append('\'').append('}').toString();
    }

    private static final class TargetUserInfoCallback extends GetUserInfoCallback {
        final ConversationImpl conversation;
        private static final String[] stringTable;

        // Decodes the string table one character at a time.
        static {
            String[] table = new String[2];
            String[] target = table;
            int slot = 0;
            String encoded = "";
            int state = -1;
            outer : while (true) {
                int currentState = state;
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int position = 0;
                int limit = length;
                char[] buffer = chars;
                int phase = length == 1 ? 0 : 1;
                while (true) {
                    if (phase == 0) {
                        char[] work = buffer;
                        int at = position;
                        while (true) {
                            char key;
                            char ch = work[at];
                            switch (position % 5) {
                                case 0: {
                                    key = '?';
                                    break;
                                }
                                case 1: {
                                    key = '(';
                                    break;
                                }
                                case 2: {
                                    key = 'b';
                                    break;
                                }
                                case 3: {
                                    key = 'w';
                                    break;
                                }
                                default: {
                                    key = '\'';
                                }
                            }
                            work[at] = (char)(ch ^ key);
                            ++position;
                            int check = limit;
                            if (check != 0) break;
                            work = buffer;
                            at = limit;
                        }
                        phase = 1;
                        continue;
                    }
                    if ((limit = limit) > position) {
                        phase = 0;
                        continue;
                    }
                    String decoded = new String(buffer).intern();
                    int remaining = limit;
                    switch (currentState) {
                        case 0: {
                            target[slot] = decoded;
                            stringTable = table;
                            break outer;
                        }
                        default: {
                            target[slot] = decoded;
                            target = table;
                            slot = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                        }
                    }
                }
            }
        }

        TargetUserInfoCallback(ConversationImpl conversation) {
            super(false);
            this.conversation = conversation;
        }

        @Override
        public final void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
            if (responseCode == 0) {
                ((SingleTargetInfo)this.conversation.targetInfo).copyFrom((SingleTargetInfo)userInfo, false, false, false);
                return;
            }
            Logger.warn(stringTable[1], stringTable[0]);
        }
    }

    private static final class TargetGroupInfoCallback extends GetGroupInfoCallback {
        final ConversationImpl conversation;
        private static final String[] stringTable;

        // Decodes the string table one character at a time.
        static {
            String[] table = new String[2];
            String[] target = table;
            int slot = 0;
            String encoded = "";
            int state = -1;
            outer : while (true) {
                int currentState = state;
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int position = 0;
                int limit = length;
                char[] buffer = chars;
                int phase = length == 1 ? 0 : 1;
                while (true) {
                    if (phase == 0) {
                        char[] work = buffer;
                        int at = position;
                        while (true) {
                            char key;
                            char ch = work[at];
                            switch (position % 5) {
                                case 0: {
                                    key = 'M';
                                    break;
                                }
                                case 1: {
                                    key = 'H';
                                    break;
                                }
                                case 2: {
                                    key = '^';
                                    break;
                                }
                                case 3: {
                                    key = '*';
                                    break;
                                }
                                default: {
                                    key = 's';
                                }
                            }
                            work[at] = (char)(ch ^ key);
                            ++position;
                            int check = limit;
                            if (check != 0) break;
                            work = buffer;
                            at = limit;
                        }
                        phase = 1;
                        continue;
                    }
                    if ((limit = limit) > position) {
                        phase = 0;
                        continue;
                    }
                    String decoded = new String(buffer).intern();
                    int remaining = limit;
                    switch (currentState) {
                        case 0: {
                            target[slot] = decoded;
                            stringTable = table;
                            break outer;
                        }
                        default: {
                            target[slot] = decoded;
                            target = table;
                            slot = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                        }
                    }
                }
            }
        }

        TargetGroupInfoCallback(ConversationImpl conversation) {
            super(false);
            this.conversation = conversation;
        }

        @Override
        public final void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
            if (responseCode == 0) {
                ((MutableGroupInfo)this.conversation.targetInfo).copyFrom((MutableGroupInfo)groupInfo);
                return;
            }
            Logger.warn(stringTable[1], stringTable[0]);
        }
    }
}
