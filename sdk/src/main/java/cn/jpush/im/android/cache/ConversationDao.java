/*
 * Maps stored conversation rows to ConversationImpl objects and back through DatabaseOps. Every
 * lookup, update and delete matches on type, target id and app key through WHERE_KEY and keyArgs,
 * so a null app key and an empty one address the same row. createWithTitle is the only method here
 * that inserts rows, and it also creates the conversation's message table; delete drops that table
 * again. Cursors are closed in finally blocks, and a null cursor reads as no row.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.database.Cursor;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.message.SqlUtils;

import java.util.List;
import java.util.UUID;

// The conversation table: one row per (type, target id, app key); each row names the table of its messages
// (MessageDao). DatabaseManager.onCreate creates the conversation table.
public final class ConversationDao {

    static final String TABLE = "conversation";
    static final String ID = "id";
    static final String TYPE = "type";
    static final String TARGET_ID = "target_id";
    static final String TARGET_APPKEY = "target_appkey";
    static final String TITLE = "title";
    static final String AVATAR = "avatar";
    static final String LATEST_TEXT = "latest_text";
    static final String LATEST_TYPE = "latest_type";
    static final String LAST_MSG_DATE = "last_msg_date";
    static final String UNREAD_CNT = "unread_cnt";
    /**
     * Holds the name of the conversation's own message table, as built in createWithTitle.
     */
    static final String MSG_TABLE = "msg_table";

    /**
     * Built once from the three key columns; keyArgs must supply values in the same order: type,
     * target id, app key.
     */
    private static final String WHERE_KEY = SqlUtils.buildWhereClause(new String[]{TYPE, TARGET_ID, TARGET_APPKEY});

    private static String[] keyArgs(ConversationType type, String targetId, String appKey) {
        // Stores the type as String.valueOf(type), the same form createWithTitle writes and read
        // parses back with valueOf. A null app key becomes "", matching what is stored for it.
        return new String[]{String.valueOf(type), targetId, appKey == null ? "" : appKey};
    }

    public static ConversationImpl create(ConversationType type, String targetId, String appKey) {
        // Title null and last message date 0; when the row already exists these are ignored and
        // the stored conversation is returned.
        return createWithTitle(type, targetId, appKey, null, 0L);
    }

    public static ConversationImpl createWithTitle(ConversationType type, String targetId, String appKey, String title) {
        return createWithTitle(type, targetId, appKey, title, 0L);
    }

    // Returns the stored conversation, or stores a new one and creates its message table.
    public static synchronized ConversationImpl createWithTitle(ConversationType type, String targetId, String appKey,
            String title, long lastMsgDate) {
        // Because the method is synchronized, two concurrent calls for the same key cannot both
        // insert. A row that is found comes back as stored, and the title and lastMsgDate
        // arguments are ignored.
        ConversationImpl conversation = find(type, targetId, appKey);
        if (conversation != null) {
            return conversation;
        }
        // A random UUID becomes the row id. Its digits, with hyphens removed, name the message
        // table: 123e4567-e89b-12d3-a456-426614174000 gives msg_123e4567e89b12d3a456426614174000,
        // which starts with a letter as a table name must.
        String id = UUID.randomUUID().toString();
        conversation = new ConversationImpl();
        conversation.setId(id);
        conversation.setType(type);
        conversation.setTargetId(targetId);
        conversation.setTargetAppKey(appKey == null ? "" : appKey);
        conversation.setTitle(title);
        // A new conversation starts with type text, empty latest text and zero unread, the same
        // values written to the row below.
        conversation.setLatestType(ContentType.text);
        conversation.setLatestText("");
        conversation.setLastMsgDate(lastMsgDate);
        conversation.setTableName("msg_" + id.replace("-", ""));
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(TYPE, String.valueOf(type));
        values.put(TARGET_ID, targetId);
        values.put(TARGET_APPKEY, conversation.getTargetAppKey());
        values.put(TITLE, title);
        values.put(LATEST_TYPE, ContentType.text.toString());
        values.put(LATEST_TEXT, "");
        values.put(LAST_MSG_DATE, lastMsgDate);
        values.put(UNREAD_CNT, 0);
        values.put(MSG_TABLE, conversation.getTableName());
        // insertSync returning 0 or less means no row was stored. The message table is then not
        // created and null is returned, so callers must handle null.
        if (DatabaseOps.insertSync(TABLE, values) <= 0) {
            return null;
        }
        // Created only once the row is stored; MessageDao.createTable uses IF NOT EXISTS, so a
        // repeat call does nothing.
        MessageDao.createTable(conversation.getTableName());
        return conversation;
    }

    public static ConversationImpl find(ConversationType type, String targetId, String appKey) {
        // A null column list selects every column, which read needs. Only the first matching row
        // is used.
        Cursor cursor = DatabaseOps.query(TABLE, null, WHERE_KEY, keyArgs(type, targetId, appKey), null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public static int count() {
        // COUNT(*) yields one row, and firstInt gives 0 when the query returns no cursor.
        return firstInt(DatabaseOps.rawQuerySync("SELECT COUNT(*) FROM " + TABLE, null));
    }

    // the first column of the first row, 0 where there is none
    private static int firstInt(Cursor cursor) {
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static List<ConversationImpl> loadAll(List<ConversationImpl> out) {
        // No ordering is asked for, so rows are appended to out in whatever order the query
        // returns them. out is returned as is, unchanged when there is no cursor.
        Cursor cursor = DatabaseOps.query(TABLE, null, null, null, null, null);
        if (cursor == null) {
            return out;
        }
        try {
            while (cursor.moveToNext()) {
                out.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return out;
    }

    public static int getUnreadCount(ConversationType type, String targetId, String appKey) {
        // Reads only unread_cnt of the matching row. A missing conversation and a stored 0 both
        // give 0.
        return firstInt(DatabaseOps.query(TABLE, new String[]{UNREAD_CNT}, WHERE_KEY, keyArgs(type, targetId, appKey),
                null, null));
    }

    // Deletes the row and drops the conversation's message table.
    public static boolean delete(ConversationType type, String targetId, String appKey) {
        // The row is read first because its msg_table value names the table to drop once the row
        // is gone. No row returns false without deleting anything.
        ConversationImpl conversation = find(type, targetId, appKey);
        if (conversation == null) {
            return false;
        }
        boolean deleted = DatabaseOps.deleteSync(TABLE, WHERE_KEY, keyArgs(type, targetId, appKey));
        // The table is dropped only after the row delete succeeds, and only if sqlite_master lists
        // it, so a failed delete leaves both row and table in place.
        if (deleted && MessageDao.tableExists(conversation.getTableName())) {
            DatabaseOps.execSql("DROP TABLE IF EXISTS " + conversation.getTableName());
        }
        return deleted;
    }

    // Stores the values, creating the conversation first when it is not stored yet.
    public static boolean insertValues(ConversationType type, String targetId, String appKey, ContentValues values) {
        // create returns the existing conversation when there is one, so the update finds a row
        // unless the insert just failed.
        create(type, targetId, appKey);
        return updateValues(type, targetId, appKey, values);
    }

    public static boolean updateValues(ConversationType type, String targetId, String appKey, ContentValues values) {
        // Changes only the columns present in values, on the rows matching the three-part key.
        return DatabaseOps.updateSync(TABLE, values, WHERE_KEY, keyArgs(type, targetId, appKey));
    }

    public static boolean updateTitle(ConversationType type, String targetId, String appKey, String title) {
        ContentValues values = new ContentValues();
        values.put(TITLE, title);
        return updateValues(type, targetId, appKey, values);
    }

    public static boolean updateAvatar(ConversationType type, String targetId, String appKey, String avatarPath) {
        ContentValues values = new ContentValues();
        values.put(AVATAR, avatarPath);
        return updateValues(type, targetId, appKey, values);
    }

    public static boolean updateLastMessage(ConversationType type, String targetId, String appKey, Message message) {
        ContentValues values = new ContentValues();
        // For a message, the type and create time are stored; with null, type and text are reset
        // to text and "" while last_msg_date keeps its old value.
        if (message != null) {
            values.put(LATEST_TYPE, message.getContentType().toString());
            values.put(LAST_MSG_DATE, message.getCreateTime());
            // Only text messages keep a preview, and the cast relies on text messages carrying
            // TextContent; any other type stores "".
            if (ContentType.text == message.getContentType()) {
                values.put(LATEST_TEXT, ((TextContent) message.getContent()).getText());
            } else {
                values.put(LATEST_TEXT, "");
            }
        } else {
            values.put(LATEST_TYPE, ContentType.text.toString());
            values.put(LATEST_TEXT, "");
        }
        return updateValues(type, targetId, appKey, values);
    }

    public static boolean resetUnreadCount(ConversationType type, String targetId, String appKey) {
        ContentValues values = new ContentValues();
        // Only unread_cnt changes; the other columns stay as they are.
        values.put(UNREAD_CNT, 0);
        return updateValues(type, targetId, appKey, values);
    }

    /**
     * Builds a fresh ConversationImpl from the current row. Columns are looked up by name, so
     * column order does not matter. getColumnIndexOrThrow throws IllegalArgumentException for a
     * missing column, and valueOf throws for a type or content type name that no constant has.
     */
    private static ConversationImpl read(Cursor cursor) {
        ConversationImpl conversation = new ConversationImpl();
        conversation.setId(cursor.getString(cursor.getColumnIndexOrThrow(ID)));
        conversation.setType(ConversationType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(TYPE))));
        conversation.setTargetId(cursor.getString(cursor.getColumnIndexOrThrow(TARGET_ID)));
        conversation.setTargetAppKey(cursor.getString(cursor.getColumnIndexOrThrow(TARGET_APPKEY)));
        conversation.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(TITLE)));
        conversation.setAvatarPath(cursor.getString(cursor.getColumnIndexOrThrow(AVATAR)));
        conversation.setLatestText(cursor.getString(cursor.getColumnIndexOrThrow(LATEST_TEXT)));
        conversation.setLatestType(ContentType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(LATEST_TYPE))));
        conversation.setLastMsgDate(cursor.getLong(cursor.getColumnIndexOrThrow(LAST_MSG_DATE)));
        conversation.setUnReadMsgCnt(cursor.getInt(cursor.getColumnIndexOrThrow(UNREAD_CNT)));
        conversation.setTableName(cursor.getString(cursor.getColumnIndexOrThrow(MSG_TABLE)));
        return conversation;
    }
}
