/*
 * Applies batches of contact and group sync events to in-memory ID sets, then pushes the result
 * into the user cache and group table. handleEvents sorts events by sequence and moves IDs between
 * paired sets, keeping per-user extra data and the last seen sync type. notifyCallback reads that
 * shared state, so handleEvents must run first on the same instance. It fetches info for every
 * collected user and group, writes flags chosen by the sync type, and gives the callback one
 * result once every fetch has reported. On the backup path it only records the sync type and
 * re-requests the full list.
 */
package cn.jpush.im.android.helpers.sync;

import android.content.ContentValues;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.cache.EventSyncCache;
import cn.jpush.im.android.cache.GroupDao;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.utils.UserIdHelper;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetBlockedGroupsTask;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTaskMng;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.jpush.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ContactSync extends cn.jpush.im.android.helpers.sync.MessageHandler {
	private static final String logTag = ContactSync.class.getSimpleName();

	/**
	 * Lookup table indexed by position: log text, the callback's success message and the column
	 * keys put into ContentValues.
	 */
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// Strings are stored XOR-masked and decoded once when the class is loaded.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 87;
				break;
			case 1:
				mask = 85;
				break;
			case 2:
				mask = 56;
				break;
			case 3:
				mask = 92;
				break;
			default:
				mask = 57;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Interning returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}

	/**
	 * Parsed from an event's description JSON; mergeExtra treats a null field as "leave the stored
	 * value".
	 */
	public class ContactExtra {
		// Gson maps JSON keys onto these field names.
		@Expose
		public String a;
		@Expose
		public String b;
	}

	/**
	 * Each pair (friendIds/blackIds, groupIds/blockedGroupIds) is kept disjoint by updateIdSets,
	 * and insertion order is kept for the combined lists built later.
	 */
	private final Set<Long> friendIds = new LinkedHashSet<Long>();
	private final Set<Long> blackIds = new LinkedHashSet<Long>();
	private final Map<Long, ContactExtra> extraMap = new HashMap<Long, ContactExtra>();

	private final Set<Long> groupIds = new LinkedHashSet<Long>();
	private final Set<Long> blockedGroupIds = new LinkedHashSet<Long>();
	/**
	 * Overwritten by every event, so after a batch it holds the last event's type, and
	 * notifyCallback switches on that value.
	 */
	private int syncType;
	// lists still being fetched, and the result the one callback gets (the first failure, else success)
	private int pendingLists;
	private int resultCode;
	private String resultMessage;

	@Override
	@SuppressWarnings("unchecked")
	final void handleEvents(String scene, List<Type13Body> events, int normalEventCount, boolean isBackup) {
		// Backup batches apply no events; only syncType is taken from the scene, and an unparsable
		// value leaves the previous one in place.
		if (isBackup) {
			Logger.debug(logTag, strings[7]);
			try {
				if (scene != null) {
					syncType = Integer.parseInt(scene.split("")[1]);
				}
			} catch (NumberFormatException ex) {
				Logger.warn(logTag, strings[2]);
			}
			return;
		}

		// Keyed by sequence, so events apply in ascending order and a later event with the same
		// sequence replaces an earlier one: sequences 5, 3, 5 apply as 3, then the second 5.
		TreeMap<Integer, Type13Body> eventMap = new TreeMap<Integer, Type13Body>();
		for (Type13Body event : events) {
			eventMap.put(event.getSequence(), event);
		}

		for (Type13Body event : eventMap.values()) {
			Logger.debug(logTag, strings[9] + event.getEventId() + strings[13] + event.getFromUid() + strings[8]
					+ event.getSyncType() + strings[3] + event.getEventType() + strings[4]
					+ event.getDescription().toStringUtf8() + strings[6] + event.getMemberUidList());
			List<Long> idList = event.getMemberUidList();
			syncType = event.getSyncType();
			switch (event.getEventType()) {
			// Types 1 and 2 go to the user sets, except when this event's syncType is 103, where
			// they go to the group sets.
			case 1:
				updateIdSets(isNotBlockedGroups(syncType), true, idList);
				break;
			case 2:
				updateIdSets(isNotBlockedGroups(syncType), false, idList);
				break;
			// The same parsed description is merged into the extras of every ID in the event.
			case 5:
				updateIdSets(true, true, idList);
				for (Long id : idList) {
					ContactExtra anExtra = JsonUtils.fromJson(event.getDescription().toStringUtf8(), ContactExtra.class);
					mergeExtra(id, anExtra);
				}
				break;
			case 6:
				updateIdSets(true, false, idList);
				for (Long id : idList) {
					extraMap.remove(id);
				}
				break;
			case 7:
				updateIdSets(true, true, idList);
				ContactExtra anExtra = JsonUtils.fromJson(event.getDescription().toStringUtf8(), ContactExtra.class);
				// Only the first ID gets the extra, so the event is expected to carry at least one
				// ID.
				mergeExtra(idList.get(0), anExtra);
				break;

			// Types 31 to 34 choose user or group sets directly, whatever the sync type.
			case 31:
				updateIdSets(true, true, idList);
				break;
			case 32:
				updateIdSets(true, false, idList);
				break;
			case 33:
				updateIdSets(false, true, idList);
				break;
			case 34:
				updateIdSets(false, false, idList);
				break;

			// Types 35 and 36 change a global flag and leave the ID sets untouched.
			case 35:
				AppUser.setSettingFlag(1);
				break;
			case 36:
				AppUser.setSettingFlag(0);
				break;
			}
		}

		Logger.debug(logTag, strings[11] + normalEventCount + strings[10] + syncType + strings[0] + blackIds
				+ strings[12] + friendIds + strings[5] + blockedGroupIds + strings[1] + groupIds + strings[14]);
	}

	private static boolean isNotBlockedGroups(int syncType) {
		if (103 != syncType) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With isAdd, IDs leave friendIds or groupIds and join blackIds or blockedGroupIds; otherwise
	 * they move back, so each ID ends up in only one set of the pair. Example: friendIds {4},
	 * updateIdSets(true, true, [4, 7]) gives friendIds {} and blackIds {4, 7}.
	 */
	private void updateIdSets(boolean isContact, boolean isAdd, List<Long> ids) {
		if (isContact && isAdd) {
			friendIds.removeAll(ids);
			blackIds.addAll(ids);
		} else if (isContact) {
			friendIds.addAll(ids);
			blackIds.removeAll(ids);
		} else if (isAdd) {
			groupIds.removeAll(ids);
			blockedGroupIds.addAll(ids);
		} else {
			groupIds.addAll(ids);
			blockedGroupIds.removeAll(ids);
		}
	}

	private void mergeExtra(long id, ContactExtra extra) {
		ContactExtra existing = extraMap.get(id);
		if (existing != null) {
			if (extra.a != null)
				existing.a = extra.a;
			if (extra.b != null)
				existing.b = extra.b;
		} else {
			extraMap.put(id, extra);
		}
	}

	@Override
	final void notifyCallback(List<Type13Body> events, boolean isBackup, final BasicCallback callback) {
		// Sync types 100 to 103 each start a full list fetch, and any other value starts none. The
		// callback gets success here without waiting for that task.
		if (isBackup) {
			Logger.debug(logTag, strings[17] + syncType);
			switch (syncType) {
			case 100:
				new GetFriendListTask(null, false).execute();
				break;
			case 101:
				new GetBlackListTask(null, false).execute();
				break;
			case 102:
				new GetNoDisturbListTask(false).execute();
				break;
			case 103:
				new GetBlockedGroupsTask(null, false).execute();
				break;
			}

			CallbackDispatcher.dispatchResult(callback, 0, strings[18], CallbackDispatcher.CallbackType.plainResult);
		} else {
			// The sets in each pair are disjoint, so these combined lists hold no duplicates.
			final List<Long> allUserIds = new ArrayList<Long>(blackIds);
			allUserIds.addAll(friendIds);
			final List<Long> allGroupIds = new ArrayList<Long>(blockedGroupIds);
			allGroupIds.addAll(groupIds);

			// Counts the fetches still to report, 0 to 2; with none, success is dispatched at
			// once.
			pendingLists = (allUserIds.isEmpty() ? 0 : 1) + (allGroupIds.isEmpty() ? 0 : 1);
			if (pendingLists == 0) {
				CallbackDispatcher.dispatchResult(callback, 0, strings[18], CallbackDispatcher.CallbackType.plainResult);
			}

			if (!allUserIds.isEmpty()) {
				UserIdHelper.fetchUserInfos(allUserIds, new UserIdHelper.ResultCallback() {
					@Override
					public void gotResult(int responseCode, String responseMessage, List<String> modifyUserNames) {
						if (responseCode == 0) {
							ContentValues cv = new ContentValues();
							// Both fetch callbacks run this same update, so when users and groups
							// are both present it is applied once per successful fetch. In the
							// user sets, blackIds get the flag set and friendIds get it cleared.
							switch (syncType) {
							case 100:
								UserCache.getInstance().updateNotes(extraMap);
								UserCache.getInstance().clearNotesFor(friendIds);
								break;
							case 101:
								UserCache.getInstance().setBlacklistAll(blackIds, true);
								UserCache.getInstance().setBlacklistAll(friendIds, false);
								break;
							case 102:
								UserCache.getInstance().setNoDisturbAll(blackIds, true);
								UserCache.getInstance().setNoDisturbAll(friendIds, false);
								// One ContentValues is reused: the second put overwrites the key,
								// so blocked groups get 1 and the rest get 0.
								cv.put(strings[16], 1);
								GroupDao.updateGroups(blockedGroupIds, cv);
								cv.put(strings[16], 0);
								GroupDao.updateGroups(groupIds, cv);
								break;
							case 103:
								cv.put(strings[15], 1);
								GroupDao.updateGroups(blockedGroupIds, cv);
								cv.put(strings[15], 0);
								GroupDao.updateGroups(groupIds, cv);
								break;
							}
						}
						// Called on failure too, so the pending count still reaches zero.
						onListDone(callback, responseCode, responseMessage);
					}
				});
			}

			if (!allGroupIds.isEmpty()) {
				// Entities start with null info and are keyed by group ID in list order.
				Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntityMap = new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();

				for (long gid : allGroupIds) {
					GetGroupInfoListTaskMng.GroupEntity entity = new GetGroupInfoListTaskMng.GroupEntity(gid, null);
					groupEntityMap.put(gid, entity);
				}

				new GetGroupInfoListTask(AppUser.getUid(), groupEntityMap, new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
					@Override
					public void gotResult(int responseCode, String responseMessage, Map<Long, GetGroupInfoListTaskMng.GroupEntity> entityMap) {
						if (responseCode == 0) {
							ContentValues cv = new ContentValues();
							switch (syncType) {
							case 100:
								UserCache.getInstance().updateNotes(extraMap);
								UserCache.getInstance().clearNotesFor(friendIds);
								break;
							case 101:
								UserCache.getInstance().setBlacklistAll(blackIds, true);
								UserCache.getInstance().setBlacklistAll(friendIds, false);
								break;
							case 102:
								UserCache.getInstance().setNoDisturbAll(blackIds, true);
								UserCache.getInstance().setNoDisturbAll(friendIds, false);
								cv.put(strings[16], 1);
								GroupDao.updateGroups(blockedGroupIds, cv);
								cv.put(strings[16], 0);
								GroupDao.updateGroups(groupIds, cv);
								break;
							case 103:
								cv.put(strings[15], 1);
								GroupDao.updateGroups(blockedGroupIds, cv);
								cv.put(strings[15], 0);
								GroupDao.updateGroups(groupIds, cv);
								break;
							}
						}
						onListDone(callback, responseCode, responseMessage);
					}
				}, false).execute();
			}
		}

		// Runs on both paths, right after the fetches are issued.
		EventSyncCache.getInstance().onEventsHandled(0L, events);
	}

	/**
	 * Synchronized because both fetch callbacks report here. The first nonzero code sticks: a user
	 * fetch returning 0 and a group fetch returning an error code give that error code.
	 * pendingLists goes 2, 1, 0, and the callback fires only at 0.
	 */
	private synchronized void onListDone(BasicCallback callback, int responseCode, String responseMessage) {
		if (resultCode == 0) {
			resultCode = responseCode;
			resultMessage = responseMessage;
		}
		if (--pendingLists == 0) {
			CallbackDispatcher.dispatchResult(callback, resultCode, resultMessage, CallbackDispatcher.CallbackType.plainResult);
		}
	}

	/**
	 * Inclusive range of the four sync types that notifyCallback handles.
	 */
	static boolean isContactType(int syncType) {
		return syncType >= 100 && syncType <= 103;
	}

}
