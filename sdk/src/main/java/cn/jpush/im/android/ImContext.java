/*
 * Process-wide holders for the application context and the client instance, both assigned by
 * JMessageClient.init.
 */
package cn.jpush.im.android;

import android.content.Context;

public class ImContext {
    public static Context appContext;
    public static Object instance;
}
