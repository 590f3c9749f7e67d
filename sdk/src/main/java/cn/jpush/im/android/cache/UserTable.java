/*
 * Maps SingleTargetInfo objects to and from rows of the user table through DatabaseOps. Writes
 * first check whether a row with the same user name and app key exists, then insert or update.
 * This happens either as a Task chain handed to callback classes or synchronously in saveUserSync.
 * After a synchronous write, saveUserData pushes the new values into ConversationCache and
 * UserIdHelper so in-memory views match the table. Most reads return null, 0 or "" when the SDK is
 * not initialized or no row matches, and each read helper closes its cursor whether or not rows
 * came back.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.message.SqlUtils;
import cn.jpush.im.android.utils.UserIdHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户表
 */
public final class UserTable {

    /**
     * Holds column names, SQL fragments and log text, always read by fixed index; the static block
     * fills it before any method runs.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // reverses the XOR obfuscation of the string table
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal table entries share one String instance.
        return new String(chars).intern();
    }

    /**
     * 保存用户信息至数据库
     */
    public static Task<Boolean> saveUser(SingleTargetInfo target) {
        // A null target gives an already-completed false task, with no database access.
        if (target == null) {
            Logger.error(strings[8], strings[39]);
            return Task.forResult(false);
        }

        // The gender enum is brought in line with the gender text before the row is written.
        normalizeGender(target);

        String username = target.getUserName();
        String appKey = target.getAppKey();

        Task<Boolean> existsTask;
        // When not initialized, the existence result is simply false, and SaveUserCallback still
        // runs with that result.
        if (!CallbackDispatcher.checkInitialized(strings[13])) {
            existsTask = Task.forResult(false);
        } else {
            // Counts rows matching both user name and app key; UserExistenceMapper turns that
            // count into the existence result.
            existsTask = DatabaseOps.rawQuery(strings[12] + SqlUtils.buildWhereClause(new String[]{strings[15],
                    strings[14]}), new String[] { username, appKey }).continueWith(new UserExistenceMapper());
        }

        // a user that was not found is inserted, otherwise updated
        return existsTask.continueWithTask(new SaveUserCallback(target));
    }

    /**
     * New rows are always written with the blacklist, no-disturb and friend columns and always
     * followed by saveUserData. Existing rows use the three flags and call saveUserData only when
     * saveData is set. Returns whether the insert or update took effect.
     */
    static boolean saveUserSync(SingleTargetInfo target, boolean saveData, boolean withBlacklist,
            boolean withNoDisturb, boolean withFriendInfo) {
        if (target == null) {
            Logger.error(strings[8], strings[16]);
            return false;
        }

        normalizeGender(target);

        if (!userExists(target.getUserName(), target.getAppKey())) {
            ContentValues values = getContentValues(target, true, true, true);
            long insertedRow = DatabaseOps.insertSync(strings[2], values);
            // A positive row id counts as success, and only then is the cache refreshed.
            if (insertedRow > 0) {
                saveUserData(target, values);
            }
            return insertedRow > 0;
        } else {
            if (!CallbackDispatcher.checkInitialized(strings[0])) {
                return false;
            }
            if (target != null) {
                ContentValues values = getContentValues(target, withBlacklist, withNoDisturb, withFriendInfo);
                boolean updated = DatabaseOps.updateSync(strings[2], values, SqlUtils.buildWhereClause(new String[]{strings[15],
                        strings[14]}), new String[]{target.getUserName(), target.getAppKey()});
                if (updated && saveData) {
                    saveUserData(target, values);
                }
                return updated;
            }
            return false;
        }
    }

    /**
     * Maps the stored gender text onto the UserInfo.Gender enum. Null text, or text that matches
     * no branch, leaves the current gender unchanged.
     */
    private static void normalizeGender(SingleTargetInfo target) {
        String gender = target.getGenderText();
        if (gender == null) {
            return;
        }
        if (gender.equals("")) {
            target.setGender(UserInfo.Gender.unknown);
        } else if (gender.equals("")) {
            target.setGender(UserInfo.Gender.male);
        } else if (gender.equals("")) {
            target.setGender(UserInfo.Gender.female);
        }
    }

