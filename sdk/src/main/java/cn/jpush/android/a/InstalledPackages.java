/*
 * Checks whether a package is installed at exactly the given version code. A null name or a
 * package the PackageManager cannot find gives false.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class InstalledPackages {

    // true when the package is installed at this version code
    public static boolean hasVersion(String packageName, int versionCode, Context context) {
        if (packageName == null) {
            return false;
        }
        try {
            // Flags 0 ask only for basic package info, which is enough to read versionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode == versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
