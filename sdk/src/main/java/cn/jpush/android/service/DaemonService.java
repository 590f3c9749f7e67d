/*
 * Answers every start request by starting the push service, whatever the intent holds.
 * START_NOT_STICKY keeps the system from recreating it after it is killed, and onBind refuses
 * binding by returning null.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Started by other apps of the push network: starts this app's push service.
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInterface.startPushService(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
