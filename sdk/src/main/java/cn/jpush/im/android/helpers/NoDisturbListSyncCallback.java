/*
 * Extends the no-disturb list callback with a result method that does nothing, so whatever it
 * receives is discarded.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

// The no-disturb list fetched after login; the fetch itself stores it.
public final class NoDisturbListSyncCallback extends GetNoDisurbListCallback {

    /**
     * Ignores every argument, error codes and null lists included.
     */
    @Override
    public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList, List<GroupInfo> groupInfoList) {
    }
}