    /**
     * 添加一个新的用户信息至数据库中
     *
     */
    protected static Task<Long> insertUser(final SingleTargetInfo target) {
        // Builds the full column set; the same ContentValues goes to InsertUserCallback so it sees
        // exactly what was inserted.
        final ContentValues values = getContentValues(target, true, true, true);
        return DatabaseOps.insert(strings[2], values).continueWithTask(new InsertUserCallback(target, values));
    }

    private static ContentValues getContentValues(SingleTargetInfo target, boolean withBlacklist,
            boolean withNoDisturb, boolean withFriendInfo) {
        // The base columns are always included. Each flag adds its group of columns, so a write
        // built with a flag off does not carry that group. The friend state is stored as 1 or 0.
        ContentValues values = new ContentValues();
        values.put(strings[1], target.getUserID());
        values.put(strings[15], target.getUserName());
        values.put(strings[24], target.getNickname());
        values.put(strings[28], target.getSignature());
        values.put(strings[32], target.getGenderText());
        values.put(strings[30], target.getBirthdayText());
        values.put(strings[36], target.getRegion());
        values.put(strings[37], target.getAvatar());
        values.put(strings[14], target.getAppKey());
        values.put(strings[31], target.getStar());
        values.put(strings[34], target.getAddress());
        values.put(strings[33], target.getmTime());

        if (withBlacklist) {
            values.put(strings[38], target.getBlacklist());
        }
        if (withNoDisturb) {
            values.put(strings[20], target.getNoDisturb());
        }
        if (withFriendInfo) {
            values.put(strings[35], target.isFriend() ? 1 : 0);
            values.put(strings[23], target.getNotename());
            values.put(strings[29], target.getNoteText());
        }
        return values;
    }

