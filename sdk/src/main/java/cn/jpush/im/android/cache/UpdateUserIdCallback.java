/*
 * After a Boolean update step succeeds, splits the user id into a name and an app key. It then
 * applies the values to both the cached conversation target info and the stored display name, and
 * returns the outcome unchanged.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.utils.UserIdHelper;

final class UpdateUserIdCallback implements Continuation<Boolean, Boolean> {

    final long userId;
    final ContentValues values;

    UpdateUserIdCallback(long userId, ContentValues values) {
        this.userId = userId;
        this.values = values;
    }

    @Override
    public Boolean then(Task<Boolean> result) throws Exception {
        boolean updated = result.getResult();
        if (updated) {
            String name = UserIdHelper.getUserName(userId);
            String appKey = UserIdHelper.getAppKey(userId);
            // Both calls receive the name and app key derived from the same id, so the cache and
            // the table are updated for the same user.
            ConversationCache.getInstance().updateTargetInfo(name, appKey, values);
            UserTable.updateDisplayName(userId, name, appKey, values);
        }
        return updated;
    }

}
