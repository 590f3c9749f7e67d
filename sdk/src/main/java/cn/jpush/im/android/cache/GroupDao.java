/*
 * Stores and reads rows of one group table through DatabaseOps, and after each successful write
 * pushes the same values into ConversationCache so conversation titles and cached group info stay
 * in step. Writes come in two forms: synchronous ones (saveGroup, insertGroup, updateGroup,
 * updateGroups) and Task-based ones (saveGroupAsync, updateGroupAsync, resetNoDisturb,
 * unblockAllGroups). The Task-based ones chain continuations so that the cache is touched only
 * after the database result is known. Most public entry points first call
 * CallbackDispatcher.checkInitialized and return a neutral false, null or 0 when it fails. Reads
 * hand their cursor to a private read helper that closes it on every path. Table and column names,
 * SQL text and log text are all looked up by index in the STRINGS table, which the static
 * initializer fills during class loading.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.message.SqlUtils;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 这里放了存群组表的相关方法
 */
public final class GroupDao {

    /**
     * 编码后的字符串表，类加载时解码
     */
    static final String[] STRINGS;

    static {
        // Each entry is passed through decode once, at class loading. The rest of the class refers
        // to entries only by their position, so a new entry must be appended and then used by its
        // new index; inserting one in the middle would shift every later reference.
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        // The decoded array keeps the length and order of the encoded one, so STRINGS[i] always
        // comes from encoded[i].
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    /**
     * 每个字符与按位置循环的五个值做异或
     */
    private static String decode(String encoded) {
        // Works on a fresh char array, so the argument string itself is never modified.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by i % 5, so the five keys repeat every five characters; for
            // example, character 7 uses the key for remainder 2. Applying XOR with the same key
            // twice gives back the original character.
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded values share one String instance.
        return new String(chars).intern();
    }

    /**
     * Decides between insert and update by first counting the rows for the group id, then chains
     * the matching write. An update writes no-disturb and blocked only when the caller sets the
     * flag, so an existing row with updateNoDisturb=false keeps its stored value. An insert always
     * writes both columns. The returned Task yields true when the write succeeded, and false for a
     * null group.
     */
    public static Task<Boolean> saveGroupAsync(final MutableGroupInfo group,
                                         final boolean updateNoDisturb,
                                         final boolean updateBlocked) {
        if (group == null) {
            Logger.warn(STRINGS[4], STRINGS[8]);
            return Task.forResult(false);
        } else {
            long groupId = group.getGroupID();
            final Task<Boolean> groupExistTask;
            if (!CallbackDispatcher.checkInitialized(STRINGS[14])) {
                groupExistTask = Task.forResult(false);
            } else {
                // This is the same count query that isGroupExist runs, but asynchronous.
                // GroupExistenceMapper turns the cursor into the Boolean that the next step reads.
                Task<Cursor> cursorTask = DatabaseOps.rawQuery(STRINGS[15], new String[] {String.valueOf(groupId)});
                groupExistTask = cursorTask
                        .continueWith(new GroupExistenceMapper());
            }

            return groupExistTask
                    .continueWithTask(new Continuation() {

                        @Override
                        public Object then(Task task)
                                throws Exception {
                            // The result is unboxed directly, so the existence step must always
                            // produce a non-null Boolean.
                            boolean exist = (Boolean) task.getResult();
                            if (exist) {
                                if (group == null) {
                                    Logger.warn(STRINGS[4], STRINGS[7]);
                                    return Task.forResult(false);
                                }
                                return updateGroupAsync(group.getGroupID(),
                                        toContentValues(
                                                group,
                                                updateNoDisturb,
                                                updateBlocked));
                            } else {
                                ContentValues values = toContentValues(group,
                                        true, true);
                                Task<Long> insertTask = DatabaseOps.insert(
                                        STRINGS[2], values);
                                // InsertGroupCallback syncs the conversation cache and passes the
                                // row id on unchanged. The next continuation maps that id to a
                                // Boolean: 12 becomes true, and 0 or anything below becomes false.
                                return insertTask
                                        .continueWith(new InsertGroupCallback(
                                                group, values))
                                        // 插入的行号转换为是否成功
                                        .continueWith(new Continuation() {
                                            @Override
                                            public Object then(Task insertResult)
                                                    throws Exception {
                                                return (Long) insertResult.getResult() > 0L;
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    // Insert 或 update
    public static boolean saveGroup(final MutableGroupInfo group) {
        if (group == null) {
            Logger.warn(STRINGS[4], STRINGS[8]);
            return false;
        } else if (isGroupExist(group.getGroupID())) {
            if (group == null) {
                Logger.warn(STRINGS[4], STRINGS[7]);
                return false;
            }
            return updateGroup(group.getGroupID(),
                    toContentValues(group, false, false));
        } else {
            // insertGroup returns the new row id, and any value above zero counts as success.
            return insertGroup(group) > 0;
        }
    }

    // insert
    public static long insertGroup(MutableGroupInfo group) {
        // A new row gets every column that toContentValues can write, including no-disturb and
        // blocked. The conversation cache is synced only when the returned row id is positive.
        ContentValues cv = toContentValues(group, true, true);
        long result = DatabaseOps.insertSync(STRINGS[2], cv);
        if (result > 0) {
            syncConversation(group.getGroupID(), cv);
        }
        return result;
    }

    /**
     * 解析群成员
     */
    private static Set<Long> parseMemberIds(Cursor cursor) {
        // Reads the member column of the current row as a JSON array of ids. When parsing yields
        // null, an empty LinkedHashSet is returned instead, so a caller sees null only when it
        // passes a null cursor.
        if (cursor == null) return null;

        String membersInString = cursor.getString(cursor.getColumnIndex(STRINGS[19]));
        Set<Long> ids = JsonUtils
                .fromJson(membersInString, new TypeToken<Set<Long>>() {
                });
        if (ids == null) {
            ids = new LinkedHashSet<Long>();
        }
        return ids;
    }

    /**
     * Returns null both when the SDK is not initialized and when no rows match. It never returns
     * an empty list, because a list is created only when the cursor count is above zero.
     */
    public static List<Long> getAllGroupIds() {
        List<Long> groupIds = null;
        if (!CallbackDispatcher.checkInitialized(STRINGS[1])) {
            return groupIds;
        } else {
            Cursor cursor = DatabaseOps.rawQuerySync(STRINGS[0], null);
            groupIds = readGroupIds(cursor);
        }
        return groupIds;
    }


    private static List<Long> readGroupIds(Cursor cursor) {
        List<Long> groupIds = null;
        // Both branches close the cursor. The try/finally keeps it closed even when reading a
        // column throws.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                groupIds = new ArrayList<Long>();
                while (cursor.moveToNext()) {
                    groupIds.add(cursor.getLong(cursor
                            .getColumnIndex(STRINGS[11])));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return groupIds;
    }

    /**
     * Returns null when the SDK is not initialized, when the cursor is null, or when no row
     * matches the id.
     */
    public static MutableGroupInfo getGroup(long groupId) {
        MutableGroupInfo group = null;
        if (!CallbackDispatcher.checkInitialized(STRINGS[10])) {
            return group;
        } else {
            Cursor cursor = DatabaseOps.rawQuerySync(STRINGS[9], new String[] { String.valueOf(groupId) });
            group = readGroup(cursor);
        }
        return group;
    }

    private static MutableGroupInfo readGroup(Cursor cursor) {
        MutableGroupInfo group = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                // Only the first matching row becomes a MutableGroupInfo; any further rows are
                // ignored.
                if (cursor.moveToNext()) {
                    MutableGroupInfo parsed;
                    if (cursor == null) {
                        parsed = null;
                    } else {
                        parsed = new MutableGroupInfo();
                        parsed.setId(cursor.getInt(cursor.getColumnIndex(STRINGS[35])));
                        parsed.setGroupID(cursor.getLong(cursor.getColumnIndex(STRINGS[11])));
                        parsed.setGroupOwner(cursor.getString(cursor.getColumnIndex(STRINGS[37])));
                        parsed.setGroupName(cursor.getString(cursor.getColumnIndex(STRINGS[22])));
                        parsed.setGroupDescription(cursor.getString(cursor.getColumnIndex(STRINGS[32])));
                        parsed.setGroupLevel(cursor.getInt(cursor.getColumnIndex(STRINGS[33])));
                        parsed.setGroupFlag(cursor.getInt(cursor.getColumnIndex(STRINGS[34])));
                        parsed.setOwnerId(cursor.getLong(cursor.getColumnIndex(STRINGS[23])));
                        parsed.setNoDisturb(cursor.getInt(cursor.getColumnIndex(STRINGS[27])));
                        parsed.setMaxMemberCount(cursor.getInt(cursor.getColumnIndex(STRINGS[36])));
                        parsed.setGroupBlocked(cursor.getInt(cursor.getColumnIndex(STRINGS[18])));
                        // Members come from the JSON column through parseMemberIds, so a row
                        // without member data gets an empty set rather than null.
                        parsed.setGroupMemberIds(parseMemberIds(cursor));
                    }
                    group = parsed;
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return group;
    }

    /**
     * 获取指定群的群成员
     */
    public static List<Long> getGroupMemberIds(long groupId) {
        // Flattens the stored member set into a list. A null result means the SDK is not
        // initialized or no row exists. An empty list means the row exists but holds no members.
        List<Long> members = null;
        if (!CallbackDispatcher.checkInitialized(STRINGS[13])) {
            return members;
        } else {
            Cursor cursor = DatabaseOps.rawQuerySync(STRINGS[12],
                    new String[]{String.valueOf(groupId)});
            members = readMemberIds(cursor);
        }
        return members;
    }

    private static List<Long> readMemberIds(Cursor cursor) {
        List<Long> members = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                members = new ArrayList<Long>();
                while (cursor.moveToNext()) {
                    Set<Long> membersSet = parseMemberIds(cursor);
                    if (membersSet != null) {
                        members.addAll(membersSet);
                    }
                    // The break means only the first row is read, so members are never merged from
                    // several rows.
                    break;
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return members;
    }

    /**
     * 获取指定群的群主
     */
    public static long getOwnerId(long groupId) {
        // A result of 0 covers three cases: not initialized, no matching row, and a stored owner
        // id of 0. The caller cannot tell these apart.
        long owner = 0;
        if (!CallbackDispatcher.checkInitialized(STRINGS[24])) {
            return owner;
        } else {
            Cursor cursor = DatabaseOps.rawQuerySync(STRINGS[38],
                    new String[] { String.valueOf(groupId) });
            owner = readOwnerId(cursor);
        }
        return owner;
    }


    private static long readOwnerId(Cursor cursor) {
        long owner = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    owner =  cursor.getLong(cursor
                            .getColumnIndex(STRINGS[23]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return owner;
    }

    /**
     * Builds the SQL by placing the column name between two fixed pieces, then reads the value
     * back under that same name. So field must name an existing column of the group table. The
     * result is 0 when the SDK is not initialized or no row matches.
     */
    public static int getGroupIntField(long groupId, String field) {
        int value = 0;
        if (!CallbackDispatcher.checkInitialized(STRINGS[24])) {
            return value;
        } else {
            Cursor cursor = DatabaseOps.rawQuerySync(STRINGS[25]
                    + field + STRINGS[26],
                    new String[] { String.valueOf(groupId) });
            value = readIntField(cursor, field);
        }
        return value;
    }


    private static int readIntField(Cursor cursor, String field) {
        int value = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    value =  cursor.getInt(cursor
                            .getColumnIndex(field));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }



    /**
     * Treats any positive count from the count query as existing. Also returns false when the SDK
     * is not initialized.
     */
    public static boolean isGroupExist(long id) {
        if (!CallbackDispatcher.checkInitialized(STRINGS[39])) {
            return false;
        }
        Cursor cursor = DatabaseOps.rawQuerySync(STRINGS[15],
                new String[] { String.valueOf(id) });
        return hasPositiveCount(cursor);
    }

    /**
     * Every row overwrites count, so the last row decides: rows holding 3 then 0 give false. A
     * null or empty cursor leaves count at 0 and gives false. The final count is logged before the
     * method returns.
     */
    static boolean hasPositiveCount(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor
                            .getColumnIndex(STRINGS[41]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        Logger.debug(STRINGS[4], STRINGS[42] + count);
        return count > 0;
    }

    /**
     * Always writes the id, owner, owner id, name, description, level, flag and max member count
     * columns. No-disturb and blocked are written only when their flag is set, which lets an
     * update leave those columns as they are. Member ids are never written here, so a save through
     * this method never takes the member branch of syncConversation.
     */
    static ContentValues toContentValues(MutableGroupInfo group,
                                                 boolean updateNoDisturb,
                                                 boolean updateBlocked) {
        ContentValues value = new ContentValues();
        value.put(STRINGS[11], group.getGroupID());
        value.put(STRINGS[37], group.getGroupOwner());
        value.put(STRINGS[23], group.getOwnerId());
        value.put(STRINGS[22], group.getGroupName());
        value.put(STRINGS[32], group.getGroupDescription());
        value.put(STRINGS[33],
                group.getGroupLevel());
        value.put(STRINGS[34],
                group.getGroupFlag());
        value.put(STRINGS[36],
                group.getMaxMemberCount());


        if (updateNoDisturb) {
            value.put(STRINGS[27], group.getNoDisturb());
        }
        if (updateBlocked) {
            value.put(STRINGS[18], group.isGroupBlocked());
        }
        return value;
    }

    // 如果有群信息变更，及时更新conversation title信息
    static void syncConversation(long groupId, ContentValues values) {
        // The title is chosen in one of two ways. A non-empty name in the values becomes the
        // conversation title at once. Otherwise, if the member column is among the values, the
        // title is rebuilt from member names only when the stored group has no name, a cached
        // conversation exists, and its title is empty, equals the target id, or the group has at
        // most 5 members.
        String groupNameField = STRINGS[22];
        if (values.containsKey(groupNameField)
                && !TextUtils.isEmpty(values.getAsString(groupNameField))) {
            Logger.info(
                    STRINGS[4],
                    STRINGS[20]);
            ConversationCache.getInstance().updateTitle(
                    ConversationType.group, String.valueOf(groupId), "",
                    values.getAsString(groupNameField));
        } else if (values.containsKey(STRINGS[19])) {// 当群成员变更，会同步更新一次群名
            GroupInfo group = getGroup((groupId));
            Conversation conversation = ConversationCache.getInstance()
                    .findGroup(groupId);
            // For example, an unnamed group of 4 members gets a regenerated title even if it
            // already has one. An unnamed group of 8 members keeps a title that differs from its
            // id.
            if (group != null
                    && TextUtils.isEmpty(group.getGroupName())
                    && conversation != null
                    && (TextUtils.isEmpty(conversation.getTitle())
                    || conversation.getTitle().equalsIgnoreCase(
                    conversation.getTargetId()) || group
                    .getGroupMembers().size() <= 5)) {
                Logger.info(STRINGS[4],
                        STRINGS[21]);
                ConversationCache.getInstance().updateTitle(
                        ConversationType.group, String.valueOf(groupId), "",
                        buildGroupName(groupId, conversation.getTitle()));
            }
        }
        // The full value set reaches the cache whichever branch ran, so cached group info follows
        // every successful write.
        ConversationCache.getInstance().updateGroupInfo(groupId, values);
    }

    /**
     * Returns a false Task when the SDK is not initialized or the values are null. Otherwise
     * GroupUpdateCallback syncs the conversation cache, but only when the update reports success.
     */
    public static Task<Boolean> updateGroupAsync(long groupId, ContentValues value) {
        if (!CallbackDispatcher.checkInitialized(STRINGS[6]))
            return Task.forResult(false);
        if (value == null) {
            Logger.warn(STRINGS[4], STRINGS[3]);
            return Task.forResult(false);
        }
        Task<Boolean> updateTask = DatabaseOps.update(STRINGS[2], value,
                STRINGS[5],
                new String[] { String.valueOf(groupId) });
        return updateTask.continueWith(new GroupUpdateCallback(value, groupId));
    }

    /**
     * This is the blocking form of updateGroupAsync. The cache sync runs only after updateSync
     * reports success.
     */
    public static boolean updateGroup(long groupId, ContentValues value) {
        if (!CallbackDispatcher.checkInitialized(STRINGS[6]))
            return false;
        if (value == null) {
            Logger.warn(STRINGS[4], STRINGS[3]);
            return false;
        }
        boolean result = DatabaseOps.updateSync(STRINGS[2], value,
                STRINGS[5],
                new String[] { String.valueOf(groupId) });
        if (result) {
            syncConversation(groupId, value);
        }
        return result;
    }

    // update 多个
    public static boolean updateGroups(Collection<Long> groupIds,
                                       ContentValues value) {
        // An empty or null id collection returns false before the initialization check runs.
        if (groupIds == null || groupIds.isEmpty()) {
            Logger.debug(STRINGS[4], STRINGS[40]);
            return false;
        }
        if (!CallbackDispatcher.checkInitialized(STRINGS[6]))
            return false;
        // Runs a single UPDATE whose IN clause has one placeholder per id. asStringArray supplies
        // the arguments in the same iteration order, so ids {7, 9} give two placeholders bound to
        // "7" and "9".
        boolean result = DatabaseOps.updateSync(STRINGS[2], value,
                SqlUtils.buildInClause(STRINGS[11], groupIds.size()),
                asStringArray(groupIds));
        if (result) {
            // On success each id gets its own cache sync using the same shared values.
            for (Long id : groupIds) {
                syncConversation(id, value);
            }
        }

        return result;
    }

    /**
     * Sets the no-disturb column to 0 on the rows matched by the fixed where clause. The cache's
     * no-disturb flags are reset only when the update reports success, and the Task yields that
     * same Boolean.
     */
    public static Task<Boolean> resetNoDisturb() {
        if (!CallbackDispatcher.checkInitialized(STRINGS[28])) {
            return Task.forResult(false);
        }
        ContentValues values = new ContentValues();
        values.put(STRINGS[27], 0);
        return DatabaseOps.update(STRINGS[2],
                values, STRINGS[29], null)
                .continueWith(new Continuation() {
                    @Override
                    public Object then(Task task) throws Exception {
                        boolean isSuccess = (Boolean) task.getResult();
                        if (isSuccess) {
                            ConversationCache
                                    .getInstance()
                                    .resetGroupNoDisturb();
                        }

                        return isSuccess;
                    }
                });
    }

    /**
     * Sets the blocked column to 0 on the rows matched by the fixed where clause. The cache's
     * blocked state is cleared only when the update reports success, and the Task yields that same
     * Boolean.
     */
    public static Task<Boolean> unblockAllGroups() {

        if (!CallbackDispatcher.checkInitialized(STRINGS[16])) {
            return Task.forResult(false);
        }
        ContentValues values = new ContentValues();
        values.put(STRINGS[18], 0);
        return DatabaseOps.update(STRINGS[2],
                values, STRINGS[17], null)
                .continueWith(new Continuation() {
                    @Override
                    public Object then(Task task) throws Exception {
                        boolean isSuccess = (Boolean) task.getResult();
                        if (isSuccess) {
                            ConversationCache
                                    .getInstance()
                                    .unblockAllGroups();
                        }


                        return isSuccess;
                    }
                });
    }

    /**
     * Converts ids to decimal strings in iteration order, so the array lines up with the
     * placeholders built from the same collection.
     */
    private static String[] asStringArray(Collection<Long> in) {
        String[] out = new String[in.size()];
        int i = 0;
        for (Long id : in) {
            out[i++] = id.toString();
        }
        return out;
    }

    /**
     * 自动生成一个展示用的群名
     *
     * @return 规则：群成员里前五个人的名字
     */
    public static String buildGroupName(long groupId, String defaultName) {
        // Takes at most the first five member ids and looks them up in UserCache. Display names
        // are joined only when a user comes back for every id asked. For example, with 8 members
        // and 5 users returned, the title is built from five names; with only 3 returned, it falls
        // back to defaultName, or to the group id when defaultName is empty.
        StringBuilder result = new StringBuilder();
        List<Long> members = getGroupMemberIds(groupId);
        if (members != null && members.size() > 5) {
            // subList is a view on the member list, which is enough here because the list is only
            // read.
            members = members.subList(0, 5);
        }
        List<SingleTargetInfo> targets = UserCache
                .getInstance().getUsers(members);
        // 如果群成员的个人信息不齐，则使用默认群名或群id
        if (targets == null || targets.isEmpty() || targets.size() < members.size()) {
            if (!TextUtils.isEmpty(defaultName)) {
                Logger.info(STRINGS[4], STRINGS[30]);
                result.append(defaultName);
            } else {
                Logger.info(STRINGS[4], STRINGS[31]);
                result.append(groupId);
            }
        } else {
            for (Iterator<SingleTargetInfo> iter = targets.iterator(); iter
                    .hasNext();) {
                SingleTargetInfo target = iter.next();
                result.append(target.getDisplayName(true));
                if (iter.hasNext()) {
                    result.append("");
                }
            }
        }
        return result.toString();
    }
}
