package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.AppUser;
import cn.jpush.im.android.ImContext;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.cache.db.DatabaseManager;

public class JMessageClient {

    private static final String SDK_VERSION = "1.0.0";

    // the target of the conversation the app shows now: no notification is shown for its messages
    public static String chattingTarget;

    private JMessageClient() {
    }

    public static synchronized void init(Context context) {
        if (ImContext.instance != null) {
            return;
        }
        ImContext.appContext = context.getApplicationContext();
        DatabaseManager.getInstance(ImContext.appContext);
        ImContext.instance = new JMessageClient();
    }

    public static String getSdkVersionString() {
        return SDK_VERSION;
    }

    public static UserInfo getMyInfo() {
        return UserCache.getUserById(AppUser.getUid());
    }
}
