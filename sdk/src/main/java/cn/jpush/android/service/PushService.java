package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;
import cn.jpush.android.control.ActionDispatcher;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.common.commands.TagAliasAction;

import org.json.JSONException;
import org.json.JSONObject;

// The push service: ServiceInterface and the IM request sender start it with their commands.
// ServiceInterface's actions and extras are its hidden strings (ServiceInterface.strings).
public class PushService extends Service {

    private static final String TAG = "PushService";
    public static final String IM_REQUEST = "cn.jpush.im.android.action.IM_REQUEST";

    // id of the thread that runs the push work; api/f shows notifications on another one
    public static long a;

    private HandlerThread thread;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        PushConstants.init(this);
        PushConstants.localService = this;
        thread = new HandlerThread(TAG);
        thread.start();
        a = thread.getId();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 7403: // the action's time is up
                        ActionDispatcher.getInstance(PushService.this, this).notifyFailure((Long) msg.obj);
                        break;
                    case 7404: // no answer to the action sent
                        ActionDispatcher.getInstance(PushService.this, this).onTimeout((Long) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        String[] s = ServiceInterface.strings;
        if (IM_REQUEST.equals(action)) {
            handleImRequest(intent.getIntExtra("im_cmd", 0), intent.getStringExtra("im_request_json"));
        } else if (s[26].equals(action) || s[12].equals(action) || s[20].equals(action)
                || s[29].equals(action) || s[16].equals(action) || s[24].equals(action)) {
            // start, resume, wake up, channel, command, forwarded message
            handleConnectionAction(action, intent);
        } else if (s[40].equals(action)) {
            submitTagAlias(intent);
        } else if (s[2].equals(action)) {
            applySetting(intent.getExtras());
        } else if (s[41].equals(action)) {
            stopSelf();
        } else {
            Logger.warn(TAG, "unknown action " + action);
        }
        return START_STICKY;
    }

    // IM requests of IMRequestSender: extras im_cmd, im_request_json
    private void handleImRequest(int cmd, String json) {
        Logger.debug(TAG, "IM request " + cmd + " has no connection to go to");
    }

    private void handleConnectionAction(String action, Intent intent) {
        Logger.debug(TAG, "connection action " + action + " has no connection to go to");
    }

    private void submitTagAlias(Intent intent) {
        String[] s = ServiceInterface.strings;
        JSONObject content = new JSONObject();
        try {
            content.put("tags", intent.getStringExtra(s[39]));
            content.put("alias", intent.getStringExtra(s[37]));
        } catch (JSONException e) {
            return;
        }
        long id = intent.getLongExtra(s[38], Configs.getNextRid());
        ActionDispatcher.getInstance(this, handler).submit(new TagAliasAction(id, content.toString()));
    }

    // the settings ServiceInterface hands to a push service of another process
    private void applySetting(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String[] s = ServiceInterface.strings;
        switch (bundle.getInt(s[6])) {
            case 1:
                Configs.setCustomBuilder(this, bundle.getString(s[5]), bundle.getString(s[4]));
                break;
            case 2:
                ServiceInterface.setNotificationMaxNum(this, bundle.getInt(s[32]));
                break;
            case 4:
                Configs.setSilencePushTime(this, bundle.getString(s[23]));
                break;
            case 5:
                Configs.setStopExecuted(this, bundle.getBoolean(s[22]));
                break;
            case 10:
                cn.jpush.android.api.f.a(getApplicationContext());
                break;
            default:
                Logger.debug(TAG, "setting " + bundle.getInt(s[6]) + " not applied");
                break;
        }
    }

    @Override
    public void onDestroy() {
        PushConstants.localService = null;
        thread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
