/*
 * Gathers device, network and app facts for a push SDK, turns them into identifiers, user-agent
 * text and report JSON, and checks that the host app declares the components and permissions the
 * push service needs. A static string table, decoded when the class loads, supplies most keys,
 * actions, permission names and labels, so the static initializer must finish before any method
 * can do useful work. Device identity goes through getDeviceId, which tries the Configs cache,
 * then Settings.System, then a file on external storage, and last hashes telephony id, Android ID,
 * MAC and a random UUID, writing the result back to the other stores. verifyPushComponents records
 * what it finds in PushConstants flags and, when the manifest lacks PushReceiver, registers one at
 * runtime and keeps it in a static field for unregisterPushReceiver. Other helpers cover heartbeat
 * alarms, wake locks, push-time and silence-time windows, broadcasts and notifications.
 */
package cn.jpush.android.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;

import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.data.RichPushMessage;
import cn.jpush.android.control.MessageReporter;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.MetaDataUtils;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.WakeLockHolder;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送 SDK 工具类
 */
public final class PushUtils {
    /**
     * Records which step of getDeviceId supplied the id, stored as the IdSource constant minus
     * one: generated gives 0, Settings 1, external file 2, cache 3. It starts at 1 before any
     * lookup and keeps the value from the most recent call.
     */
    public static int deviceIdSource;
    /**
     * Values that make an id unusable when the id equals one of them or starts with one; filled in
     * the static block and read by isUsableImei.
     */
    private static List<String> blockedImeiPrefixes;
    /**
     * Certificate subject that hasValidSignature compares against each signing certificate of the
     * app.
     */
    private static final X500Principal signaturePrincipal;
    /**
     * Wall-clock time of the last wake-lock acquire, set back to zero when the lock is released;
     * this class only writes it.
     */
    private static long wakeLockTime;
    /**
     * Permissions verifyPushComponents treats as required. The list is shared and static, so each
     * verification that reaches the package-permission step appends that permission to it again.
     */
    private static final ArrayList<String> customPermissions;
    /**
     * Permissions whose absence verifyPushComponents only logs as a warning.
     */
    private static final ArrayList<String> optionalPermissions;
    /**
     * Permissions verifyPushComponents warns about when missing; the last entry is strings[14],
     * the same permission getMacAddress and getWifiMacHash require.
     */
    private static final ArrayList<String> dangerousPermissions;
    /**
     * Receiver created when the manifest does not declare PushReceiver; it is made once and reused
     * so that unregisterPushReceiver removes the same instance that was registered.
     */
    private static PushReceiver pushReceiver;
    /**
     * Decoded table read by position everywhere in the class, so the order of the encoded array
     * defines what each index means; inserting or removing an entry shifts every later index.
     */
    private static final String[] strings;

    static {
        // XOR-encoded string table, decoded once when the class is loaded
        String[] encoded = new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
        };
        // Decodes each entry into a parallel array of the same length, so strings[i] is always the
        // decoded form of encoded entry i.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        // The table is published before the remaining fields are set because the principal below
        // reads strings[166] and dangerousPermissions reads strings[14]; moving this assignment
        // lower would leave them reading a null array.
        strings = decoded;

