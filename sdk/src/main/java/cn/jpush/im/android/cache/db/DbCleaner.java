/*
 * Clears the message cache first and then the user cache; neither call touches the database file
 * or DatabaseManager's instance.
 */
package cn.jpush.im.android.cache.db;

import cn.jpush.im.android.cache.MessageCache;
import cn.jpush.im.android.cache.UserCache;

// Empties the in-memory caches kept in front of the user's database (messages, user infos) when the facades drop
// the queued jobs of the user that leaves.
public final class DbCleaner {

    public static void clearAll() {
        MessageCache.getInstance().clear();
        UserCache.clearCache();
    }
}