    /**
     * 根据id批量更新用户
     */
    static Task<Boolean> updateUsers(Collection<Long> ids, ContentValues values) {
        // Gives a false task when not initialized or when there are no ids, so no statement is
        // built with an empty IN list.
        if (!CallbackDispatcher.checkInitialized(strings[0])) {
            return Task.forResult(false);
        }
        if (ids == null || ids.isEmpty()) {
            return Task.forResult(false);
        }

        // buildInClause is given the id count, and whereArgs holds each id as text in iteration
        // order. Example: ids {7, 9} give args "7" and "9".
        String where = SqlUtils.buildInClause(strings[1], ids.size());
        String[] whereArgs = new String[ids.size()];
        int i = 0;
        for (Long id : ids) {
            whereArgs[i++] = id.toString();
        }
        // Passes the update's boolean result through as the task result.
        return DatabaseOps.update(strings[2], values, where, whereArgs).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                return task.getResult();
            }
        });
    }

    /**
     * 根据id更新user
     */
    static Task<Boolean> updateUserById(ContentValues values, long userId) {
        // Filters on the user id column alone; UpdateUserIdCallback receives the id and values
        // used.
        if (!CallbackDispatcher.checkInitialized(strings[0])) {
            return Task.forResult(false);
        }

        String where = SqlUtils.buildWhereClause(new String[]{strings[1]});
        String[] whereArgs = new String[]{String.valueOf(userId)};
        return DatabaseOps.update(strings[2], values, where, whereArgs).continueWith(
                new UpdateUserIdCallback(userId, values));
    }

    protected static Task<Boolean> updateUser(final SingleTargetInfo target, final boolean saveData,
            boolean withBlacklist, boolean withNoDisturb, boolean withFriendInfo) {
        // The rows are matched by user name and app key. ConditionalUpdateCallback gets saveData
        // so the cache refresh can depend on it.
        if (!CallbackDispatcher.checkInitialized(strings[0]) || target == null) {
            return Task.forResult(false);
        }
        final ContentValues values = getContentValues(target, withBlacklist, withNoDisturb, withFriendInfo);
        return DatabaseOps.update(strings[2], values, SqlUtils.buildWhereClause(new String[]{strings[15], strings[14]}),
                new String[] { target.getUserName(), target.getAppKey() }).continueWith(
                new ConditionalUpdateCallback(saveData, target, values));
    }

    static void saveUserData(final SingleTargetInfo target, ContentValues values) {
        // Updates the display name first, then the avatar path when an avatar file exists, then
        // the cached target info, and finally the name-and-app-key-to-id mapping in UserIdHelper.
        String userName = target.getUserName();
        String appKey = target.getAppKey();
        long userId = target.getUserID();
        updateDisplayName(userId, userName, appKey, values);
        if (null != target.getAvatarFile()) {
            Logger.debug(strings[8], strings[18] + target.getAvatarFile());
            ConversationCache.getInstance().updateAvatar(ConversationType.single, userName, appKey,
                    target.getAvatarFile().getAbsolutePath());
        }
        ConversationCache.getInstance().updateTargetInfo(userName, appKey, values);
        UserIdHelper.cacheUser(userName, appKey, userId);
    }

    static void updateDisplayName(long userId, String userName, String appKey, ContentValues values) {
        // A non-empty note name always becomes the title. A non-empty nickname is used only when
        // the stored note name for this id is empty. Example: nickname "Bob" with stored note name
        // "B" leaves the title alone. A note name present but empty, with no nickname, falls back
        // to the stored nickname. getAsString returns null for absent keys, which tells "absent"
        // apart from "empty".
        String newDisplayName = null;
        boolean updateDisplayName = false;
        String nickname = values.getAsString(strings[24]);
        String notename = values.getAsString(strings[23]);
        if (!TextUtils.isEmpty(notename)) {
            Logger.debug(strings[8],
                    strings[26]);
            updateDisplayName = true;
            newDisplayName = notename;
        } else if (!TextUtils.isEmpty(nickname)) {
            String redundantNoteName = queryStringColumn(strings[1], new String[] { String.valueOf(userId) },
                    strings[23]);
            if (TextUtils.isEmpty(redundantNoteName)) {
                Logger.debug(strings[8], strings[21]);
                updateDisplayName = true;
                newDisplayName = nickname;
            }
        } else if (notename != null) {
            String oldNickName = queryStringColumn(strings[1], new String[] { String.valueOf(userId) },
                    strings[24]);
            if (!TextUtils.isEmpty(oldNickName)) {
                Logger.debug(strings[8],strings[22]);
                updateDisplayName = true;
                newDisplayName = oldNickName;
            }
        }
        if (updateDisplayName) {
            Logger.debug(strings[8], strings[25] + newDisplayName);
            ConversationCache.getInstance().updateTitle(ConversationType.single, userName, appKey, newDisplayName);
        }
    }

    /**
     * 根据userid从数据库中读取用户信息
     */
    protected static SingleTargetInfo getUserById(long userId) {
        // Returns null when not initialized; readUser keeps the last row if several match.
        String where = SqlUtils.buildWhereClause(new String[]{strings[1]});
        String[] whereArgs = new String[]{String.valueOf(userId)};
        if (!CallbackDispatcher.checkInitialized(strings[13])) {
            return null;
        }
        return readUser(DatabaseOps.query(strings[2], null, where, whereArgs, null, null));
    }

    private static SingleTargetInfo cursorToUser(Cursor cursor) {
        // Reads every mapped column from the current row; the cursor must already be positioned on
        // a row.
        if (cursor == null) {
            return null;
        }
        SingleTargetInfo user = new SingleTargetInfo();
        user.setUserID(cursor.getLong(cursor.getColumnIndex(strings[1])));
        user.setUserName(cursor.getString(cursor.getColumnIndex(strings[15])));
        user.setNickname(cursor.getString(cursor.getColumnIndex(strings[24])));
        user.setNotename(cursor.getString(cursor.getColumnIndex(strings[23])));
        user.setNoteText(cursor.getString(cursor.getColumnIndex(strings[29])));
        user.setSignature(cursor.getString(cursor.getColumnIndex(strings[28])));
        user.setBirthdayText(cursor.getString(cursor.getColumnIndex(strings[30])));
        user.setRegion(cursor.getString(cursor.getColumnIndex(strings[36])));
        user.setAddress(cursor.getString(cursor.getColumnIndex(strings[34])));
        user.setStar(cursor.getInt(cursor.getColumnIndex(strings[31])));
        user.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[38])));
        user.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[20])));
        String strGender = cursor.getString(cursor.getColumnIndex(strings[32]));
        user.setFriend(cursor.getInt(cursor.getColumnIndex(strings[35])) == 1);
        // The gender text is set before normalizeGender so the enum is derived from the stored
        // text.
        user.setGenderText(strGender);
        normalizeGender(user);

        user.setAvatar(cursor.getString(cursor.getColumnIndex(strings[37])));
        user.setmTime(cursor.getInt(cursor.getColumnIndex(strings[33])));
        String appKey = cursor.getString(cursor.getColumnIndex(strings[14]));
        // An empty stored app key means the row belongs to this app. The returned object gets the
        // app's own key, and rows with this user name get that key written back. The returned task
        // is not waited on.
        if (TextUtils.isEmpty(appKey)) {
            user.setAppKey(JCoreInterface.getAppKey());
            final String username = user.getUserName();
            if (!CallbackDispatcher.checkInitialized(strings[41])) {
                Task.forResult(false);
            } else if (username == null) {
                Logger.warn(strings[8], strings[42]);
                Task.forResult(false);
            } else {
                ContentValues values = new ContentValues();
                values.put(strings[14], JCoreInterface.getAppKey());
                DatabaseOps.update(strings[2], values, SqlUtils.buildWhereClause(new String[]{strings[15]}),
                        new String[]{username});
            }
        } else {
            user.setAppKey(appKey);
        }
        return user;
    }

    private static SingleTargetInfo readUser(Cursor cursor) {
        // A null or empty cursor gives null. With several rows, each is converted and the last one
        // wins.
        SingleTargetInfo user = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    user = cursorToUser(cursor);
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * 根据username从数据库中检查用户是否存在
     */
    static boolean userExists(String username, String appKey) {
        // Returns false when not initialized; otherwise it runs the same count query as saveUser,
        // synchronously.
        if (!CallbackDispatcher.checkInitialized(strings[13])) {
            return false;
        }
        return cursorHasPositiveValue(DatabaseOps.rawQuerySync(strings[12] + SqlUtils.buildWhereClause(new String[]{strings[15],
                strings[14]}), new String[] { username, appKey }));
    }

    static boolean cursorHasPositiveValue(Cursor cursor) {
        // Reads the count column from each row and keeps the last value. A null or empty cursor
        // counts as 0, which means false.
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(strings[9]));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据userIDList从数据库中批量读取用户信息
     */
    static void loadUsers(Map<Long, SingleTargetInfo> userIdMap) {
        // Builds a raw query from the map's keys. The ids are longs, so only digits and a sign
        // enter the statement text. Matching rows replace the map's values by user id, and ids
        // without a row keep whatever value they had.
        if (!CallbackDispatcher.checkInitialized(strings[6])) {
            return;
        }
        String userIds = null;
        Collection<Long> userIdList = userIdMap.keySet();
        if (userIdList != null && 0 < userIdList.size()) {
            StringBuilder idStrings = new StringBuilder();
            idStrings.append(strings[5]);
            for(Iterator<Long> iter = userIdList.iterator(); iter.hasNext();) {
                idStrings.append(iter.next());
                if (iter.hasNext()) {
                    idStrings.append("");
                } else {
                    idStrings.append("");
                }
            }
            userIds = idStrings.toString();
        }
        // userIds stays null when the map is empty, so no query is run and the method returns
        // early.
        if (TextUtils.isEmpty(userIds)) {
            Logger.debug(strings[8], strings[7]);
            userIds = null;
        } else {
            userIds = strings[3] + userIds;
        }
        if (userIds == null) {
            Logger.info(strings[8], strings[4]);
            return;
        }
        readUsersInto(DatabaseOps.rawQuerySync(userIds, null), userIdMap);
    }

    private static void readUsersInto(Cursor cursor, Map<Long, SingleTargetInfo> userIdMap) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while(cursor.moveToNext()) {
                    SingleTargetInfo user = cursorToUser(cursor);
                    userIdMap.put(user.getUserID(), user);
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        userIdMap.values();
    }

    /**
     * 通过userid从数据库中获取用户名和appKey
     */
    static String[] getUserNameAndAppKey(long userId) {
        // Returns null when not initialized; otherwise a two-element array with the name at 0 and
        // the app key at 1, both null when no row matches.
        if (!CallbackDispatcher.checkInitialized(strings[17])) {
            return null;
        }

        Cursor cursor = DatabaseOps.query(strings[2], new String[] { strings[15], strings[14] },
                SqlUtils.buildWhereClause(new String[]{strings[1]}), new String[]{String.valueOf(userId)}, null, null);
        return readUserNameAndAppKey(cursor);
    }

    private static String[] readUserNameAndAppKey(Cursor cursor) {
        String[] nameAndKey = new String[2];
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    nameAndKey[0] = cursor.getString(cursor.getColumnIndex(strings[15]));
                    nameAndKey[1] = cursor.getString(cursor.getColumnIndex(strings[14]));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nameAndKey;
    }

    /**
     * 根据username从数据库中获得userid
     */
    static long getUserIdByName(SQLiteDatabase db, String userName) {
        // Queries the database handle it is given instead of DatabaseOps, and matches on user name
        // alone. When several rows share the name, the first row the cursor returns supplies the
        // id. No match gives 0.
        if (!CallbackDispatcher.checkInitialized(strings[19])) {
            return 0L;
        }
        long userId = 0L;
        Cursor cursor = db.query(strings[2], new String[]{strings[1]},
                SqlUtils.buildWhereClause(new String[]{strings[15]}), new String[]{userName}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    userId = cursor.getLong(cursor.getColumnIndex(strings[1]));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userId;
    }

    static long getUserIdByNameAndKey(String userName, String userKey) {
        // Matches on both user name and app key; 0 means not initialized or no such user.
        if (!CallbackDispatcher.checkInitialized(strings[40])) {
            return 0L;
        }

        Cursor cursor = DatabaseOps.query(strings[2], new String[]{strings[1]},
                SqlUtils.buildWhereClause(new String[]{strings[15], strings[14]}),
                new String[]{userName, userKey}, null, null);
        return readUserId(cursor);
    }

    private static long readUserId(Cursor cursor) {
        long userId = 0L;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    userId = cursor.getLong(cursor.getColumnIndex(strings[1]));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userId;
    }

    /**
     * Returns 0 when no row matches.
     */
    static int getBlacklist(long userId) {
        return queryIntColumn(strings[1], new String[]{String.valueOf(userId)}, strings[38]);
    }

    static int getNoDisturb(long userId) {
        return queryIntColumn(strings[1], new String[]{String.valueOf(userId)}, strings[20]);
    }

    /**
     * Returns the stored 1 or 0 as an int, not a boolean.
     */
    static int isFriend(long userId) {
        return queryIntColumn(strings[1], new String[]{String.valueOf(userId)}, strings[35]);
    }

    static String getNoteName(long userId) {
        return queryStringColumn(strings[1], new String[]{String.valueOf(userId)}, strings[23]);
    }
    
    static String getNoteText(long userId) {
        return queryStringColumn(strings[1], new String[]{String.valueOf(userId)}, strings[29]);
    }

    private static int queryIntColumn(String selection, String[] selectionArgs, String column) {
        // Appends a fixed fragment to the caller's selection to form the where clause; every
        // caller passes the id column and one id argument.
        String where = selection + strings[27];
        Cursor cursor = DatabaseOps.query(strings[2], new String[] { column }, where, selectionArgs, null, null);
        return readIntColumn(cursor, column);
    }

    private static int readIntColumn(Cursor cursor, String column) {
        int value = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    value = cursor.getInt(cursor.getColumnIndex(column));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    private static String queryStringColumn(String selection, String[] selectionArgs, String column) {
        String where = selection + strings[27];
        Cursor cursor = DatabaseOps.query(strings[2], new String[] { column }, where, selectionArgs, null, null);
        return readStringColumn(cursor, column);
    }

    private static String readStringColumn(Cursor cursor, String column) {
        // Defaults to "" when no row matches, so callers test the result with TextUtils.isEmpty.
        String value = "";
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(column));
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * 从数据库中获取用户列表
     */
    static List<UserInfo> getAllUsers() {
        // Returns null when not initialized; otherwise a list, which may be empty.
        if (!CallbackDispatcher.checkInitialized(strings[10])) {
            return null;
        }
        return readUserList(DatabaseOps.query(strings[2], null, strings[11], null, null, null));
    }

    private static List<UserInfo> readUserList(Cursor cursor) {
        // A null or empty cursor gives an empty list, not null.
        List<UserInfo> usersList = new ArrayList<UserInfo>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    UserInfo user = cursorToUser(cursor);
                    usersList.add(user);
                }
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return usersList;
    }

}
