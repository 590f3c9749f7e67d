/*
 * One instance, created when the class loads and reached through getInstance; stop hands the
 * disconnect to JCoreInterface.
 */
package cn.jpush.im.android.helpers.connection;

import cn.jiguang.api.JCoreInterface;

// The socket of the one IM connection.
public final class SocketManager {
    /**
     * Eager creation means getInstance needs no lock.
     */
    private static final SocketManager instance = new SocketManager();

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return instance;
    }

    // closes the connection; the next request opens it again
    public void stop() {
        JCoreInterface.disconnect();
    }
}
