/*
 * Small string helpers: a null-tolerant emptiness test and dash removal from ids.
 */
package cn.jpush.android.util;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // a generated id without its dashes
    public static String formatId(String id) {
        return id.replace("-", "");
    }
}
