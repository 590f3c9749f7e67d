/*
 * Wraps one private SharedPreferences file with static typed getters and setters keyed by string.
 * Every call looks the file up again through the given Context, so the class keeps no state of its
 * own beyond the file. Each write opens its own editor and commits it before returning, and each
 * read falls back to the caller's default when the key is absent.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

// The in-process preference file, used when no remote push service answers.
public final class Prefs {

    /**
     * Name of the backing file; renaming it leaves every value already stored under the old name
     * unreachable.
     */
    private static final String FILE = "cn.jpush.android.prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit() applies the change synchronously on the calling thread, so a read right after
        // this call sees the new value.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String def) {
        // Reading a key that was written by a different typed put method throws ClassCastException
        // rather than returning the default.
        return prefs(context).getString(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }
}
