/*
 * Callback that receives one UserInfo. The plain constructor keeps the base class default, and the
 * boolean one passes its flag to the base constructor. The two-argument result is empty.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public abstract class GetUserInfoCallback extends BasicCallback {

    public GetUserInfoCallback() {
    }

    public GetUserInfoCallback(boolean isRunInUIThread) {
        super(isRunInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, UserInfo userInfo);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
