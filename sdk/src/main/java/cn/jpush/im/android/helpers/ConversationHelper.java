/*
 * Both methods return at once without reading their arguments or changing any state.
 */
package cn.jpush.im.android.helpers;

public final class ConversationHelper {

    public static void reset() {
    }

    public static void onMessageRemoved(String targetId, String appKey, int messageId) {
    }
}
