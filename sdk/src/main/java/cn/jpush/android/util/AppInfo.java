/*
 * Plain holder of an app's name, package and version; every field is public and unset by default.
 */
package cn.jpush.android.util;

public class AppInfo {
    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode;
}
