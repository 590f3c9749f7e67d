/*
 * Callback that receives the blocked users as a list of UserInfo and is used by
 * JMessageClient.getBlacklist; the two-argument result is a no-op.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class GetBlacklistCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
