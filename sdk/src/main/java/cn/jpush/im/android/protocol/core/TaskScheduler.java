/*
 * Sends one request through JCoreInterface.sendRequest, passing the context, the request's command
 * id and its toRequest output.
 */
package cn.jpush.im.android.protocol.core;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.c.b.a.message.MessageBody;

// The hand-off of every facade: writes a request into the one connection to the IM server.
public final class TaskScheduler {

    public static void submit(Context context, MessageBody request) {
        JCoreInterface.sendRequest(context, request.getCmd(), request.toRequest());
    }
}
