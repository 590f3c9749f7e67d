/*
 * Holds a group's fields as GroupInfo does, plus an owner id, a creation time, a list of member
 * ids and a list of member UserInfo objects. The id list and the UserInfo list are kept apart and
 * never synced with each other or with the groupMembers name set. copyFrom duplicates another
 * instance field by field.
 */
package cn.jpush.im.android.internalmodel;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Adds setters for the fields of GroupInfo, so its values can be filled in one at a time.
 */
public final class MutableGroupInfo extends GroupInfo
{

	private long ownerId;
	private long createTime;
	/**
	 * Each setter, adder and remover here changes this list in place, except setGroupMemberIds and
	 * copyFrom, which replace it.
	 */
	private List<Long> groupMemberIds = new ArrayList<Long>();
	private List<UserInfo> memberInfos = new ArrayList<UserInfo>();

	public MutableGroupInfo()
	{
	}

	public final void setOwnerId(long id)
	{
		ownerId = id;
	}

	public final long getOwnerId()
	{
		return ownerId;
	}

	public final String getGroupOwner()
	{
		return groupOwner;
	}

	public final void setCreateTime(long time)
	{
		createTime = time;
	}

	public final void setMaxMemberCount(int count)
	{
		maxMemberCount = count;
	}

	public final void setNoDisturb(int flag)
	{
		noDisturb = flag;
	}

	/**
	 * Only 1 means blocked; 0, 2 or any other value gives false.
	 */
	public final void setGroupBlocked(int blocked)
	{
		groupBlocked = blocked == 1;
	}

	public final void setGroupMemberIds(Collection<Long> ids)
	{
		// Copies the given ids, so later edits to the caller's collection don't show here; a null
		// collection throws NullPointerException.
		groupMemberIds = new ArrayList<Long>(ids);
	}

	public final List<Long> getMemberIds()
	{
		// Returns the live list, so a caller's edits change this group's ids.
		return groupMemberIds;
	}

	public final void addMemberIds(List<Long> ids)
	{
		for (Long id : ids)
		{
			// Skips ids already present, including repeats within ids: [1, 2] plus [2, 3, 3] gives
			// [1, 2, 3].
			if (!groupMemberIds.contains(id))
			{
				groupMemberIds.add(id);
			}
		}
	}

	public final void removeMemberIds(List<Long> ids)
	{
		// removeAll drops every occurrence of each given id.
		groupMemberIds.removeAll(ids);
	}

	public final void addMember(UserInfo userInfo)
	{
		// Unlike addMemberIds, no duplicate check is made, so the same user can be listed twice.
		memberInfos.add(userInfo);
	}

	public final void removeMember(Long uid)
	{
		Iterator<UserInfo> iterator = memberInfos.iterator();
		while (iterator.hasNext())
		{
			// Matches by user id and removes every matching entry; a null uid throws on longValue.
			if (iterator.next().getUserID() == uid.longValue())
			{
				iterator.remove();
			}
		}
	}

	// Drops the cached member infos; getGroupMemberInfo finds none until members are added again.
	public final void refreshMembers()
	{
		memberInfos.clear();
	}

	@Override
	public final UserInfo getGroupMemberInfo(String userName, String appKey)
	{
		for (UserInfo userInfo : memberInfos)
		{
			// The first match in list order wins; TextUtils.equals treats two nulls as equal.
			if (TextUtils.equals(userName, userInfo.getUserName()) && TextUtils.equals(appKey, userInfo.getAppKey()))
			{
				return userInfo;
			}
		}
		return null;
	}

	public final void copyFrom(MutableGroupInfo other)
	{
		_id = other._id;
		groupID = other.groupID;
		groupOwner = other.groupOwner;
		groupName = other.groupName;
		groupDescription = other.groupDescription;
		groupLevel = other.groupLevel;
		groupFlag = other.groupFlag;
		// The name set is shared with other, not copied, unlike the two lists below.
		groupMembers = other.groupMembers;
		maxMemberCount = other.maxMemberCount;
		noDisturb = other.noDisturb;
		groupBlocked = other.groupBlocked;
		ownerId = other.ownerId;
		createTime = other.createTime;
		groupMemberIds = new ArrayList<Long>(other.groupMemberIds);
		memberInfos = new ArrayList<UserInfo>(other.memberInfos);
	}

	public final void setGroupDescription(String description)
	{
		groupDescription = description;
	}

	public final void setGroupFlag(int flag)
	{
		groupFlag = flag;
	}

	public final void setGroupID(long id)
	{
		groupID = id;
	}

	public final void setGroupLevel(int level)
	{
		groupLevel = level;
	}

	/**
	 * The set is stored as given, not copied, so later changes to it show in this group.
	 */
	public final void setGroupMembers(Set<String> members)
	{
		groupMembers = members;
	}

	public final void setGroupName(String name)
	{
		groupName = name;
	}

	public final void setGroupOwner(String owner)
	{
		groupOwner = owner;
	}

	/**
	 * _id is an int, kept apart from the long groupID.
	 */
	public final void setId(int id)
	{
		_id = id;
	}

	@Override
	public final String toString()
	{
		// groupMembers prints through the set's own toString, and null fields print as "null".
		return (new StringBuilder("Group{_id=")).append(_id).append(", groupID=").append(groupID).append(", groupOwner='").append(groupOwner).append('\'').append(", groupName='").append(groupName).append('\'').append(", groupDescription='").append(groupDescription).append('\'').append(", groupLevel=").append(groupLevel).append(", groupFlag=").append(groupFlag).append(", groupMembers=").append(groupMembers).append('}').toString();
	}
}
