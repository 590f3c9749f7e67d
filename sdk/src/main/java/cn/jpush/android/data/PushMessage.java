/*
 * Serializable holder of one push message, filled and read through public fields. The is* methods
 * decide the kind by runtime type: each test is true only for an instance of that class or its
 * subclasses. The download flags keep state across attempts, and retryCount stays -1 until an
 * attempt sets it.
 */
package cn.jpush.android.data;

import android.text.TextUtils;

import java.io.Serializable;

// A push message; the subclasses are the messages with a file to download.
public class PushMessage implements Serializable {

    /**
     * A fixed value keeps serialized messages readable after compatible field changes; each
     * subclass declares its own.
     */
    private static final long serialVersionUID = 1L;

    public String messageId;
    public String appKey;
    public String packageName;
    public String title;
    public String message;
    public String contentType;
    public String alertType;
    public String extras;
    public String url;
    // the download attempts left; -1 until the first attempt sets them
    public int retryCount = -1;
    public boolean clearable;

    // the text the notification id is made from instead of the message id, when set
    public String notificationIdKey;
    public String bigPicturePath;
    public String cachedResourcePath;
    public boolean h_2;
    public boolean e;
    public boolean downloaded;
    public boolean downloadFailed;
    // the last download attempt has ended, whether it succeeded or failed
    public boolean downloadEnded;
    // 1: cancelled when tapped, 2: cannot be cleared
    public int notificationFlagsType;
    public int notificationBuilderId;
    // notification kind
    public int g_2;

    public String getUrl() {
        return url;
    }

    public boolean hasExtras() {
        // TextUtils.isEmpty treats null and "" alike, so both mean no extras.
        return !TextUtils.isEmpty(extras);
    }

    public boolean isExternalFile() {
        return this instanceof ExternalFileMessage;
    }

    public boolean isCachedFile() {
        return this instanceof CachedFileMessage;
    }

    public boolean isCachedResource() {
        return this instanceof RichPushMessage;
    }

    public boolean isClearable() {
        return clearable;
    }
}
