/*
 * Group-creation callback that delivers the new group id; the inherited two-argument result is a
 * no-op.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class CreateGroupCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, long groupId);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
