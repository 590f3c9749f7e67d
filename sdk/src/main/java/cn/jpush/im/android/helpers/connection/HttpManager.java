/*
 * One instance, created when the class loads and reached through getInstance; its stop method has
 * an empty body.
 */
package cn.jpush.im.android.helpers.connection;

// The HTTP side of the connection: each HTTP job opens its own request, so nothing stays open to stop.
public final class HttpManager {
    private static final HttpManager instance = new HttpManager();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return instance;
    }

    public void stop() {
    }
}
