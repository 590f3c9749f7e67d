/*
 * Combines two device identifiers into one string; both lookups use the static
 * PushConstants.appContext, not a context supplied by the caller.
 */
package cn.jpush.android.util;

import cn.jpush.android.PushConstants;

public final class IdentityUtils {

    private static final String SEPARATOR = "$$";

    // device id and Android id of this device, joined by SEPARATOR
    public static String getDeviceIdentity() {
        return PushUtils.getDeviceId(PushConstants.appContext) + SEPARATOR
                + PushUtils.getAndroidId(PushConstants.appContext);
    }
}
