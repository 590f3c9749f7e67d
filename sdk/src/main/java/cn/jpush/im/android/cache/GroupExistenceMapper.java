/*
 * Continuation that turns a finished cursor task into a Boolean by passing the task's cursor to
 * GroupDao.hasPositiveCount.
 */
package cn.jpush.im.android.cache;

import android.database.Cursor;

import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;

final class GroupExistenceMapper implements Continuation<Cursor, Boolean> {

    @Override
    public Boolean then(Task<Cursor> task) {
        return GroupDao.hasPositiveCount(task.getResult());
    }

}
