/*
 * Reads and writes string, long, int and boolean settings through PushConstants.remoteService,
 * falling back to the local Prefs store when that service reference is null. Every put/get pair
 * follows one pattern: a RemoteException is logged and the put is dropped or the get returns the
 * caller's fallback. A NullPointerException sends the same call to Prefs with the given Context,
 * which is used only on that local path.
 */
package cn.jpush.android.control;

import android.content.Context;
import android.os.RemoteException;

import cn.jpush.android.PushConstants;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.Prefs;

/**
 * Static helpers with no state of their own.
 */
public final class PreferenceProxy {

    public static void putString(Context context, String name, String value) {
        try {
            // A null remoteService throws NullPointerException here, which routes the write to
            // Prefs; after a RemoteException the value is not stored anywhere.
            PushConstants.remoteService.putString(name, value);
        } catch (RemoteException re) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            Prefs.putString(context, name, value);
        }

    }

    public static String getString(Context context, String name, String fallback) {
        String result = null;
        try {
            result = PushConstants.remoteService.getString(name, fallback);

        } catch (RemoteException re) {
            Logger.warn();
            // A failed remote read yields the caller's fallback, not the value in the local store.
            result = fallback;
        } catch (NullPointerException e) {
            Logger.verbose();
            result = Prefs.getString(context, name, fallback);
        }
        return result;
    }

    public static void putLong(Context context, String name, long value) {
        try {
            PushConstants.remoteService.putLong(name, value);
        } catch (RemoteException re) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            Prefs.putLong(context, name, value);
        }
    }

    public static long getLong(Context context, String name, long fallback) {
        // The -1 start is never returned: each path that returns assigns result first.
        long result = -1;
        try {
            result = PushConstants.remoteService.getLong(name, fallback);
        } catch (RemoteException re) {
            Logger.warn();
            result = fallback;
        } catch (NullPointerException e) {
            Logger.verbose();
            result = Prefs.getLong(context, name, fallback);
        }
        return result;
    }

    public static void putInt(Context context, String name, int value) {
        try {
            PushConstants.remoteService.putInt(name, value);
        } catch (RemoteException re) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            Prefs.putInt(context, name, value);
        }
    }

    public static int getInt(Context context, String name, int fallback) {
        // As in getLong, the -1 start is always replaced by the remote, fallback or local value.
        int result = -1;
        try {
            result = PushConstants.remoteService.getInt(name, fallback);
        } catch (RemoteException re) {
            Logger.warn();
            result = fallback;
        } catch (NullPointerException e) {
            Logger.verbose();
            result = Prefs.getInt(context, name, fallback);
        }
        return result;
    }

    public static void putBoolean(Context context, String name, boolean value) {
        try {
            PushConstants.remoteService.putBoolean(name, value);
        } catch (RemoteException re) {
            Logger.warn();
        } catch (NullPointerException e) {
            Logger.verbose();
            Prefs.putBoolean(context, name, value);
        }
    }

    public static boolean getBoolean(Context context, String name, boolean fallback) {
        // The false start is likewise always replaced before returning.
        boolean result = false;
        try {
            result = PushConstants.remoteService.getBoolean(name, fallback);

        } catch (RemoteException re) {
            Logger.warn();
            result = fallback;
        } catch (NullPointerException e) {
            Logger.verbose();
            result = Prefs.getBoolean(context, name, fallback);
        }
        return result;
    }

}
