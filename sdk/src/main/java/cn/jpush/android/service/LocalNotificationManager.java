/*
 * Keeps local notifications in a LocalNotificationDatabase and sends each one as an ordered
 * broadcast when its time comes. add stores or updates the row and, if it falls due within five
 * minutes, schedule posts a task on the main-thread handler. reload, on a single background
 * thread, first broadcasts rows already due and then schedules every later row. Each posted task
 * rereads its row and either skips it, counts it down or broadcasts it. All methods share one
 * static database and one static row buffer, guarded by the singleton's monitor, and every
 * database open is paired with a release in a finally block.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.LocalNotificationDatabase;
import cn.jpush.android.data.LocalNotificationRow;
import cn.jpush.android.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalNotificationManager {
    /**
     * Created on the first getInstance call and kept afterwards; the synchronized methods lock
     * this one object, and that lock is what serializes access to the static database and row.
     */
    private static LocalNotificationManager instance;
    /**
     * A single thread, so reload jobs run one at a time in the order they were submitted.
     */
    private static ExecutorService executor;
    /**
     * Bound to the main looper, so every scheduled task runs on the main thread.
     */
    private Handler handler = null;
    private Context context = null;
    private String packageName = "";
    /**
     * Created lazily by whichever method first needs it, from that method's context, and reused
     * afterwards.
     */
    private static LocalNotificationDatabase database;
    /**
     * One buffer that readRow overwrites on every read; it is only used inside code holding this
     * object's monitor, so another method cannot replace one method's values while it is still
     * using them.
     */
    private static LocalNotificationRow row;
    /**
     * Guards only the creation of instance, not the database work.
     */
    private static Object lock;
    private static final String[] z;

    static {
        String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        // each entry is XOR-decoded with a five-value rotating key
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 18;
                        break;
                    case 1:
                        key = 124;
                        break;
                    case 2:
                        key = 16;
                        break;
                    case 3:
                        key = 109;
                        break;
                    default:
                        key = 48;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        z = decoded;
        instance = null;
        executor = Executors.newSingleThreadExecutor();
        database = null;
        row = new LocalNotificationRow();
        lock = new Object();
    }

    private LocalNotificationManager(Context context) {
        Logger.debug();
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.packageName = this.context.getPackageName();
    }

    /**
     * The context of the first call is the one kept; later callers get the same instance and their
     * context is ignored.
     */
    public static LocalNotificationManager getInstance(Context context) {
        Logger.debug();
        synchronized (lock) {
            if (instance == null) {
                instance = new LocalNotificationManager(context);
            }
        }

        return instance;
    }

    /**
     * Removes every stored row. Tasks already posted to the handler stay queued and still query
     * their id when they fire.
     */
    public final synchronized void clearAll(Context context) {
        Logger.debug(z[6], z[9]);
        if (database == null) {
            database = new LocalNotificationDatabase(context);
        }

        database.open(true);
        if (database.deleteAll()) {
            Logger.debug();
        }

        database.release();
    }

    /**
     * Returns false only when a database call throws. A missing row gives count 0, so nothing is
     * written and the result is still true.
     */
    public final synchronized boolean remove(Context context, long notificationId) {
        Logger.debug(z[6], z[12]);
        if (database == null) {
            database = new LocalNotificationDatabase(context);
        }

        Cursor cursor = null;
        try {
            database.open(true);
            cursor = database.query(notificationId);
            database.readRow(cursor, row);
            if (row.getCount() > 0) {
                new StringBuilder(z[11]).append(row.getCount());
                Logger.debug();
                // Writes 0 and 1, the same pair the scheduled task writes back in its status-1
                // branch, which sends nothing.
                database.update(notificationId, 0, 1, row.getContent(), row.getBroadcastTime(), row.getAddTime());
            }
        } catch (Exception exception) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.release();
        }

        return true;
    }

    public final synchronized boolean add(Context context, JPushLocalNotification notification) {
        Logger.debug(z[6], z[8]);
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the same timestamp that is later stored as the add time. For example, a broadcast
        // time 120000 ms ahead gives a delay of 120000, and one already past gives a negative
        // delay.
        long delay = notification.getBroadcastTime() - currentTimeMillis;
        // A stopped service only reaches a logging call here; the notification is stored either
        // way.
        if (ServiceInterface.isServiceStopped(context)) {
            Logger.debug();
        }

        if (database == null) {
            database = new LocalNotificationDatabase(context);
        }

        Cursor cursor = null;
        try {
            database.open(true);
            cursor = database.query(notification.getNotificationId());
            database.readRow(cursor, row);
            // readRow has filled the shared row from the query, so a different id means no row is
            // stored for this notification yet.
            if (row.getId() != notification.getNotificationId()) {
                database.insert(notification.getNotificationId(), notification.toJSON(), notification.getBroadcastTime(), currentTimeMillis);
            } else {
                // An existing row is overwritten with the new content, the new time and the values
                // 1 and 0. In the scheduled task, a count of 1 with a status other than 1 leads to
                // one broadcast once the time is reached.
                database.update(notification.getNotificationId(), 1, 0, notification.toJSON(), notification.getBroadcastTime(), currentTimeMillis);
            }
        } catch (Exception exception) {
            // A failed write returns false before anything is scheduled.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.release();
        }

        // 300000 ms is five minutes. A notification 120000 ms away is posted now with that delay,
        // while one 600000 ms away is left in the database for schedulePending.
        if (delay < 300000L) {
            this.schedule(notification.getNotificationId(), delay);
            return true;
        }

        return true;
    }

    /**
     * Schedules every row that queryLater returns for the current time, each with a delay of its
     * broadcast time minus now; a row one hour ahead, for example, is posted with a delay of
     * 3600000 ms.
     */
    public final synchronized void schedulePending(Context context) {
        Logger.debug();

        try {
            if (database == null) {
                database = new LocalNotificationDatabase(context);
            }

            Cursor cursor = null;

            try {
                // Opened with false; this method only reads rows.
                database.open(false);
                long currentTimeMillis = System.currentTimeMillis();
                if ((cursor = database.queryLater(currentTimeMillis)).moveToFirst()) {
                    do {
                        database.readRow(cursor, row);
                        this.schedule(row.getId(), row.getBroadcastTime() - currentTimeMillis);
                    } while (cursor.moveToNext());
                }
            } catch (Exception exception) {
                Logger.warn(z[6], new StringBuilder(z[7]).append(exception.getMessage()).toString());
                exception.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.release();
            }
        } catch (Exception exception) {
            new StringBuilder(z[10]).append(exception);
            Logger.debug();
            exception.printStackTrace();
        }

    }

    /**
     * Returns at once and leaves the work to the executor thread. Due rows are broadcast and
     * rewritten with 0 and 0 before the later rows are scheduled. The two calls take the monitor
     * separately, so another synchronized call may run between them.
     */
    public final void reload(final Context context) {
        Logger.debug();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                LocalNotificationManager.this.broadcastDue(context);
                LocalNotificationManager.this.schedulePending(context);
            }
        });
    }

    private synchronized void broadcastDue(Context context) {
        Logger.debug();
        Cursor cursor = null;

        try {
            if (database == null) {
                database = new LocalNotificationDatabase(context);
            }

            database.open(true);
            long currentTimeMillis = System.currentTimeMillis();
            if ((cursor = database.queryDue(currentTimeMillis)).moveToFirst()) {
                do {
                    database.readRow(cursor, row);
                    broadcastNotification(context, row.getContent(), this.packageName, "");
                    // After its broadcast, each row is written with 0 and 0. A task posted earlier
                    // for the same id then matches none of the status or count branches and takes
                    // its last one, so the notification is not sent twice.
                    database.update(row.getId(), 0, 0, row.getContent(), row.getBroadcastTime(), row.getAddTime());
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            Logger.warn(z[6], new StringBuilder(z[7]).append(exception.getMessage()).toString());
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.release();
        }

    }

    /**
     * A negative id only reaches an error logging call, and nothing is posted.
     */
    private synchronized void schedule(final long notificationId, long delay) {
        Logger.debug();
        if (notificationId < 0L) {
            Logger.error();
        } else {
            if (this.handler != null) {
                Runnable task = new Runnable() {
                    @Override
                    public final void run() {
                        // Synchronizes on the manager, the same monitor its synchronized methods
                        // use, so the task never reads the shared row while one of them is using
                        // it.
                        synchronized (LocalNotificationManager.this) {
                        if (null == LocalNotificationManager.database && null != LocalNotificationManager.this.context) {
                            LocalNotificationManager.database = new LocalNotificationDatabase(LocalNotificationManager.this.context);
                        }

                        Cursor cursor = null;
                        try {
                            LocalNotificationManager.database.open(true);
                            cursor = LocalNotificationManager.database.query(notificationId);
                            LocalNotificationManager.database.readRow(cursor, LocalNotificationManager.row);
                            // A status of 1 sends nothing; the row is rewritten with 0 and 1.
                            if (1 == LocalNotificationManager.row.getStatus()) {
                                Logger.debug();
                                LocalNotificationManager.database.update(LocalNotificationManager.row.getId(), 0, 1, LocalNotificationManager.row.getContent(), LocalNotificationManager.row.getBroadcastTime(), LocalNotificationManager.row.getAddTime());
                            } else if (LocalNotificationManager.row.getCount() > 1) {
                                Logger.debug();
                                LocalNotificationManager.database.update(LocalNotificationManager.row.getId(), LocalNotificationManager.row.getCount() - 1, 0, LocalNotificationManager.row.getContent(), LocalNotificationManager.row.getBroadcastTime(), LocalNotificationManager.row.getAddTime());
                            } else if (LocalNotificationManager.row.getCount() == 1) {
                                Logger.debug();
                                long currentTimeMillis = System.currentTimeMillis();
                                // The time is checked again because add may have moved it. A task
                                // posted for two minutes ahead that finds the broadcast time moved
                                // to ten minutes ahead sends nothing.
                                if (LocalNotificationManager.row.getBroadcastTime() <= currentTimeMillis) {
                                    LocalNotificationManager.broadcastNotification(LocalNotificationManager.this.context, LocalNotificationManager.row.getContent(), LocalNotificationManager.this.packageName, "");
                                    LocalNotificationManager.database.update(LocalNotificationManager.row.getId(), 0, 0, LocalNotificationManager.row.getContent(), LocalNotificationManager.row.getBroadcastTime(), LocalNotificationManager.row.getAddTime());
                                } else {
                                    Logger.debug();
                                }
                            } else {
                                Logger.debug();
                            }
                        } catch (Exception exception) {
                            Logger.warn(z[6], new StringBuilder(z[7]).append(exception.getMessage()).toString());
                            exception.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            LocalNotificationManager.database.release();
                        }
                        }
                    }
                };
                // A past or current broadcast time gives a delay of zero or less (-5000 for five
                // seconds ago, for example), and the task is posted to run as soon as the main
                // thread is free.
                if (delay <= 0L) {
                    Logger.debug();
                    this.handler.post(task);
                } else {
                    Logger.debug();
                    this.handler.postDelayed(task, delay);
                }
            }

        }
    }

    /**
     * Sends an ordered broadcast, so receivers get it one at a time by priority. Using the package
     * name as the category and a package-based permission limits delivery to receivers that
     * declare that category and hold that permission.
     */
    private static void broadcastNotification(Context context, String content, String packageName, String extra) {
        Logger.debug();
        Intent intent = new Intent(z[0]);
        intent.putExtra(z[5], extra);
        intent.putExtra(z[4], packageName);
        intent.putExtra(z[1], content);
        intent.putExtra(z[3], 1);
        intent.addCategory(packageName);
        context.sendOrderedBroadcast(intent, packageName + z[2]);
        Logger.debug();
    }
}
