/*
 * Holds result and error code constants, and lets the package look up notification builders that
 * Configs stores under a numeric builder id. Both lookups read PushConstants.appContext, so init
 * must have run before them.
 */
package cn.jpush.android.api;

import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;

public class JPushInterface {

    public static final class ResultCode {
        public static final int SUCCESS = 0;
        public static final int SERVICE_START_FAILED = 1;
    }

    public static final class ErrorCodes {
        public static final int RESPONSE_TIMEOUT = 2;
    }

    // true when a custom builder is stored for this id
    static boolean hasCustomBuilder(int builderId) {
        return Configs.getCustomBuilder(PushConstants.appContext, String.valueOf(builderId)) != null;
    }

    // the builder stored for this id, else the default one
    static PushNotificationBuilder getNotificationBuilder(int builderId) {
        // Falls back to a new default builder when nothing is stored for the id or when the stored
        // text fails to parse; for example, id 2 with nothing stored gives the default.
        String stored = Configs.getCustomBuilder(PushConstants.appContext, String.valueOf(builderId));
        if (stored != null) {
            BasicPushNotificationBuilder builder = BasicPushNotificationBuilder.parse(PushConstants.appContext, stored);
            if (builder != null) {
                return builder;
            }
        }
        return new BasicPushNotificationBuilder(PushConstants.appContext);
    }
}
