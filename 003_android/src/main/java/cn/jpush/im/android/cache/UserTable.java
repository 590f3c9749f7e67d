package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.message.SqlUtils;
import cn.jpush.im.android.utils.UserKeyCache;

import java.util.ArrayList;
import java.util.List;

public final class UserTable {
   private static final String[] strings;

   public static Task<Boolean> upsertUser(SingleTargetInfo profile) {
      if(profile == null) {
         Logger.error(strings[2], strings[39]);
         return Task.forResult(Boolean.valueOf(false));
      } else {
         normalizeGender(profile);
         final String userName = profile.getUserName();
         final String appKey = profile.getAppKey();
         Task<Boolean> existsTask;
         if(!CallbackDispatcher.checkInitialized(strings[17])) {
            existsTask = Task.forResult(Boolean.valueOf(false));
         } else {
            String sql = (new StringBuilder(strings[40])).append(SqlUtils.buildWhereClause(new String[]{strings[22], strings[21]})).toString();
            String[] selectionArgs = new String[]{userName, appKey};
            existsTask = DatabaseOps.rawQuery(sql, (String[])selectionArgs).continueWith(new Continuation<Cursor,Boolean>() {
               @Override
               public Boolean then(Task<Cursor> task) throws Exception {
                  return Boolean.valueOf(UserTable.isCountPositive((Cursor)task.getResult()));
               }
            });
         }

         // An existing row is updated, otherwise the user is inserted.
         return existsTask.continueWithTask(new Continuation<Boolean,Task<Boolean>>() {
            @Override
            public Task<Boolean> then(Task<Boolean> task) throws Exception {
               return ((Boolean)task.getResult()).booleanValue()?UserTable.updateUser(profile, true, false, false, false):UserTable.insertUser(profile).continueWith(new Continuation<Long,Boolean>() {
                  @Override
                  public Boolean then(Task<Long> insertTask) throws Exception {
                     Boolean inserted = Boolean.valueOf(((Long)insertTask.getResult()).longValue() > 0L);
                     return inserted;
                  }
               });
            }
         });
      }
   }

   public static boolean upsertUserSync(SingleTargetInfo profile, boolean notify, boolean includeBlacklist, boolean includeNoDisturb, boolean includeFriendNotes) {
      if(profile == null) {
         Logger.error(strings[2], strings[30]);
         return false;
      } else {
         normalizeGender(profile);
         String userName = profile.getUserName();
         String appKey = profile.getAppKey();
         boolean success;
         if(existsUser(userName, appKey)) {
            success = updateUserSync(profile, notify, includeBlacklist, includeNoDisturb, includeFriendNotes);
         } else {
            ContentValues values = toContentValues(profile, true, true, true);
            long row = DatabaseOps.insertSync(strings[5], values);
            if(row > 0L) {
               refreshConversation(profile, values);
            }

            success = row > 0L;
         }

         return success;
      }
   }

   private static void normalizeGender(SingleTargetInfo profile) {
      String gender = profile.getGenderText();
      if(gender.equals("")) {
         profile.setGender(UserInfo.Gender.unknown);
         return;
      }
      if(gender.equals("")) {
         profile.setGender(UserInfo.Gender.male);
         return;
      }
      if(gender.equals("")) {
         profile.setGender(UserInfo.Gender.female);
      }
   }

   protected static Task<Long> insertUser(final SingleTargetInfo profile) {
      final ContentValues values = toContentValues(profile, true, true, true);
      return DatabaseOps.insert(strings[5], values).continueWithTask(new Continuation<Long,Task<Long>>() {
         @Override
         public Task<Long> then(Task<Long> task) throws Exception {
            if(((Long)task.getResult()).longValue() > 0L) {
               refreshConversation(profile, values);
            }

            return task;
         }
      });
   }

