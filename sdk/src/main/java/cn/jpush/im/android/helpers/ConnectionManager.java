package cn.jpush.im.android.helpers;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ImContext;

// Opens the one connection to the IM server unless it is open.
public final class ConnectionManager {

    public static boolean connect() {
        return JCoreInterface.connect(ImContext.appContext);
    }
}
