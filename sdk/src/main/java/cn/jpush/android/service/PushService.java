/*
 * Runs the push side of the SDK as a started service. onCreate starts a HandlerThread whose
 * handler turns the timeout messages 7403 and 7404 into ActionDispatcher calls. onStartCommand
 * then routes each intent by action to the IM request path, the connection path, tag and alias
 * submission, a setting change or a stop. IM requests are decoded into message bodies and
 * submitted over the shared connection. Their request ids are kept in imRids, so deliverImResponse
 * and deliverImTimeout can return each answer exactly once as an IM_RESPONSE broadcast.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;
import cn.jpush.android.control.ActionDispatcher;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.c.b.a.message.AddGroupMembersBody;
import cn.jpush.im.android.c.b.a.message.RemoveGroupMembersBody;
import cn.jpush.im.android.c.b.a.message.LoginRequest;
import cn.jpush.im.android.c.b.a.message.MessageBody;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.protocol.command.CreateGroupTask;
import cn.jpush.im.android.protocol.command.ExitGroupCommand;
import cn.jpush.im.android.protocol.command.SendMessageCommand;
import cn.jpush.im.android.protocol.command.LogoutCommand;
import cn.jpush.im.android.protocol.core.TaskScheduler;
import cn.jpush.proto.common.commands.TagAliasAction;

import com.google.gson.jpush.Gson;
import com.google.gson.jpush.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// The push service: ServiceInterface and the IM request sender start it with their commands.
// ServiceInterface's actions and extras are its hidden strings (ServiceInterface.strings).
public class PushService extends Service {

    /**
     * Also names the HandlerThread.
     */
    private static final String TAG = "PushService";
    public static final String IM_REQUEST = "cn.jpush.im.android.action.IM_REQUEST";
    public static final String IM_RESPONSE = "cn.jpush.im.android.action.IM_RESPONSE";

    // the request JSON carries the @Expose fields only (MessageBody.getRequestJson)
    private static final Gson requestGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    // request ids of the IM requests this service sent; their answers go back as the IM_RESPONSE broadcast
    private static final Set<Long> imRids = ConcurrentHashMap.newKeySet();
    /**
     * Set before any id enters imRids, so whenever a delivery finds its id, this field is
     * non-null.
     */
    private static Context imContext;

    // id of the thread that runs the push work; api/f shows notifications on another one
    public static long a;

    private HandlerThread thread;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        PushConstants.init(this);
        PushConstants.localService = this;
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        thread = new HandlerThread(TAG);
        thread.start();
        a = thread.getId();
        // Inside handleMessage, this refers to the Handler, and that Handler is what
        // ActionDispatcher.getInstance receives.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Both cases cast msg.obj to Long, so senders must put the action id there as a
                // Long.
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
        // A sticky restart after the process was killed delivers a null intent; the service just
        // stays running.
        if (intent == null) {
            return START_STICKY;
        }
        // IM_REQUEST is compared on its constant side, so a null action falls through the branches
        // to the unknown-action warning.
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
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    // IM requests of IMRequestSender: extras im_cmd, im_request_json. The request is rebuilt as its sender
    // built it and goes into the one connection; its answer comes back as the IM_RESPONSE broadcast.
    private void handleImRequest(int cmd, String json) {
        Class<? extends MessageBody> type;
        // Commands 5 and 6, and a missing im_cmd (which reads as 0), reach the default branch, and
        // the request is dropped.
        switch (cmd) {
            case 1:
                type = LoginRequest.class;
                break;
            case 2:
                type = LogoutCommand.class;
                break;
            case 3:
            case 4:
                type = SendMessageCommand.class;
                break;
            case 7:
                type = UpdateUserInfoRequest.class;
                break;
            case 8:
                type = CreateGroupTask.class;
                break;
            case 9:
                type = ExitGroupCommand.class;
                break;
            case 10:
                type = AddGroupMembersBody.class;
                break;
            case 11:
                type = RemoveGroupMembersBody.class;
                break;
            default:
                Logger.warn(TAG, "unknown IM request " + cmd);
                return;
        }
        MessageBody request = requestGson.fromJson(json, type);
        // The context and the request id are stored before the request is submitted, so an answer
        // that comes back quickly already finds its id in imRids.
        imContext = getApplicationContext();
        imRids.add(request.getSequence());
        TaskScheduler.submit(this, request);
    }

    // The answer to a request this service sent, as a whole frame (head + body): broadcast to IMReceiver.
    // False for any other frame, which the response handler keeps.
    public static boolean deliverImResponse(long rid, byte[] head, byte[] body) {
        // Removing the id makes delivery one-shot: a second answer, or an answer after its timeout
        // was delivered, returns false.
        if (!imRids.remove(rid)) {
            return false;
        }
        // Head and body are joined in that order; a 20-byte head and a 100-byte body, for example,
        // give a 120-byte frame with the body starting at offset 20.
        byte[] frame = new byte[head.length + body.length];
        System.arraycopy(head, 0, frame, 0, head.length);
        System.arraycopy(body, 0, frame, head.length, body.length);
        Intent intent = new Intent(IM_RESPONSE);
        intent.putExtra("im_response", frame);
        broadcast(intent);
        return true;
    }

    // No answer in time to a request this service sent: broadcast to IMReceiver as a timeout.
    public static boolean deliverImTimeout(int cmd, long rid) {
        if (!imRids.remove(rid)) {
            return false;
        }
        Intent intent = new Intent(IM_RESPONSE);
        intent.putExtra("im_timeout", true);
        intent.putExtra("im_cmd", cmd);
        intent.putExtra("rid", rid);
        broadcast(intent);
        return true;
    }

    private static void broadcast(Intent intent) {
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(imContext.getPackageName());
        imContext.sendBroadcast(intent);
    }

    // opens the core's one connection and registers the device on it
    private void handleConnectionAction(String action, Intent intent) {
        // When no connection is made, ConnectionState is left as it was.
        if (!JCoreInterface.connect(this)) {
            Logger.debug(TAG, "connection action " + action + ": no connection");
            return;
        }
        // The id is recorded before PushProtocol.open runs.
        ConnectionState.connection.set(JCoreInterface.getConnectionId());
        PushProtocol.open(getApplicationContext());
    }

    private void submitTagAlias(Intent intent) {
        String[] s = ServiceInterface.strings;
        JSONObject content = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing extra leaves tags or
            // alias out of the content.
            content.put("tags", intent.getStringExtra(s[39]));
            content.put("alias", intent.getStringExtra(s[37]));
        } catch (JSONException e) {
            return;
        }
        // Without the id extra, a fresh request id from Configs is used.
        long id = intent.getLongExtra(s[38], Configs.getNextRid());
        ActionDispatcher.getInstance(this, handler).submit(new TagAliasAction(id, content.toString()));
    }

    // the settings ServiceInterface hands to a push service of another process
    private void applySetting(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String[] s = ServiceInterface.strings;
        // A missing type key reads as 0 and, like types 3 and 6 to 9, only reaches the log in the
        // default branch.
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
                cn.jpush.android.api.NotificationHelper.cancelAll(getApplicationContext());
                break;
            default:
                Logger.debug(TAG, "setting " + bundle.getInt(s[6]) + " not applied");
                break;
        }
    }

    @Override
    public void onDestroy() {
        PushConstants.localService = null;
        // Quitting the looper drops any pending 7403 or 7404 messages.
        thread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