   private static ContentValues toContentValues(SingleTargetInfo profile, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
      ContentValues values = new ContentValues();
      values.put(strings[8], Long.valueOf(profile.getUserID()));
      values.put(strings[22], profile.getUserName());
      values.put(strings[14], profile.getNickname());
      values.put(strings[1], profile.getSignature());
      values.put(strings[16], profile.getGenderText());
      values.put(strings[19], profile.getAddress());
      values.put(strings[7], profile.getRegion());
      values.put(strings[6], profile.getAvatar());
      values.put(strings[21], profile.getAppKey());
      values.put(strings[29], Integer.valueOf(profile.getStar()));
      if(withBlacklist) {
         values.put(strings[0], Integer.valueOf(profile.getBlacklist()));
      }

      if(withNoDisturb) {
         values.put(strings[27], Integer.valueOf(profile.getNoDisturb()));
      }

      if(withFriend) {
         values.put(strings[18], Integer.valueOf(profile.isFriend()?1:0));
         values.put(strings[25], profile.getNotename());
         values.put(strings[9], profile.getNoteText());
      }

      return values;
   }

   protected static Task<Boolean> setNickname(long userID, String nickname) {
      ContentValues values = new ContentValues();
      values.put(strings[14], nickname);
      return updateById(values, userID);
   }

   protected static Task<Boolean> setNotename(long userID, String noteName) {
      ContentValues values = new ContentValues();
      values.put(strings[25], noteName);
      return updateById(values, userID);
   }

   protected static Task<Boolean> setNoteText(long userID, String noteText) {
      ContentValues values = new ContentValues();
      values.put(strings[9], noteText);
      return updateById(values, userID);
   }

   protected static Task<Boolean> setBlacklist(long userID, boolean isInBlacklist) {
      ContentValues values = new ContentValues();
      values.put(strings[0], Integer.valueOf(isInBlacklist?1:0));
      return updateById(values, userID);
   }

   protected static Task<Boolean> setNoDisturb(long userID, boolean isNoDisturb) {
      ContentValues values = new ContentValues();
      values.put(strings[27], Integer.valueOf(isNoDisturb?1:0));
      return updateById(values, userID);
   }

   protected static Task<Boolean> setSignature(long userID, String signature) {
      ContentValues values = new ContentValues();
      values.put(strings[1], signature);
      return updateById(values, userID);
   }

   protected static Task<Boolean> setFriend(long userID, int isFriend) {
      ContentValues values = new ContentValues();
      values.put(strings[18], Integer.valueOf(isFriend));
      return updateById(values, userID);
   }

   protected static Task<Boolean> setGender(long userID, UserInfo.Gender gender) {
      String str;
      switch(gender) {
      case male:
         str = "";
         break;
      case female:
         str = "";
         break;
      case unknown:
         str = "";
         break;
      default:
         str = "";
         break;
      }

      ContentValues values = new ContentValues();
      values.put(strings[16], str);
      return updateById(values, userID);
   }

   protected static Task<Boolean> setAddress(long userID, String address) {
      ContentValues values = new ContentValues();
      values.put(strings[19], address);
      return updateById(values, userID);
   }

   protected static Task<Boolean> setRegion(long userID, String region) {
      ContentValues values = new ContentValues();
      values.put(strings[7], region);
      return updateById(values, userID);
   }

   protected static Task<Boolean> setAvatar(long userID, String avatar) {
      ContentValues values = new ContentValues();
      values.put(strings[6], avatar);
      return updateById(values, userID);
   }

   private static Task<Boolean> updateById(final ContentValues values, final long userID) {
      return !CallbackDispatcher.checkInitialized(strings[31])?Task.forResult(Boolean.valueOf(false)):DatabaseOps.update(strings[5], values, SqlUtils.buildWhereClause(new String[]{strings[8]}), new String[]{String.valueOf(userID)}).continueWith(new Continuation<Boolean,Boolean>() {
         @Override
         public Boolean then(Task<Boolean> task) throws Exception {
            Boolean updated = (Boolean)task.getResult();
            if(updated.booleanValue()) {
               String userName = UserKeyCache.getUserName(userID);
               String appKey = UserKeyCache.getAppKey(userID);
               ConversationCache.getInstance().updateTargetInfo(userName, appKey, values);
               updateConversationTitle(userID, userName, appKey, values);
            }

            return updated;
         }
      });
   }

