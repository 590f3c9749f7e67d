/*
 * Database operation that saves each target in a list in turn with UserTable.saveUserSync, applies
 * the same four flags to every one, and returns the incoming task unchanged. A static string
 * table, built once at class load by passing each entry through decode, supplies the tag and
 * messages for the debug lines logged before and after the loop.
 */
package cn.jpush.im.android.cache;

import java.util.List;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.android.util.Logger;

final class UserListTransaction implements DatabaseOps.VoidOperation {

    private static final String[] strings;

    static {
        String[] encoded = {"", "", ""};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // reverses the XOR obfuscation of the string table
    private static String decode(String encoded) {
        // Each character is XORed with a key picked by its index mod 5 from a fixed five-value
        // cycle; for example, index 7 gives 7 % 5 = 2, so key 28. The resulting string is
        // interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    final List targets;
    final boolean saveData, withBlacklist, withNoDisturb, withFriendInfo;

    UserListTransaction(List targets, boolean saveData, boolean withBlacklist, boolean withNoDisturb,
            boolean withFriendInfo) {
        this.targets = targets;
        this.saveData = saveData;
        this.withBlacklist = withBlacklist;
        this.withNoDisturb = withNoDisturb;
        this.withFriendInfo = withFriendInfo;
    }

    @Override
    public Task<Void> execute(Task<Void> result) {
        Logger.debug(strings[2], strings[1]);
        // The list is raw, so an element that is not a SingleTargetInfo throws ClassCastException
        // partway through, after the earlier targets have already been saved.
        for (SingleTargetInfo info : (List<SingleTargetInfo>) targets) {
            UserTable.saveUserSync(info, saveData, withBlacklist, withNoDisturb, withFriendInfo);
        }
        Logger.debug(strings[2], strings[0]);
        return result;
    }

}
