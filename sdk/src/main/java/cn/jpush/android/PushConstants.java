/*
 * Holds the push layer's process-wide static state: the application context and values taken from
 * it, the SDK version constants, and flags and references for the push service, whether it runs in
 * this process or another. init fills the context-derived fields and must run before Configs'
 * context-less methods. isReady is true only after init, and only once an app key can be found.
 */
package cn.jpush.android;

import android.content.Context;
import android.os.RemoteException;

import cn.jpush.android.util.PushUtils;
import cn.jpush.android.util.StringUtils;

public final class PushConstants {

    public static final String SDK_PACKAGE = "cn.jpush.android";
    /**
     * Configs.isFirstInstallNewVersion compares this with the stored value, so raising it makes
     * that method return true once.
     */
    public static final int versionCode = 1;
    public static final String versionName = "1.0.0";

    /**
     * Null until init runs; init is the only code here that sets it.
     */
    public static Context appContext;
    // the app's package: the category of the push broadcasts
    public static String category;
    public static String appKey;
    // icon of the download progress notification
    public static int notificationIcon;

    // the push service when it runs in this process
    public static Object localService;
    public static boolean useRemoteService;
    // the push service of another process; null while none is bound
    public static RemoteService remoteService;

    public static boolean pushServiceRunning;
    public static boolean daemonServiceRunning;
    public static boolean launcherCheckSkipped;

    // What the push service of another process answers (a binder interface).
    public interface RemoteService {
        void putString(String key, String value) throws RemoteException;

        String getString(String key, String def) throws RemoteException;

        void putLong(String key, long value) throws RemoteException;

        long getLong(String key, long def) throws RemoteException;

        void putInt(String key, int value) throws RemoteException;

        int getInt(String key, int def) throws RemoteException;

        void putBoolean(String key, boolean value) throws RemoteException;

        boolean getBoolean(String key, boolean def) throws RemoteException;

        int getConnectionState() throws RemoteException;

        boolean isSupported(int step) throws RemoteException;

        boolean isEnabled(int step) throws RemoteException;

        int getPushState() throws RemoteException;
    }

    public static void init(Context context) {
        // The application context is kept instead of the passed context, so an Activity passed in
        // is not held.
        appContext = context.getApplicationContext();
        category = appContext.getPackageName();
        notificationIcon = appContext.getApplicationInfo().icon;
    }

    public static boolean isReady(Context context) {
        // Both conditions are needed: init must have run, and PushUtils.getAppKey must give a
        // non-empty key for this context.
        return appContext != null && !StringUtils.isEmpty(PushUtils.getAppKey(context));
    }
}
