/*
 * Base for file-backed contents; it holds the path of the local copy.
 */
package cn.jpush.im.android.api.content;

public abstract class MediaContent extends MessageContent {

    protected String localPath;

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
