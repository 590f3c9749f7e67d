/*
 * Keeps one SQLite table of per-key connection statistics behind a process-wide singleton. Callers
 * run prepare(writable) before any other call, because every query and write uses the db field it
 * sets, and close() clears that field again. countRecords, queryFull and queryBasic class rows by
 * the sum of the three timing buckets. readRecord turns the current cursor row into a
 * ReportRecord. insertRecord starts a key, updateRecord rewrites all its columns, and flush
 * empties the table.
 */
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

// Connection statistics per key. A "full" row has connection times, a "basic" row has none.
// The query methods return the cursor on its first row, or null when there is no row.
public final class ReportDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "conn_stats";
    private static final String KEY = "stat_key";
    /**
     * Order matters: index 0 is the primary key, and strings() and readRecord rely on these
     * positions.
     */
    private static final String[] STRING_COLUMNS = {KEY, "network", "conn_ip", "local_ip", "conn_time"};
    /**
     * Also positional: readRecord, insertRecord and updateRecord address columns by index, so
     * INT_COLUMNS[1] is attempts.
     */
    private static final String[] INT_COLUMNS = {"failures", "attempts", "under_1s", "between_1_3s",
            "over_3s", "fail_count"};
    /**
     * Bucket counts 0, 2, 0 sum to 2, so the row is full; 0, 0, 0 makes it basic.
     */
    private static final String FULL = "(under_1s + between_1_3s + over_3s) > 0";
    private static final String BASIC = "(under_1s + between_1_3s + over_3s) = 0";

    /**
     * Shared by every caller in the process; getInstance is synchronized, so two threads cannot
     * build two helpers.
     */
    private static ReportDatabase instance;
    private SQLiteDatabase db;

    private ReportDatabase(Context context) {
        // Keeps the application context, so the long-lived singleton holds no shorter-lived
        // context.
        super(context.getApplicationContext(), "jpush_stats.db", null, 1);
    }

    public static synchronized ReportDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ReportDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Builds CREATE TABLE IF NOT EXISTS conn_stats (stat_key TEXT PRIMARY KEY, network TEXT,
        // ..., conn_time TEXT, failures INTEGER DEFAULT 0, ..., fail_count INTEGER DEFAULT 0).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(TABLE).append(" (");
        sql.append(KEY).append(" TEXT PRIMARY KEY");
        // Starts at 1 because index 0, the key, was already added as the primary key.
        for (int i = 1; i < STRING_COLUMNS.length; i++) {
            sql.append(", ").append(STRING_COLUMNS[i]).append(" TEXT");
        }
        for (String column : INT_COLUMNS) {
            sql.append(", ").append(column).append(" INTEGER DEFAULT 0");
        }
        database.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public boolean prepare(boolean writable) {
        try {
            db = writable ? getWritableDatabase() : getReadableDatabase();
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    @Override
    public synchronized void close() {
        // After closing, prepare must run again before the next query or write.
        super.close();
        db = null;
    }

    public int countRecords(boolean full) {
        // The cursor is closed in finally, even when reading it throws.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + (full ? FULL : BASIC), null);
        try {
            // COUNT(*) yields one row, so the 0 fallback covers only an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public Cursor queryBasic() {
        // Null when no basic row exists; otherwise the caller owns the open cursor and must close
        // it.
        return first(db.query(TABLE, null, BASIC, null, null, null, null));
    }

    public Cursor queryFull() {
        return first(db.query(TABLE, null, FULL, null, null, null, null));
    }

    public Cursor queryRecord(String key) {
        // The key is bound as an argument and is the primary key, so at most one row comes back.
        return first(db.query(TABLE, null, KEY + " = ?", new String[]{key}, null, null, null));
    }

    public boolean exists(String key) {
        // Only the row's existence matters, so the cursor is closed at once.
        Cursor cursor = queryRecord(key);
        if (cursor == null) {
            return false;
        }
        cursor.close();
        return true;
    }

    private static Cursor first(Cursor cursor) {
        // An empty cursor is closed before null is returned, so callers get either null or an open
        // cursor on row 0.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    public ReportRecord readRecord(Cursor cursor) {
        // Unlike LocalNotificationDatabase.readRow, this never moves the cursor: it must already
        // sit on a row, as the query methods leave it, or the result is null.
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }
        ReportRecord record = new ReportRecord();
        record.key = cursor.getString(cursor.getColumnIndexOrThrow(KEY));
        record.network = cursor.getString(cursor.getColumnIndexOrThrow(STRING_COLUMNS[1]));
        record.connIp = cursor.getString(cursor.getColumnIndexOrThrow(STRING_COLUMNS[2]));
        record.localIp = cursor.getString(cursor.getColumnIndexOrThrow(STRING_COLUMNS[3]));
        record.connTime = cursor.getString(cursor.getColumnIndexOrThrow(STRING_COLUMNS[4]));
        record.failures = cursor.getInt(cursor.getColumnIndexOrThrow(INT_COLUMNS[0]));
        record.attempts = cursor.getInt(cursor.getColumnIndexOrThrow(INT_COLUMNS[1]));
        record.under1s = cursor.getInt(cursor.getColumnIndexOrThrow(INT_COLUMNS[2]));
        record.between1And3s = cursor.getInt(cursor.getColumnIndexOrThrow(INT_COLUMNS[3]));
        record.over3s = cursor.getInt(cursor.getColumnIndexOrThrow(INT_COLUMNS[4]));
        record.failCount = cursor.getInt(cursor.getColumnIndexOrThrow(INT_COLUMNS[5]));
        return record;
    }

    // deletes all rows once they are reported
    public void flush() {
        db.delete(TABLE, null, null);
    }

    public void insertRecord(String key, String network, String connIp, String localIp, String connTime,
                             int failures, int under1s, int between1And3s, int over3s) {
        // A new key starts with attempts 1 and fail_count 0. For an existing key the insert fails,
        // which exists() lets a caller tell apart from the update case.
        ContentValues values = strings(key, network, connIp, localIp, connTime);
        values.put(INT_COLUMNS[0], failures);
        values.put(INT_COLUMNS[1], 1);
        values.put(INT_COLUMNS[2], under1s);
        values.put(INT_COLUMNS[3], between1And3s);
        values.put(INT_COLUMNS[4], over3s);
        values.put(INT_COLUMNS[5], 0);
        db.insert(TABLE, null, values);
    }

    public void updateRecord(String key, String network, String connIp, String localIp, String connTime,
                             int failures, int attempts, int under1s, int between1And3s, int over3s,
                             int failCount) {
        // Replaces all values for the key with the ones given, so the caller must do any counting;
        // an unknown key changes nothing.
        ContentValues values = strings(key, network, connIp, localIp, connTime);
        values.put(INT_COLUMNS[0], failures);
        values.put(INT_COLUMNS[1], attempts);
        values.put(INT_COLUMNS[2], under1s);
        values.put(INT_COLUMNS[3], between1And3s);
        values.put(INT_COLUMNS[4], over3s);
        values.put(INT_COLUMNS[5], failCount);
        db.update(TABLE, values, KEY + " = ?", new String[]{key});
    }

    /**
     * Values must come in STRING_COLUMNS order; fewer than five throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ContentValues strings(String... values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < STRING_COLUMNS.length; i++) {
            cv.put(STRING_COLUMNS[i], values[i]);
        }
        return cv;
    }
}
