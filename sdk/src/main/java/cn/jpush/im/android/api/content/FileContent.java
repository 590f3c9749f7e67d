/*
 * File message content. The constructor rejects a null or missing file, keeps the file's absolute
 * path and the given display name, and tags the content as file.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class FileContent extends MediaContent {

    private String fileName;

    public FileContent(File file, String fileName) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        localPath = file.getAbsolutePath();
        this.fileName = fileName;
        contentType = ContentType.file;
    }
}
