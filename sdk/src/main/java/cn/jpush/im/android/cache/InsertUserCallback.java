/*
 * Runs after a row insert: if the resulting id is positive, it saves the values for the target,
 * then returns the same task so later steps still see the original id.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.conversation.SingleTargetInfo;

final class InsertUserCallback implements Continuation<Long, Task<Long>> {

    final SingleTargetInfo target;
    final ContentValues values;

    InsertUserCallback(SingleTargetInfo target, ContentValues values) {
        this.target = target;
        this.values = values;
    }

    @Override
    public Task<Long> then(Task<Long> task) {
        if (task.getResult() > 0) {
            UserTable.saveUserData(target, values);
        }
        return task;
    }

}
