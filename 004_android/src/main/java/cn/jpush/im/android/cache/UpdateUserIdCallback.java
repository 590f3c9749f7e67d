package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.message.UserNotifier;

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
            String name = UserNotifier.getUserName(userId);
            String appKey = UserNotifier.getAppKey(userId);
            ConversationManager.getInstance().updateUserInfo(name, appKey, values);
            UserTable.updateDisplayName(userId, name, appKey, values);
        }
        return updated;
    }

}
