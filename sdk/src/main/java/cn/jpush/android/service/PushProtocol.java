package cn.jpush.android.service;

import cn.jpush.android.util.Logger;

// Writes the push layer's requests into the push connection.
public final class PushProtocol {

    // the open push connection; set by the connection when it opens, null while none is open
    public interface Link {
        int tagAlias(long rid, int sid, long uid, String appKey, String content);
    }

    public static volatile Link link;

    // sends a tag/alias request; -1 when no connection is open
    public static int TagAlias(long connection, Long rid, int sid, long uid, String appKey, String content) {
        Link current = link;
        if (connection == 0L || current == null) {
            Logger.warn();
            return -1;
        }
        return current.tagAlias(rid.longValue(), sid, uid, appKey, content);
    }
}
