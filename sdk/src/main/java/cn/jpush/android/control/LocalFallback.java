/*
 * Each answer is computed in this process: the connection state from the shared ConnectionState
 * value, the push state from the set of shown notification ids, and every step reported as off.
 */
package cn.jpush.android.control;

import cn.jpush.android.service.ConnectionState;

// What RemoteServiceProxy answers when no push service of another process is bound.
final class LocalFallback {

    // 1 while a push connection is open
    static int getConnectionState() {
        // Any non-zero value counts as connected; only 0 maps to 0.
        return ConnectionState.connection.get() != 0L ? 1 : 0;
    }

    // no caller shows what a step is: none is reported as supported or enabled
    static boolean isSupported(int step) {
        return false;
    }

    static boolean isEnabled(int step) {
        return false;
    }

    // the number of push notifications shown
    static int getPushState() {
        return cn.jpush.android.a.ShownNotificationIds.size();
    }
}
