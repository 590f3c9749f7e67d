/*
 * Holder filled by LocalNotificationDatabase.readRow through its package-private fields; code
 * outside the package only reads it. id starts at -1, the same value readRow uses for no row.
 */
package cn.jpush.android.data;

// One row of the local notification table.
public final class LocalNotificationRow {

    long id = -1L;
    int count;
    int status;
    String content;
    long addTime;
    long broadcastTime;

    public long getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }
}
