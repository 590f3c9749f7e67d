/*
 * Static entry point of the messaging SDK. init wires up the shared context, constants, database
 * and connection once per process. The other methods forward to the user cache, the message
 * helper, background tasks and the conversation cache. ImContext.instance doubles as the
 * initialized flag, so every other method assumes init has already run and reads
 * ImContext.appContext from it.
 */
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.callback.GetBlacklistCallback;
import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.cache.db.DatabaseManager;
import cn.jpush.im.android.helpers.ConnectionManager;
import cn.jpush.im.android.helpers.MessageHelper;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;

public class JMessageClient {

    private static final String SDK_VERSION = "1.0.0";

    // the target of the conversation the app shows now: no notification is shown for its messages
    public static String chattingTarget;

    private JMessageClient() {
    }

    /**
     * Because the method is synchronized and checks the instance first, concurrent callers
     * initialize only once; later calls return at once, even if they pass a different context.
     */
    public static synchronized void init(Context context) {
        if (ImContext.instance != null) {
            return;
        }
        // Only the application context is kept, so an Activity passed in is not retained.
        ImContext.appContext = context.getApplicationContext();
        PushConstants.init(ImContext.appContext);
        // Called for its side effect of creating the database singleton; the returned object is
        // not kept.
        DatabaseManager.getInstance(ImContext.appContext);
        ImContext.instance = new JMessageClient();
        ConnectionManager.connect();
        // the push service registers the device: the IM login waits for its register code
        ServiceInterface.startPushService(ImContext.appContext);
    }

    public static String getSdkVersionString() {
        return SDK_VERSION;
    }

    public static UserInfo getMyInfo() {
        return UserCache.getUserById(AppUser.getUid());
    }

    // logs the current user out (packet type 2) and clears the user's state
    public static void logout() {
        MessageHelper.logout(ImContext.appContext, AppUser.getUsername(), Configs.getNextRid());
    }

    public static void getBlacklist(GetBlacklistCallback callback) {
        new GetBlackListTask(callback, false).execute();
    }

    public static void getNoDisturblist(GetNoDisurbListCallback callback) {
        new GetNoDisturbListTask(callback, false).execute();
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ConversationCache.getInstance().deleteGroup(groupId);
    }
}
