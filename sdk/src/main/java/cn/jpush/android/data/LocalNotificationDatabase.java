/*
 * Wraps one SQLite table of local notifications. Callers run open(writable) before any query,
 * insert, update or delete, because all of them use the db field set there. release() closes the
 * helper and clears that field. queryDue and queryLater see only rows with a positive count and
 * status 0, split at the given time. readRow copies one cursor row into a LocalNotificationRow.
 */
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The local notifications: id, count of pending shows, status (1 = removed), content, times.
public final class LocalNotificationDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "local_notification";
    private static final String ID = "ln_id";
    private static final String COUNT = "ln_count";
    private static final String STATUS = "ln_status";
    private static final String CONTENT = "ln_content";
    private static final String BROADCAST_TIME = "ln_broadcast_time";
    private static final String ADD_TIME = "ln_add_time";

    private SQLiteDatabase db;

    public LocalNotificationDatabase(Context context) {
        // Version 1 with an empty onUpgrade: the table is created once by onCreate and its schema
        // is not migrated.
        super(context, "jpush_local_notification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // ln_id is INTEGER PRIMARY KEY, so it is the rowid. Inserting an id that already exists
        // fails, and insert then leaves the old row in place.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + ID + " INTEGER PRIMARY KEY, "
                + COUNT + " INTEGER, " + STATUS + " INTEGER, " + CONTENT + " TEXT, "
                + BROADCAST_TIME + " INTEGER, " + ADD_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void open(boolean writable) {
        // Each call replaces db; the first call may create the file and run onCreate.
        db = writable ? getWritableDatabase() : getReadableDatabase();
    }

    public void release() {
        close();
        db = null;
    }

    // deletes all rows; true when there were any
    public boolean deleteAll() {
        // The "1" clause matches every row, and delete returns how many rows went, so an empty
        // table gives false.
        return db.delete(TABLE, "1", null) > 0;
    }

    public Cursor query(long id) {
        // The id is bound as an argument. The cursor comes back unmoved, and readRow moves it to
        // the first row.
        return db.query(TABLE, null, ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    // rows still to be shown whose time has come
    public Cursor queryDue(long now) {
        // With now = 1000, a pending row timed 1000 is due here, while one timed 1001 belongs to
        // queryLater; the two queries never overlap.
        return db.query(TABLE, null, COUNT + " > 0 AND " + STATUS + " = 0 AND " + BROADCAST_TIME + " <= ?",
                new String[]{String.valueOf(now)}, null, null, null);
    }

    // rows still to be shown later
    public Cursor queryLater(long now) {
        return db.query(TABLE, null, COUNT + " > 0 AND " + STATUS + " = 0 AND " + BROADCAST_TIME + " > ?",
                new String[]{String.valueOf(now)}, null, null, null);
    }

    // reads the cursor's row (its first row if it is not on one); an empty cursor gives id -1
    public void readRow(Cursor cursor, LocalNotificationRow row) {
        // Besides an empty cursor, a null cursor or one already past its last row also resets the
        // row to id -1 and zeros, so callers test getId() == -1.
        if (cursor == null || (cursor.isBeforeFirst() && !cursor.moveToFirst()) || cursor.isAfterLast()) {
            row.id = -1L;
            row.count = 0;
            row.status = 0;
            row.content = null;
            row.addTime = 0L;
            row.broadcastTime = 0L;
            return;
        }
        // getColumnIndexOrThrow throws if a column is missing; every query in this class selects
        // all columns.
        row.id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        row.count = cursor.getInt(cursor.getColumnIndexOrThrow(COUNT));
        row.status = cursor.getInt(cursor.getColumnIndexOrThrow(STATUS));
        row.content = cursor.getString(cursor.getColumnIndexOrThrow(CONTENT));
        row.broadcastTime = cursor.getLong(cursor.getColumnIndexOrThrow(BROADCAST_TIME));
        row.addTime = cursor.getLong(cursor.getColumnIndexOrThrow(ADD_TIME));
    }

    /**
     * Overwrites every column except the id; an id with no row updates nothing and adds no row.
     */
    public void update(long id, int count, int status, String content, long broadcastTime, long addTime) {
        ContentValues values = new ContentValues();
        values.put(COUNT, count);
        values.put(STATUS, status);
        values.put(CONTENT, content);
        values.put(BROADCAST_TIME, broadcastTime);
        values.put(ADD_TIME, addTime);
        db.update(TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * A new row starts with count 1 and status 0, so queryDue or queryLater sees it at once.
     */
    public void insert(long id, String content, long broadcastTime, long addTime) {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(COUNT, 1);
        values.put(STATUS, 0);
        values.put(CONTENT, content);
        values.put(BROADCAST_TIME, broadcastTime);
        values.put(ADD_TIME, addTime);
        db.insert(TABLE, null, values);
    }
}
