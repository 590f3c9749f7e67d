/*
 * Queries the platform PackageManager about the host app and about every installed package. The
 * permissions lookup returns a raw array, and the app listing copies label, package name and
 * version fields into AppInfo objects.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageUtils {

    /**
     * Returns the permissions requested by the calling app's own package. It returns null when the
     * lookup fails, and requestedPermissions is also null when the package requests none.
     */
    public static String[] getRequestedPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return pi.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.notFound();
            return null;
        }
    }

    /**
     * An exception partway stops the loop and returns the apps collected so far, so the list is
     * never null. Both catch blocks handle the failure the same way.
     */
    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        try {
            List<PackageInfo> packs =
                    context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packs.size(); ++i) {
                PackageInfo p = packs.get(i);
                AppInfo appInfo = new AppInfo();
                appInfo.appName = p.applicationInfo.loadLabel(context.getPackageManager()).toString();
                appInfo.packageName = p.packageName;
                appInfo.versionName = p.versionName;
                appInfo.versionCode = p.versionCode;
                apps.add(appInfo);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Logger.info();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info();
        }

        return apps;
    }
}
