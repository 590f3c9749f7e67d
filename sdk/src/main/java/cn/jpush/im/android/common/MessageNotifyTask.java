/*
 * Parses one queued packet into a message on a background thread and routes it. Image and voice
 * messages first go to MediaDownloader with a MediaDownloadCallback, which calls
 * MessageNotifier.handleMessage when the download completes. Messages without media content, and
 * file messages, are handled at once. A packet that fails to parse is only logged with a warning.
 * call() always returns null, and its effect lies entirely in the notifier's side effects.
 */
package cn.jpush.im.android.common;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.message.MessageHelper;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.android.utils.MediaDownloader;

import java.util.concurrent.Callable;

final class MessageNotifyTask implements Callable {
   final MessagePacket queuedMessage;
   final MessageNotifier notifier;

   MessageNotifyTask(MessageNotifier notifier, MessagePacket queuedMessage) {
      this.notifier = notifier;
      this.queuedMessage = queuedMessage;
   }

   @Override
   public final Object call() throws Exception {
      new StringBuilder(STRINGS[1]).append(this.queuedMessage.getMsgId());
      Logger.debug();
      // Parsing may yield null, which the outer else branch logs.
      MutableMessage loadedMessage = (MutableMessage) MessageHelper.parseMessage(this.queuedMessage);
      if (loadedMessage != null) {
         // File content is excluded even though it is media, so file messages go straight to
         // handleMessage without a download.
         if (loadedMessage.getContent() instanceof MediaContent && loadedMessage.getContentType() != ContentType.file) {
            // download image and voice media first, the message is handled in the download callback
            if (loadedMessage != null) {
               MediaDownloader mediaDownloader = new MediaDownloader();
               switch (loadedMessage.getContentType()) {
               case image:
                  // The callback is an inner instance of this notifier, so its handleMessage runs
                  // on the same notifier once the download finishes.
                  mediaDownloader.downloadImage(loadedMessage, this.notifier.new MediaDownloadCallback(this.notifier.context, loadedMessage));
                  break;
               case voice:
                  mediaDownloader.downloadVoice(loadedMessage, this.notifier.new MediaDownloadCallback(this.notifier.context, loadedMessage));
                  break;
               default:
                  break;
               }
            }
         } else {
            this.notifier.handleMessage(loadedMessage);
         }
      } else {
         Logger.warn(STRINGS[2], STRINGS[0]);
      }

      return null;
   }

   private static final String[] STRINGS;

   // decodes the XOR-encoded string constants
   static {
      String[] encoded = new String[] { "", "", "" };
      String[] decoded = new String[3];
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;
         while (position < chars.length) {
            int key;
            switch (position % 5) {
            case 0:
               key = 27;
               break;
            case 1:
               key = 70;
               break;
            case 2:
               key = 98;
               break;
            case 3:
               key = 24;
               break;
            default:
               key = 15;
               break;
            }
            chars[position] = (char) (chars[position] ^ key);
            position++;
         }
         decoded[index] = new String(chars).intern();
      }
      STRINGS = decoded;
   }
}
