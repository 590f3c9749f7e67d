package cn.jpush.im.android.internalmodel;

import cn.jpush.im.android.api.model.GroupInfo;

import java.util.Set;

/**
 * Adds setters for the fields of GroupInfo, so its values can be filled in one at a time.
 */
public final class MutableGroupInfo extends GroupInfo
{

	public MutableGroupInfo()
	{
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
