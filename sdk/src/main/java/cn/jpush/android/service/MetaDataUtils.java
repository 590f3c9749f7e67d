/*
 * Reads the app's own manifest meta-data through the package manager; the one-argument form
 * returns null when the key is absent.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataUtils {

    public static String getMetaData(Context context, String key) {
        return getMetaData(context, key, null);
    }

    // the app's manifest meta-data value for the key, or def
    public static String getMetaData(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return def;
            }
            // Bundle.get returns the stored object, so a numeric meta-data value such as 123 comes
            // back as the string "123" through toString.
            Object value = info.metaData.get(key);
            return value == null ? def : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }
}
