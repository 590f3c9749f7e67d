/*
 * A continuation that GroupDao.saveGroupAsync attaches after an insert. When the row id is
 * positive it syncs the conversation cache with the inserted values. It always returns the row id
 * unchanged, so the next step can turn it into a Boolean.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.im.android.internalmodel.MutableGroupInfo;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;

final class InsertGroupCallback implements Continuation {

    final MutableGroupInfo group;
    final ContentValues values;

    InsertGroupCallback(MutableGroupInfo group, ContentValues values) {
        this.group = group;
        this.values = values;
    }


    @Override
    public Object then(Task task) throws Exception {
        long result = (Long) task.getResult();
        if (result > 0) {
            GroupDao.syncConversation(group
                    .getGroupID(), values);
        }
        return task.getResult();
    }
}
