/*
 * Callback that receives the downloaded avatar File; the inherited two-argument result is left
 * empty.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

import java.io.File;

public abstract class DownloadAvatarCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, File avatar);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }
}
