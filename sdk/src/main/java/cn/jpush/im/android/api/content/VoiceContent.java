/*
 * Voice message content. It checks that the recording file exists, keeps its absolute path and the
 * duration as given, and tags itself as voice.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class VoiceContent extends MediaContent {

    private int duration;

    public VoiceContent(File file, int duration) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        localPath = file.getAbsolutePath();
        this.duration = duration;
        contentType = ContentType.voice;
    }
}
