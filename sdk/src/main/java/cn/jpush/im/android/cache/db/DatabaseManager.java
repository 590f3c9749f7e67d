/*
 * Opens and owns the logged-in user's SQLite database and gives the rest of the SDK table-level
 * insert, update, delete and query calls. One static instance is kept, and getInstance and
 * initForUser replace it whenever the uid differs, closing the old one first. Each write comes in
 * a synchronous form and in a Task form that chains the write after a previous task on the
 * background executor. openDatabase, getDatabase and closeDatabase share a counter that closes the
 * helper when it falls back to zero.
 */
package cn.jpush.im.android.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.cache.DatabaseOps;

// One database per user. Created here: jpush_group (named in plain text) and ConversationDao's table (ConversationDao
// creates each conversation's message table). Tables whose names are blank hidden strings are not created.
public final class DatabaseManager extends SQLiteOpenHelper {

    private static final String CREATE_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS jpush_group (group_id INTEGER PRIMARY KEY,"
            + " group_name TEXT, group_desc TEXT, group_owner TEXT, group_members TEXT)";

    // ConversationDao's table
    private static final String CREATE_CONVERSATION_TABLE = "CREATE TABLE IF NOT EXISTS conversation (id TEXT PRIMARY KEY,"
            + " type TEXT, target_id TEXT, target_appkey TEXT, title TEXT, avatar TEXT, latest_text TEXT,"
            + " latest_type TEXT, last_msg_date INTEGER, unread_cnt INTEGER, msg_table TEXT,"
            + " UNIQUE (type, target_id, target_appkey))";

    /**
     * The shared instance, reassigned only under the class lock.
     */
    private static DatabaseManager instance;

    private final long uid;
    private int openCount;

    private DatabaseManager(Context context, long uid) {
        // The file name carries the uid, so each user gets separate tables; for example, uid 42
        // opens im_42.db.
        super(context, "im_" + uid + ".db", null, 1);
        this.uid = uid;
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        long uid = AppUser.getUid();
        // Compares against AppUser's current uid, so a call made after a different user logs in
        // closes the old file and opens the new user's file.
        if (instance == null || instance.uid != uid) {
            if (instance != null) {
                instance.close();
            }
            // The application context is kept instead of the caller's context, so a passed-in
            // Activity is not held by the static instance.
            instance = new DatabaseManager(context.getApplicationContext(), uid);
        }
        return instance;
    }

    /**
     * Does the same swap as getInstance, but takes the uid explicitly and uses ImContext's
     * context, for callers that have no Context at hand.
     */
    public static synchronized void initForUser(long uid) {
        if (instance == null || instance.uid != uid) {
            if (instance != null) {
                instance.close();
            }
            instance = new DatabaseManager(ImContext.appContext.getApplicationContext(), uid);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no database yet; IF NOT EXISTS makes a rerun harmless.
        db.execSQL(CREATE_GROUP_TABLE);
        db.execSQL(CREATE_CONVERSATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Each openDatabase or getDatabase call must be matched by exactly one closeDatabase call.
        openCount++;
        return getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        openCount--;
        // Closes only when the last holder leaves; for example, two opens followed by one close
        // leave the database open.
        if (openCount == 0) {
            close();
        }
    }

    public synchronized DatabaseManager getDatabase() {
        openCount++;
        return this;
    }

    public long insertSync(String table, ContentValues values) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return getWritableDatabase().insert(table, null, values);
    }

    public <T> Task<Long> insert(Task<T> previous, final String table, final ContentValues values) {
        // The continuation does not read the previous task's result; that task only orders this
        // write after it.
        return previous.continueWith(new Continuation<T, Long>() {
            @Override
            public Long then(Task<T> task) {
                return insertSync(table, values);
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    public boolean updateSync(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // True when at least one row matched and was changed.
        return getWritableDatabase().update(table, values, whereClause, whereArgs) > 0;
    }

    public <T> Task<Boolean> update(Task<T> previous, final String table, final ContentValues values,
            final String whereClause, final String[] whereArgs) {
        return previous.continueWith(new Continuation<T, Boolean>() {
            @Override
            public Boolean then(Task<T> task) {
                return updateSync(table, values, whereClause, whereArgs);
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    public boolean deleteSync(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs) > 0;
    }

    public <T> Task<Boolean> delete(Task<T> previous, final String table, final String whereClause,
            final String[] whereArgs) {
        return previous.continueWith(new Continuation<T, Boolean>() {
            @Override
            public Boolean then(Task<T> task) {
                return deleteSync(table, whereClause, whereArgs);
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having) {
        // No ORDER BY is passed, and the caller must close the returned cursor.
        return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, null);
    }

    public Cursor rawQuerySync(String sql, String[] args) {
        return getWritableDatabase().rawQuery(sql, args);
    }

    public <T> Task<Cursor> rawQuery(Task<T> previous, final String sql, final String[] args) {
        return previous.continueWith(new Continuation<T, Cursor>() {
            @Override
            public Cursor then(Task<T> task) {
                return rawQuerySync(sql, args);
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    public void execSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public void runInTransaction(DatabaseOps.VoidOperation operation) {
        SQLiteDatabase db = getWritableDatabase();
        // If the operation throws, setTransactionSuccessful is skipped and endTransaction rolls
        // everything back. Only work done on this thread joins the transaction, so writes the
        // operation hands to the Task forms on the background executor run outside it.
        db.beginTransaction();
        try {
            // The operation receives an already completed task with a null result to chain on.
            operation.execute(Task.<Void>forResult(null));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