   protected static Task<Boolean> updateUser(final SingleTargetInfo profile, final boolean needRefreshConv, boolean needUpdateBL, boolean needUpdateND, boolean needUpdateNote) {
      if(CallbackDispatcher.checkInitialized(strings[31]) && profile != null) {
         final ContentValues values = toContentValues(profile, needUpdateBL, needUpdateND, needUpdateNote);
         return DatabaseOps.update(strings[5], values, SqlUtils.buildWhereClause(new String[]{strings[22], strings[21]}), new String[]{profile.getUserName(), profile.getAppKey()}).continueWith(new Continuation<Boolean,Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
               Boolean updated = (Boolean)task.getResult();
               if(updated.booleanValue() && needRefreshConv) {
                  refreshConversation(profile, values);
               }

               return updated;
            }
         });
      } else {
         return Task.forResult(Boolean.valueOf(false));
      }
   }

   private static void refreshConversation(SingleTargetInfo profile, ContentValues values) {
      String userName = profile.getUserName();
      String appKey = profile.getAppKey();
      long chatId = profile.getUserID();
      updateConversationTitle(chatId, userName, appKey, values);
      if(null != profile.getAvatarFile()) {
         Logger.debug(strings[2], (new StringBuilder(strings[33])).append(profile.getAvatarFile()).toString());
         ConversationCache.getInstance().updateDraft(ConversationType.single, userName, appKey, profile.getAvatarFile().getAbsolutePath());
      }

      ConversationCache.getInstance().updateTargetInfo(userName, appKey, values);
      UserKeyCache.put(userName, appKey, chatId);
   }

   static void updateConversationTitle(long userID, String userName, String appKey, ContentValues values) {
      String userIdName = strings[8];
      String[] selectionArgs = new String[]{String.valueOf(userID)};
      String notename = strings[25];
      String notenameDb = readStringColumn(DatabaseOps.query(strings[5], new String[]{notename}, userIdName + strings[32], selectionArgs, (String)null, (String)null), notename);
      String nickName = values.getAsString(strings[14]);
      String noteName = values.getAsString(strings[25]);
      String convName = null;
      boolean needUpdateTitle = false;
      // A new note name wins; the nickname is used only while no note name is stored.
      if(!TextUtils.isEmpty(noteName)) {
         Logger.debug(strings[2], strings[37]);
         needUpdateTitle = true;
         convName = noteName;
      } else if(TextUtils.isEmpty(notenameDb) && !TextUtils.isEmpty(nickName)) {
         Logger.debug(strings[2], strings[36]);
         needUpdateTitle = true;
         convName = nickName;
      }

      if(needUpdateTitle) {
         Logger.debug(strings[2], (new StringBuilder(strings[35])).append(convName).toString());
         ConversationCache.getInstance().updateTitle(ConversationType.single, userName, appKey, convName);
      }

   }

   private static SingleTargetInfo readUser(Cursor cursor) {
      if(cursor == null) {
         return null;
      } else {
         SingleTargetInfo profile = new SingleTargetInfo();
         long userId = cursor.getLong(cursor.getColumnIndex(strings[8]));
         profile.setUserID(userId);
         String userName = cursor.getString(cursor.getColumnIndex(strings[22]));
         profile.setUserName(userName);
         String nickName = cursor.getString(cursor.getColumnIndex(strings[14]));
         profile.setNickname(nickName);
         String noteName = cursor.getString(cursor.getColumnIndex(strings[25]));
         profile.setNotename(noteName);
         String noteText = cursor.getString(cursor.getColumnIndex(strings[9]));
         profile.setNoteText(noteText);
         String signature = cursor.getString(cursor.getColumnIndex(strings[1]));
         profile.setSignature(signature);
         String address = cursor.getString(cursor.getColumnIndex(strings[19]));
         profile.setAddress(address);
         String region = cursor.getString(cursor.getColumnIndex(strings[7]));
         profile.setRegion(region);
         int star = cursor.getInt(cursor.getColumnIndex(strings[29]));
         profile.setStar(star);
         int isInBlacklist = cursor.getInt(cursor.getColumnIndex(strings[0]));
         profile.setBlacklist(isInBlacklist);
         int isNoDisturb = cursor.getInt(cursor.getColumnIndex(strings[27]));
         profile.setNoDisturb(isNoDisturb);
         String gender = cursor.getString(cursor.getColumnIndex(strings[16]));
         int isFriend = cursor.getInt(cursor.getColumnIndex(strings[18]));
         profile.setFriend(isFriend == 1);
         if(gender.equals("")) {
            profile.setGender(UserInfo.Gender.unknown);
         } else if(gender.equals("")) {
            profile.setGender(UserInfo.Gender.male);
         } else if(gender.equals("")) {
            profile.setGender(UserInfo.Gender.female);
         }

         profile.setGenderText(gender);
         String avatar = cursor.getString(cursor.getColumnIndex(strings[6]));
         profile.setAvatar(avatar);
         String appKey = cursor.getString(cursor.getColumnIndex(strings[21]));
         // Rows without an app key get the current one, in memory and in the table.
         if(TextUtils.isEmpty(appKey)) {
            profile.setAppKey(cn.jiguang.api.JCoreInterface.getAppKey());
            String storedUserName = profile.getUserName();
            if(!CallbackDispatcher.checkInitialized(strings[26])) {
               Task.forResult(Boolean.valueOf(false));
            } else if(storedUserName == null) {
               Logger.warn(strings[2], strings[28]);
               Task.forResult(Boolean.valueOf(false));
            } else {
               ContentValues values = new ContentValues();
               values.put(strings[21], cn.jiguang.api.JCoreInterface.getAppKey());
               String where = SqlUtils.buildWhereClause(new String[]{strings[22]});
               String[] whereArgs = new String[]{storedUserName};
               DatabaseOps.update(strings[5], values, where, whereArgs);
            }
         } else {
            profile.setAppKey(appKey);
         }

         return profile;
      }
   }

   protected static SingleTargetInfo getUserByName(String userName, String appKey) {
      String select = SqlUtils.buildWhereClause(new String[]{strings[22], strings[21]});
      String[] selectionArgs = new String[]{userName, appKey};
      return queryUser(select, selectionArgs);
   }

   protected static SingleTargetInfo getUserById(long userID) {
      String select = SqlUtils.buildWhereClause(new String[]{strings[8]});
      String[] selectionArgs = new String[]{String.valueOf(userID)};
      return queryUser(select, selectionArgs);
   }

   private static SingleTargetInfo queryUser(String select, String[] selectionArgs) {
      if(!CallbackDispatcher.checkInitialized(strings[17])) {
         return null;
      } else {
         Cursor cursor = DatabaseOps.query(strings[5], (String[])null, select, selectionArgs, (String)null, (String)null);
         return readFirstUser(cursor);
      }
   }

   private static SingleTargetInfo readFirstUser(Cursor cursor) {
      SingleTargetInfo result = null;
      if(cursor != null && cursor.getCount() > 0) {
         try {
            while(cursor.moveToNext()) {
               result = readUser(cursor);
            }
         } finally {
            cursor.close();
         }
      } else if(cursor != null) {
         cursor.close();
      }

      return result;
   }

   protected static List<SingleTargetInfo> getUsers(List<Long> userIds, int limit) {
      ArrayList result = new ArrayList();
      if(!CallbackDispatcher.checkInitialized(strings[11])) {
         return result;
      } else {
         ArrayList idInSet = new ArrayList();
         idInSet.addAll(userIds);
         String selection = buildIdSelection(userIds);
         String sql = null;
         if(TextUtils.isEmpty(selection)) {
            Logger.debug(strings[2], strings[12]);
         } else {
            sql = (new StringBuilder(strings[10])).append(selection).toString();
            if(-1 != limit) {
               sql = sql + strings[13] + limit;
            }
         }

         if(sql == null) {
            return result;
         } else {
            Cursor cursor = DatabaseOps.rawQuerySync(sql, (String[])null);
            return fillUsers(cursor, result, idInSet);
         }
      }
   }

   private static List<SingleTargetInfo> fillUsers(Cursor cursor, List<SingleTargetInfo> result, List<Long> idInSet) {
      if(cursor != null && cursor.getCount() > 0) {
         try {
            while(cursor.moveToNext()) {
               SingleTargetInfo user = readUser(cursor);
               if(idInSet.remove(Long.valueOf(user.getUserID()))) {
                  result.add(user);
               }
            }
         } finally {
            cursor.close();
         }
      } else if(cursor != null) {
         cursor.close();
      }

      return result;
   }

   private static String buildIdSelection(List<Long> userIds) {
      if(userIds != null && 0 < userIds.size()) {
         StringBuilder sb = new StringBuilder();
         sb.append(strings[15]);
         int l = userIds.size();

         for(int i = 0; i < l; ++i) {
            if(i == l - 1) {
               sb.append(userIds.get(i)).append("");
            } else {
               sb.append(userIds.get(i)).append("");
            }
         }

         return sb.toString();
      } else {
         return null;
      }
   }

   protected static String[] getUserKeys(long userID) {
      if(!CallbackDispatcher.checkInitialized(strings[38])) {
         return null;
      } else {
         Cursor cursor = DatabaseOps.query(strings[5], new String[]{strings[22], strings[21]}, SqlUtils.buildWhereClause(new String[]{strings[8]}), new String[]{String.valueOf(userID)}, (String)null, (String)null);
         return readUserKeys(cursor);
      }
   }

   private static String[] readUserKeys(Cursor cursor) {
      String[] result = new String[2];
      if(cursor != null && cursor.getCount() > 0) {
         try {
            if(cursor.moveToNext()) {
               result[0] = cursor.getString(cursor.getColumnIndex(strings[22]));
               result[1] = cursor.getString(cursor.getColumnIndex(strings[21]));
            }
         } finally {
            cursor.close();
         }
      } else if(cursor != null) {
         cursor.close();
      }

      return result;
   }

   protected static long queryUserIdByName(SQLiteDatabase db, String userName) {
      if(!CallbackDispatcher.checkInitialized(strings[34])) {
         return 0L;
      } else {
         Cursor cursor = db.query(strings[5], new String[]{strings[8]}, SqlUtils.buildWhereClause(new String[]{strings[22]}), new String[]{userName}, (String)null, (String)null, (String)null);
         long result = 0L;
         if(cursor != null && cursor.getCount() > 0) {
            try {
               if(cursor.moveToNext()) {
                  result = cursor.getLong(cursor.getColumnIndex(strings[8]));
               }
            } finally {
               cursor.close();
            }
         } else if(cursor != null) {
            cursor.close();
         }

         return result;
      }
   }

   protected static long getUserId(String userName, String appKey) {
      if(!CallbackDispatcher.checkInitialized(strings[20])) {
         return 0L;
      } else {
         Cursor cursor = DatabaseOps.query(strings[5], new String[]{strings[8]}, SqlUtils.buildWhereClause(new String[]{strings[22], strings[21]}), new String[]{userName, appKey}, (String)null, (String)null);
         return readUserId(cursor);
      }
   }

   private static long readUserId(Cursor cursor) {
      long result = 0L;
      if(cursor != null && cursor.getCount() > 0) {
         try {
            if(cursor.moveToNext()) {
               result = cursor.getLong(cursor.getColumnIndex(strings[8]));
            }
         } finally {
            cursor.close();
         }
      } else if(cursor != null) {
         cursor.close();
      }

      return result;
   }

   protected static int getBlacklist(long userID) {
      return queryIntColumn(strings[8], new String[]{String.valueOf(userID)}, strings[0]);
   }

   protected static int getNoDisturb(long userID) {
      return queryIntColumn(strings[8], new String[]{String.valueOf(userID)}, strings[27]);
   }

   protected static int getFriend(long userID) {
      return queryIntColumn(strings[8], new String[]{String.valueOf(userID)}, strings[18]);
   }

   private static int queryIntColumn(String selection, String[] selectArgs, String columnName) {
      Cursor cursor = DatabaseOps.query(strings[5], new String[]{columnName}, selection + strings[32], selectArgs, (String)null, (String)null);
      return readIntColumn(cursor, columnName);
   }

   private static int readIntColumn(Cursor cursor, String columnName) {
      int result = 0;
      if(cursor != null && cursor.getCount() > 0) {
         try {
            if(cursor.moveToNext()) {
               result = cursor.getInt(cursor.getColumnIndex(columnName));
            }
         } finally {
            cursor.close();
         }
      } else if(cursor != null) {
         cursor.close();
      }

      return result;
   }

   private static String readStringColumn(Cursor cursor, String columnName) {
      String result = "";
      if(cursor != null && cursor.getCount() > 0) {
         try {
            if(cursor.moveToNext()) {
               result = cursor.getString(cursor.getColumnIndex(columnName));
            }
         } finally {
            cursor.close();
         }
      } else if(cursor != null) {
         cursor.close();
      }

      return result;
   }

   public static List<UserInfo> getAllUsers() {
      if(!CallbackDispatcher.checkInitialized(strings[24])) {
         return null;
      } else {
         Cursor cursor = DatabaseOps.query(strings[5], (String[])null, strings[23], (String[])null, (String)null, (String)null);
         return readUserList(cursor);
      }
   }

   private static List<UserInfo> readUserList(Cursor cursor) {
      ArrayList result = new ArrayList();
      if(cursor != null && cursor.getCount() > 0) {
         try {
            while(cursor.moveToNext()) {
               SingleTargetInfo user = readUser(cursor);
               result.add(user);
            }
         } finally {
            cursor.close();
         }
      } else if(cursor != null) {
         cursor.close();
      }

      return result;
   }

   private static boolean isCountPositive(Cursor cursor) {
      int result = 0;
      if(cursor != null && cursor.getCount() > 0) {
         try {
            while(cursor.moveToNext()) {
               result = cursor.getInt(cursor.getColumnIndex(strings[4]));
            }
         } finally {
            cursor.close();
         }
      } else if(cursor != null) {
         cursor.close();
      }

      Logger.debug(strings[2], (new StringBuilder(strings[3])).append(result).toString());
      return result > 0;
   }

   protected static boolean existsUser(String userName, String appKey) {
      if(!CallbackDispatcher.checkInitialized(strings[17])) {
         return false;
      } else {
         String selection = (new StringBuilder(strings[40])).append(SqlUtils.buildWhereClause(new String[]{strings[22], strings[21]})).toString();
         String[] selectionArgs = new String[]{userName, appKey};
         Cursor cursor = DatabaseOps.rawQuerySync(selection, selectionArgs);
         return isCountPositive(cursor);
      }
   }

   private static boolean updateUserSync(final SingleTargetInfo profile, final boolean needRefreshConv, boolean needUpdateBL, boolean needUpdateND, boolean needUpdateNote) {
      boolean result = false;
      if(CallbackDispatcher.checkInitialized(strings[31]) && profile != null) {
         ContentValues values = toContentValues(profile, needUpdateBL, needUpdateND, needUpdateNote);
         result = DatabaseOps.updateSync(strings[5], values, SqlUtils.buildWhereClause(new String[]{strings[22], strings[21]}), new String[]{profile.getUserName(), profile.getAppKey()});
         if(result && needRefreshConv) {
            refreshConversation(profile, values);
         }
      }

      return result;
   }

   // Each character is XOR-ed with a repeating five-value key.
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 88;
            break;
         case 1:
            key = 47;
            break;
         case 2:
            key = 113;
            break;
         case 3:
            key = 84;
            break;
         default:
            key = 83;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }

   static {
      String[] encoded = new String[]{
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         ""
      };
      String[] decoded = new String[encoded.length];
      for(int i = 0; i < encoded.length; ++i) {
         decoded[i] = decode(encoded[i]);
      }
      strings = decoded;
   }
}
