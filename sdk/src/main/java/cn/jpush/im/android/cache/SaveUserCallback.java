/*
 * Chooses between update and insert for one target, based on the previous task's Boolean result.
 * True leads to UserTable.updateUser, and false leads to UserTable.insertUser, whose row id is
 * mapped to a Boolean success (id above 0).
 */
package cn.jpush.im.android.cache;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.conversation.SingleTargetInfo;

final class SaveUserCallback implements Continuation {

    final SingleTargetInfo target;
    final boolean saveData, withBlacklist, withNoDisturb, withFriendInfo;

    /**
     * Only saveData is enabled here; the blacklist, no-disturb and friend-info flags are fixed to
     * false for every use of this callback.
     */
    SaveUserCallback(SingleTargetInfo target) {
        this.target = target;
        this.saveData = true;
        this.withBlacklist = false;
        this.withNoDisturb = false;
        this.withFriendInfo = false;
    }

    @Override
    public Object then(Task result) throws Exception {
        if ((Boolean) result.getResult()) {
            return UserTable.updateUser(target, saveData, withBlacklist, withNoDisturb, withFriendInfo);
        } else {
            return UserTable.insertUser(target).continueWith(new Continuation<Long, Boolean>() {
                @Override
                public Boolean then(Task<Long> task) {
                    return task.getResult() > 0;
                }
            });
        }
    }

}
