/*
 * Rebuilds a Message from stored JSON through MessageHelper.parseMessageJson, using the given
 * direction and creation time, then stamps the local id on it. A null parse result is returned
 * unchanged, so callers must check for null.
 */
package cn.jpush.im.android.utils;

import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.message.MessageHelper;

// A message's JSON read back (message.MessageHelper.parseMessageJson) under its local id msgId.
public final class MessageParser {

    public static Message parse(String json, int msgId, MessageDirect direct, long createTime) {
        MutableMessage message = MessageHelper.parseMessageJson(json, direct, createTime, 0L, null, true);
        if (message != null) {
            message.setId(msgId);
        }
        return message;
    }
}
