package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class c {
    private static c a;
    private static ExecutorService b;
    private Handler c_3 = null;
    private Context d = null;
    private String e = "";
    private static cn.jpush.android.data.e f;
    private static cn.jpush.android.data.f g;
    private static Object h;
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
        a = null;
        b = Executors.newSingleThreadExecutor();
        f = null;
        g = new cn.jpush.android.data.f();
        h = new Object();
    }

    private c(Context context) {
        Logger.debug();
        this.c_3 = new Handler(Looper.getMainLooper());
        this.d = context;
        this.e = this.d.getPackageName();
    }

    public static c a(Context context) {
        Logger.debug();
        synchronized (h) {
            if (a == null) {
                a = new c(context);
            }
        }

        return a;
    }

    public final synchronized void b(Context context) {
        Logger.debug(z[6], z[9]);
        if (f == null) {
            f = new cn.jpush.android.data.e(context);
        }

        f.a(true);
        if (f.b()) {
            Logger.debug();
        }

        f.a();
    }

    public final synchronized boolean a(Context context, long notificationId) {
        Logger.debug(z[6], z[12]);
        if (f == null) {
            f = new cn.jpush.android.data.e(context);
        }

        Cursor cursor = null;
        try {
            f.a(true);
            cursor = f.a(notificationId);
            f.a(cursor, g);
            if (g.b() > 0) {
                new StringBuilder(z[11]).append(g.b());
                Logger.debug();
                f.a(notificationId, 0, 1, g.d(), g.f(), g.e());
            }
        } catch (Exception exception) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            f.a();
        }

        return true;
    }

    public final synchronized boolean a(Context context, JPushLocalNotification notification) {
        Logger.debug(z[6], z[8]);
        long currentTimeMillis = System.currentTimeMillis();
        long delay = notification.getBroadcastTime() - currentTimeMillis;
        if (ServiceInterface.isServiceStopped(context)) {
            Logger.debug();
        }

        if (f == null) {
            f = new cn.jpush.android.data.e(context);
        }

        Cursor cursor = null;
        try {
            f.a(true);
            cursor = f.a(notification.getNotificationId());
            f.a(cursor, g);
            if (g.a() != notification.getNotificationId()) {
                f.a(notification.getNotificationId(), notification.toJSON(), notification.getBroadcastTime(), currentTimeMillis);
            } else {
                f.a(notification.getNotificationId(), 1, 0, notification.toJSON(), notification.getBroadcastTime(), currentTimeMillis);
            }
        } catch (Exception exception) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            f.a();
        }

        if (delay < 300000L) {
            this.a(notification.getNotificationId(), delay);
            return true;
        }

        return true;
    }

    public final synchronized void c(Context context) {
        Logger.debug();

        try {
            if (f == null) {
                f = new cn.jpush.android.data.e(context);
            }

            Cursor cursor = null;

            try {
                f.a(false);
                long currentTimeMillis = System.currentTimeMillis();
                if ((cursor = f.c(currentTimeMillis)).moveToFirst()) {
                    do {
                        f.a(cursor, g);
                        this.a(g.a(), g.f() - currentTimeMillis);
                    } while (cursor.moveToNext());
                }
            } catch (Exception exception) {
                Logger.warn(z[6], new StringBuilder(z[7]).append(exception.getMessage()).toString());
                exception.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                f.a();
            }
        } catch (Exception exception) {
            new StringBuilder(z[10]).append(exception);
            Logger.debug();
            exception.printStackTrace();
        }

    }

    public final void d(final Context context) {
        Logger.debug();
        b.execute(new Runnable() {
            @Override
            public final void run() {
                c.this.e(context);
                c.this.c(context);
            }
        });
    }

    private synchronized void e(Context context) {
        Logger.debug();
        Cursor cursor = null;

        try {
            if (f == null) {
                f = new cn.jpush.android.data.e(context);
            }

            f.a(true);
            long currentTimeMillis = System.currentTimeMillis();
            if ((cursor = f.b(currentTimeMillis)).moveToFirst()) {
                do {
                    f.a(cursor, g);
                    b(context, g.d(), this.e, "");
                    f.a(g.a(), 0, 0, g.d(), g.f(), g.e());
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            Logger.warn(z[6], new StringBuilder(z[7]).append(exception.getMessage()).toString());
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            f.a();
        }

    }

    private synchronized void a(final long notificationId, long delay) {
        Logger.debug();
        if (notificationId < 0L) {
            Logger.error();
        } else {
            if (this.c_3 != null) {
                Runnable task = new Runnable() {
                    @Override
                    public final void run() {
                        synchronized (c.this) {
                        if (null == c.f && null != c.this.d) {
                            c.f = new cn.jpush.android.data.e(c.this.d);
                        }

                        Cursor cursor = null;
                        try {
                            c.f.a(true);
                            cursor = c.f.a(notificationId);
                            c.f.a(cursor, c.g);
                            if (1 == c.g.c()) {
                                Logger.debug();
                                c.f.a(c.g.a(), 0, 1, c.g.d(), c.g.f(), c.g.e());
                            } else if (c.g.b() > 1) {
                                Logger.debug();
                                c.f.a(c.g.a(), c.g.b() - 1, 0, c.g.d(), c.g.f(), c.g.e());
                            } else if (c.g.b() == 1) {
                                Logger.debug();
                                long currentTimeMillis = System.currentTimeMillis();
                                if (c.g.f() <= currentTimeMillis) {
                                    c.b(c.this.d, c.g.d(), c.this.e, "");
                                    c.f.a(c.g.a(), 0, 0, c.g.d(), c.g.f(), c.g.e());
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
                            c.f.a();
                        }
                        }
                    }
                };
                if (delay <= 0L) {
                    Logger.debug();
                    this.c_3.post(task);
                } else {
                    Logger.debug();
                    this.c_3.postDelayed(task, delay);
                }
            }

        }
    }

    private static void b(Context context, String message, String packageName, String extra) {
        Logger.debug();
        Intent intent = new Intent(z[0]);
        intent.putExtra(z[5], extra);
        intent.putExtra(z[4], packageName);
        intent.putExtra(z[1], message);
        intent.putExtra(z[3], 1);
        intent.addCategory(packageName);
        context.sendOrderedBroadcast(intent, packageName + z[2]);
        Logger.debug();
    }
}
