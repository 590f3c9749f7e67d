/*
 * Turns every alarm broadcast it receives into a push-service wake-up, without reading the intent.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The heartbeat alarm (PushUtils.startHeartbeat) wakes the push service.
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceInterface.wakeUpPushService(context);
    }
}
