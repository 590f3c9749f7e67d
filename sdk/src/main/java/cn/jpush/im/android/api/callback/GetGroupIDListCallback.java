/*
 * Callback that receives a list of group ids as Long values; the inherited two-argument result
 * does nothing.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class GetGroupIDListCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<Long> groupIDList);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
