/*
 * Builds and sends the type 4 packet for one outgoing message. toPacket fills a SendMessageBody
 * with the target id and, when content is non-null, a target entry plus notification and delivery
 * settings taken from the sending options. send, sendWithText and handleResponse pass the held
 * Message on to the inherited methods of the same name. The constructors substitute default
 * options when none are given, so toPacket can read the options without a null check.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.network.protocol.chat.DeliveryOptions;
import cn.jpush.im.android.network.protocol.chat.MessageTarget;
import cn.jpush.im.android.network.protocol.chat.NotificationSettings;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public final class SendMessageCommand extends MessageCommand {
    /**
     * Used as the text argument by send().
     */
    private static final String tag = decode("");
    /**
     * Null when the targetType constructor is used; getMsgId then reports 0.
     */
    private Message message;
    /**
     * Gson's Expose marks options, targetId and content for serialization when exposure filtering
     * is on; message carries no mark and is left out.
     */
    @Expose
    MessageSendingOptions options;
    @Expose
    long targetId;
    @Expose
    String content;

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Same scheme as in Packet but with its own five keys, which repeat every five
            // characters.
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected final Packet toPacket(long packetId, String text) {
        SendMessageBody.Builder builder = SendMessageBody.newBuilder();
        builder.setTargetId(this.targetId);
        // With null content the body holds only the target id, with no target entry and no
        // delivery options.
        if (this.content != null) {
            // Unset notification strings become empty ByteStrings through bytes(), so none of the
            // builder setters receives null.
            NotificationSettings notification = NotificationSettings.newBuilder().setEnabled(this.options.isCustomNotficationEnabled()).setAtPrefix(bytes(this.options.getNotificationAtPrefix())).setText(bytes(this.options.getNotificationText())).setTitle(bytes(this.options.getNotificationTitle())).build();
            MessageTarget target = MessageTarget.newBuilder().setUsername(ByteString.copyFromUtf8(this.content)).setNotification(notification).build();
            // The flags are the inverse of the option names; retainOffline true gives noOffline
            // false, and showNotification false gives noNotification true.
            DeliveryOptions.Builder optionsBuilder = DeliveryOptions.newBuilder().setNoOffline(!this.options.isRetainOffline());
            optionsBuilder.setNoNotification(!this.options.isShowNotification());
            builder.setTarget(target);
            builder.setDeliveryOptions(optionsBuilder.build());
        }
        // Type 4 matches Packet's case that casts the payload to SendMessageBody.
        return new Packet(4, packetId, text, builder.build());
    }

    @Override
    public void send() {
        // Passes a fixed code and the class tag as the text; sendWithText below uses a different
        // fixed code and the caller's text.
        send(this.message, 871201, tag);
    }

    @Override
    public void sendWithText(String text) {
        send(this.message, 871300, text);
    }

    @Override
    public void handleResponse(Packet packet) {
        // The held message, possibly null, goes along so that the inherited handler can relate the
        // response to it.
        handleResponse(packet, this.message);
    }

    public SendMessageCommand(long targetId, String content, long sequence, long uid, MessageSendingOptions options, Message message) {
        // packetType 4 agrees with the type that toPacket gives to the Packet.
        this.packetType = 4;
        this.sequence = sequence;
        this.uid = uid;
        this.targetId = targetId;
        this.content = content;
        // A fresh default replaces null, which toPacket relies on.
        this.options = options != null ? options : new MessageSendingOptions();
        this.message = message;
    }

    public SendMessageCommand(long targetId, Message message, String content, long sequence, long uid) {
        this(targetId, content, sequence, uid, null, message);
    }

    /**
     * targetType is accepted but not used, and no Message is attached.
     */
    public SendMessageCommand(long targetId, int targetType, String content, long sequence, long uid) {
        this(targetId, content, sequence, uid, null, null);
    }

    // the notification texts the app left unset go out empty
    private static ByteString bytes(String text) {
        return text == null ? ByteString.EMPTY : ByteString.copyFromUtf8(text);
    }

    public final Message getMessage() {
        return this.message;
    }

    public final String getMsgContent() {
        return this.content;
    }

    /**
     * Returns 0 when no Message is attached; otherwise the message's own id.
     */
    public final int getMsgId() {
        return this.message == null ? 0 : this.message.getId();
    }
}
