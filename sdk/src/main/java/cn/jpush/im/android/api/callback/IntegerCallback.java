/*
 * Callback carrying one boxed Integer value; the inherited two-argument result is a no-op.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class IntegerCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Integer value);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
