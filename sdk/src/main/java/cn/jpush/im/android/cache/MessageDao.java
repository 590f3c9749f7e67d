/*
 * Creates, queries and updates per-conversation message tables through DatabaseOps, turning rows
 * into MutableMessage objects and back. Table names are concatenated into the SQL text, so they
 * must come from conversation rows, while ids and limits are bound as arguments. Every query
 * checks tableExists first, so a missing table yields null or the list unchanged instead of an SQL
 * error. Content is stored as JSON and rebuilt with MessageContent.fromJson from the row's content
 * type.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.internalmodel.MutableMessage;
import cn.jpush.im.android.message.SqlUtils;
import cn.jpush.im.android.utils.JsonUtils;

import com.google.gson.jpush.JsonParser;

import java.util.List;

// The messages of one conversation, in the table the conversation names (ConversationImpl.getTableName()).
// ConversationDao creates the table with the conversation and drops it with it.
public final class MessageDao {

    /**
     * SQLite row id, which serves as the local message id that setId and queryMessage use.
     */
    static final String ID = "_id";
    static final String SERVER_MSG_ID = "server_msg_id";
    static final String DIRECT = "direct";
    static final String STATUS = "status";
    static final String CONTENT_TYPE = "content_type";
    static final String CONTENT = "content";
    static final String FROM_ID = "from_id";
    static final String FROM_APPKEY = "from_appkey";
    static final String FROM_NAME = "from_name";
    static final String TARGET_ID = "target_id";
    static final String TARGET_APPKEY = "target_appkey";
    static final String TARGET_NAME = "target_name";
    static final String CREATE_TIME = "create_time";
    static final String EXTRA = "extra";

    /**
     * Matches a single row by _id; callers bind the id as a string.
     */
    private static final String WHERE_ID = SqlUtils.buildWhereClause(new String[]{ID});

    public static boolean tableExists(String table) {
        // Null or empty names are rejected before any query.
        if (TextUtils.isEmpty(table)) {
            return false;
        }
        // Both the type and the name are bound, and a count above 0 means the table exists.
        Cursor cursor = DatabaseOps.rawQuerySync("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", table});
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    static void createTable(String table) {
        // AUTOINCREMENT makes SQLite hand out increasing _id values that are not reused after
        // deletes. create_time and server_msg_id are INTEGER; every other column is TEXT, and enum
        // columns hold the constant's string form.
        DatabaseOps.execSql("CREATE TABLE IF NOT EXISTS " + table + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SERVER_MSG_ID + " INTEGER, " + DIRECT + " TEXT, " + STATUS + " TEXT, " + CONTENT_TYPE + " TEXT, "
                + CONTENT + " TEXT, " + FROM_ID + " TEXT, " + FROM_APPKEY + " TEXT, " + FROM_NAME + " TEXT, "
                + TARGET_ID + " TEXT, " + TARGET_APPKEY + " TEXT, " + TARGET_NAME + " TEXT, " + CREATE_TIME
                + " INTEGER, " + EXTRA + " TEXT)");
    }

    // Stores the message and gives it the row id as its id.
    public static long insertMessage(MutableMessage message, String table) {
        ContentValues values = new ContentValues();
        values.put(SERVER_MSG_ID, message.getServerMessageId());
        values.put(DIRECT, message.getDirect().toString());
        values.put(STATUS, message.getStatus().toString());
        values.put(CONTENT_TYPE, message.getContentType().toString());
        values.put(CONTENT, toJson(message.getContent()));
        values.put(FROM_ID, message.getFromID());
        values.put(FROM_APPKEY, message.getFromAppKey());
        values.put(FROM_NAME, message.getFromName());
        values.put(TARGET_ID, message.getTargetID());
        values.put(TARGET_APPKEY, message.getTargetAppKey());
        values.put(TARGET_NAME, message.getTargetName());
        values.put(CREATE_TIME, message.getCreateTime());
        values.put(EXTRA, message.extra);
        // The message is inserted into the given table, which must already exist.
        long id = DatabaseOps.insertSync(table, values);
        // A row id of 0 or less means the insert failed, and the message keeps its old id.
        // Otherwise the id is narrowed to int, the type setId and queryMessage use.
        if (id > 0) {
            message.setId((int) id);
        }
        return id;
    }

    public static MutableMessage queryMessage(int id, Object targetInfo, ConversationType type, String table) {
        // targetInfo and type are not stored; they are attached to the rebuilt message as given.
        if (!tableExists(table)) {
            return null;
        }
        return first(DatabaseOps.rawQuerySync("SELECT * FROM " + table + " WHERE " + WHERE_ID,
                new String[]{String.valueOf(id)}), targetInfo, type);
    }

    public static MutableMessage queryLatestMessage(Object targetInfo, ConversationType type, String table) {
        if (!tableExists(table)) {
            return null;
        }
        // Newest by create_time; on equal times the higher _id, the later insert, is chosen.
        return first(DatabaseOps.rawQuerySync("SELECT * FROM " + table + " ORDER BY " + CREATE_TIME + " DESC, " + ID
                + " DESC LIMIT 1", null), targetInfo, type);
    }

    public static List<Message> queryAllMessages(List<Message> out, Object targetInfo, ConversationType type, String table) {
        if (!tableExists(table)) {
            return out;
        }
        // Oldest first, with messages of equal create_time kept in insert order.
        return readAll(DatabaseOps.rawQuerySync("SELECT * FROM " + table + " ORDER BY " + CREATE_TIME + ", " + ID, null),
                out, targetInfo, type);
    }

    // order: the sort direction by creation time ("ASC" or "DESC"); offset and limit count rows in that order.
    public static List<Message> queryMessages(List<Message> out, String order, int offset, int limit, Object targetInfo,
            ConversationType type, String table) {
        if (!tableExists(table)) {
            return out;
        }
        // order is pasted into the SQL text for both sort keys, so _id follows the same direction.
        // Example: "DESC" with offset 20 and limit 10 skips the newest 20 rows and returns the
        // next 10.
        return readAll(DatabaseOps.rawQuerySync("SELECT * FROM " + table + " ORDER BY " + CREATE_TIME + " " + order
                + ", " + ID + " " + order + " LIMIT ? OFFSET ?", new String[]{String.valueOf(limit),
                String.valueOf(offset)}), out, targetInfo, type);
    }

    public static boolean updateContent(String table, int id, MessageContent content) {
        ContentValues values = new ContentValues();
        values.put(CONTENT, toJson(content));
        return update(table, id, values);
    }

    public static boolean updateStatus(String table, int id, MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(STATUS, status.toString());
        return update(table, id, values);
    }

    public static boolean updateServerMessageId(String table, int id, Long serverMessageId) {
        ContentValues values = new ContentValues();
        // A null serverMessageId is stored as SQL NULL.
        values.put(SERVER_MSG_ID, serverMessageId);
        return update(table, id, values);
    }

    public static boolean updateCreateTime(String table, int id, long createTime) {
        ContentValues values = new ContentValues();
        values.put(CREATE_TIME, createTime);
        return update(table, id, values);
    }

    private static boolean update(String table, int id, ContentValues values) {
        // Returns updateSync's result for the one row with this _id.
        return DatabaseOps.updateSync(table, values, WHERE_ID, new String[]{String.valueOf(id)});
    }

    // Custom content is kept as its value map, the form MessageContent.fromJson reads.
    private static String toJson(MessageContent content) {
        if (content instanceof CustomContent) {
            return JsonUtils.toJson(((CustomContent) content).getAllValues());
        }
        // Every other content type serializes itself, so content must not be null.
        return content.toJson();
    }

    private static MutableMessage first(Cursor cursor, Object targetInfo, ConversationType type) {
        if (cursor == null) {
            return null;
        }
        try {
            // Reads only the first row; the cursor is closed in both cases.
            return cursor.moveToFirst() ? read(cursor, targetInfo, type) : null;
        } finally {
            cursor.close();
        }
    }

    private static List<Message> readAll(Cursor cursor, List<Message> out, Object targetInfo, ConversationType type) {
        if (cursor == null) {
            return out;
        }
        try {
            // Rows are appended to out in the query's ORDER BY order.
            while (cursor.moveToNext()) {
                out.add(read(cursor, targetInfo, type));
            }
        } finally {
            cursor.close();
        }
        return out;
    }

    private static MutableMessage read(Cursor cursor, Object targetInfo, ConversationType type) {
        // The content type is read first because fromJson takes it together with the parsed JSON.
        ContentType contentType = ContentType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(CONTENT_TYPE)));
        MessageContent content = MessageContent.fromJson(
                JsonParser.parseString(cursor.getString(cursor.getColumnIndexOrThrow(CONTENT))), contentType);
        MutableMessage message = new MutableMessage(
                MessageDirect.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(DIRECT))), contentType, content,
                cursor.getString(cursor.getColumnIndexOrThrow(FROM_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(FROM_APPKEY)),
                cursor.getString(cursor.getColumnIndexOrThrow(FROM_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(TARGET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(TARGET_APPKEY)),
                cursor.getString(cursor.getColumnIndexOrThrow(TARGET_NAME)), type);
        // init runs on the newly built message before the stored id, status, server id, create
        // time and extra are set on it.
        message.init();
        message.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ID)));
        message.setStatus(MessageStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(STATUS))));
        message.setServerMessageId(cursor.getLong(cursor.getColumnIndexOrThrow(SERVER_MSG_ID)));
        message.setCreateTimeInMillis(cursor.getLong(cursor.getColumnIndexOrThrow(CREATE_TIME)));
        message.extra = cursor.getString(cursor.getColumnIndexOrThrow(EXTRA));
        // targetInfo comes from the caller, not from the row.
        message.setTargetInfo(targetInfo);
        return message;
    }
}
