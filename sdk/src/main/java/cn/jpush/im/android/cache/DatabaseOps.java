/*
 * Static entry points to the SDK's database. Each insert, update, delete, query or raw SQL call
 * first passes a label to CallbackDispatcher.checkInitialized, then forwards to the database that
 * DatabaseManager returns for the application context. The asynchronous variants return bolts
 * Tasks, and the Sync variants return the value directly. When the check fails, the call never
 * reaches the database: it returns a finished task or a plain value of 0, false or null, and
 * execSql simply returns.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.database.Cursor;

import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.utils.CallbackDispatcher;

public final class DatabaseOps {

	/**
	 * Labels looked up by index, with the table name appended where there is one, to form the
	 * argument of each initialization check; filled once by the static block.
	 */
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// XOR-decodes an obfuscated string with a repeating five-value key
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			// The key cycles with the character position, so index 7 takes the case for 7 % 5 = 2.
			switch (i % 5) {
			case 0:
				key = 78;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 127;
				break;
			case 3:
				key = 53;
				break;
			default:
				key = 70;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(cs).intern();
	}

	/**
	 * Unit of work handed to runInTransaction; execute receives a Task<Void> and returns the Task
	 * to continue with.
	 */
	public static interface VoidOperation {
		public abstract Task<Void> execute(Task<Void> task);
	}
	
	protected static Task<Long> insert(String table,
			ContentValues values) {
		// On a failed check the caller gets an already finished task holding 0, not a row id.
		if(!CallbackDispatcher.checkInitialized(strings[4] + table))
			return Task.forResult(Long.valueOf(0));
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().insert(Task.forResult(null), table,
				values);
	}
	
	protected static long insertSync(final String table,
			ContentValues values) {
		if(!CallbackDispatcher.checkInitialized(strings[2] + table))
			return 0;
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().insertSync(table, values);
	}
	
	public static Task<Boolean> update(String table,
			ContentValues values, String whereClause, String[] whereArgs) {
		if(!CallbackDispatcher.checkInitialized(strings[7] + table))
			return Task.forResult(Boolean.valueOf(false));
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().update(Task.forResult(null), table, values, whereClause, whereArgs);
	}
	
	public static boolean updateSync(String table,
			ContentValues values, String whereClause, String[] whereArgs) {
		if(!CallbackDispatcher.checkInitialized(strings[1] + table))
			return false;
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().updateSync(table, values, whereClause, whereArgs);
	}
	
	public static Task<Boolean> delete(String table,
			String whereClause, String[] whereArgs) {
		if(!CallbackDispatcher.checkInitialized(strings[3] + table))
			return Task.forResult(Boolean.valueOf(false));
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().delete(Task.forResult(null), table,
				whereClause, whereArgs);
	}
	
	public static boolean deleteSync(final String table,
			String whereClause, String[] whereArgs) {
		if(!CallbackDispatcher.checkInitialized(strings[3] + table))
			return false;
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().deleteSync(table, whereClause, whereArgs);
	}
	
	public static Cursor query(String table,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having) {
		// Returns null instead of a Cursor when not initialized, so callers must null-check before
		// reading or closing it.
		if(!CallbackDispatcher.checkInitialized(strings[6] + table))
			return null;
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().query(table, columns, selection, selectionArgs, groupBy, having);
	}
	
	public static Task<Cursor> rawQuery(String sql, String[] args) {
		// Raw SQL has no table name, so the label alone is checked.
		if(!CallbackDispatcher.checkInitialized(strings[0]))
			return Task.forResult(null);
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().rawQuery(Task.forResult(null), sql, args);
	}
	
	public static Cursor rawQuerySync(String sql, String[] args) {
		if(!CallbackDispatcher.checkInitialized(strings[0]))
			return null;
		return DatabaseManager.getInstance(ImContext.appContext).getDatabase().rawQuerySync(sql, args);
	}
	
	public static void execSql(String sql) {
		if(!CallbackDispatcher.checkInitialized(strings[5]))
			return;
		DatabaseManager.getInstance(ImContext.appContext).getDatabase().execSql(sql);
	}

	/**
	 * Unlike every other method here, no initialization check runs first.
	 */
	public static void runInTransaction(VoidOperation operation) {
		DatabaseManager.getInstance(ImContext.appContext).getDatabase().runInTransaction(operation);
	}
	
}
