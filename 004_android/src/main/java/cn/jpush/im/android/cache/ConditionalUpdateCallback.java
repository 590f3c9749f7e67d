package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.im.android.task.AsyncTask;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.conversation.SingleTargetInfo;

final class ConditionalUpdateCallback implements Continuation<Boolean, Object> {

    final boolean saveData;
    final SingleTargetInfo target;
    final ContentValues values;

    ConditionalUpdateCallback(boolean saveData, SingleTargetInfo target, ContentValues values) {
        this.saveData = saveData;
        this.target = target;
        this.values = values;
    }

    @Override
    public Object then(AsyncTask<Boolean> task) {
        boolean updated = task.getResult();
        if (updated && saveData) {
            UserTable.saveUserData(target, values);
        }
        return updated;
    }

}
