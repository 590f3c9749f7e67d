/*
 * Continuation that passes an update's Boolean outcome through unchanged and, only when the update
 * succeeded and saveData was set, also writes the given values for the target through
 * UserTable.saveUserData.
 */
package cn.jpush.im.android.cache;

import android.content.ContentValues;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.conversation.SingleTargetInfo;

final class ConditionalUpdateCallback implements Continuation<Boolean, Boolean> {

    final boolean saveData;
    final SingleTargetInfo target;
    final ContentValues values;

    ConditionalUpdateCallback(boolean saveData, SingleTargetInfo target, ContentValues values) {
        this.saveData = saveData;
        this.target = target;
        this.values = values;
    }

    @Override
    public Boolean then(Task<Boolean> task) {
        // Unboxing throws a NullPointerException if the preceding task produced a null result.
        boolean updated = task.getResult();
        if (updated && saveData) {
            UserTable.saveUserData(target, values);
        }
        return updated;
    }

}
