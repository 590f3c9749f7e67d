/*
 * Saves a list of user profiles into the local user table, one at a time, as a database void
 * operation. The constructor stores the list and four flags, and execute passes the same flags to
 * each save. Execute logs before and after the loop. Its log text comes from a static array that
 * is filled once, when the class loads.
 */
package cn.jpush.im.android.cache;

import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.android.util.Logger;

import java.util.Iterator;
import java.util.List;

   class UserBatchUpsertTask implements DatabaseOps.VoidOperation {
      final List profiles;
      final boolean notify;
      final boolean includeBlacklist;
      final boolean includeNoDisturb;
      final boolean includeFriendNotes;
      private static final String[] strings;

      UserBatchUpsertTask(List profiles, boolean notify, boolean includeBlacklist, boolean includeNoDisturb, boolean includeFriendNotes) {
         this.profiles = profiles;
         this.notify = notify;
         this.includeBlacklist = includeBlacklist;
         this.includeNoDisturb = includeNoDisturb;
         this.includeFriendNotes = includeFriendNotes;
      }

      @Override
      public Task<Void> execute(Task<Void> task) {
         Logger.debug(strings[2], strings[0]);
         // Each element is cast to SingleTargetInfo. Any other element type throws
         // ClassCastException and skips the remaining saves. An empty list saves nothing but still
         // logs both messages.
         Iterator iterator = this.profiles.iterator();

         while(iterator.hasNext()) {
            SingleTargetInfo profile = (SingleTargetInfo)iterator.next();
            UserTable.saveUserSync(profile, this.notify, this.includeBlacklist, this.includeNoDisturb, this.includeFriendNotes);
         }

         Logger.debug(strings[2], strings[1]);
         // Callers get null instead of a completed Task, so they must not chain on the result.
         return null;
      }

      // Each character is XOR-ed with a repeating five-value key.
      private static String decode(String value) {
         char[] chars = value.toCharArray();
         for(int i = 0; i < chars.length; ++i) {
            int key;
            // The key cycles by position; for example, index 7 gives 7 % 5 = 2, so key 83.
            switch(i % 5) {
            case 0:
               key = 113;
               break;
            case 1:
               key = 92;
               break;
            case 2:
               key = 83;
               break;
            case 3:
               key = 17;
               break;
            default:
               key = 82;
               break;
            }
            chars[i] = (char)(chars[i] ^ key);
         }

         return new String(chars).intern();
      }

      static {
         // Execute reads indexes 0 to 2, so this array must keep at least three entries in that
         // order.
         String[] encoded = new String[]{"", "", ""};
         String[] decoded = new String[encoded.length];
         for(int i = 0; i < encoded.length; ++i) {
            decoded[i] = decode(encoded[i]);
         }
         strings = decoded;
      }
   }
