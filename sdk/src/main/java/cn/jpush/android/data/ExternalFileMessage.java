/*
 * Carries what downloading and installing an app package needs: the checksum, the target package
 * and version, the name to show, report data, and flags for notifying or installing once the file
 * arrives.
 */
package cn.jpush.android.data;

// A message that downloads an app package.
public class ExternalFileMessage extends PushMessage {

    private static final long serialVersionUID = 1L;

    public String fileChecksum;
    // package name and version code of the app
    public String appPackageName;
    public int appVersionCode;
    // the package name used when the downloaded file shows none
    public String fallbackPackageName;
    // app name, used when hasAppName is set
    public String appName;
    public boolean hasAppName;
    // the data sent with the report of a failed download
    public String reportData;
    public boolean notifyWhenDownloaded;
    public boolean installWhenDownloaded;
    // path of the downloaded file
    public String apkPath;
    // the app is installed at this version
    public boolean installedAtVersion;
}
