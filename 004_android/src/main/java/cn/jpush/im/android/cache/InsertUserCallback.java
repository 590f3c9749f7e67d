package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.im.android.task.AsyncTask;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.conversation.SingleTargetInfo;

final class InsertUserCallback implements Continuation<Long, Object> {

    final SingleTargetInfo target;
    final ContentValues values;

    InsertUserCallback(SingleTargetInfo target, ContentValues values) {
        this.target = target;
        this.values = values;
    }

    @Override
    public Object then(AsyncTask<Long> task) {
        if (task.getResult() > 0) {
            UserTable.saveUserData(target, values);
        }
        return task;
    }

}
