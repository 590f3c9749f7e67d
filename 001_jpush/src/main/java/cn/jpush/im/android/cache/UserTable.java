package cn.jpush.im.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jpush.android.PushConstants;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.message.SqlUtils;
import cn.jpush.im.android.util.UserSyncHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户表操作相关的类
 */
public final class UserTable {

    // 表名、列名等字符串以异或形式保存，类加载时还原
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * 添加用户，有则更新，否则插入
     * @return 是否成功
     */
    public static Task<Boolean> saveUser(final SingleTargetInfo user) {
        if (user == null) {
            Logger.e(sTag, sExceptionParams);
            return Task.forResult(false);
        }
        normalizeGender(user);
        final String uname = user.getUserName();
        final String appKey = user.getAppKey();
        Task<Boolean> r;
        if (!CallbackDispatcher.checkInitialized(sQueryLock)) {
            r = Task.forResult(false);
        } else {
            final StringBuilder sb = new StringBuilder(sCountQuery)
                    .append(SqlUtils.buildWhereClause(new String[]{sName, sKey}));
            r = DatabaseOps.rawQuery(sb.toString(), new String[]{uname, appKey}).continueWith(new Continuation<Cursor, Boolean>() {
                @Override
                public Boolean then(Task<Cursor> result) throws Exception {
                    return readUserExists(result.getResult());
                }
            });
        }
        Task<Boolean> ret = r.continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
            @Override
            public Task<Boolean> then(Task<Boolean> result) throws Exception {
                boolean exist = result.getResult();
                if (exist) {
                    return updateUser(user, false, true, true, true);
                }
                return insertUser(user).continueWith(new Continuation<Long, Boolean>() {
                    @Override
                    public Boolean then(Task<Long> inserted) throws Exception {
                        return inserted.getResult() > 0;
                    }
                });
            }
        });
        return ret;
    }
    
    public static boolean upsertUser(final SingleTargetInfo user, boolean updateKeys, boolean updateListFields,
            boolean updateMapFields, boolean updateSpecialFields) {
        
        if (user == null) {
            Logger.e(sTag, sUpsertExceptionParams);
            return false;
        }
        normalizeGender(user);
        boolean ret = false;
        if (hasUser(user.getUserName(), user.getAppKey())) {
        	if (CallbackDispatcher.checkInitialized(sUpdateLock) && user != null) {
        		ContentValues values = toContentValues(user, updateListFields, updateMapFields, updateSpecialFields);
        		boolean updateSucc = DatabaseOps.updateSync(sUserTable, values, SqlUtils.buildWhereClause(new String[]{sName, sKey}),
        				new String[]{user.getUserName(), user.getAppKey()});
        		if (updateSucc && updateKeys) {
        			persistUser(user, values);
        		}
        		ret = updateSucc;
        	}
        } else {
        	ContentValues values = toContentValues(user, true, true, true);
        	long uid = DatabaseOps.insertSync(sUserTable, values);
        	if (uid > 0) {
        		persistUser(user, values);
        	}
        	ret = uid > 0;
        }
        return ret;
    }
    
    private static void normalizeGender(final SingleTargetInfo user) {
    	String sx = user.getGenderText();
    	if (sx.equals("")) {
    		user.setGender(UserInfo.Gender.unknown);
    	} else if (sx.equals("")) {
    		user.setGender(UserInfo.Gender.male);
    	} else if (sx.equals("")) {
    		user.setGender(UserInfo.Gender.female);
    	}
    }
    
    /**
     * 插入用户信息
     */
    protected static Task<Long> insertUser(final SingleTargetInfo user) {
        final ContentValues values = toContentValues(user, true, true, true);
        return DatabaseOps.insert(sUserTable, values).continueWithTask(new Continuation<Long, Task<Long>>() {
            @Override
            public Task<Long> then(Task<Long> result) throws Exception {
                long insertId = result.getResult();
                if (insertId > 0) {
                    persistUser(user, values);
                } 
                return result;
            }
        });
    }
    
    private static ContentValues toContentValues(final SingleTargetInfo user, boolean updateListFields, boolean updateMapFields,
            boolean updateSpecialFields) {
        ContentValues values = new ContentValues();
        values.put(sUserId, user.getUserID());
        values.put(sName, user.getUserName());
        values.put(sNickName, user.getNickname());
        values.put(sSignature, user.getSignature());
        values.put(sSx, user.getGenderText());
        values.put(sExtra, user.getBirthdayText());
        values.put(sRegion, user.getRegion());
        values.put(sAvatar, user.getAvatar());
        values.put(sKey, user.getAppKey());
        values.put(sStar, user.getStar());
        if (updateListFields) {
        	values.put(sBlackList, user.getBlacklist());
        }
        if (updateMapFields) {
        	values.put(sNoDisturb, user.getNoDisturb());	
        }
        if (updateSpecialFields) {
        	values.put(sIsFriend, user.isFriend() ? 1 : 0);
        	values.put(sNoteName, user.getNotename());
        	values.put(sNoteText, user.getNoteText());
        }
        return values;
    }

	protected static Task<Boolean> updateNickname(long uid, String nickname) {
		ContentValues values = new ContentValues();
		values.put(sNickName, nickname);
		return applyUpdate(values, uid);
	}
	
	protected static Task<Boolean> updateNoteName(long uid, String notename) {
		ContentValues values = new ContentValues();
		values.put(sNoteName, notename);
		return applyUpdate(values, uid);
	}
	
	protected static Task<Boolean> updateNoteText(long uid, String notetext) {
		ContentValues values = new ContentValues();
		values.put(sNoteText, notetext);
		return applyUpdate(values, uid);
	}
	
	protected static Task<Boolean> updateBlacklist(long uid, boolean isBlacklist) {
		ContentValues values = new ContentValues();
		values.put(sBlackList, isBlacklist ? 1 : 0);
		return applyUpdate(values, uid);
	}
	
	protected static Task<Boolean> updateNoDisturb(long uid, boolean isNoDisturb) {
		ContentValues values = new ContentValues();
		values.put(sNoDisturb, isNoDisturb ? 1 : 0);
		return applyUpdate(values, uid);
	}
	
	protected static Task<Boolean> updateSignature(long uid, String ms) {
		ContentValues values = new ContentValues();
		values.put(sSignature, ms);
		return applyUpdate(values, uid);
	}
	
    protected static Task<Boolean> updateFriendFlag(long uid, int isFriend) {
        ContentValues values = new ContentValues();
        values.put(sIsFriend, isFriend);
        return applyUpdate(values, uid);
    }
	
	protected static Task<Boolean> updateGender(long uid, UserInfo.Gender newgender) {
		ContentValues values = new ContentValues();
		String genderStr = "";
		switch (newgender) {
		case male:
			genderStr = "";
			break;
		case female:
			genderStr = "";
			break;
		case unknown:
			genderStr = "";
			break;
		default:
			break;
		}
		values.put(sSx, genderStr);
		return applyUpdate(values, uid);
	}
	
    protected static Task<Boolean> updateExtra(long uid, String extra) {
        ContentValues values = new ContentValues();
        values.put(sExtra, extra);
        return applyUpdate(values, uid);
    }
	
	protected static Task<Boolean> updateRegion(long uid, String region) {
		ContentValues values = new ContentValues();
		values.put(sRegion, region);
		return applyUpdate(values, uid);
	}
	
	protected static Task<Boolean> updateAvatar(long uid, String ms) {
		ContentValues values = new ContentValues();
		values.put(sAvatar, ms);
		return applyUpdate(values, uid);
	}
	
	private static Task<Boolean> applyUpdate(final ContentValues values, final long uid) {
		if (!CallbackDispatcher.checkInitialized(sUpdateLock)) {
			return Task.forResult(false);
		}
		Task<Boolean> r = DatabaseOps.update(sUserTable, values, SqlUtils.buildWhereClause(new String[]{sUserId}), 
				new String[]{String.valueOf(uid)});
		Task<Boolean> ret = r.continueWith(new Continuation<Boolean, Boolean>() {
			@Override
			public Boolean then(Task<Boolean> result) throws Exception {
				boolean ret = result.getResult();
				if (ret) {
					String uname = UserSyncHelper.getUserName(uid);
					String appKey = UserSyncHelper.getAppKey(uid);
					ConversationCache.getInstance().updateUserInfo(uname, appKey, values);
					sendNoteNotification(uid, uname, appKey, values);
				}
				return ret;
			}
		});
		return ret;
	}
	
    protected static Task<Boolean> updateUser(final SingleTargetInfo user, final boolean updateKeys, final boolean updateListFields,
            final boolean updateMapFields, final boolean updateSpecialFields) {
        if (!CallbackDispatcher.checkInitialized(sUpdateLock) || user == null) {
            return Task.forResult(false);
        } else {
            final ContentValues values = toContentValues(user, updateListFields, updateMapFields, updateSpecialFields);
            // 更新数据库
            Task<Boolean> r = DatabaseOps.update(sUserTable, values, SqlUtils.buildWhereClause(new String[]{sName, sKey}),
                    new String[]{user.getUserName(), user.getAppKey()});
            // 更新缓存
            Task<Boolean> ret = r.continueWith(new Continuation<Boolean, Boolean>() {
                @Override
                public Boolean then(Task<Boolean> result) throws Exception {
                    boolean ret = result.getResult();
                    if (ret && updateKeys) {
                        persistUser(user, values);
                    }
                    return ret;
                }
            });
            return ret;
        }
    }
	
	private static void persistUser(final SingleTargetInfo user, ContentValues values) {
		final String uname = user.getUserName();
		final String appKey = user.getAppKey();
		long uid = user.getUserID();
		sendNoteNotification(uid, uname, appKey, values);
		if (null != user.getAvatarFile()) {
		    new StringBuilder(sSaveAvatar).append(user.getAvatarFile());
		    Logger.trace();
		    ConversationCache.getInstance().updateConversationExtra(ConversationType.single, uname, appKey, user
		            .getAvatarFile().getAbsolutePath());
		}
		ConversationCache.getInstance().updateUserInfo(uname, appKey, values);
		// 保存映射关系
		UserSyncHelper.saveUserId(uname, appKey, uid);
	}
	
	static void sendNoteNotification(long uid, final String uname, final String key, ContentValues values) {
		String name = null;
		// 比较已落地的备注名和本次写入的备注名、昵称，决定是否刷新会话名称
		String noteName = readStringColumn(DatabaseOps.query(sUserTable, new String[]{sNoteName}, sUserId + sWhere, 
				new String[]{String.valueOf(uid)}, null, null), sNoteName);
		String changedNick = values.getAsString(sNickName);
		String changedNote = values.getAsString(sNoteName);
		if (!TextUtils.isEmpty(changedNote)) {
			name = changedNote;
			Logger.trace();
		} else if (TextUtils.isEmpty(noteName) && !TextUtils.isEmpty(changedNick)) {
			name = changedNick;
			Logger.trace();
		} else {
			return;
		}
		Logger.trace();
		ConversationCache.getInstance().updateConversationName(ConversationType.single, uname, key, name);
	}
	
	private static SingleTargetInfo readUser(Cursor c) {
		if (c == null) {
			return null;
		}
		SingleTargetInfo user = new SingleTargetInfo();
		user.setUserID(c.getLong(c.getColumnIndex(sUserId)));
		user.setUserName(c.getString(c.getColumnIndex(sName)));
		user.setNickname(c.getString(c.getColumnIndex(sNickName)));
		user.setNotename(c.getString(c.getColumnIndex(sNoteName)));
		user.setNoteText(c.getString(c.getColumnIndex(sNoteText)));
		user.setSignature(c.getString(c.getColumnIndex(sSignature)));
		user.setBirthdayText(c.getString(c.getColumnIndex(sExtra)));
		user.setRegion(c.getString(c.getColumnIndex(sRegion)));
		user.setStar(c.getInt(c.getColumnIndex(sStar)));
		user.setBlacklist(c.getInt(c.getColumnIndex(sBlackList)));
		user.setNoDisturb(c.getInt(c.getColumnIndex(sNoDisturb)));
		String sx = c.getString(c.getColumnIndex(sSx));
		user.setFriend(c.getInt(c.getColumnIndex(sIsFriend)) == 1);
		if (sx.equals("")) {
			user.setGender(UserInfo.Gender.unknown);
		} else if (sx.equals("")) {
			user.setGender(UserInfo.Gender.male);
		} else if (sx.equals("")) {
			user.setGender(UserInfo.Gender.female);
		}
		user.setGenderText(sx);
		user.setAvatar(c.getString(c.getColumnIndex(sAvatar)));
		String appKey = c.getString(c.getColumnIndex(sKey));
		if (TextUtils.isEmpty(appKey)) {
			// 表中没有appKey时使用当前appKey，并回写到表中
			user.setAppKey(PushConstants.appKey);
			String uname = user.getUserName();
			if (!CallbackDispatcher.checkInitialized(sModifyAppKey)) {
				Task.forResult(false);
			} else if (uname == null) {
				Logger.d(sTag, sNullUserName);
				Task.forResult(false);
			} else {
				ContentValues values = new ContentValues();
				values.put(sKey, PushConstants.appKey);
				DatabaseOps.update(sUserTable, values, SqlUtils.buildWhereClause(new String[]{sName}), new String[]{uname});
			}
		} else {
			user.setAppKey(appKey);
		}
		return user;
	}
	
	/**
	 * 获取指定名称、key的用户
	 */
	protected static SingleTargetInfo getUserByName(String uname, String key) {
		return queryUser(SqlUtils.buildWhereClause(new String[]{sName, sKey}), new String[]{uname, key});
	}

	protected static SingleTargetInfo getUserById(long uid) {
	    return queryUser(SqlUtils.buildWhereClause(new String[]{sUserId}), new String[]{String.valueOf(uid)});
	}
	
	private static SingleTargetInfo queryUser(String selection, String[] selectionArgs) {
        if (!CallbackDispatcher.checkInitialized(sQueryLock)) {
            return null;
        }
        Cursor cursor = DatabaseOps.query(sUserTable, null, selection, selectionArgs, null, null);
        return readFirstUser(cursor);
	}
	
	private static SingleTargetInfo readFirstUser(Cursor cursor) {
        SingleTargetInfo user = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    user = readUser(cursor);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return user;
	}

	/**
	 * 判断是否存在
	 */
    protected static boolean hasUser(String uname, String key) {
        if (!CallbackDispatcher.checkInitialized(sQueryLock)) {
            return false;
        }
        StringBuilder sb = new StringBuilder(sCountQuery).append(
                SqlUtils.buildWhereClause(new String[] { sName, sKey }));
        Cursor cursor = DatabaseOps.rawQuerySync(sb.toString(), new String[] { uname, key });
        return readUserExists(cursor);
    }

	private static boolean readUserExists(Cursor cursor) {
	    int count = 0;
	    if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(sCount));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        Logger.trace();
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * 返回id在指定列表里的用户
	 * @param uidList 用户id列表
	 * @param limitation 返回条数，-1表示不限制
	 */
	protected static List<SingleTargetInfo> getUsersByIds(List<Long> uidList, int limitation) {
		List<SingleTargetInfo> contents = new ArrayList<SingleTargetInfo>();
		if (!CallbackDispatcher.checkInitialized(sUserRelatedMsgsLock)) {
			return contents;
		}
		List<Long> queryUidList = new ArrayList<Long>();
		queryUidList.addAll(uidList);
		String contentsLst = buildIdList(uidList);
		StringBuilder sb = new StringBuilder();
		if (TextUtils.isEmpty(contentsLst)) {
			Logger.trace();
			return contents;
		}
		sb.append(sUserRelatedMsgs).append(contentsLst);
		if (-1 != limitation) {
			sb.append(sLimit).append(limitation);
		}
		Cursor cursor = DatabaseOps.rawQuerySync(sb.toString(), null);
		return readUsersInto(cursor, contents, queryUidList);
	}
	
	private static List<SingleTargetInfo> readUsersInto(Cursor cursor, List<SingleTargetInfo> users, List<Long> uidList) {
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					SingleTargetInfo user = readUser(cursor);
					if (uidList.remove((Long) user.getUserID())) {
						users.add(user);
					}
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return users;
	}
	
	private static String buildIdList(List<Long> uidList) {
		if (uidList == null) {
			return null;
		}
		if (0 >= uidList.size()) {
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(sIdListPrefix);
			int len = uidList.size();
			for (int i = 0; i < len; i++) {
				if (i == len - 1) {
					sb.append(uidList.get(i)).append("");
				} else {
					sb.append(uidList.get(i)).append("");
				}
			}
			return sb.toString();
		}
	}
	
	protected static String[] getUserKeys(long uid) {
        if (!CallbackDispatcher.checkInitialized(sUserRelatedGidsUidsLock)) {
            return null;
        }
        Cursor cursor = DatabaseOps.query(sUserTable, new String[]{sName, sKey}, SqlUtils.buildWhereClause(new String[]{sUserId}),
                new String[]{String.valueOf(uid)}, null, null);
        return readUserKeys(cursor);
	}

	private static String[] readUserKeys(Cursor cursor) {
		String[] keys = new String[2];
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                	keys[0] = cursor.getString(cursor.getColumnIndex(sName));
                	keys[1] = cursor.getString(cursor.getColumnIndex(sKey));
                	break;
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
		return keys;
	}
	
	protected static long getUserIdByName(SQLiteDatabase db, String uname) {
		if (!CallbackDispatcher.checkInitialized(sUserRelatedMsgLock)) {
			return 0;
		}
		Cursor cursor = db.query(sUserTable, new String[]{sUserId}, SqlUtils.buildWhereClause(new String[]{sName}),
		                new String[]{uname}, null, null, null);
        long uid = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    uid = cursor.getLong(cursor.getColumnIndex(sUserId));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return uid;
	}
	
	protected static long getUserIdByKey(String uname, String key) {
        if (!CallbackDispatcher.checkInitialized(sHasUserByName)) {
            return 0;
        }
        long uid = 0;
        Cursor cursor = DatabaseOps.query(sUserTable, new String[]{sUserId}, SqlUtils.buildWhereClause(new String[]{sName, sKey}), 
                new String[]{uname, key}, null, null);
        uid = readUserId(cursor);
		return uid;
	}

	private static long readUserId(Cursor cursor) {
		long uid = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    uid = cursor.getLong(cursor.getColumnIndex(sUserId));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
		return uid;
	}
	
	protected static int getBlacklist(long uid) {
		return queryIntColumn(sUserId, new String[]{String.valueOf(uid)}, sBlackList);
	}
	
	protected static int getNoDisturb(long uid) {
		return queryIntColumn(sUserId, new String[]{String.valueOf(uid)}, sNoDisturb);
	}
	
	protected static int getFriendFlag(long uid) {
	    return queryIntColumn(sUserId, new String[]{String.valueOf(uid)}, sIsFriend);
	}
	
	private static int queryIntColumn(String column, String[] selectionArgs, String targetColumn) {
        // 查询指定id的用户，并返回指定字段
        Cursor cursor = DatabaseOps.query(sUserTable, new String[] { targetColumn }, column + sWhere, selectionArgs,
                null, null);
        int r = readIntColumn(cursor, targetColumn);
        return r;
	}
	
	private static int readIntColumn(Cursor cursor, String targetColumn) {
		int flag = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                	flag = cursor.getInt(cursor.getColumnIndex(targetColumn));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return flag;
	}
	
    private static String readStringColumn(Cursor cursor, String targetColumn) {
        String result = "";
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(targetColumn));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return result;
    }

		public static List<UserInfo> getAllUsers() {
				if (!CallbackDispatcher.checkInitialized(sAllUsersLock)) {
						return null;
				}
				Cursor cursor = null;
				cursor = DatabaseOps.query(sUserTable, null, sAllUser, null, null, null);
				return readUsers(cursor);
		}

		private static List<UserInfo> readUsers(final Cursor cursor) {
				final List<UserInfo> users = new ArrayList<UserInfo>();
				if (cursor != null && cursor.getCount() > 0) {
						try {
								while (cursor.moveToNext()) {
										users.add(readUser(cursor));
								}
						} finally {
								cursor.close();
						}
				} else if (cursor != null) {
						cursor.close();
				}
				return users;
		}

	private static final String sExtra = STRINGS[0];
	private static final String sUserId = STRINGS[1];
	private static final String sNoDisturb = STRINGS[2];
	private static final String sSaveAvatar = STRINGS[3];
	private static final String sUserTable = STRINGS[4];
	private static final String sBlackList = STRINGS[5];
	private static final String sIdListPrefix = STRINGS[6];
	private static final String sRegion = STRINGS[7];
	private static final String sQueryLock = STRINGS[8];
	private static final String sCountQuery = STRINGS[9];
	private static final String sTag = STRINGS[10];
	private static final String sName = STRINGS[11];
	private static final String sKey = STRINGS[12];
	private static final String sExceptionParams = STRINGS[13];
	private static final String sWhere = STRINGS[14];
	private static final String sNoteName = STRINGS[15];
	private static final String sNickName = STRINGS[16];
	private static final String sUpsertExceptionParams = STRINGS[17];
	private static final String sUpdateLock = STRINGS[18];
	private static final String sUserRelatedMsgLock = STRINGS[19];
	private static final String sAllUsersLock = STRINGS[20];
	private static final String sAllUser = STRINGS[21];
	private static final String sUserRelatedMsgs = STRINGS[22];
	private static final String sUserRelatedMsgsLock = STRINGS[23];
	private static final String sLimit = STRINGS[24];
	private static final String sUserRelatedGidsUidsLock = STRINGS[25];
	private static final String sSx = STRINGS[26];
	private static final String sAvatar = STRINGS[27];
	private static final String sIsFriend = STRINGS[28];
	private static final String sCount = STRINGS[29];
	private static final String sSignature = STRINGS[30];
	private static final String sStar = STRINGS[31];
	private static final String sNullUserName = STRINGS[32];
	private static final String sModifyAppKey = STRINGS[33];
	private static final String sNoteText = STRINGS[34];
	private static final String sHasUserByName = STRINGS[35];

}
