/*
 * Builds the content of a group event notification, such as members being added to a group. The
 * static create method checks its inputs, resolves display names for the target uids and for up to
 * 300 other members through UserIdHelper, and marks whether the current user is one of the
 * targets. Every public constructor chains into the private one, which fills the shared fields and
 * fixes the content type; the other member names and extra are assigned after that chain returns.
 */
package cn.jpush.im.android.conversation;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.utils.UserIdHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupEventNotification extends EventNotificationContent {
    /**
     * tag
     */
    private static final String TAG = GroupEventNotification.class
            .getSimpleName();

    /**
     * @param groupID        群id
     * @param operatorUid    操作者uid
     * @param type           事件类型
     * @param isContainsMyself 是否包含本人
     * @param extra          扩展字段
     */
    public GroupEventNotification(long groupID, long operatorUid,
                                  EventNotificationType type, boolean isContainsMyself, String extra) {
        // No constructor takes extra, so it is assigned after chaining, while the name lists and
        // the other member names stay null.
        this(groupID, operatorUid, type, null, null, isContainsMyself, null);
        this.extra = extra;
    }

    /**
     * @param groupID        群id
     * @param operatorUid    操作者uid
     * @param type           事件类型
     * @param userNames      被操作的用户名列表
     * @param displayNames   被操作的用户昵称列表
     * @param isContainsMyself 是否包含本人
     * @param otherMemberDisplayNames 其他群成员昵称列表
     */
    public GroupEventNotification(long groupID, long operatorUid,
                                  EventNotificationType type, List<String> userNames,
                                  List<String> displayNames, boolean isContainsMyself,
                                  List<String> otherMemberDisplayNames) {
        this(groupID, operatorUid, type, userNames, displayNames, isContainsMyself);
        this.otherMemberDisplayNames = otherMemberDisplayNames;
    }

    public GroupEventNotification(long groupID, long operatorUid,
                                  EventNotificationType type, List<String> userNames,
                                  List<String> displayNames, List<String> otherMemberDisplayNames) {
        // Delegates with isContainsMyself set to false.
        this(groupID, operatorUid, type, userNames, displayNames, false, otherMemberDisplayNames);
    }

    /**
     * @param groupID        群id
     * @param operatorUid    操作者uid
     * @param type           事件类型
     * @param userNames      被操作的用户名列表
     * @param displayNames   被操作的用户昵称列表
     * @param isContainsMyself 是否包含本人
     */
    private GroupEventNotification(long groupID, long operatorUid,
                                   EventNotificationType type, List<String> userNames,
                                   List<String> displayNames, boolean isContainsMyself) {
        this.groupID = groupID;
        this.operator = operatorUid;
        this.eventNotificationType = type;
        this.userNames = userNames;
        this.userDisplayNames = displayNames;
        this.isContainsMyself = isContainsMyself;
        // Every constructor path ends here, so the content type is always eventNotification.
        this.contentType = ContentType.eventNotification;
    }

    @Override
    public List<String> getOtherMemberDisplayNames() {
        return otherMemberDisplayNames;
    }

    @Override
    public List<String> getUserDisplayNames() {
        return userDisplayNames;
    }

    /**
     * 构造群事件通知，uids或userNames为空时返回null
     */
    public static GroupEventNotification create(long groupID, long operatorUid,
                                                EventNotificationType type, List<Long> uids, List<String> userNames,
                                                Set<Long> otherMemberIds) {
        // Either list being empty yields null instead of a notification, so callers must handle a
        // null result.
        if (uids.isEmpty() || userNames.isEmpty()) {
            Logger.w(TAG, logMessage);
            return null;
        }

        // For member-added events the added uids also count as other members, so their names land
        // in otherMemberDisplayNames as well; a set passed in by the caller is changed in place by
        // addAll.
        if (type == EventNotificationType.group_member_added) {
            if (otherMemberIds == null) {
                otherMemberIds = new HashSet<Long>(uids);
            } else {
                otherMemberIds.addAll(uids);
            }
        }
        List<String> displayNames = UserIdHelper.getDisplayNames(groupID, uids);
        List<String> otherMemberDisplayNames = null;
        boolean isContainsMyself = false;

        // True when the current user is among the target uids, which feeds isContainsMyself.
        if (uids.contains(AppUser.getUid())) {
            isContainsMyself = true;
        }
        if (otherMemberIds != null) {
            // 其他群成员名字最多取300个
            List<Long> targetList;
            // The cap keeps the first 300 ids in the set's iteration order, not a chosen subset,
            // and is applied before the operator and the current user are removed: 450 ids become
            // 300, then 298 if both are among them.
            if (otherMemberIds.size() > 300) {
                Long[] tempArray = new Long[otherMemberIds.size()];
                otherMemberIds.toArray(tempArray);
                // Wrapped in a new ArrayList because the list from Arrays.asList is fixed-size and
                // the removals below could fail on it.
                targetList = new ArrayList<Long>(Arrays.asList(Arrays.copyOf(tempArray, 300)));
            } else {
                targetList = new ArrayList<Long>(otherMemberIds);
            }
            // The long argument is boxed, so remove(Object) drops the operator by value rather
            // than treating it as an index.
            targetList.remove(operatorUid);
            targetList.remove(AppUser.getUid());
            otherMemberDisplayNames = UserIdHelper.getDisplayNames(groupID, targetList);
        }
        return new GroupEventNotification(groupID, operatorUid, type,
                userNames, displayNames, isContainsMyself,
                otherMemberDisplayNames);
    }

    public final void setCustom(String custom) {
        this.custom = custom;
    }

    private static final String logMessage = "".intern();
}
