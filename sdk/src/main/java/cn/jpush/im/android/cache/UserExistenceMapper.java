/*
 * Maps a finished query task's cursor to a Boolean through UserTable.cursorHasPositiveValue, so an
 * async cursor query can chain into a yes/no answer.
 */
package cn.jpush.im.android.cache;

import android.database.Cursor;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;

final class UserExistenceMapper implements Continuation<Cursor, Boolean> {

    @Override
    public Boolean then(Task<Cursor> task) {
        return UserTable.cursorHasPositiveValue(task.getResult());
    }

}
