/*
 * Ignores the intent's action and extras: any broadcast it is registered for leads to the same
 * push-service start request.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Boot, network, package and notification broadcasts: each (re)starts the push service.
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceInterface.startPushService(context);
    }
}
