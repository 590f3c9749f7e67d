package cn.jpush.im.android.cache;

import android.database.Cursor;

import cn.jpush.im.android.task.AsyncTask;
import cn.jpush.im.android.task.Continuation;

final class FriendCheckCallback implements Continuation<Cursor, Boolean> {

    @Override
    public Boolean then(AsyncTask<Cursor> task) {
        return UserTable.cursorHasPositiveValue(task.getResult());
    }

}
