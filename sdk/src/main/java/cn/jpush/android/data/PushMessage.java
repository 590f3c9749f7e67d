package cn.jpush.android.data;

import android.text.TextUtils;

import java.io.Serializable;

// A push message; the subclasses are the messages with a file to download.
public class PushMessage implements Serializable {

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

    // letters kept from the callers: notification id text, big picture path, cached resource path
    public String d;
    public String A;
    public String C;
    public boolean h_2;
    public boolean e;
    public boolean x;
    public boolean v;
    public boolean w;
    // notification flags type, builder id, notification kind
    public int r;
    public int f_2;
    public int g_2;

    public String getUrl() {
        return url;
    }

    public boolean hasExtras() {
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

    public boolean c() {
        return clearable;
    }
}
