// Stands in for the maker's core preference helper (cn.jiguang.api.MultiSpHelper): values in one SharedPreferences file.
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;

public class MultiSpHelper {
    private static final String FILE = "cn.jiguang.api.settings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }
}
