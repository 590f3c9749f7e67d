/*
 * Background step that runs after the server answers an exit-group request. With code 0 it
 * rewrites the cached group row through GroupDao; any other code is only logged. The texts array
 * holds the strings used as ContentValues keys, the log tag and the log message prefix.
 */
package cn.jpush.im.android.protocol.command;

import android.content.ContentValues;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.android.util.Logger;

import java.util.List;
import java.util.concurrent.Callable;

final class ExitGroupResultTask implements Callable {
    private static final String[] texts;
    final int code;
    final ExitGroupCommand command;

    static {
        texts = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    ExitGroupResultTask(ExitGroupCommand command, int code) {
        this.command = command;
        this.code = code;
    }

    // On success, updates the cached group row and removes the current user from its member list.
    @Override
    public Object call() throws Exception {
        if (this.code == 0) {
            // A null list means the group isn't in the cache, and nothing is written.
            List groupMemberIds = GroupDao.getGroupMemberIds(this.command.targetId);
            if (groupMemberIds != null) {
                long userId = AppUser.getUid();
                ContentValues stateValues = new ContentValues();
                stateValues.put(texts[5], Integer.valueOf(0));
                stateValues.put(texts[1], Integer.valueOf(0));
                // Two separate asynchronous updates: this one sets two columns to 0, and the next
                // one writes the reduced member list.
                GroupDao.updateGroupAsync(this.command.targetId, stateValues);
                // Boxing to Long selects remove(Object), so the id is removed by value, first
                // occurrence only; if the user isn't in the list, nothing changes.
                groupMemberIds.remove(Long.valueOf(userId));
                ContentValues memberValues = new ContentValues();
                // Example: members [7, 42, 9] with current user 42 become [7, 9]; texts[3] gets 7
                // and the list is stored as JSON. If no member remains, texts[3] is left out of
                // the update.
                if (0 < groupMemberIds.size()) {
                    memberValues.put(texts[3], (Long) groupMemberIds.get(0));
                }
                // The JSON list is written even when the list is empty.
                memberValues.put(texts[2], JsonUtils.toJson(groupMemberIds));
                GroupDao.updateGroupAsync(this.command.targetId, memberValues);
            }
        } else {
            // A non-zero code leaves the cache untouched.
            Logger.warn(texts[4], new StringBuilder(texts[0]).append(this.code).toString());
        }
        // The result is not used; the callback receives the code from ExitGroupCommand.
        return null;
    }
}
