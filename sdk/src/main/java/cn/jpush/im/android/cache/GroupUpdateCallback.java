/*
 * A continuation that GroupDao.updateGroupAsync attaches to an update Task. It logs the Boolean
 * outcome together with the values that were written. Only when the update reported success does
 * it pass those same values and the group id to GroupDao.syncConversation. It then returns the
 * Boolean unchanged, so callers of updateGroupAsync still receive the database result.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.android.util.Logger;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;

final class GroupUpdateCallback implements Continuation {

    /**
     * Captured at construction, so the cache sync uses exactly the values that went into the
     * update.
     */
    final ContentValues values;
    final long groupId;

    /**
     * 编码后的字符串表，类加载时解码
     */
    private static final String[] STRINGS;

    static {
        // Each entry is decoded once at class loading and later looked up by index.
        String[] encoded = new String[] { "", "", "" };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    /**
     * 每个字符与按位置循环的五个值做异或
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    GroupUpdateCallback(ContentValues values, long groupId) {
        this.values = values;
        this.groupId = groupId;
    }

    @Override
    public Object then(Task task) throws Exception {
        // The result is unboxed directly, so the upstream update Task must yield a non-null
        // Boolean.
        boolean result = (Boolean) task.getResult();
        Logger.info(STRINGS[2], STRINGS[0] + result + STRINGS[1]
                + values);
        if (result) {
            GroupDao.syncConversation(groupId, values);
        }
        return result;
    }
}
