/*
 * Callback that receives the no-disturb list split into users and groups, used by
 * JMessageClient.getNoDisturblist. The two-argument result is empty, so both lists arrive only
 * here.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class GetNoDisurbListCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList, List<GroupInfo> groupInfoList);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
