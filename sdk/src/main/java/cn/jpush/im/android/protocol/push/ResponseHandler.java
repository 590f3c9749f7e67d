/*
 * Passes the response's request id to JCoreInterface.onResponse; nothing else from the response is
 * used.
 */
package cn.jpush.im.android.protocol.push;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JResponse;

// The core's part of a received response: the request it answers waits no longer.
public final class ResponseHandler {

    public static void handle(Context context, JResponse response) {
        JCoreInterface.onResponse(response.getRid());
    }
}
