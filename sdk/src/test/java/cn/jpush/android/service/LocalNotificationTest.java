package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.data.JPushLocalNotification;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LocalNotificationTest {

    @Test
    public void dueNotificationIsBroadcastAndLaterOneWaits() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();

        c.a(app).a(app, notification(7L, now - 1000L));
        c.a(app).a(app, notification(8L, now + 60000L));
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> shown = shadowOf(app).getBroadcastIntents();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).hasCategory(app.getPackageName()));
        assertEquals(0, pendingShows(app, 7L));
        assertEquals(1, pendingShows(app, 8L));
    }

    private static JPushLocalNotification notification(long id, long time) {
        JPushLocalNotification notification = new JPushLocalNotification();
        notification.setNotificationId(id);
        notification.setBroadcastTime(time);
        notification.setContent("content " + id);
        return notification;
    }

    private static int pendingShows(Context context, long id) {
        cn.jpush.android.data.e table = new cn.jpush.android.data.e(context);
        cn.jpush.android.data.f row = new cn.jpush.android.data.f();
        table.a(false);
        Cursor cursor = table.a(id);
        try {
            table.a(cursor, row);
        } finally {
            cursor.close();
            table.a();
        }
        assertEquals(id, row.a());
        return row.b();
    }
}
