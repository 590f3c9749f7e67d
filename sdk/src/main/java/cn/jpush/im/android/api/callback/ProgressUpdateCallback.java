/*
 * Callback that reports progress as a double through onProgressUpdate; the two-argument result
 * does nothing.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class ProgressUpdateCallback extends BasicCallback {

    public abstract void onProgressUpdate(double percent);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
