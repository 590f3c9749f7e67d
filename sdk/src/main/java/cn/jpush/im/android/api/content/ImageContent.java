/*
 * Image message content built from an existing file, whose absolute path becomes the local path. A
 * thumbnail path can be set afterwards, and the nested callback type delivers a created
 * ImageContent with the response code and message.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MediaContent {

    protected String localThumbnailPath;

    public ImageContent(File file) throws FileNotFoundException {
        // A null or missing file fails with FileNotFoundException before any field is set, so no
        // half-built content is returned.
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        localPath = file.getAbsolutePath();
        contentType = ContentType.image;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }

    public static abstract class CreateImageContentCallback extends BasicCallback {

        public abstract void gotResult(int responseCode, String responseMessage, ImageContent imageContent);

        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    }
}
