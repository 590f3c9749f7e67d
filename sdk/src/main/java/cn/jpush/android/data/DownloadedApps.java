/*
 * Stores in Prefs, under keys built from the package name, which message brought a downloaded app
 * and that app's name.
 */
package cn.jpush.android.data;

import android.content.Context;

import cn.jpush.android.util.Prefs;

public final class DownloadedApps {

    // remembers which message brought the downloaded app package and the app's name
    public static void remember(Context context, PushMessage message, String packageName, String appName) {
        // Keys are per package, so a later download of the same package overwrites both values;
        // package p gives push_download_msg_p.
        Prefs.putString(context, "push_download_msg_" + packageName, message.messageId);
        Prefs.putString(context, "push_download_app_" + packageName, appName);
    }
}