        // Default source before getDeviceId has run; equals SETTINGS minus one.
        deviceIdSource = 1;
        blockedImeiPrefixes = new ArrayList<String>();
        blockedImeiPrefixes.add(decode(""));
        blockedImeiPrefixes.add(decode(""));
        blockedImeiPrefixes.add(decode(""));
        blockedImeiPrefixes.add(decode(""));
        // The X500Principal constructor throws IllegalArgumentException for a malformed
        // distinguished name, which here would abort class initialization with
        // ExceptionInInitializerError.
        signaturePrincipal = new X500Principal(strings[166]);
        wakeLockTime = 0L;
        customPermissions = new ArrayList<String>();
        optionalPermissions = new ArrayList<String>();
        customPermissions.add(decode(""));
        customPermissions.add(decode(""));
        customPermissions.add(decode(""));
        optionalPermissions.add(decode(""));
        optionalPermissions.add(decode(""));
        dangerousPermissions = new ArrayList<String>();
        dangerousPermissions.add(decode(""));
        dangerousPermissions.add(decode(""));
        dangerousPermissions.add(decode(""));
        dangerousPermissions.add(strings[14]);
    }

    /**
     * XORs each character with one of five fixed keys chosen by its position modulo five, so the
     * key pattern repeats every five characters. Because XOR undoes itself, running the same
     * routine on decoded text gives back the encoded text. The result is interned, so equal
     * decoded entries share a single String instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Positions 0, 5, 10 use the first key, positions 1, 6, 11 the second, and so on
            // through positions 4, 9, 14 for the default key.
            switch (i % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Numbering of the places a device id can come from; getDeviceId stores each constant minus
     * one in deviceIdSource, so these values are not what callers see.
     */
    private static final class IdSource {
        public static final int GENERATED = 1;
        public static final int SETTINGS = 2;
        public static final int EXTERNAL_FILE = 3;
        public static final int CACHED = 4;
        public static final int OTHER = 5;
        private static final int[] VALUES = {GENERATED, SETTINGS, EXTERNAL_FILE, CACHED, OTHER};
    }

    /**
     * Builds one string from OS release and API level, model, a manifest meta-data value, device
     * name, channel, SDK version, a 1 or 0 system-app flag and the screen size, each field after
     * the separator strings[108]. The field order is fixed, so whoever parses this text depends on
     * it.
     */
    public static String getUserAgent(Context context, String pushSdkVersion) {
        //API level
        String userAgent = android.os.Build.VERSION.RELEASE + "" + Integer.toString(android.os.Build.VERSION.SDK_INT);
        //model
        userAgent += strings[108] + android.os.Build.MODEL;
        //metadata value
        String app = MetaDataUtils.getMetaData(context, strings[110], strings[112]);
        // The meta-data value is appended whatever it is; a null reference would appear as the
        // text null through Java string concatenation.
        userAgent += strings[108] + app;
        //device
        userAgent += strings[108] + android.os.Build.DEVICE;
        //chn
        String channel = Configs.getChannel();
        // An empty channel becomes a single space so the field still sits between two separators.
        if (StringUtils.isEmpty(channel)) {
            channel = " ";
        }
        userAgent += strings[108] + channel;
        //push sdk version
        userAgent += strings[108] + pushSdkVersion;
        //system or user app
        String codePath = context.getApplicationInfo().sourceDir;
        // System-app status is judged from the APK path prefix: strings[111] marks a system app,
        // strings[109] a user app, and an empty path or any other prefix is counted as a user app.
        boolean isSystem;
        if (StringUtils.isEmpty(codePath)) {
            Logger.error();
            isSystem = false;
        } else {
            Logger.debug();
            if (codePath.startsWith(strings[111])) {
                isSystem = true;
            } else if (codePath.startsWith(strings[109])) {
                isSystem = false;
            } else {
                Logger.info();
                isSystem = false;
            }
        }

        // The flag is written as the character 1 for system and 0 otherwise.
        userAgent += strings[108] + (isSystem ? "1" : "0");
        userAgent += strings[108] + getScreenSize(context);
        return userAgent;
    }

    /**
     * Uses the metrics of the current configuration, so width and height swap when the device is
     * rotated.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Fallback text when no display metrics are available.
        if (dm == null) {
            return strings[29];
        }
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + "" + screenHeight;
    }

    /**
     * Holds the same facts as getUserAgent except the system flag and screen size, adds the active
     * network name, and returns them as a JSON object string.
     */
    public static String getDeviceInfoJson(Context context, String pushSdkVersion) {
        //API level
        String apiLevel = android.os.Build.VERSION.RELEASE + "" + Integer.toString(android.os.Build.VERSION.SDK_INT);
        //model
        String model = android.os.Build.MODEL;
        //metadata value
        String app = MetaDataUtils.getMetaData(context, strings[110], strings[112]);
        //device
        String proto = android.os.Build.DEVICE;
        //chn
        String channel = Configs.getChannel();
        // As in getUserAgent, an empty channel is sent as a single space rather than being left
        // out.
        if (StringUtils.isEmpty(channel)) {
            channel = " ";
        }
        //network name
        String networkName = PushUtils.getNetworkName(context);

        // If a put throws, the exception is dropped and the object keeps the fields put before it,
        // so callers can receive a partial object.
        JSONObject json = new JSONObject();
        try {
            json.put(strings[157], apiLevel);
            json.put(strings[154], model);
            json.put(strings[112], app);
            json.put(strings[153], proto);
            json.put(strings[152], channel);
            json.put(strings[156], networkName);
            json.put(strings[155], pushSdkVersion);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Asks PackageManager whether this app's own package holds the permission. Bad arguments throw
     * inside the try and are caught, so a null context or empty name yields false rather than an
     * exception.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            if (context == null || TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(strings[35]);
            }

            PackageManager pm = context.getPackageManager();
            String packName = context.getPackageName();
            // Only PERMISSION_GRANTED counts; a denied or unknown permission gives false.
            return PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, packName) ? (true) : (false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when any installed package declares the permission, whether or not this app holds it.
     * Unlike hasPermission, a null context or empty name throws IllegalArgumentException to the
     * caller.
     */
    private static boolean isPermissionDefined(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(strings[35]);
        }

        PackageManager pm = context.getPackageManager();
        try {
            // getPermissionInfo throws NameNotFoundException when no package declares the
            // permission, which is the false case.
            pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks the manifest entry for a receiver class in this package; receivers registered only at
     * runtime are not found by this lookup.
     */
    public static boolean isReceiverRegistered(Context context, String componentName) {
        final PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context.getPackageName(), componentName);

        try {
            pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An explicit intent to the class resolves only when the manifest declares that receiver.
     */
    private static boolean hasBroadcastReceiver(Context context, Class<?> receiver) {
        Intent intent = new Intent(context, receiver);
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    /**
     * Same manifest check as for receivers, but for services.
     */
    private static boolean hasServiceComponent(Context context, Class<?> service) {
        Intent intent = new Intent(context, service);
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    /**
     * Matches receivers whose filter has this action and the app's package name as a category; no
     * package is set on the intent, so receivers in other apps can also match.
     */
    public static boolean hasActionReceiver(Context context, String action) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());

        return !pm.queryBroadcastReceivers(intent, 0).isEmpty();
    }

    /**
     * Limits the query to the app's own package and then looks for the exact class name among the
     * matching receivers.
     */
    private static boolean hasReceiverNamed(Context context, String className, String action) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> rList = pm.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo info : rList) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && activityInfo.name.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasCategory adds the package name as a category, so only filters that also list that
     * category match.
     */
    private static boolean hasServiceForAction(Context context, String action, boolean hasCategory) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action);
        if (hasCategory) {
            intent.addCategory(context.getPackageName());
        }

        return !pm.queryIntentServices(intent, 0).isEmpty();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the installer from a non-activity context; the data
     * is a file Uri built from the given path, typed with strings[38].
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(strings[37]);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), strings[38]);
        context.startActivity(intent);
    }

    /**
     * True only when there is an active network and it reports connected; any exception, including
     * a missing ConnectivityManager, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(strings[18]);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Mounted is decided by comparing the storage state with strings[149].
     */
    public static boolean isExternalStorageMounted() {
        String storageState = Environment.getExternalStorageState();
        boolean mounted = storageState.equals(strings[149]);
        if (!mounted) {
            Logger.debug();
        }
        return mounted;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The product is truncated, not rounded: 10 dp at density 1.5 gives 15 px, while 3 dp at
     * density 1.5 gives 4.5 and returns 4.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Prefers the package's launch intent; only when there is none does it build an explicit
     * intent for openActivity with category strings[39]. A null context throws, an empty package
     * or missing activity name returns false, and a failed start is logged and returns false.
     */
    public static boolean openAppActivity(Context context, String packageName, String openActivity) {
        if (context == null) {
            throw new IllegalArgumentException(strings[162]);
        }
        if (TextUtils.isEmpty(packageName)) {
            Logger.warn();
            return false;
        }

        // Null when the package is missing or declares no launcher activity.
        Intent intent = getLaunchIntent(context, packageName);
        try {
            if (intent == null) {
                if (TextUtils.isEmpty(openActivity)) {
                    Logger.debug();
                    return false;
                }
                // Fallback explicit intent; it can still fail to start if the named class does not
                // exist, which the catch turns into false.
                intent = new Intent();
                intent.setClassName(packageName, openActivity);
                intent.addCategory(strings[39]);
            }
            // setFlags replaces any flags the launch intent already carried with NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.failure();
            return false;
        }
    }

    /**
     * Returns null when the package is not installed; getLaunchIntentForPackage itself also gives
     * null when the package has no launcher activity.
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        try {
            PackageManager packageMgr = context.getPackageManager();
            // GET_GIDS is used here only to confirm the package exists before asking for its
            // launch intent.
            if (packageMgr.getPackageInfo(packageName, PackageManager.GET_GIDS) == null) {
                return null;
            }
            return packageMgr.getLaunchIntentForPackage(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Builds the click intent for a notification: the message goes in as an extra, the action is
     * strings[66] and the app's package is the category. The message must be a RichPushMessage;
     * any other subtype fails the cast with ClassCastException.
     */
    public static Intent buildNotificationIntent(Context context, PushMessage message) {
        Intent intent = new Intent();
        intent.putExtra(strings[164], false);

        intent.putExtra(strings[130], message);
        intent.setAction(strings[66]);
        intent.addCategory(context.getPackageName());

        // Builder id 0 keeps the opened screen out of recents; any other builder id instead clears
        // activities above an existing instance.
        if (0 == ((RichPushMessage) message).builderId) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Explicit intent for PopWinActivity carrying the message; CLEAR_TOP reuses an existing
     * instance in the task instead of stacking a second one.
     */
    public static Intent buildPopWinIntent(Context context, PushMessage message) {
        Intent intent = new Intent(context, PopWinActivity.class);
        intent.putExtra(strings[130], message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Returns the active network's type name with its subtype name appended when there is one;
     * strings[101] is the result when there is no active network, no type name, or an exception.
     */
    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[18]);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, for example in airplane mode, gives the fallback label.
            if (info == null) {
                return strings[101];
            }
            String typeName = info.getTypeName();
            String extra = info.getSubtypeName();
            if (typeName == null) {
                typeName = strings[101];
            } else if (!StringUtils.isEmpty(extra)) {
                typeName += "" + extra;
            }
            return typeName;
        } catch (Exception e) {
            e.printStackTrace();
            return strings[101];
        }
    }

    /**
     * Returns an empty string when no network is active or on any error, instead of the fallback
     * label used by getNetworkName.
     */
    public static String getNetworkTypeUpper(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[18]);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return "";
            }
            // Upper-casing uses the default locale, so the text can differ on devices with locales
            // that have special case rules.
            return info.getTypeName().toUpperCase(Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Before Android M it needs permission strings[14] and reads the Wi-Fi connection info,
     * returning defaultMac when the permission is missing, the address is empty or an error
     * occurs. On M and later it runs the command strings[15] and returns its first output line,
     * trimmed; on that path defaultMac is not used and failure returns an empty string.
     */
    public static String getMacAddress(Context context, String defaultMac) {
        String mac = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!hasPermission(context, strings[14])) {
                return defaultMac;
            }

            WifiManager wifi = null;
            try {
                wifi = (WifiManager) context.getSystemService(strings[16]);
                mac = wifi.getConnectionInfo().getMacAddress();
                if (!StringUtils.isEmpty(mac)) {
                    return mac;
                }
                return defaultMac;
            } catch (Exception e) {
                Logger.exception();
                return defaultMac;
            }

        } else {
            // Only the first line of the command's output is read; the process is destroyed after
            // that read.
            String command = strings[15];
            try {
                Process pp = Runtime.getRuntime().exec(command);
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String str = input.readLine();
                input.close();
                pp.destroy();
                // A blank first line leaves mac as the empty string it started as.
                if (!TextUtils.isEmpty(str)) {
                    str = str.trim();
                    mac = str;
                    Logger.debug();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * Hashes the MAC address together with the device model; returns null when permission
     * strings[14] is missing, the MAC is empty, or an error occurs.
     */
    private static String getWifiMacHash(Context context) {
        if (!hasPermission(context, strings[14])) return null;

        try {
            String macAddress = getMacAddress(context, "");
            if (macAddress == null || macAddress.equals("")) {
                return null;
            }
            Logger.info();
            // Adding the model means the same MAC on two different models hashes to different
            // values.
            return hashChars(macAddress + Build.MODEL);
        } catch (Exception e) {
            Logger.exception();
            return null;
        }
    }

    /**
     * Hashes with the digest named by strings[19] after narrowing each char to its low byte, so
     * the input 'A' becomes the byte 0x41 and a char above 0xFF keeps only its low eight bits.
     * Each digest byte is written with Integer.toHexString in lowercase. Any exception, such as an
     * unknown digest name, returns an empty string.
     */
    public static String hashChars(String s) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(strings[19]);
            // Reads the characters one index at a time; the byte array has the same length as the
            // string.
            byte[] bytes = new byte[s.toCharArray().length];
            for (int i = 0; i < s.toCharArray().length; i++) {
                bytes[i] = (byte) (s.toCharArray())[i];
            }
            // Digest length depends on the algorithm named by strings[19].
            byte[] hashed = digest.digest(bytes);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < hashed.length; i++) {
                int val = ((int) hashed[i]) & 0xff;
                if (val < 16)
                    hexValue.append("");
                hexValue.append(Integer.toHexString(val));
            }

            return hexValue.toString();
        } catch (Exception e) {
            Logger.debug();
        }
        return "";
    }

    /**
     * Same digest and hex output as hashChars, but the text is encoded with the charset named
     * strings[165] instead of narrowing chars, so non-Latin characters keep their full encoding.
     */
    public static String hashString(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(strings[19]);
            // An unsupported charset name throws, and the catch turns that into an empty string.
            byte[] hashed = digest.digest(s.getBytes(strings[165]));
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < hashed.length; i++) {
                int val = ((int) hashed[i]) & 0xff;
                if (val < 16)
                    hexValue.append("");
                hexValue.append(Integer.toHexString(val));
            }

            return hexValue.toString();
        } catch (Exception e) {
            Logger.debug();
        }
        return "";
    }

    /**
     * Hashes raw bytes with the same digest and hex formatting as the two methods above.
     */
    public static String hashBytes(byte[] bytes) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(strings[19]);

            byte[] hashed = digest.digest(bytes);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < hashed.length; i++) {
                int val = ((int) hashed[i]) & 0xff;
                if (val < 16)
                    hexValue.append("");
                hexValue.append(Integer.toHexString(val));
            }

            return hexValue.toString();
        } catch (Exception e) {
            Logger.debug();
        }
        return "";
    }

    /**
     * Resolves this package's activity for action strings[40] with category strings[39] and starts
     * it in a new task. The package must declare such an activity; otherwise resolveActivity
     * returns null and the dereference throws NullPointerException to the caller.
     */
    public static void startMainActivity(Context pContext) {
        Intent intent = new Intent(strings[40]);
        String packgeName = pContext.getPackageName();
        intent.setPackage(packgeName);
        String topActivityClassName = null;
        if (!StringUtils.isEmpty(topActivityClassName)) {
            intent.putExtra(strings[89], topActivityClassName);
        }
        intent.addCategory(strings[39]);
        PackageManager pm = pContext.getPackageManager();
        // Limited to the app's own package by setPackage above, so another app's launcher cannot
        // be chosen.
        ResolveInfo info = pm.resolveActivity(intent, 0);
        new StringBuilder(strings[117]).append(info.activityInfo.name);
        Logger.info();
        intent.setClassName(packgeName, info.activityInfo.name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    /**
     * Reads the last sticky battery broadcast without registering a real receiver, since
     * registerReceiver with a null receiver only returns that sticky intent. Returns -1 for a null
     * context, when no sticky intent is available, or when the status is neither charging nor
     * full; otherwise it returns the int extra under strings[148], or -1 when that extra is
     * absent.
     */
    public static int getBatteryLevel(Context context) {
        if (context == null) {
            return -1;
        }
        Intent intent = null;
        IntentFilter intentFilter = new IntentFilter(strings[146]);
        try {
            intent = context.registerReceiver(null, intentFilter);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        if (intent == null) {
            return -1;
        }
        // A missing status extra reads as -1, which counts as not charging.
        int status = intent.getIntExtra(strings[147], -1);
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL);
        if (!isCharging) {
            return -1;
        }
        int level = intent.getIntExtra(strings[148], -1);
        return level;
    }

    /**
     * An id is usable when it is not empty, is at least 10 characters long, and neither equals nor
     * starts with any blocked value; a 9-character id is rejected however it looks.
     */
    private static boolean isUsableImei(String imei) {
        if (StringUtils.isEmpty(imei)) {
            return false;
        }
        if (imei.length() < 10) {
            return false;
        }
        // The equals test is covered by startsWith as well, since a string always starts with
        // itself.
        for (int i = 0; i < blockedImeiPrefixes.size(); i++) {
            if (imei.equals(blockedImeiPrefixes.get(i)) || imei.startsWith(blockedImeiPrefixes.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses each signing certificate with the factory type strings[36] and stops at the first one
     * whose subject equals signaturePrincipal. Any failure, including a missing package or a
     * certificate that does not parse, leaves the result false.
     */
    public static boolean hasValidSignature(Context context) {
        boolean isValidKey = false;
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            CertificateFactory certFactory = CertificateFactory.getInstance(strings[36]);
            for (int i = 0; i < signatures.length; i++) {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        signatures[i].toByteArray());
                X509Certificate cert = (X509Certificate) certFactory
                        .generateCertificate(bais);
                isValidKey = cert.getSubjectX500Principal().equals(
                        signaturePrincipal);
                // Later certificates are not checked once one matches.
                if (isValidKey) {
                    break;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }

        return isValidKey;
    }

    /**
     * A cached id from Configs is reused only while it still passes isUsableImei; otherwise a
     * fresh one is resolved and stored in Configs, even if it is only the fallback value.
     */
    public static String getImei(Context context) {
        String imei = Configs.getImei(context);
        if (!StringUtils.isEmpty(imei) && isUsableImei(imei)) {
            return imei;
        }
        imei = resolveImei(context);
        Configs.setImei(context, imei);
        return imei;
    }

    /**
     * Tries sources in order: telephony device id, Android ID, hashed Wi-Fi MAC, then getUdid.
     * Each candidate must pass isUsableImei except the last, and a null UDID becomes a single
     * space. If an exception interrupts the chain, getUdid is called again for the result.
     */
    private static String resolveImei(Context context) {
        String imei = " ";
        try {
            String tdid = PushUtils.getTelephonyDeviceId(context, "");
            if (isUsableImei(tdid)) {
                return tdid;
            }
            String androidId = PushUtils.getAndroidId(context);
            // An Android ID is also rejected when its lowercase form equals strings[137], so that
            // single value is never used as an id.
            if (!StringUtils.isEmpty(androidId) && isUsableImei(androidId) && !strings[137].equals(androidId.toLowerCase(Locale.getDefault()))) {
                return androidId;
            }
            String wifiMac = PushUtils.getWifiMacHash(context);
            if (!StringUtils.isEmpty(wifiMac) && isUsableImei(wifiMac)) {
                return wifiMac;
            }
            String resultImei = PushUtils.getUdid(context);
            if (resultImei == null)
                resultImei = imei;
            return resultImei;
        } catch (Exception e) {
            Logger.exception();
        }
        // Reached only after an exception in the chain above.
        return PushUtils.getUdid(context);
    }

    /**
     * Looks up the Settings.Secure entry strings[41]; exceptions leave the empty default, while a
     * missing entry makes Settings return null.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), strings[41]);
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
        return androidId;
    }

    /**
     * 获取SIM序列号
     *
     * @param context      上下文
     * @param defaultValue 默认值
     * @return SIM序列号, 无权限或出错时为<code>defaultValue</code>
     */
    public static String getSimSerial(final Context context, final String defaultValue) {
        String simSerial = defaultValue;
        try {
            // Requires permission strings[27]; without it the default is returned untouched.
            // getSimSerialNumber itself can return null when no SIM serial is available, and that
            // null is returned instead of the default.
            if (hasPermission(context, strings[27])) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[28]);
                simSerial = tm.getSimSerialNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simSerial;
    }

    /**
     * 获取IMEI
     *
     * @param context      上下文
     * @param defaultValue 默认值
     * @return IMEI, 无权限或出错时为<code>defaultValue</code>
     */
    public static String getTelephonyDeviceId(final Context context, final String defaultValue) {
        String deviceId = defaultValue;
        try {
            // Same permission gate as getSimSerial; getDeviceId can return null on a device
            // without a telephony id, which then replaces the default.
            if (hasPermission(context, strings[27])) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[28]);
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 检索用户IMSI的唯一订阅标识
     *
     * @param context      上下文
     * @param defaultValue 默认值
     * @return 用户IMSI, 无权限或出错时为<code>defaultValue</code>
     */
    public static String getSubscriberIdValue(final Context context, final String defaultValue) {
        String subId = defaultValue;
        try {
            // Same permission gate again; getSubscriberId returns null when no subscriber id is
            // available.
            if (hasPermission(context, strings[27])) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[28]);
                subId = tm.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subId;
    }

    /**
     * Appends strings[116] to the external storage path. Returns null when the path cannot be read
     * or is empty, which callers treat as no storage location.
     */
    private static String getExternalStorageDir() {
        String dir = null;
        try {
            dir = Environment.getExternalStorageDirectory().getPath();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {}
        // The suffix is appended only to a real path, so null stays null.
        if (!StringUtils.isEmpty(dir)) {
            dir += strings[116];
        }
        return dir;
    }

    /**
     * File path for the device id under the storage directory; readUdidFile and writeUdidFile use
     * it, while loadOrCreateUdid uses the different suffix strings[163].
     */
    private static String getUdidFilePath() {
        String externalStorageDir = getExternalStorageDir();
        if (externalStorageDir == null) {
            return null;
        }
        // Null propagates when there is no storage directory.
        return externalStorageDir + strings[54];
    }

    /**
     * Get UDID
     * @param context : Context
     * @return udid
     */
    private static String getUdid(Context context) {
        // Looks for a UDID in this order: the private preference written by getPrefsUuid, a new
        // preference UUID when storage is not mounted, the Configs value, a new preference UUID
        // when on M or later either permission strings[85] or strings[100] is missing, and finally
        // loadOrCreateUdid.
        Logger.debug();
        // Same preference file and key that getPrefsUuid writes, so a UUID made there is found
        // here on later calls.
        String udid = context.getSharedPreferences(strings[88], Context.MODE_PRIVATE).getString(strings[87], null);
        if (!StringUtils.isEmpty(udid)) {
            return udid;
        }
        // Without mounted storage the id can only be kept in app-private preferences.
        if (!isExternalStorageMounted()) {
            return getPrefsUuid(context);
        }
        // Only null skips this source; an empty stored value would still be returned.
        String configUdid = Configs.getPushUdid(context);
        if (configUdid != null) {
            return configUdid;
        }
        // From M on, the storage permissions are granted at runtime, so both are checked again
        // before touching the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermission(context, strings[85]) ||
                    !hasPermission(context, strings[100])) {
                return getPrefsUuid(context);
            }
        }
        // Reached only when storage is mounted and, on M and later, both permissions are held.
        return loadOrCreateUdid(context);
    }

    /**
     * Returns the first line of the UDID file when it exists and has content, saving it in
     * Configs. Otherwise it derives a new id from the current time, saves it in Configs, and tries
     * to write it to the file; a failure to create or write the file still returns the new id.
     */
    private static String loadOrCreateUdid(Context context) {
        String udidFilePath = null;
        final String externalStorageDir = getExternalStorageDir();
        if (externalStorageDir != null) {
            udidFilePath = externalStorageDir + strings[163];
        }
        File udidFile = null;
        if (!StringUtils.isEmpty(udidFilePath)) {
            udidFile = new File(udidFilePath);
        }
        try {
            if (udidFile != null && udidFile.exists()) {
                // An empty file gives no lines and falls through to creating a new id; a read
                // error does the same after logging.
                ArrayList<String> cache = FileUtils.readLines(new FileInputStream(udidFile));
                if (cache.size() > 0) {
                    String uuid = cache.get(0);
                    Configs.setPushUdid(context, uuid);
                    Logger.info();
                    return uuid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // nameUUIDFromBytes makes an MD5-based UUID of the millisecond time as decimal text, so
        // two calls in the same millisecond produce the same id on any device.
        UUID uuid = UUID.nameUUIDFromBytes((System.currentTimeMillis() + "").getBytes());
        String udid = StringUtils.formatId(uuid.toString());
        Configs.setPushUdid(context, udid);
        // With no storage directory the id lives only in Configs.
        if (udidFile == null) {
            Logger.error();
            return udid;
        }
        try {
            udidFile.createNewFile();
        } catch (IOException e1) {
            Logger.exception();
            return udid;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(udidFile);
            fos.write(udid.getBytes());
            fos.flush();
            Logger.info();
        } catch (IOException e) {
            Logger.exception();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return udid;
    }

    /**
     * Returns the first line of the UDID file; null when the path is unknown, the file is missing
     * or empty, or reading fails.
     */
    private static String readUdidFile() {
        String udid = getUdidFilePath();
        if (StringUtils.isEmpty(udid)) {
            Logger.error(strings[5], strings[26]);
            return null;
        }
        File udidFile = new File(udid);

        String saved = null;
        if (udidFile.exists()) {
            try {
                ArrayList<String> cache = FileUtils.readLines(new FileInputStream(udidFile));
                if (cache.size() > 0) {
                    saved = cache.get(0);
                    Logger.info();
                    return saved;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the id to external storage only when storage is mounted and permission strings[85] is
     * held, and on M and later also strings[100]. Returns the id on success and null in every
     * other case.
     */
    private static String saveDeviceIdExternal(Context context, String deviceId) {
        if (!isExternalStorageMounted() || !hasPermission(context, strings[85])) {
            return null;
        }
        // Before M these permissions are fixed at install, so the first check is enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return writeUdidFile(deviceId);
        } else {
            if (!hasPermission(context, strings[85]) ||
                    !hasPermission(context, strings[100])) {
                return null;
            } else {
                return writeUdidFile(deviceId);
            }
        }
    }

    /**
     * Replaces the UDID file with one holding the given id, encoded with the platform default
     * charset. Returns null when there is no directory, the file cannot be deleted or created, or
     * the write fails.
     */
    private static String writeUdidFile(String udid) {
        String dir = getExternalStorageDir();
        if (StringUtils.isEmpty(dir)) {
            Logger.error();
            return null;
        }
        File directory = new File(dir);
        if (!directory.exists()) {
            try {
                // mkdir creates only the last directory level, so the parent storage path must
                // already exist for the file creation below to succeed.
                directory.mkdir();
            } catch (Exception e) {
                Logger.exception();
            }
        }
        // This path is checked only to stop early; the file below is built from the same directory
        // and suffix, giving the same location.
        String udidFilePath = getUdidFilePath();
        if (StringUtils.isEmpty(udidFilePath)) {
            Logger.error(strings[5], strings[26]);
            return null;
        }
        // An existing file is deleted first so createNewFile can make a fresh one before writing.
        File udidFile = new File(dir + strings[54]);
        if (udidFile.exists()) {
            try {
                udidFile.delete();
            } catch (SecurityException e) {
                return null;
            }
        }

        try {
            udidFile.createNewFile();
        } catch (IOException e1) {
            Logger.exception();
            return null;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(udidFile);
            fos.write(udid.getBytes());
            fos.flush();
            Logger.info();
        } catch (IOException e) {
            Logger.exception();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return udid;

    }
    /**
     * 获取设备ID
     * <p/>
     * 检索优先级: 缓存配置 &gt; Settings.System &gt; 外部存储文件 &gt; 生成<br/>
     * 生成的设备id来自于IMEI/Android ID/MAC地址/随机串的散列组合<br/>
     * 获取的值将被缓存
     *
     * @param context 上下文
     * @return 设备ID
     */
    public static String getDeviceId(final Context context) {
        // Cache hit: the source becomes CACHED minus one, which is 3, and nothing else is written.
        // For example, with an empty cache and Settings holding an id, the source becomes 1 and
        // that id is copied to the external file and to Configs.
        String deviceId = Configs.getDeviceId();
        if (!StringUtils.isEmpty(deviceId)) {
            deviceIdSource = IdSource.CACHED - 1;
            return deviceId;
        }
        // The cached value, empty at this point, is passed as the default, so missing permission
        // yields that empty value and lets the next source run.
        deviceId = readSettingsDeviceId(context, deviceId);
        if (!StringUtils.isEmpty(deviceId)) {
            deviceIdSource = IdSource.SETTINGS - 1;
            saveDeviceIdExternal(context, deviceId);
            Configs.setDeviceId(deviceId);
            return deviceId;
        }
        // The external file is read only when storage is mounted and the needed storage
        // permissions are held; otherwise deviceId becomes null and the generated branch follows.
        if (!isExternalStorageMounted()) {
            Logger.error();
            deviceId = null;
        } else if (!hasPermission(context, strings[85])) {
            deviceId = null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (!hasPermission(context, strings[85]) || !hasPermission(context, strings[100]))) {
            deviceId = null;
        } else {
            deviceId = readUdidFile();
        }
        if (!StringUtils.isEmpty(deviceId)) {
            deviceIdSource = IdSource.EXTERNAL_FILE - 1;
            // An id found in the file is copied back into Settings and Configs, so the next call
            // stops at an earlier source.
            writeSettingsDeviceId(context, deviceId);
            Configs.setDeviceId(deviceId);
            return deviceId;
        }
        // The telephony id is used only before M. The default passed is the null or empty
        // deviceId, so without permission a null here is concatenated as the text null.
        String telephonyId = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            telephonyId = getTelephonyDeviceId(context, deviceId);
        }
        String androidId = getAndroidId(context);
        String wifiAddr = getMacAddress(context, "");
        // The random UUID means every generated id is new even on the same hardware; only the
        // written copies keep it stable across calls.
        String random = UUID.randomUUID().toString();

        String bigId = telephonyId + androidId + wifiAddr + random;
        String hashedId = hashChars(bigId);
        // If hashing fails, the raw UUID becomes the id.
        if (StringUtils.isEmpty(hashedId)) {
            hashedId = random;
        }
        // A generated id is written to Configs, Settings and the external file, in that order, so
        // later calls find it in the cache.
        Configs.setDeviceId(hashedId);
        deviceIdSource = IdSource.GENERATED - 1;
        writeSettingsDeviceId(context, hashedId);
        saveDeviceIdExternal(context, hashedId);
        return hashedId;
    }

    /**
     * Writes a caller-supplied id to Settings, external storage and Configs; an empty id is
     * ignored and changes nothing.
     */
    public static void setDeviceId(Context context, String deviceId) {
        if (!StringUtils.isEmpty(deviceId)) {
            writeSettingsDeviceId(context, deviceId);
            saveDeviceIdExternal(context, deviceId);
            Configs.setDeviceId(deviceId);
        }
    }


    /**
     * Reads the device id kept in Settings.System
     */
    private static String readSettingsDeviceId(Context context, String defaultValue) {
        // Returns the default when permission strings[43] is missing or the read throws; a missing
        // Settings entry returns null, which replaces the default.
        String deviceId = defaultValue;
        if (!hasPermission(context, strings[43])) {
            return deviceId;
        }
        try {
            // Reads the Settings.System entry named strings[42].
            deviceId = Settings.System.getString(context.getContentResolver(), strings[42]);
        } catch (Exception e) {
            Logger.error();
        }
        return deviceId;
    }

    /**
     * Stores the id in Settings.System under strings[42] when permission strings[43] is held.
     * Returns the id on success and null when permission is missing, putString reports failure, or
     * it throws.
     */
    private static String writeSettingsDeviceId(Context context, String deviceId) {
        if (!hasPermission(context, strings[43])) {
            return null;
        }
        try {
            boolean result = Settings.System.putString(context.getContentResolver(),
                    strings[42], deviceId);
            if (!result) {
                return null;
            }
        } catch (Exception e) {
            Logger.error();
            return null;
        }
        return deviceId;
    }

    /**
     * Returns the UUID kept in app-private preferences, creating and saving a random one on first
     * use, so later calls get the same value until app data is cleared.
     */
    private static String getPrefsUuid(final Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(strings[88], Context.MODE_PRIVATE);
        String id = sharedPrefs.getString(strings[87], null);
        if (id == null) {
            UUID uuid = UUID.randomUUID();
            id = uuid.toString();
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putString(strings[87], id);
            // commit writes synchronously, so the value is on disk before the id is returned.
            edit.commit();
        }
        return id;
    }

    /**
     * Schedules a repeating alarm to AlarmReceiver whose interval is the configured heartbeat in
     * seconds times 1000; the first alarm fires one interval from now.
     */
    public static void startHeartbeat(Context context) {
        Logger.debug();
        long intervalMillis = Configs.getHeartbeatInterval() * 1000;

        long now = System.currentTimeMillis();
        long trigerAt = now + intervalMillis;
        new StringBuilder(strings[98]).append(intervalMillis).append(strings[99]);
        Logger.info();
        // Request code 0, the same explicit intent and flags 0 match the PendingIntent built in
        // stopHeartbeat, which is what lets cancel find this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);

        AlarmManager am = (AlarmManager) context.getSystemService(strings[97]);

        // Alarm type 0 is AlarmManager.RTC_WAKEUP, a wall-clock time that wakes the device; an
        // inexact repeat lets the system batch it with other alarms.
        am.setInexactRepeating(0, trigerAt, intervalMillis, pi);
    }

    /**
     * Builds a PendingIntent equal to the one from startHeartbeat so AlarmManager.cancel removes
     * that alarm; errors are logged and ignored.
     */
    public static void stopHeartbeat(Context context) {
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);

        try {
            AlarmManager am = (AlarmManager) context.getSystemService(strings[97]);
            am.cancel(pi);
        } catch (Exception e) {
            Logger.warn();
            e.printStackTrace();
        }
    }

    /**
     * Makes a new partial wake lock tagged with the SDK package plus strings[150], stores it in
     * WakeLockHolder, and acquires it if not already held, recording the time. Errors are logged
     * and ignored, so callers get no signal that acquisition failed.
     */
    public static void acquireWakeLock(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(strings[151]);

            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    PushConstants.SDK_PACKAGE + strings[150]);

            // Without reference counting, one release frees the lock however many acquires came
            // before.
            wl.setReferenceCounted(false);

            WakeLockHolder.getInstance().setWakeLock(wl);
            // The check is made on the lock now in the holder, which is the one just stored.
            if (!WakeLockHolder.getInstance().getWakeLock().isHeld()) {
                WakeLockHolder.getInstance().getWakeLock().acquire();
                wakeLockTime = System.currentTimeMillis();
                Logger.verbose();
            } else {
                Logger.verbose();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.debug();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug();
        }
    }

    /**
     * 释放唤醒锁
     */
    public static void releaseWakeLock() {
        // Releases the holder's wake lock only if it is held and clears wakeLockTime; a release
        // that throws is logged, and a missing or unheld lock is left alone.
        try {
            PowerManager.WakeLock wl = WakeLockHolder.getInstance().getWakeLock();

            if (wl != null) {
                if (wl.isHeld()) {
                    try {
                        wl.release();
                        System.currentTimeMillis();
                        wakeLockTime = 0;
                        Logger.verbose();
                    } catch (RuntimeException e) {
                        Logger.fault();
                    }
                } else {
                    Logger.verbose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.debug();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug();
        }
    }

    /**
     * is Instrumented launcher
     */
    private static boolean isInstrumentedLauncher(Context context) {
        // True when the app's activity for action strings[40] and category strings[39] is a
        // subclass of InstrumentedActivity or InstrumentedListActivity. Any failure, including no
        // resolved activity or a class that cannot be loaded, gives false.
        try {
            Intent intent = new Intent(strings[40]);
            intent.setPackage(context.getPackageName());
            intent.addCategory(strings[39]);
            ResolveInfo targetInfo = context.getPackageManager().resolveActivity(intent, 0);
            ActivityInfo resultInfo = targetInfo.activityInfo;

            if (resultInfo == null) {
                return false;
            }

            // The class is loaded by name through Class.forName, so the activity must be on this
            // class loader's path.
            Class<?> resultClass = Class.forName(resultInfo.name);
            if (resultClass == null) {
                return false;
            }

            if (resultClass != null && (InstrumentedActivity.class.isAssignableFrom(resultClass) || InstrumentedListActivity
                    .class.isAssignableFrom(resultClass))) {

                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    //--------------rpt-----------------
    public static JSONArray buildAppListJson(Context context) {
        // One JSON object per installed app with name, package, version name and version code. A
        // JSONException stops the loop and returns the apps added so far.
        ArrayList<AppInfo> list = PackageUtils.getInstalledApps(context);
        JSONArray arr = new JSONArray();
        try {
            for (AppInfo app : list) {
                JSONObject appJson = new JSONObject();
                appJson.put(strings[161], app.appName);
                appJson.put(strings[159], app.packageName);
                appJson.put(strings[160], app.versionName);
                appJson.put(strings[158], app.versionCode);
                arr.put(appJson);
            }
        } catch (JSONException e) {
        }
        return arr;
    }

    /**
     * Returns null for null or empty content; otherwise wraps the array with its category and the
     * report time from Configs.
     */
    public static JSONObject buildReportJsonArray(String category, JSONArray content) {
        if (content == null || content.length() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(strings[113], content);
            json.put(strings[115], category);
            json.put(strings[114], Configs.getReportTime());
            return json;
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
            return null;
        }
    }

    /**
     * Same envelope as buildReportJsonArray, but the content is a string; null or empty content
     * gives null.
     */
    public static JSONObject buildReportJsonString(String category, String content) {
        if (content == null || content.length() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(strings[113], content);
            json.put(strings[115], category);
            json.put(strings[114], Configs.getReportTime());
            return json;
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
            return null;
        }
    }

    //----------silence time-------------------

    public static boolean isWithinPushTime(final Context context) {

        // Returns false when notifications are disabled and true when no push time is set.
        // Otherwise the first part is a run of single-digit days and the second holds an hour
        // range split by strings[135]; a digit d matches Calendar.DAY_OF_WEEK d plus one, so 0 is
        // Sunday. With days 135 and hours 8 to 22, Monday at 22:59 is inside because both bounds
        // are inclusive, while Tuesday never is. Any parse error returns true.
        try {
            if (!Configs.isNotificationEnabled(context)) {
                Logger.info(strings[5], strings[136]);
                return false;
            }

            String pushTime = Configs.getPushTime(context);
            if (StringUtils.isEmpty(pushTime)) {
                Logger.info();
                return true;
            }
            Logger.info();
            String[] splited = pushTime.split("");
            String daySpan = splited[0];
            String hourSpan = splited[1];
            char[] daySpanArray = daySpan.toCharArray();
            String[] hourSpanArray = hourSpan.split(strings[135]);

            Calendar cal = Calendar.getInstance();
            int currentDay = cal.get(Calendar.DAY_OF_WEEK);
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);

            for (char day : daySpanArray) {
                // A non-digit day makes Integer.valueOf throw NumberFormatException, which the
                // catch turns into true.
                if (currentDay == Integer.valueOf(String.valueOf(day)) + 1) {
                    int left = Integer.valueOf(hourSpanArray[0]);
                    int right = Integer.valueOf(hourSpanArray[1]);
                    if (currentHour >= left && currentHour <= right) {
                        return true;
                    }
                }
            }
            Logger.info(strings[5], strings[134] + pushTime);
            return false;
        } catch (Exception e) {
            return true;
        }

    }

    /**
     * Reads the silence window as JSON with start and end hours and minutes; a missing field, a
     * negative value, hours above 23 or minutes above 59 mean no silence, as does malformed JSON.
     * Windows may cross midnight, and both end points count as silent.
     */
    public static boolean isInSilenceTime(final Context context) {
        Logger.debug();
        String silencePushTime = Configs.getSilencePushTime(context);
        if (TextUtils.isEmpty(silencePushTime)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(silencePushTime);
            int start_h = json.optInt(strings[9], -1);
            int start_m = json.optInt(strings[13], -1);
            int end_h = json.optInt(strings[3], -1);
            int end_m = json.optInt(strings[11], -1);

            if (start_h >= 0 &&
                    start_m >= 0 &&
                    end_h >= 0 &&
                    end_m >= 0 && start_m <= 59 && end_m <= 59 && end_h <= 23 && start_h <= 23) {
                Calendar ca = Calendar.getInstance();
                int current_h = ca.get(Calendar.HOUR_OF_DAY);
                int current_m = ca.get(Calendar.MINUTE);

                //circle silence time by day
                new StringBuilder(strings[8]).append(current_h).append(strings[10])
                        .append(current_m).append(strings[12])
                        .append(start_h).append(strings[4]).append(start_m)
                        .append(strings[6]).append(end_h).append(strings[2]).append(end_m);
                Logger.verbose();
                // Same-day window: with 06:45 to 13:25, 06:50 and 13:25 are silent, while 06:40
                // and 13:30 are not.
                if (start_h < end_h) {// example : start: 06:45, end 13:25
                    if (current_h > start_h && current_h < end_h) {//---> start_h <current  <end_h 
                        //silence time
                    } else if (current_h == start_h && current_m >= start_m) {// ---> current_h = start_h , current_m >= start_m
                        //silence time
                    } else if (current_h == end_h && current_m <= end_m) {//----> current_h = end_h , current_m <= end_m
                        //silence time
                    } else {
                        return false;
                    }
                } else if (start_h == end_h) {//when start_h == end_h , minute is important
                    // Within one hour and start before end: 10:10 to 10:50 silences only hour 10
                    // from minute 10 to minute 50.
                    if (start_m < end_m) {
                        if (current_h == start_h && current_m >= start_m && current_m <= end_m) {
                            //silence time
                        } else {
                            return false;
                        }
                    } else {
                        // Start minute at or after end minute wraps around the day: 10:50 to 10:10
                        // silences every other hour and hour 10 except minutes 11 to 49. Equal
                        // minutes, such as 10:30 to 10:30, silence all the time.
                        if (current_h != start_h) {
                            //silence time
                        } else if (current_h == start_h && (current_m > end_m && current_m < start_m)) {
                            return false;
                        }
                    }
                } else if (start_h > end_h) {// example : start: 22:45, end 06:25
                    // Overnight window: with 22:45 to 06:25, 23:10, 03:00, 22:50 and 06:20 are
                    // silent, while 06:30 and 12:00 are not.
                    if (current_h > start_h && current_h <= 23) {//-----> start_h < current_h <= 23
                        //silence time
                    } else if (current_h >= 0 && current_h < end_h) {//-----> 0 <= current_h < end_h
                        //silence time... across day
                    } else if (current_h == start_h && current_m >= start_m) {//----> current_h = start_h , current_m >= start_m
                        //silence time
                    } else if (current_h == end_h && current_m <= end_m) {// ----> current_h = end_h , current_m <= end_m
                        //silence time
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                // Reached only for silent times; every non-silent case has already returned false.
                Logger.info(strings[5], strings[1] + start_h + "" + start_m + strings[7] + end_h + "" + end_m);
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
    }
    
    /**
     * Packets shorter than 20 bytes give -1. Otherwise the type is the fourth byte read as
     * unsigned, 0 to 255, so a byte of 0xC8 yields 200 instead of -56.
     */
    public static int getPacketType(final byte[] packet) {
    	if(packet.length < 20) {
    		return -1;
    	}
    	//Get type
    	return (packet[3] & 0xFF);
    }
    //----------------------- broadcast
    public static void sendSwitchBroadcast(Context context, boolean on) {
        // Sends action strings[71] with a bundle holding, under strings[106], a JSON object string
        // with the single boolean under strings[104].
        Logger.debug(strings[5], strings[107]);
        try {
            Bundle bundle = new Bundle();
            JSONObject json = new JSONObject();
            json.put(strings[104], on);
            bundle.putString(strings[106], json.toString());
            sendBroadcastWithBundle(context, strings[71], bundle);
        } catch (JSONException e) {
            new StringBuilder(strings[105]).append(e.getMessage());
            Logger.warn();
        }
    }

    /**
     * Wraps one string extra in a bundle and sends it through sendBroadcastWithBundle.
     */
    public static void sendStringExtraBroadcast(Context context, String action, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        sendBroadcastWithBundle(context, action, bundle);
    }

    /**
     * The byte array is stored as a Serializable extra, so the receiver reads it with
     * getSerializable or getByteArrayExtra.
     */
    public static void sendBytesExtraBroadcast(Context context, String action, String key, byte[] value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        sendBroadcastWithBundle(context, action, bundle);
    }

    /**
     * Adds the app key to the caller's bundle, which changes that bundle, then sends the broadcast
     * with the package as category. The receiver permission is strings[31] formatted with the
     * package name, so only apps holding that permission receive it.
     */
    public static void sendBroadcastWithBundle(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        bundle.putString(strings[30], Configs.getAppKey());
        intent.putExtras(bundle);
        String packageName = context.getPackageName();
        intent.addCategory(packageName);
        context.sendBroadcast(intent, String.format(strings[31], packageName));
    }

    /**
     * Sends a custom-message broadcast using the message's own package for both category and
     * receiver permission, then reports code 1018 for the message id. Any exception is logged, and
     * if it happens before the report, the report is not sent.
     */
    public static void sendMessageBroadcast(Context context, PushMessage message) {
        try {
            Intent intent = new Intent(strings[93]);
            intent.putExtra(strings[30], message.appKey);
            intent.putExtra(strings[96], message.message);
            intent.putExtra(strings[92], message.contentType);
            intent.putExtra(strings[95], message.alertType);
            intent.putExtra(strings[89], message.title);
            intent.putExtra(strings[94], message.messageId);
            // Extras are added only when the message reports having them, so receivers must handle
            // a missing extras entry.
            if (message.hasExtras()) {
                intent.putExtra(strings[91], message.extras);
            }
            intent.addCategory(message.packageName);
            context.sendBroadcast(intent, String.format(strings[31], message.packageName));
            new StringBuilder(strings[90]).append(String.format(strings[31], message.packageName));
            Logger.info();
            MessageReporter.report(message.messageId, 1018, context);
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
        }
    }

    // the message's resources are downloaded: show its notification
    public static void showDownloadedMessage(Context context, PushMessage message) {
        // Delegates to NotificationHelper.showNotification, passing the message unchanged.
        cn.jpush.android.api.NotificationHelper.showNotification(context, message);
    }

    // report data of a failed download: the message's data and the network type
    public static String buildReportData(Context context, String json) {
        // Keys here are literals rather than table entries; a failed put is logged and the object
        // returned may lack the network field.
        JSONObject data = new JSONObject();
        try {
            data.put("data", json);
            data.put("network", getNetworkName(context));
        } catch (JSONException e) {
            Logger.error();
        }
        return data.toString();
    }

    /**
     * Checks the manifest for required services, receivers, activities and permissions. Each break
     * leaves the labelled block with has false and skips the rest; reaching the end sets has true.
     * The result is also false without an app key, found in Configs or copied there from
     * PushConstants. Daemon and download services and the launcher class only log warnings or set
     * flags.
     */
    public static boolean verifyPushComponents(Context context) {
        Logger.debug(strings[5], strings[68]);
        boolean has;

        verify:
        {
            if (!hasServiceComponent(context, PushService.class)) {
                Logger.error(strings[5], strings[78] + PushService.class.getCanonicalName());
                has = false;
                break verify;
            }
            // pushServiceRunning records whether the declared process name contains the package
            // name, not whether the service is running.
            if (isServiceInOwnProcess(context, PushService.class.getCanonicalName())) {
                Logger.verbose();
                PushConstants.pushServiceRunning = true;
            } else {
                Logger.verbose();
                PushConstants.pushServiceRunning = false;
            }

            // Services for actions strings[81] and strings[63] are required, without a package
            // category.
            if (!hasServiceForAction(context, strings[81], false)) {
                Logger.error(strings[5], strings[77]);
                has = false;
                break verify;
            }

            if (!hasServiceForAction(context, strings[63], false)) {
                Logger.error(strings[5], strings[65]);
                has = false;
                break verify;
            }

            // The daemon service is optional: missing it, or missing its action with the package
            // category, only clears daemonServiceRunning.
            if (!hasServiceComponent(context, DaemonService.class)) {
                Logger.warn(strings[5], strings[78] + DaemonService.class.getCanonicalName());
                PushConstants.daemonServiceRunning = false;
            } else if (!hasServiceForAction(context, strings[55], true)) {
                Logger.warn(strings[5], strings[61]);
                PushConstants.daemonServiceRunning = false;
            } else {
                PushConstants.daemonServiceRunning = true;
            }

            // A missing download service is only logged.
            if (!hasServiceComponent(context, DownloadService.class)) {
                Logger.warn(strings[5], strings[78] + DownloadService.class.getCanonicalName());
            }

            // With PushReceiver in the manifest the remaining checks run; without it a receiver is
            // registered at runtime and the checks below are skipped.
            if (hasBroadcastReceiver(context, PushReceiver.class)) {
                // Only a warning: PushReceiver resolving action strings[56] inside the app's own
                // package is logged, not rejected.
                if (hasReceiverNamed(context, PushReceiver.class.getCanonicalName(), strings[56])) {
                    Logger.warn(strings[5], strings[57]);
                }
                // A receiver for action strings[75] with the package category is required; one for
                // strings[71] is only logged when missing.
                if (!hasActionReceiver(context, strings[75])) {
                    Logger.error(strings[5], strings[58]);
                    has = false;
                    break verify;
                }
                if (!hasActionReceiver(context, strings[71])) {
                    Logger.error(strings[5], strings[76]);
                }

                if (!hasBroadcastReceiver(context, AlarmReceiver.class)) {
                    Logger.error(strings[5], strings[70] + AlarmReceiver.class.getCanonicalName());
                    has = false;
                    break verify;
                }

                // PushActivity must be declared, and some activity must handle action strings[66]
                // with the package category, which is the click intent built in
                // buildNotificationIntent.
                if (context.getPackageManager().queryIntentActivities(
                        new Intent(context, PushActivity.class), 0).isEmpty()) {
                    Logger.error(strings[5], strings[69] + PushActivity.class.getCanonicalName());
                    has = false;
                    break verify;
                }

                Intent clickIntent = new Intent(strings[66]);
                clickIntent.addCategory(context.getPackageName());
                if (context.getPackageManager().queryIntentActivities(clickIntent, 0).isEmpty()) {
                    Logger.error(strings[5], strings[73]);
                    has = false;
                    break verify;
                }

                // The permission named package plus strings[21] must be declared by some package
                // and held by this app, together with every entry in customPermissions.
                String packageName = context.getPackageName();
                String dPermission = packageName + strings[21];
                if (!isPermissionDefined(context, dPermission)) {
                    Logger.error(strings[5], strings[64] + dPermission);
                    has = false;
                    break verify;
                }
                customPermissions.add(dPermission);

                for (String permission : customPermissions) {
                    if (!hasPermission(context.getApplicationContext(), permission)) {
                        Logger.error(strings[5], strings[59] + permission);
                        has = false;
                        break verify;
                    }
                }

                // Before M the storage and Settings permissions are install-time, so they are
                // required here; on M and later they are not checked at this step.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (!hasPermission(context.getApplicationContext(), strings[85])) {
                        Logger.error(strings[5], strings[74]);
                        has = false;
                        break verify;
                    }

                    if (!hasPermission(context.getApplicationContext(), strings[43])) {
                        Logger.error(strings[5], strings[86]);
                        has = false;
                        break verify;
                    }
                }

                for (String permission : optionalPermissions) {
                    if (!hasPermission(context.getApplicationContext(), permission)) {
                        Logger.warn();
                    }
                }

                // Missing dangerous permissions only produce a warning.
                for (String permission : dangerousPermissions) {
                    if (!hasPermission(context.getApplicationContext(), permission)) {
                        new StringBuilder(strings[84]).append(permission).append(strings[67]);
                        Logger.warn();
                    }
                }

            } else {
                Logger.error(strings[5], strings[70] + PushReceiver.class.getCanonicalName());
                Logger.info();

                // The receiver instance is created once and reused across calls, so
                // unregisterPushReceiver can remove it later.
                if (pushReceiver == null) {
                    pushReceiver = new PushReceiver();
                }
                context.registerReceiver(pushReceiver, new IntentFilter(strings[60]));
                context.registerReceiver(pushReceiver, new IntentFilter(strings[62]));

                try {
                    // Package filters need the data scheme strings[80] to match package
                    // broadcasts; the strings[75] filter gets priority 1000 and the package
                    // category so it matches the same broadcasts the manifest receiver would.
                    IntentFilter packageFilter = new IntentFilter(strings[82]);
                    packageFilter.addDataScheme(strings[80]);
                    IntentFilter packageFilter2 = new IntentFilter(strings[83]);
                    packageFilter2.addDataScheme(strings[80]);
                    IntentFilter filter = new IntentFilter(strings[75]);
                    filter.setPriority(1000);
                    filter.addCategory(context.getPackageName());

                    context.registerReceiver(pushReceiver, packageFilter);
                    context.registerReceiver(pushReceiver, packageFilter2);
                    context.registerReceiver(pushReceiver, filter);
                } catch (Exception e) {
                    // Registration errors are ignored, and has still becomes true below.
                    ;
                }
            }
            // Reached from both branches, so the runtime-registration path also counts as
            // verified.
            has = true;
        }

        boolean appKeyValid;
        // An app key already in Configs wins; otherwise the PushConstants value is copied into
        // Configs before counting as valid.
        if (!StringUtils.isEmpty(Configs.getAppKey())) {
            appKeyValid = true;
        } else if (!StringUtils.isEmpty(PushConstants.appKey)) {
            Configs.setAppKey(PushConstants.appKey);
            appKeyValid = true;
        } else {
            Logger.warn(strings[5], strings[72]);
            appKeyValid = false;
        }

        // The launcher check runs unless PushConstants.launcherCheckSkipped is set, and its result
        // is only a warning.
        if (!PushConstants.launcherCheckSkipped && !isInstrumentedLauncher(context)) {
            Logger.warn(strings[5], strings[79]);
        }

        return appKeyValid && has;
    }

    /**
     * Acts only when a runtime receiver was created and the manifest does not declare
     * PushReceiver. Unregistering a receiver that is not registered throws
     * IllegalArgumentException, which is caught and logged.
     */
    public static void unregisterPushReceiver(Context context) {
        if (pushReceiver == null || isReceiverRegistered(context, PushReceiver.class.getCanonicalName())) {
            return;
        }

        try {
            context.unregisterReceiver(pushReceiver);
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
        }
    }

    /**
     * Reads the file strings[102] line by line and, for each line containing strings[103], appends
     * the trimmed rest of the line past the found index. Several matching lines are joined with no
     * delimiter, and a missing or unreadable file yields an empty string.
     */
    public static String readCpuInfo() {
        StringBuffer sb = new StringBuffer();
        final String filePath = strings[102];
        final String keyword = strings[103];
        if (new File(filePath).exists()) {
            try {
                BufferedReader mReader = new BufferedReader(new FileReader(new File(filePath)));
                String line = "";
                while ((line = mReader.readLine()) != null) {
                    if (line.contains(keyword)) {
                        int separatorIndex = line.indexOf("");
                        // The bounds check skips a line whose found index is the last character,
                        // where there is nothing left to take.
                        if (0 <= separatorIndex && separatorIndex < line.length() - 1) {
                            sb.append(line.substring(separatorIndex + 1).trim());
                        }
                    }
                }
                mReader.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();

    }

    /**
     * Packs three numeric parts into one int as first shifted 16 bits, second shifted 8, plus
     * third: parts 3, 1 and 2 give 196608 plus 256 plus 2, which is 196866. Fewer than three parts
     * throw ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException; a
     * second or third part of 256 or more overlaps the part above it.
     */
    public static int versionToInt(String version) {
        String[] split = version.split(strings[133]);
        return (Integer.parseInt(split[0]) << 16) + (Integer.parseInt(split[1]) << 8) + Integer.parseInt(split[2]);
    }

    /**
     * 获取手动配置的appkey
     *
     * @param context App
     * @return : 生效的appkey
     */
    public static String getAppKey(Context context) {
        // A value set in PushConstants wins; otherwise the manifest meta-data strings[17] is read,
        // and the result may be null when neither exists.
        String manifestAppKey = PushConstants.appKey;
        if (StringUtils.isEmpty(manifestAppKey)) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = null;
            try {
                appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != appInfo && appInfo.metaData != null) {
                    manifestAppKey = appInfo.metaData.getString(strings[17]);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return manifestAppKey;
    }

    /**
     * Shows an ongoing, non-clearable notification whose tap sends a broadcast to PushReceiver,
     * but only when hasValidSignature passes. A notificationID of -1 picks one title extra key and
     * text pair, any other id picks the second pair. The notification id is the ticker's hash
     * code, so the same ticker replaces an earlier notification, and a null ticker throws.
     */
    public static void showPushNotification(Context context, String ticker, String title,
                                            int notificationID) {
        if (!PushUtils.hasValidSignature(context)) {
            return;
        }
        Logger.debug();

        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[119]);
        intent.putExtra(strings[127], true);
        if (-1 == notificationID) {
            intent.putExtra(strings[121], title);
        } else {
            intent.putExtra(strings[118], title);
        }

        intent.putExtra(strings[115], notificationID);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call replaces the extras of the
        // earlier pending intent rather than creating a second one.
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        NotificationManager nm = (NotificationManager) context.getSystemService(strings[123]);
        // The icon is looked up as a resource named strings[128] of type strings[126] in the app;
        // 0 means not found and falls back to the app icon.
        int icon = context.getApplicationContext().getResources().getIdentifier(
                strings[128],
                strings[126],
                context.getApplicationContext().getPackageName()
        );
        if (icon == 0) {
            try {
                icon = context.getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), 0).icon;
            } catch (Exception e) {
                Logger.debug(strings[5], strings[129], e);
                // Fixed resource id used only when reading the app icon throws.
                icon = 17301586;
            }
        }
        String contentTitle = "";
        String contentText = "";
        if (-1 == notificationID) {
            contentTitle = strings[120];
            contentText = strings[125];
        } else {
            contentTitle = strings[122];
            contentText = strings[124];
        }
        long when = System.currentTimeMillis();
        Notification notification = null;

        // Notification.Builder exists from Honeycomb; older versions use the constructor and
        // NotificationHelper.setLatestEventInfo with the same flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            notification = new Notification.Builder(context.getApplicationContext())
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(pi)
                    .setSmallIcon(icon)
                    .setTicker(ticker)
                    .setWhen(when)
                    .getNotification();
            notification.flags = Notification.FLAG_ONGOING_EVENT |
                    Notification.FLAG_NO_CLEAR;
        } else {
            notification = new Notification(icon, ticker, when);
            notification.flags = Notification.FLAG_ONGOING_EVENT |
                    Notification.FLAG_NO_CLEAR;
            cn.jpush.android.api.NotificationHelper.setLatestEventInfo(notification, context, contentTitle, contentText, pi);
        }

        if (notification != null) {
            nm.notify(ticker.hashCode(), notification);
        }
    }

    /**
     * Maps the active network to a label: none gives strings[51], Wi-Fi strings[16], and mobile
     * subtypes fall into three labels. Other mobile subtypes, other network types and errors
     * return an empty string.
     */
    public static String getNetworkTypeLabel(Context context) {
        String typeName = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(strings[18]);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                typeName = strings[51];
            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                typeName = strings[16];
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subtype = ni.getSubtype();
                if (subtype == TelephonyManager.NETWORK_TYPE_CDMA
                        || subtype == TelephonyManager.NETWORK_TYPE_GPRS
                        || subtype == TelephonyManager.NETWORK_TYPE_EDGE) {
                    typeName = strings[52];
                } else if
                        (subtype == TelephonyManager.NETWORK_TYPE_UMTS ||
                        subtype == TelephonyManager.NETWORK_TYPE_HSDPA ||
                        subtype == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                        subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                        subtype == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    typeName = strings[53];
                } else if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                    typeName = strings[50];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeName;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or an empty
     * string when there is none. getNetworkInterfaces returns null when the device has no
     * interfaces, and the resulting exception is caught.
     */
    public static String getLocalIpAddress() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        ipaddress = ip.getHostAddress().toString();
                        return ipaddress;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.warn();
            ex.printStackTrace();
        }
        return ipaddress;
    }

    /**
     * 转换无线网络类型
     */
    public static String networkTypeToString(int networkType) {
        // Groups radio types into three labels with strings[51] for the rest; unlike
        // getNetworkTypeLabel, HSDPA shares the label of GPRS and EDGE, and CDMA is grouped with
        // 1xRTT and EVDO.
        String networkTypeStr = strings[51];
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS://1
            case TelephonyManager.NETWORK_TYPE_EDGE://2
            case TelephonyManager.NETWORK_TYPE_HSDPA://8
                networkTypeStr = strings[143];
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA://4
            case TelephonyManager.NETWORK_TYPE_1xRTT://7
            case TelephonyManager.NETWORK_TYPE_EVDO_0://5
            case TelephonyManager.NETWORK_TYPE_EVDO_A://6
                networkTypeStr = strings[144];
                break;
            case TelephonyManager.NETWORK_TYPE_LTE://13
                networkTypeStr = strings[145];
                break;
            default:
                break;
        }
        return networkTypeStr;
    }

    /**
     * Classifies an id as 0, 1 or 2 by pattern. Order matters: an id matching strings[32] is type
     * 0 even if it would also match a later pattern, and empty or unmatched ids are 0 too.
     */
    private static int getImeiType(String imei) {
        if (StringUtils.isEmpty(imei)) {
            Logger.warn();
            return 0;
        }
        if (Pattern.matches(strings[32], imei)) {
            Logger.info();
            return 0;
        }
        if (Pattern.matches(strings[34], imei)) {
            Logger.info();
            return 1;
        }
        if (Pattern.matches(strings[33], imei)) {
            Logger.info();
            return 2;
        }
        return 0;
    }

    /**
     * Skipped on the first install of a new version. Otherwise compares the current telephony id
     * with the stored main id: if either is type 0, Android ID and MAC decide; types 1 and 2
     * together count as the same device; equal types use id and Android ID when the ids match,
     * else Android ID and MAC. When no rule confirms the same device, registration is cleared.
     */
    public static void checkSameDevice(Context context) {
        if(Configs.isFirstInstallNewVersion()) {
            return;
        }
        String imei = PushUtils.getTelephonyDeviceId(context, "");
        String oldImei = Configs.getMainImei();
        String androidId = PushUtils.getAndroidId(context);
        // Empty Android ID and MAC become single spaces before they are compared with stored
        // values.
        if (StringUtils.isEmpty(androidId)) {
            androidId = " ";
        }
        String mac = PushUtils.getMacAddress(context, "");
        if (StringUtils.isEmpty(mac)) {
            mac = " ";
        }
        int oldImeiType = getImeiType(oldImei);
        int imeiType = getImeiType(imei);
        if (oldImeiType == 0 || imeiType == 0) {
            if (Configs.isSameDeviceJudgeTwo(androidId, mac)) {
                return;
            }
        } else if (1 == oldImeiType && 2 == imeiType ||
                2 == oldImeiType && 1 == imeiType) {
            return;
        } else if (oldImeiType == imeiType) {
            if (imei.equals(oldImei)) {
                if (Configs.isSameDeviceJudgeOne(imei, androidId)) {
                    return;
                }
            } else {
                if (Configs.isSameDeviceJudgeTwo(androidId, mac)) {
                    return;
                }
            }
        }

        Logger.debug();
        Configs.clearRegistered();
        // Overwriting the Settings entry and the external file with an empty id means the old id
        // no longer sits in those stores.
        writeSettingsDeviceId(context, "");
        saveDeviceIdExternal(context, "");
    }

    /**
     * A package counts as authentic only when it holds the permission package plus strings[21],
     * declares the service class strings[23], and its manifest app key strings[17] is exactly 24
     * characters. Missing meta-data or key throws inside the try and gives false.
     */
    private static boolean isAuthenticPushService(PackageManager pm, String packageName) {
        try {
            ApplicationInfo appInfo;
            int hasPremission = pm.checkPermission(
                    packageName + strings[21],
                    packageName);
            appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String appKey = appInfo.metaData.getString(strings[17]);
            Intent pushIntent = new Intent();
            pushIntent.setClassName(packageName, strings[23]);
            List<ResolveInfo> services = pm.queryIntentServices(pushIntent, 0);

            new StringBuilder(strings[24]).append(hasPremission).append(strings[22]).append(appKey)
                    .append(strings[25])
                    .append(services == null ? (Object) strings[20] : (Object) Integer.valueOf(services.size()));
            Logger.info();

            if (hasPremission != PackageManager.PERMISSION_GRANTED
                    || services == null || 0 == services.size()
                    || appKey.isEmpty() || appKey.length() != 24) {
                return false;
            }

            return true;

        } catch (PackageManager.NameNotFoundException nnfE) {
            Logger.warn();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lists exported, enabled services in other packages that answer action strings[55] and pass
     * isAuthenticPushService. Returns null when nothing resolves at all, but an empty list when
     * services resolve and none qualify, so callers must handle both.
     */
    public static List<ComponentName> getPushServiceComponents(Context context) {
        Logger.debug();
        List<ComponentName> pushServices = new ArrayList<ComponentName>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(strings[55]);

        List<ResolveInfo> services;
        services = pm.queryIntentServices(intent, 0);
        if (services == null || 0 == services.size()) {
            return null;
        }

        for (int i = 0; i < services.size(); i++) {
            ServiceInfo si = services.get(i).serviceInfo;
            String servName = si.name;
            String packageName = si.packageName;
            if (servName == null || packageName == null ||
                    StringUtils.isEmpty(servName) ||
                    StringUtils.isEmpty(packageName)) {
                continue;
            }
            if (!si.exported || !si.enabled) {
                continue;
            }
            // The SDK's own package is excluded even if it would pass the check.
            if (!PushConstants.SDK_PACKAGE.equals(packageName) &&
                    isAuthenticPushService(pm, packageName)) {
                new StringBuilder(strings[132]).append(packageName).append("").append(servName).append("");
                Logger.debug();
                pushServices.add(new ComponentName(packageName, servName));
            }
        }
        return pushServices;
    }

    //-----------------------------
    public static void configureWebSettings(WebSettings webSettings) {
        // Enables JavaScript and DOM storage, sets the text encoding to strings[0], allows pinch
        // zoom with hidden controls, and turns off caching and the saving of form data and
        // passwords.
        webSettings.setUseWideViewPort(true);//是否支持viewport属性，默认值 false 页面通过`<meta name="viewport" ... />`自适应
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);//开启localStorage
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName(strings[0]);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        // setDisplayZoomControls was added in API 11, so older versions skip the call instead of
        // hitting a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        }
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        webSettings.setSaveFormData(false);//不保存表单数据
        webSettings.setSavePassword(false);//不保存密码
    }
    
    /**
     * True when the declared process name of the service contains the package name, so a process
     * named after the package with any suffix also counts. A missing component or a null process
     * name gives false.
     */
    private static boolean isServiceInOwnProcess(Context context, String serviceClassName) {
    	PackageManager pm = context.getPackageManager();
    	ComponentName cn = new ComponentName(context.getPackageName(), serviceClassName);
    	
	    try {
	        ServiceInfo si = pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
	        new StringBuilder(strings[131]).append(si.processName);
	        Logger.verbose();
	        if (!si.processName.contains(context.getPackageName() + "")) {
	        	return false;
	        }
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    } catch (NullPointerException e) {
	    	Logger.verbose();
	        return false;
	    }
    }

    /**
     * Returns false only when meta-data strings[140] equals strings[142], strings[139] is not
     * empty, and strings[141] starts with strings[138]; every other combination allows push.
     */
    public static boolean isPushAllowed(Context context) {
    	String switchValue = MetaDataUtils.getMetaData(context, PushUtils.strings[140]);
    	Logger.debug();
    	final String requiredValue = MetaDataUtils.getMetaData(context, PushUtils.strings[139]);
    	if(!TextUtils.isEmpty(switchValue) 
    	  && PushUtils.strings[142].equals(switchValue)
    	  && !TextUtils.isEmpty(requiredValue)) {
    		final String prefixedValue = MetaDataUtils.getMetaData(context, PushUtils.strings[141]);
    		if(!TextUtils.isEmpty(prefixedValue) && prefixedValue.startsWith(PushUtils.strings[138])) {
        		Logger.warn();
        		return false;
        	}
    	}
    	return true;
    }
    
    /**
     * Computes the screen diagonal in inches as the square root of (width / xdpi) squared plus
     * (height / ydpi) squared. For 1080 by 1920 pixels at 480 dpi that is 2.25 and 4.0 inches,
     * giving about 4.59. An Activity context uses the display size; any other context uses
     * DisplayMetrics pixels.
     */
    public static double getScreenInches(Context mContext) {
        Point mPoint = new Point();
        if (mContext instanceof Activity) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            	// getRealSize includes system bar areas while getSize leaves them out, so the two
            	// branches can give different diagonals on the same device.
            	display.getRealSize(mPoint);
            } else if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            	display.getSize(mPoint);
            } else {
            	mPoint.x = display.getWidth();
            	mPoint.y = display.getHeight();
            }
            new StringBuilder(PushUtils.strings[49]).append(mPoint.x).append(PushUtils.strings[47]).append(mPoint.y);
            Logger.debug();
        }
        DisplayMetrics mDms = mContext.getResources().getDisplayMetrics();
        new StringBuilder(PushUtils.strings[48]).append(mDms.xdpi).append(PushUtils.strings[44]).append(mDms.ydpi);
        Logger.debug();
        double widthSquared;
        double heightSquared;
        if (mContext instanceof Activity) {
            widthSquared = Math.pow(mPoint.x / mDms.xdpi, 2);
            heightSquared = Math.pow(mPoint.y / mDms.ydpi, 2);
        } else {
            new StringBuilder(PushUtils.strings[46]).append(mDms.widthPixels).append(PushUtils.strings[45])
                    .append(mDms.heightPixels);
            Logger.debug();
            widthSquared = Math.pow(mDms.widthPixels / mDms.xdpi, 2);
            heightSquared = Math.pow(mDms.heightPixels / mDms.ydpi, 2);
        }
        double screenSize = Math.sqrt(widthSquared + heightSquared);
        Logger.debug();
        return screenSize;
    }
}
