/*
 * Callback that receives a group's members as UserInfo objects. The plain constructor keeps the
 * base class default, and the boolean one passes its flag to the base constructor. The
 * two-argument result is a no-op.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class GetGroupMembersCallback extends BasicCallback {

    public GetGroupMembersCallback() {
    }

    public GetGroupMembersCallback(boolean isRunInUIThread) {
        super(isRunInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> members);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
