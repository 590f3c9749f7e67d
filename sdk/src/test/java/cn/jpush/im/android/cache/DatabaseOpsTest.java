/*
 * Covers the synchronous and Task-returning calls of DatabaseOps on the jpush_group table of a
 * fresh per-user database. Insert returns the row id, update returns whether a row changed, and
 * query calls return an open cursor that the caller must close. The tests also check that a
 * transaction whose job throws keeps none of its writes, and that with no SDK instance every
 * insert is skipped and reports 0.
 */
package cn.jpush.im.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.cache.db.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DatabaseOpsTest {

    // each test logs in a new user, so it gets a new database on this test's application
    private static long nextUid = 100L;

    @Before
    public void setUp() {
        ImContext.appContext = RuntimeEnvironment.getApplication();
        ImContext.instance = new Object();
        long uid = nextUid++;
        AppUser.setUid(uid);
        DatabaseManager.initForUser(uid);
    }

    @After
    public void tearDown() {
        ImContext.instance = null;
        AppUser.setUid(0L);
    }

    /**
     * Builds a jpush_group row with an explicit group_id; the tests expect insert to return this
     * same id.
     */
    private static ContentValues group(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("group_id", id);
        values.put("group_name", name);
        return values;
    }

    /**
     * Reads the first column of the first row and always closes the cursor, even when the row
     * check fails.
     */
    private static String nameOf(Cursor cursor) {
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void syncInsertUpdateQuery() {
        // The insert returns 7, the group_id given in the row.
        assertEquals(7L, DatabaseOps.insertSync("jpush_group", group(7L, "a")));
        assertTrue(DatabaseOps.updateSync("jpush_group", group(7L, "b"), "group_id=?", new String[] {"7"}));
        assertEquals("b", nameOf(DatabaseOps.query("jpush_group", new String[] {"group_name"}, "group_id=?",
                new String[] {"7"}, null, null)));
        // No row has group_id 8, so the update touches nothing and reports false instead of
        // inserting.
        assertFalse(DatabaseOps.updateSync("jpush_group", group(8L, "c"), "group_id=?", new String[] {"8"}));
    }

    @Test
    public void asyncInsertUpdateRawQuery() throws InterruptedException {
        Task<Long> insert = DatabaseOps.insert("jpush_group", group(9L, "x"));
        // The Task completes off the test thread; waitForCompletion blocks until its result is
        // set.
        insert.waitForCompletion();
        assertEquals(Long.valueOf(9L), insert.getResult());
        Task<Boolean> update = DatabaseOps.update("jpush_group", group(9L, "y"), "group_id=?", new String[] {"9"});
        update.waitForCompletion();
        assertTrue(update.getResult());
        Task<Cursor> query = DatabaseOps.rawQuery("SELECT group_name FROM jpush_group WHERE group_id=?",
                new String[] {"9"});
        query.waitForCompletion();
        assertEquals("y", nameOf(query.getResult()));
    }

    @Test
    public void transactionRollsBackWhenTheJobThrows() {
        try {
            // The job inserts group 11, then throws. The exception leaves runInTransaction, which
            // is why it is caught here.
            DatabaseOps.runInTransaction(new DatabaseOps.VoidOperation() {
                @Override
                public Task<Void> execute(Task<Void> task) {
                    DatabaseOps.insertSync("jpush_group", group(11L, "t"));
                    throw new IllegalStateException();
                }
            });
        } catch (IllegalStateException expected) {
        }
        // No row 11 after the throw: the insert inside the transaction was not kept.
        Cursor cursor = DatabaseOps.rawQuerySync("SELECT group_id FROM jpush_group WHERE group_id=?", new String[] {"11"});
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void notInitializedLeavesTheDatabaseAlone() throws InterruptedException {
        // Cleared after setUp, so the database exists but DatabaseOps sees the SDK as
        // uninitialised.
        ImContext.instance = null;
        // Both the sync and the async insert return 0 rather than a row id.
        assertEquals(0L, DatabaseOps.insertSync("jpush_group", group(12L, "n")));
        Task<Long> insert = DatabaseOps.insert("jpush_group", group(12L, "n"));
        insert.waitForCompletion();
        assertEquals(Long.valueOf(0L), insert.getResult());
    }
}
