/*
 * Abstract view of one conversation, single or group. It holds shared fields for the target,
 * title, avatar, latest-message summary and unread count. It declares abstract operations to read,
 * page, delete and annotate messages and to build outgoing messages of each content type. The
 * getters for type, title and unread count read the fields directly; everything else is left to
 * the concrete class.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public abstract class Conversation {

    protected String id;
    protected ConversationType type;
    protected String targetId;
    protected Object targetInfo;
    protected String title;
    protected File avatar;
    protected String latestText;
    protected ContentType latestType;
    protected long lastMsgDate;
    protected int unReadMsgCnt;
    protected Message latestMessage;

    public ConversationType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public abstract String getTargetId();

    public abstract String getLatestText();

    public abstract long getLastMsgDate();

    public abstract String getTargetAppKey();

    public abstract ContentType getLatestType();

    public abstract boolean resetUnreadCount();

    public abstract boolean setUnReadMessageCnt(int count);

    public abstract Message getMessage(int messageId);

    public abstract Message getLatestMessage();

    public abstract Object getTargetInfo();

    public abstract List<Message> getAllMessage();

    /**
     * Paging pair: the offset and limit count from the oldest or from the newest message
     * respectively.
     */
    public abstract List<Message> getMessagesFromOldest(int offset, int limit);

    public abstract List<Message> getMessagesFromNewest(int offset, int limit);

    public abstract boolean deleteMessage(int messageId);

    public abstract boolean deleteAllMessage();

    /**
     * Four overloads mirror MessageContent's extra setters for strings, numbers, booleans and a
     * whole map, each returning a boolean result.
     */
    public abstract boolean updateMessageExtra(Message message, String key, String value);

    public abstract boolean updateMessageExtra(Message message, String key, Number value);

    public abstract boolean updateMessageExtra(Message message, String key, Boolean value);

    public abstract boolean updateMessageExtras(Message message, Map<String, String> map);

    /**
     * Each factory has a variant that takes fromName; the variant without it leaves the sender
     * name to the implementation.
     */
    public abstract Message createSendMessage(MessageContent content, String fromName);

    public abstract Message createSendMessage(MessageContent content);

    public abstract Message createSendTextMessage(String text);

    public abstract Message createSendTextMessage(String text, String fromName);

    /**
     * The file-based factories declare FileNotFoundException, matching the content constructors
     * that reject a null or missing file.
     */
    public abstract Message createSendImageMessage(File file) throws FileNotFoundException;

    public abstract Message createSendImageMessage(File file, String fromName) throws FileNotFoundException;

    public abstract Message createSendVoiceMessage(File file, int duration) throws FileNotFoundException;

    public abstract Message createSendVoiceMessage(File file, int duration, String fromName) throws FileNotFoundException;

    public abstract Message createSendCustomMessage(Map<? extends String, ? extends String> map);

    public abstract Message createSendCustomMessage(Map<? extends String, ? extends String> map, String fromName);

    /**
     * File messages can also fail with JMFileSizeExceedException, which only these two factories
     * declare.
     */
    public abstract Message createSendFileMessage(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException;

    public abstract Message createSendFileMessage(File file, String fileName, String fromName) throws FileNotFoundException, JMFileSizeExceedException;

    /**
     * Unlike the other factories, the location factory has no fromName variant.
     */
    public abstract Message createLocationMessage(double latitude, double longitude, int scale, String address);
}
