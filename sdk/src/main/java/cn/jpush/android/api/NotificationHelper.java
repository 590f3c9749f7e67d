/*
 * Shows and cancels the push layer's notifications. notifyNow is the main path: for a
 * RichPushMessage with both gating flags set, it fills an extras map, builds the notification
 * through the builder chosen by id and attaches a content intent. That intent opens an activity
 * for cached resources and sends a broadcast otherwise. It then posts the notification, caps the
 * number shown through ShownNotificationIds (or hands the id to a push service in another
 * process), reports it, and sends a received broadcast. Notification ids come from the message id
 * or its notificationIdKey: numeric ids are used as they are, other ids are hashed. Keys, actions
 * and names all come from the table z, built once when the class loads.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;
import cn.jpush.android.control.MessageReporter;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.data.RichPushMessage;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.FileStorage;
import cn.jpush.android.util.FileUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushUtils;
import cn.jpush.android.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Adler32;

public final class NotificationHelper {
    /**
     * Cancels tracked ids from oldest to newest until pollOldest returns 0, which means the queue
     * is empty.
     */
    public static void cancelAll(Context context) {
        while (true) {
            int id = cn.jpush.android.a.ShownNotificationIds.pollOldest();
            if (id == 0) {
                return;
            }
            cancel(context, id);
        }
    }

    /**
     * Cancels at most count of the oldest tracked notifications; once the queue runs empty, the
     * remaining passes get 0 and cancel nothing. A count of zero or less does nothing.
     */
    public static void cancelOldest(Context context, int count) {
        if (count <= 0) {
            return;
        }
        for (int index = 0; index < count; index++) {
            int id = cn.jpush.android.a.ShownNotificationIds.pollOldest();
            if (id != 0) {
                cancel(context, id);
            }
        }
    }

    /**
     * A null context falls back to the application context; the id is cancelled as given, without
     * touching ShownNotificationIds.
     */
    public static void cancel(Context context, int id) {
        Logger.debug();
        if (context == null) {
            context = PushConstants.appContext;
        }
        ((NotificationManager) context.getSystemService(z[13])).cancel(id);
    }

    /**
     * Cancels the type 0 id of the message, which comes from notificationIdKey when that is set.
     */
    public static void cancel(Context context, PushMessage message) {
        new StringBuilder(z[31]).append(message.messageId);
        Logger.debug();
        if (context == null) {
            context = PushConstants.appContext;
        }
        ((NotificationManager) context.getSystemService(z[13])).cancel(getNotificationId(message, 0));
    }

    /**
     * Cancels both the type 0 and the type 1 id of the raw message id. For a numeric id such as
     * "42" both are 42; for other ids, toNotificationId shifts type 1 by 13889152.
     */
    public static void cancelByMessageId(Context context, String messageId) {
        Logger.debug();
        if (context == null) {
            context = PushConstants.appContext;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(z[13]);
        manager.cancel(toNotificationId(messageId, 0));
        manager.cancel(toNotificationId(messageId, 1));
    }

    /**
     * Returns null unless fromJpush is set and the app's icon can be read: iconRes starts at -1,
     * and only that branch replaces it.
     */
    public static Notification buildNotification(Context context, int requestCode, Intent intent, PushMessage msg, boolean fromJpush, boolean viaBroadcast) {
        int iconRes = -1;
        if (fromJpush) {
            Logger.debug();
            try {
                iconRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.trace();
            }
        }
        if (iconRes < 0) {
            Logger.warn();
            return null;
        }
        PendingIntent pendingIntent;
        // viaBroadcast picks a broadcast or an activity pending intent. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one with the same requestCode.
        if (viaBroadcast) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification;
        // From Honeycomb on, the notification goes through Notification.Builder. Older versions
        // set the Notification fields directly and fill the text through the reflective
        // setLatestEventInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setWhen(System.currentTimeMillis()).setSmallIcon(iconRes).setTicker(msg.message);
            if (msg.h_2) {
                builder.setDefaults(3);
                // During silence time, defaults go back to 0, so no default sound or vibration
                // plays even though h_2 asked for them.
                if (PushUtils.isInSilenceTime(context)) {
                    builder.setDefaults(0);
                }
            }
            // Without a big picture, only title and text are shown. With one, a custom RemoteViews
            // shows the bitmap decoded from that file, and an unreadable file gives null.
            if (StringUtils.isEmpty(msg.bigPicturePath)) {
                builder.setContentTitle(msg.title).setContentText(msg.message).setContentIntent(pendingIntent);
            } else {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(msg.bigPicturePath);
                    if (bitmap == null) {
                        Logger.warn();
                        return null;
                    }
                    // The layout and image ids are read by reflection from the app's generated
                    // resource classes. A missing or non-positive id returns null instead of
                    // posting a broken view.
                    Integer imageViewId = getResourceIds(z[12], new String[]{z[10]}).get(z[10]);
                    Integer layoutId = getResourceIds(z[11], new String[]{z[9]}).get(z[9]);
                    if (imageViewId == null || layoutId == null || imageViewId.intValue() <= 0 || layoutId.intValue() <= 0) {
                        Logger.warn();
                        return null;
                    }
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId.intValue());
                    remoteViews.setImageViewBitmap(imageViewId.intValue(), bitmap);
                    builder.setContent(remoteViews);
                    builder.setContentIntent(pendingIntent);
                } catch (Exception e) {
                    Logger.trace();
                    return null;
                }
            }
            notification = builder.getNotification();
            // Flags are set after build, so the type-based flags replace whatever Builder chose.
            notification.flags = getNotificationFlags(msg.notificationFlagsType);
        } else {
            notification = new Notification();
            notification.when = System.currentTimeMillis();
            notification.icon = iconRes;
            notification.tickerText = msg.message;
            notification.flags = getNotificationFlags(msg.notificationFlagsType);
            if (msg.h_2) {
                notification.defaults = 3;
                if (PushUtils.isInSilenceTime(context)) {
                    notification.defaults = 0;
                }
            }
            if (StringUtils.isEmpty(msg.bigPicturePath)) {
                // The text is set through reflection, because this branch has no Builder.
                setLatestEventInfo(notification, context, msg.title, msg.message, pendingIntent);
            } else {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(msg.bigPicturePath);
                    if (bitmap == null) {
                        Logger.warn();
                        return null;
                    }
                    Integer imageViewId = getResourceIds(z[12], new String[]{z[10]}).get(z[10]);
                    Integer layoutId = getResourceIds(z[11], new String[]{z[9]}).get(z[9]);
                    if (imageViewId == null || layoutId == null || imageViewId.intValue() <= 0 || layoutId.intValue() <= 0) {
                        Logger.warn();
                        return null;
                    }
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId.intValue());
                    remoteViews.setImageViewBitmap(imageViewId.intValue(), bitmap);
                    notification.contentView = remoteViews;
                    notification.contentIntent = pendingIntent;
                } catch (Exception e) {
                    Logger.trace();
                    return null;
                }
            }
        }
        return notification;
    }

    public static void showNotification(final Context context, final PushMessage message) {
        // on the push service thread: show the notification from a worker thread
        if (Thread.currentThread().getId() == PushService.a) {
            Logger.info();
            // Each call from the service thread starts its own thread; nothing waits for it, so
            // the caller returns before the notification is posted.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    NotificationHelper.notifyNow(context, message);
                }
            }).start();
            return;
        }
        notifyNow(context, message);
    }

    public static void notifyNow(Context context, PushMessage msg) {
        Logger.verbose();
        // The id is always worked out with type 0, so cancel(Context, PushMessage) removes what
        // this method posts.
        int notificationId = getNotificationId(msg, 0);
        // A message without both h_2 and e, or one that is not a RichPushMessage, leaves this
        // method without doing anything.
        if (msg.h_2 && msg.e) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(z[13]);
            if (msg instanceof RichPushMessage) {
                String content = msg.message;
                String title = msg.title;
                String developerArg = msg.extras;
                // The target package defaults to this app's. It becomes the broadcast category and
                // the start of the broadcast permission.
                String packageName = StringUtils.isEmpty(msg.packageName) ? context.getPackageName() : msg.packageName;
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(z[27], msg.messageId);
                hashMap.put(z[21], content);
                if (!TextUtils.isEmpty(title)) {
                    hashMap.put(z[17], title);
                }
                if (!StringUtils.isEmpty(developerArg)) {
                    hashMap.put(z[24], developerArg);
                }
                if (StringUtils.isEmpty(content)) {
                    // With empty content, no notification is posted; only the received broadcast
                    // goes out, with id 0, so putExtras adds no id extra.
                    sendReceivedBroadcast(context, hashMap, 0, "", packageName, msg);
                } else {
                    PushNotificationBuilder builder = JPushInterface.getNotificationBuilder(msg.notificationBuilderId);
                    // The builder's arg0 replaces the message's extras as the developer argument,
                    // so from here on the intent and the broadcast carry the builder's value, even
                    // when that is empty.
                    developerArg = builder.getDeveloperArg0();
                    Notification notification = builder.buildNotification(hashMap);
                    if (notification == null || StringUtils.isEmpty(content)) {
                        Logger.warn(z[2], z[20]);
                    } else {
                        PendingIntent contentIntent;
                        Intent intent;
                        if (msg.isCachedResource()) {
                            new StringBuilder(z[26]).append(((RichPushMessage) msg).displayType);
                            Logger.info();
                            // Cached resources open an activity: displayType 2 uses the pop-window
                            // intent, and every other value uses the notification intent.
                            if (3 == ((RichPushMessage) msg).displayType || 4 == ((RichPushMessage) msg).displayType || 0 == ((RichPushMessage) msg).displayType) {
                                intent = PushUtils.buildNotificationIntent(context, msg);
                            } else if (2 == ((RichPushMessage) msg).displayType) {
                                intent = PushUtils.buildPopWinIntent(context, msg);
                            } else {
                                intent = PushUtils.buildNotificationIntent(context, msg);
                            }
                            // Using notificationId as the request code keeps the pending intents
                            // of different notifications apart.
                            contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            if (PushUtils.isReceiverRegistered(context, PushReceiver.class.getCanonicalName())) {
                                // The random UUID suffix makes each action unique, so broadcast
                                // pending intents that all use request code 0 never collapse into
                                // one.
                                String action = new StringBuilder(z[19]).append(UUID.randomUUID().toString()).toString();
                                intent = new Intent(action);
                                intent.setClass(context, PushReceiver.class);
                                intent.putExtra(z[15], new StringBuilder().append(msg.g_2).toString());
                            } else {
                                Logger.info();
                                intent = new Intent(z[28]);
                                intent.addCategory(packageName);
                            }
                            putExtras(intent, hashMap, notificationId);
                            intent.putExtra(z[22], packageName);
                            if (!StringUtils.isEmpty(developerArg)) {
                                intent.putExtra(z[6], developerArg);
                            }
                            // FLAG_ONE_SHOT lets this pending intent be used once only.
                            contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                        }
                        notification.contentIntent = contentIntent;
                        // Only the default builder's flags and defaults are adjusted. When g_2 is
                        // 1, the flag type is forced to 1, and a defaults value of 0 is raised to
                        // 3. A custom builder keeps its own settings.
                        if (!JPushInterface.hasCustomBuilder(msg.notificationBuilderId)) {
                            if (1 == msg.g_2) {
                                msg.notificationFlagsType = 1;
                            }
                            notification.flags = getNotificationFlags(msg.notificationFlagsType);
                            if (notification.defaults == 0) {
                                notification.defaults = 3;
                            }
                        }
                        if (PushUtils.isInSilenceTime(context)) {
                            // Silence time clears the defaults for every builder, custom ones
                            // included.
                            notification.defaults = 0;
                        }
                        if (notification != null) {
                            notificationManager.notify(notificationId, notification);
                        }
                        // When g_2 is 1, the notification is neither counted nor reported.
                        if (1 != msg.g_2) {
                            // With a remote push service and no local one, the id is sent to
                            // PushService in a start intent instead of being tracked here; a
                            // SecurityException is logged and the id goes untracked.
                            if (PushConstants.localService == null && PushConstants.useRemoteService) {
                                try {
                                    intent = new Intent(context, PushService.class);
                                    intent.setAction(z[23]);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(z[16], 9);
                                    bundle.putInt(z[25], notificationId);
                                    intent.putExtras(bundle);
                                    context.startService(intent);
                                } catch (SecurityException e) {
                                    Logger.warn(z[2], z[18]);
                                    e.printStackTrace();
                                }
                            } else {
                                // remember the id and drop the oldest notification once over the limit
                                if (!cn.jpush.android.a.ShownNotificationIds.contains(notificationId)) {
                                    cn.jpush.android.a.ShownNotificationIds.add(notificationId);
                                }
                                // Example: with the maximum at 5, a sixth distinct id brings the
                                // size to 6, the oldest is polled and cancelled, and the size is
                                // back to 5. Only one is removed per call, so lowering the maximum
                                // shrinks the set one notification at a time.
                                if (cn.jpush.android.a.ShownNotificationIds.size() > Configs.getNotificationMaxNum(context)) {
                                    int oldestId = cn.jpush.android.a.ShownNotificationIds.pollOldest();
                                    if (oldestId != 0) {
                                        cancel(context, oldestId);
                                    }
                                }
                            }
                            // Passes the message id to MessageReporter with code 1018.
                            MessageReporter.report(msg.messageId, 1018, context);
                        }
                        // Sent after the notification is posted, carrying its id and the developer
                        // argument.
                        sendReceivedBroadcast(context, hashMap, notificationId, developerArg, packageName, msg);
                    }
                }
            }
        }
    }

    public static int getNotificationId(PushMessage message, int type) {
        String str = message.messageId;
        // A non-empty notificationIdKey replaces the message id as the source of the notification
        // id.
        if (!StringUtils.isEmpty(message.notificationIdKey)) {
            str = message.notificationIdKey;
        }
        return toNotificationId(str, type);
    }

    /**
     * Sends the received broadcast: the extras, the id when it is not zero, and the developer
     * argument when one is set. Cached rich messages whose displayType is neither 0 nor 4 also get
     * the stripped L value and a list of resource file paths. The broadcast goes to the package's
     * category and needs a permission built from the package name plus a suffix.
     */
    private static void sendReceivedBroadcast(Context context, Map<String, String> extras, int id, String developerArg, String packageName, PushMessage message) {
        Logger.debug(z[2], z[0]);
        Intent intent = new Intent(z[4]);
        putExtras(intent, extras, id);
        if (!StringUtils.isEmpty(developerArg)) {
            intent.putExtra(z[6], developerArg);
        }
        if (message.isCachedResource() && (message instanceof RichPushMessage)) {
            RichPushMessage richMessage = (RichPushMessage) message;
            if (richMessage.displayType != 0 && richMessage.displayType != 4) {
                // Only an L that starts with the prefix gets the prefix removed and added as an
                // extra. The message's own field is changed too, so a second call no longer finds
                // the prefix.
                if (richMessage.L != null && richMessage.L.startsWith(z[3])) {
                    richMessage.L = richMessage.L.replaceFirst(z[3], "");
                    intent.putExtra(z[7], richMessage.L);
                }
                if (richMessage.resourceFiles != null && richMessage.resourceFiles.size() > 0) {
                    StringBuilder listBuilder = new StringBuilder();
                    String cacheDirectory = FileStorage.getCacheDirectory(context, message.messageId);
                    for (String str : richMessage.resourceFiles) {
                        // Entries starting with the z[1] prefix are cut down to their file name;
                        // every entry is then placed under the message's cache directory.
                        if (str.startsWith(z[1])) {
                            str = FileUtils.getFileName(str);
                        }
                        if (StringUtils.isEmpty(listBuilder.toString())) {
                            listBuilder.append(cacheDirectory).append(str);
                        } else {
                            listBuilder.append("").append(cacheDirectory).append(str);
                        }
                    }
                    intent.putExtra(z[8], listBuilder.toString());
                }
            }
        }
        intent.addCategory(packageName);
        context.sendBroadcast(intent, new StringBuilder(String.valueOf(packageName)).append(z[5]).toString());
    }

    private static void putExtras(Intent intent, Map<String, String> extras, int notificationId) {
        // Every map entry becomes a string extra; the id extra is added only when it is not zero.
        for (String key : extras.keySet()) {
            intent.putExtra(key, extras.get(key));
        }
        if (notificationId != 0) {
            intent.putExtra(z[14], notificationId);
        }
    }

    /**
     * An empty string gives 0. A string that parses as an int is returned as it is, whatever the
     * type. Any other string is hashed with Adler32 over its default-charset bytes, kept to the
     * low 32 bits, made non-negative, and shifted by type times 13889152, with the absolute value
     * taken again if the sum overflows.
     */
    private static int toNotificationId(String str, int type) {
        int id = 0;
        if (TextUtils.isEmpty(str)) {
            Logger.debug();
            return 0;
        }
        try {
            // Integer.valueOf accepts a sign, so "-5" comes back as -5 without hashing.
            return Integer.valueOf(str).intValue();
        } catch (Exception e) {
            // non-numeric ids are hashed into a positive int
            Logger.warn();
            Adler32 adler32 = new Adler32();
            adler32.update(str.getBytes());
            int value = (int) adler32.getValue();
            if (value < 0) {
                value = Math.abs(value);
            }
            // Type 0 leaves the hash as it is, while type 1 adds 13889152, so the two ids of one
            // non-numeric string differ.
            value += type * 13889152;
            if (value >= 0) {
                id = value;
            } else {
                id = Math.abs(value);
            }
            return id;
        }
    }

    /**
     * Throws NullPointerException for an empty class name or an empty field list. It then searches
     * the classes declared in the app package's generated class for the first whose name contains
     * innerClassName, and reads each named static int field from it. Any failure is logged and the
     * map is returned with whatever it holds so far, possibly nothing, so callers must check each
     * entry for null.
     */
    public static HashMap<String, Integer> getResourceIds(String innerClassName, String[] fieldNames) {
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        if (StringUtils.isEmpty(innerClassName) || fieldNames.length == 0) {
            throw new NullPointerException(z[30]);
        }
        try {
            Class[] declaredClasses = Class.forName(new StringBuilder(PushConstants.appContext.getPackageName()).append(z[29]).toString()).getDeclaredClasses();
            int length = declaredClasses.length;
            for (int index = 0; index < length; index++) {
                Class innerClass = declaredClasses[index];
                if (innerClass.getName().contains(innerClassName)) {
                    for (String fieldName : fieldNames) {
                        hashMap.put(fieldName, Integer.valueOf(innerClass.getDeclaredField(fieldName).getInt(fieldName)));
                    }
                    return hashMap;
                }
            }
        } catch (Exception e) {
            Logger.trace();
        }
        return hashMap;
    }

    private static int getNotificationFlags(int notificationType) {
        // Type 1 maps to auto-cancel, type 2 to no-clear, and any other value, 0 included, to
        // show-lights.
        switch (notificationType) {
            case 1:
                return Notification.FLAG_AUTO_CANCEL;
            case 2:
                return Notification.FLAG_NO_CLEAR;
            default:
                return Notification.FLAG_SHOW_LIGHTS;
        }
    }

    public static void setLatestEventInfo(Notification nf, Context context, String contentTitle, String contentText, PendingIntent contentIntent) {
        try {
            // Looks up the class and the method named by z[32] and z[33] at run time and calls
            // them on nf with these four arguments. Any failure is printed and swallowed, and nf
            // is left without that text.
            Class.forName(z[32]).getDeclaredMethod(z[33], new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class}).invoke(nf, new Object[]{context, contentTitle, contentText, contentIntent});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled once by the static initializer below. Each index has a fixed meaning that all users
     * share, including BasicPushNotificationBuilder's use of z[17] and z[21].
     */
    static final String[] z;

    static {
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            // each char is XORed with a repeating five-value key
            while (position < chars.length) {
                int key;
                // The key depends only on the position modulo 5, so position 7 uses the same key
                // as position 2.
                switch (position % 5) {
                    case 0:
                        key = 11;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 103;
                        break;
                    case 3:
                        key = 82;
                        break;
                    default:
                        key = 71;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            // Interning makes equal entries share one String instance.
            decoded[index] = new String(chars).intern();
        }
        z = decoded;
    }
}
