package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.im.android.conversation.GroupInfoImpl;
import cn.jpush.im.android.task.AsyncTask;
import cn.jpush.im.android.task.Continuation;

final class InsertGroupCallback implements Continuation {

    final GroupInfoImpl group;
    final ContentValues values;

    InsertGroupCallback(GroupInfoImpl group, ContentValues values) {
        this.group = group;
        this.values = values;
    }


    @Override
    public Object then(AsyncTask task) throws Exception {
        long result = (Long) task.getResult();
        if (result > 0) {
            GroupDao.syncConversation(group
                    .getGroupID(), values);
        }
        return task.getResult();
    }
}
