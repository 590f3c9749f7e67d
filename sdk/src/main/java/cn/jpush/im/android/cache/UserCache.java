/*
 * Keeps a shared in-memory map from user ID to SingleTargetInfo in front of UserTable. Reads check
 * the map first, fall back to the database and store each row they find. Writes go to the database
 * first, through UserTable or DatabaseOps, and then update the cached object only if one is
 * already held, so writes never add entries. The map is static and shared by every caller; the
 * singleton instance is needed only for updateNotes. Column keys are picked by index from the
 * strings and noteStrings tables, so each index must keep matching the column it is used for.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.helpers.sync.ContactSync.ContactExtra;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.utils.UserIdHelper;
import cn.jpush.im.android.bolts.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UserCache
{
  /**
   * Column keys shared by index across methods: index 8 is the blacklist key in clearBlacklist,
   * setBlacklist and setBlacklistAll; 0 is the no-disturb key; 6 is the friend flag in setFriend,
   * clearAllNotes, clearNotesFor and updateNotes; 3 and 5 are the note name and note text keys in
   * the clearing methods and setters.
   */
  private static final String[] strings = { decodeString(""), decodeString(""), decodeString(""), decodeString(""),
      decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
      decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
      decodeString("") };
  // strings used by the transaction in updateNotes
  private static final String[] noteStrings = { decodeNoteString(""), decodeNoteString(""), decodeNoteString(""),
      decodeNoteString(""), decodeNoteString("") };
  /**
   * A ConcurrentHashMap rejects null keys and values, which is why cacheUser and cacheUsers filter
   * nulls before putting.
   */
  private static Map<Long, SingleTargetInfo> userMap = new ConcurrentHashMap();
  private static UserCache instance = null;

  private UserCache()
  {
  }

  /**
   * Lazily creates the singleton; synchronized so concurrent first calls get the same object.
   */
  public static synchronized UserCache getInstance()
  {
    if (instance == null) {
      instance = new UserCache();
    }
    return instance;
  }

  /**
   * Drops only the singleton; cached users stay in userMap until clearCache is called.
   */
  public static synchronized void reset() {
    instance = null;
  }

  /**
   * Turns the name and app key into an ID with UserIdHelper, then follows the same
   * cache-then-table path as getUserById. A miss in both returns null and caches nothing.
   */
  public static SingleTargetInfo getUserByName(String username, String appKey) {
    long id = UserIdHelper.getUserId(username, appKey);
    SingleTargetInfo info = getCached(id);
    if (info == null) {
      info = UserTable.getUserById(id);
      if (info != null) {
        cacheUser(info);
      }
    }
    return info;
  }

  public static SingleTargetInfo getUserById(long id) {
    SingleTargetInfo info = getCached(id);
    if (info == null) {
      info = UserTable.getUserById(id);
      if (info != null) {
        cacheUser(info);
      }
    }
    return info;
  }

  /**
   * Returns null for a null collection. The LinkedHashMap keeps the order in which IDs first
   * appear and merges duplicates. For example, IDs [5, 7, 5] with only 5 cached give {5: info, 7:
   * null}. After the table lookup, the list holds the users found, in that order.
   */
  public static List<SingleTargetInfo> getUsers(Collection<Long> ids)
  {
    List list = null;
    if (null != ids) {
      list = new ArrayList();
      Map map = new LinkedHashMap();

      for (Long key : ids) {
        SingleTargetInfo info = getCached(key.longValue());
        map.put(key, info);
      }

      // The database is queried only when at least one ID missed the cache; UserTable.loadUsers
      // receives the whole map, including the null entries.
      if (map.containsValue(null)) {
        UserTable.loadUsers(map);
        cacheUsers(map);
      }

      list.addAll(map.values());
      // Removes every entry that is still null, so IDs found in neither place are left out instead
      // of being returned as nulls.
      list.removeAll(Collections.singleton(null));
    }
    return list;
  }

  /**
   * Returns true for any non-null info, since the result of saveUser is not checked. The cached
   * copy is updated with all three copyFrom flags false, which updateUsers passes on as
   * withBlacklist, withNoDisturb and withFriendInfo.
   */
  public static boolean updateUser(SingleTargetInfo info) {
    boolean ret = false;
    if (info != null) {
      UserTable.saveUser(info);
      SingleTargetInfo cached = getCached(info.getUserID());
      if (cached != null) {
        cached.copyFrom(info, false, false, false);
      }
      ret = true;
    }
    return ret;
  }

  /**
   * Unlike updateUser, the cache is touched and true is returned only when saveUserSync reports
   * success.
   */
  public static boolean updateUserSync(SingleTargetInfo info) {
    boolean ret = false;
    if ((info != null) && (UserTable.saveUserSync(info, true, false, false, false))) {
      ret = true;
      SingleTargetInfo cached = getCached(info.getUserID());
      if (cached != null) {
        cached.copyFrom(info, false, false, false);
      }
    }

    return ret;
  }

  /**
   * Saves the whole list in one UserListTransaction, then copies each item into its cached object
   * using the same three flags. Returns false only for a null list.
   */
  public static boolean updateUsers(List<SingleTargetInfo> list, boolean saveData, boolean withBlacklist, boolean withNoDisturb, boolean withFriendInfo)
  {
    boolean ret = false;
    if (list != null) {
      DatabaseOps.runInTransaction(new UserListTransaction(list, saveData, withBlacklist, withNoDisturb, withFriendInfo));
      SingleTargetInfo cached;
      for (SingleTargetInfo info : list) {
        cached = getCached(info.getUserID());
        if (cached != null) {
          cached.copyFrom(info, withBlacklist, withNoDisturb, withFriendInfo);
        }
      }
      ret = true;
    }
    return ret;
  }

  public static List<UserInfo> getAllUsers()
  {
    return UserTable.getAllUsers();
  }

  /**
   * Sets the blacklist column to 0 on every row matched by the selection at strings[9], with no
   * selection arguments, then resets every cached user so the map agrees with the table.
   */
  public static boolean clearBlacklist() {
    ContentValues values = new ContentValues();
    values.put(strings[8], Integer.valueOf(0));
    DatabaseOps.updateSync(strings[7], values, strings[9], null);
    for (SingleTargetInfo user : userMap.values()) {
      if (user != null) {
        user.setBlacklist(0);
      }
    }
    return true;
  }

  public static boolean clearNoDisturb() {
    ContentValues values = new ContentValues();
    values.put(strings[0], Integer.valueOf(0));
    DatabaseOps.updateSync(strings[7], values, strings[14], null);
    for (SingleTargetInfo user : userMap.values()) {
      if (user != null) {
        user.setNoDisturb(0);
      }
    }
    return true;
  }

  /**
   * Resets the friend flag and empties both note fields for the rows matched by strings[4], then
   * does the same for every cached user.
   */
  public static boolean clearAllNotes() {
    ContentValues values = new ContentValues();
    values.put(strings[6], Integer.valueOf(0));
    values.put(strings[3], "");
    values.put(strings[5], "");
    DatabaseOps.updateSync(strings[7], values, strings[4], null);
    for (SingleTargetInfo user : userMap.values()) {
      if (user != null) {
        user.setFriend(false);
        user.setNotename("");
        user.setNoteText("");
      }
    }
    return true;
  }

  /**
   * Each single-field setter below has this shape: update the row by ID, then update the cached
   * object if present. The return value is always true.
   */
  public static boolean setNickname(long id, String nickName) {
    ContentValues values = new ContentValues();
    values.put(strings[13], nickName);
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setNickname(nickName);
    }

    return true;
  }

  public static boolean setNotename(long id, String notename) {
    ContentValues values = new ContentValues();
    values.put(strings[3], notename);
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setNotename(notename);
    }
    return true;
  }

  public static boolean setNoteText(long id, String noteText) {
    ContentValues values = new ContentValues();
    values.put(strings[5], noteText);
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setNoteText(noteText);
    }
    return true;
  }

  /**
   * The boolean is stored as the integer 1 or 0, in both the column and the cached object.
   */
  public static boolean setBlacklist(long id, boolean isShield) {
    ContentValues values = new ContentValues();
    values.put(strings[8], Integer.valueOf(isShield ? 1 : 0));
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setBlacklist(isShield ? 1 : 0);
    }
    return true;
  }

  /**
   * One bulk update covers every ID; then each cached user is updated in turn. An empty collection
   * writes nothing to the cache.
   */
  public static boolean setBlacklistAll(Collection<Long> ids, boolean isShield) {
    ContentValues values = new ContentValues();
    values.put(strings[8], Integer.valueOf(isShield ? 1 : 0));
    UserTable.updateUsers(ids, values);
    for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
      long id = ((Long)iterator.next()).longValue();
      SingleTargetInfo info = getCached(id);
      if (info != null) {
        info.setBlacklist(isShield ? 1 : 0);
      }
    }
    return true;
  }

  public static boolean setNoDisturb(long id, boolean isNoDisturb) {
    ContentValues values = new ContentValues();
    values.put(strings[0], Integer.valueOf(isNoDisturb ? 1 : 0));
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setNoDisturb(isNoDisturb ? 1 : 0);
    }
    return true;
  }

  public static boolean setNoDisturbAll(Collection<Long> ids, boolean isNoDisturb) {
    ContentValues values = new ContentValues();
    values.put(strings[0], Integer.valueOf(isNoDisturb ? 1 : 0));
    UserTable.updateUsers(ids, values);
    for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
      long id = ((Long)iterator.next()).longValue();
      SingleTargetInfo info = getCached(id);
      if (info != null) {
        info.setNoDisturb(isNoDisturb ? 1 : 0);
      }
    }
    return true;
  }

  public static boolean setSignature(long id, String signature) {
    ContentValues values = new ContentValues();
    values.put(strings[10], signature);
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setSignature(signature);
    }
    return true;
  }

  /**
   * The column gets gender.toString(), while the cached object gets the enum itself.
   */
  public static boolean setGender(long id, UserInfo.Gender gender) {
    ContentValues values = new ContentValues();
    values.put(strings[1], gender.toString());
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setGender(gender);
    }
    return true;
  }

  public static boolean setBirthday(long id, String birthday) {
    ContentValues values = new ContentValues();
    values.put(strings[16], birthday);
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setBirthdayText(birthday);
    }
    return true;
  }

  public static boolean setRegion(long id, String region) {
    ContentValues values = new ContentValues();
    values.put(strings[12], region);
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setRegion(region);
    }
    return true;
  }

  public static boolean setAddress(long id, String address) {
    ContentValues values = new ContentValues();
    values.put(strings[2], address);
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setAddress(address);
    }
    return true;
  }

  /**
   * Every value is written to the column as String.valueOf of the map value. In the cache, the
   * gender value must be an Integer and the other mirrored values must be Strings, or the casts
   * below throw.
   */
  public static void updateProfile(long id, Map<String, Object> fields) {
    ContentValues values = new ContentValues();
    for (Map.Entry entry : fields.entrySet()) {
      values.put((String)entry.getKey(), String.valueOf(entry.getValue()));
    }
    UserTable.updateUserById(values, id);

    // Only address, birthday, gender, region, nickname and signature are copied into the cache;
    // any other key reaches only the database.
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      if (fields.containsKey(UserInfo.Field.address.toString())) {
        cached.setAddress((String)fields.get(UserInfo.Field.address.toString()));
      }
      if (fields.containsKey(UserInfo.Field.birthday.toString())) {
        cached.setBirthdayText((String)fields.get(UserInfo.Field.birthday.toString()));
      }
      if (fields.containsKey(UserInfo.Field.gender.toString())) {
        cached.setGender(UserInfo.Gender.get((Integer) fields.get(UserInfo.Field.gender.toString())));
      }

      if (fields.containsKey(UserInfo.Field.region.toString())) {
        cached.setRegion((String)fields.get(UserInfo.Field.region.toString()));
      }
      if (fields.containsKey(UserInfo.Field.nickname.toString())) {
        cached.setNickname((String)fields.get(UserInfo.Field.nickname.toString()));
      }
      if (fields.containsKey(UserInfo.Field.signature.toString())) {
        cached.setSignature((String)fields.get(UserInfo.Field.signature.toString()));
      }
    }
  }

  public static boolean setAvatarPath(long id, String path) {
    ContentValues values = new ContentValues();
    values.put(strings[11], path);
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setAvatar(path);
    }
    return true;
  }

  /**
   * The friend flag is stored as 1 or 0; the cached object takes the boolean.
   */
  public static boolean setFriend(long id, boolean isFriend) {
    int flag = isFriend ? 1 : 0;
    ContentValues values = new ContentValues();
    values.put(strings[6], Integer.valueOf(flag));
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null) {
      cached.setFriend(isFriend);
    }
    return true;
  }

  /**
   * Applies every entry in one transaction and returns false only for a null map. Each user is
   * marked as a friend, and the note name (extra.a) and note text (extra.b) are written only when
   * non-null, so existing values survive otherwise. A null extra sets only the friend flag.
   */
  public final boolean updateNotes(final Map<Long, ContactExtra> notes)
  {
    if (notes == null) return false;

    DatabaseOps.runInTransaction(new DatabaseOps.VoidOperation()
    {
      @Override
      public final Task<Void> execute(Task<Void> old)
      {
        for (Map.Entry entry : notes.entrySet()) {
          Long id = (Long)entry.getKey();
          ContactExtra extra = (ContactExtra)entry.getValue();
          ContentValues values = new ContentValues();
          values.put(strings[6], Integer.valueOf(1));
          if ((extra != null) && (extra.a != null)) {
            // The note columns here come from noteStrings[3] and noteStrings[4], not from the main
            // strings table.
            values.put(UserCache.noteStrings[3], extra.a);
          }
          if ((extra != null) && (extra.b != null)) {
            values.put(UserCache.noteStrings[4], extra.b);
          }
          UserTable.updateUserById(values, id.longValue());
          SingleTargetInfo cached = UserCache.getCached(id.longValue());
          if (cached != null) {
            cached.setFriend(true);
            if ((extra != null) && (extra.a != null)) {
              cached.setNotename(extra.a);
            }
            if ((extra != null) && (extra.b != null)) {
              cached.setNoteText(extra.b);
            }
          }

          // Logs each user ID together with the values written for it.
          Logger.log(UserCache.noteStrings[0], UserCache.noteStrings[2] + id + UserCache.noteStrings[1] + 
            values);
        }
        // The operation returns no result; only the side effects inside the loop matter.
        return null;
      }
    });
    return true;
  }

  /**
   * Same reset as clearAllNotes, but only for the given IDs, in one bulk update.
   */
  public static boolean clearNotesFor(Collection<Long> ids)
  {
    ContentValues values = new ContentValues();
    values.put(strings[6], Integer.valueOf(0));
    values.put(strings[3], "");
    values.put(strings[5], "");
    UserTable.updateUsers(ids, values);
    for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
      long id = ((Long)iterator.next()).longValue();
      SingleTargetInfo info = getCached(id);
      if (info != null) {
        info.setFriend(false);
        info.setNotename("");
        info.setNoteText("");
      }
    }
    return true;
  }

  /**
   * The int status is stored unchanged, in both the column and the cached object.
   */
  public static boolean setStatus(long id, int status) {
    ContentValues values = new ContentValues();
    values.put(strings[15], Integer.valueOf(status));
    UserTable.updateUserById(values, id);
    SingleTargetInfo cached = getCached(id);
    if (cached != null)
      cached.setStatus(status);
    return true;
  }

  /**
   * This getter and the ones below read the table directly and skip the cache, so they reflect
   * only what has been written to the database.
   */
  public static int getBlacklist(long id)
  {
    return UserTable.getBlacklist(id);
  }

  public static int getNoDisturb(long id) {
    return UserTable.getNoDisturb(id);
  }

  public static int isFriend(long id) {
    return UserTable.isFriend(id);
  }

  public static String getNotename(long id) {
    return UserTable.getNoteName(id);
  }

  public static String getNoteText(long id) {
    return UserTable.getNoteText(id);
  }

  public static long getUserIdByName(String name, String appKey) {
    return UserTable.getUserIdByNameAndKey(name, appKey);
  }

  /**
   * Uses the database handle supplied by the caller instead of one from UserTable.
   */
  public static long getUserIdFromDatabase(SQLiteDatabase db, String userName) {
    return UserTable.getUserIdByName(db, userName);
  }

  public static String[] getUserNames(long userId) {
    return UserTable.getUserNameAndAppKey(userId);
  }

  /**
   * Empties the cache only; later reads reload users from the table.
   */
  public static void clearCache() {
    userMap.clear();
  }

  private static SingleTargetInfo getCached(long id)
  {
    return userMap.get(Long.valueOf(id));
  }

  /**
   * Replaces any entry with the same user ID. Returns false only for null info.
   */
  private static boolean cacheUser(SingleTargetInfo info) {
    boolean ret = false;
    if (info != null) {
      userMap.put(Long.valueOf(info.getUserID()), info);
      ret = true;
    }
    return ret;
  }

  /**
   * Skips pairs with a null key or value, so IDs still unresolved after loadUsers are not cached
   * and will be looked up again on the next call.
   */
  private static boolean cacheUsers(Map<Long, SingleTargetInfo> map) {
    for (Map.Entry entry : map.entrySet()) {
      if ((null != entry.getKey()) && (null != entry.getValue())) {
        userMap.put((Long)entry.getKey(), (SingleTargetInfo)entry.getValue());
      }
    }
    return true;
  }

  // XOR-decodes an obfuscated string with the repeating five-value key used for the main strings
  private static String decodeString(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key cycles with the character index. For example, index 7 gives 7 % 5 = 2 and key 110,
      // and index 10 gives 0 and key 103.
      switch (i % 5) {
        case 0:
          key = 103;
          break;
        case 1:
          key = 27;
          break;
        case 2:
          key = 110;
          break;
        case 3:
          key = 86;
          break;
        default:
          key = 62;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // intern returns the pooled copy, so equal results share one String instance.
    return new String(chars).intern();
  }

  // XOR-decodes an obfuscated string with the repeating five-value key used for the note strings
  private static String decodeNoteString(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Same scheme as decodeString with a different five-value cycle. For example, index 3 uses
      // key 124 and index 9 (9 % 5 = 4) uses 106.
      switch (i % 5) {
        case 0:
          key = 40;
          break;
        case 1:
          key = 114;
          break;
        case 2:
          key = 116;
          break;
        case 3:
          key = 124;
          break;
        default:
          key = 106;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
