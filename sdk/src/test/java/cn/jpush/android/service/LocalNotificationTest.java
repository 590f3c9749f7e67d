/*
 * Adds one local notification that is already due and one a minute ahead. It then checks that only
 * the due one was broadcast to the app's package, and that the later one is still owed a show in
 * the notification database. pendingShows reads a notification's row back by id and returns its
 * count.
 */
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
import cn.jpush.android.data.LocalNotificationDatabase;
import cn.jpush.android.data.LocalNotificationRow;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LocalNotificationTest {

    @Test
    public void dueNotificationIsBroadcastAndLaterOneWaits() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();

        LocalNotificationManager.getInstance(app).add(app, notification(7L, now - 1000L));
        LocalNotificationManager.getInstance(app).add(app, notification(8L, now + 60000L));
        // Runs only what is queued on the main looper at the current clock, so the notification
        // due in 60 s is not reached.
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
        LocalNotificationDatabase table = new LocalNotificationDatabase(context);
        LocalNotificationRow row = new LocalNotificationRow();
        table.open(false);
        Cursor cursor = table.query(id);
        try {
            // readRow fills row from the cursor, and the id check below confirms the row found
            // belongs to this id.
            table.readRow(cursor, row);
        } finally {
            // The cursor is closed before the table is released, even when reading fails.
            cursor.close();
            table.release();
        }
        assertEquals(id, row.getId());
        return row.getCount();
    }
}
