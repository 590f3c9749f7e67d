/*
 * Static entry points that turn SDK calls into commands for PushService. Most methods build an
 * Intent whose action and extra keys come from the string table, then pass it to startService and
 * catch SecurityException, so a failed start never reaches the caller. A stopped flag kept in
 * Configs gates most entry points through checkServiceStopped. stopPushService, resumePushService
 * and restartPushService switch that flag together with two receivers and the heartbeat. Settings
 * are written to Configs in this process, or sent to the service as a numbered command when there
 * is no local service and remote mode is on. Tag and alias requests get an id, park their callback
 * in TagAliasOperator, and are answered when a broadcast carrying that id arrives.
 */
package cn.jpush.android.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasRequest;
import cn.jpush.android.control.RemoteServiceProxy;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;


public class ServiceInterface {

	private static boolean ready = false;
	
	/**
	 * Table of 43 strings used as intent actions, extra keys and log text across the class. The
	 * static block fills it once, and callers index it by fixed position, so every slot keeps the
	 * meaning its callers rely on.
	 */
	static final String[] strings;
	
		static {
		String[] ss = new String[43];
		{
			String s = "";
			// s holds the text for the slot being built and i the last slot filled. Starting at -1
			// sends the first pass to the default case, which fills slot 0.
			int i = -1;
			decode: while (true) {
				char[] cs = s.toCharArray();
				int cslen = cs.length;
				char c;
				// XORs each character with a key chosen by j % 5, so the key repeats every five
				// characters. Applying the same XOR twice gives back the input.
				for (int j = 0, k = cslen; k > j; j++) {
					if (j % 5 == 0) {
						c = 'u';
					} else if (j % 5 == 1) {
						c = 'L';
					} else if (j % 5 == 2) {
						c = 15;
					} else if (j % 5 == 3) {
						c = 'f';
					} else {
						c = 't';
					}
					cs[j] = (char) (cs[j] ^ c);
				}
				// Interning makes equal decoded strings share one instance.
				s = new String(cs).intern();
				// Each case stores the result in slot i + 1, resets s and advances i. For example,
				// the pass after i = 5 writes ss[6] and sets i to 6. Case 41 writes ss[42], the
				// last of the 43 slots, and leaves the loop.
				switch (i) {
				case 0:
					ss[1] = s;
					s = "";
					i = 1;
					break;
				case 1:
					ss[2] = s;
					s = "";
					i = 2;
					break;
				case 2:
					ss[3] = s;
					s = "";
					i = 3;
					break;
				case 3:
					ss[4] = s;
					s = "";
					i = 4;
					break;
				case 4:
					ss[5] = s;
					s = "";
					i = 5;
					break;
				case 5:
					ss[6] = s;
					s = "";
					i = 6;
					break;
				case 6:
					ss[7] = s;
					s = "";
					i = 7;
					break;
				case 7:
					ss[8] = s;
					s = "";
					i = 8;
					break;
				case 8:
					ss[9] = s;
					s = "";
					i = 9;
					break;
				case 9:
					ss[10] = s;
					s = "";
					i = 10;
					break;
				case 10:
					ss[11] = s;
					s = "";
					i = 11;
					break;
				case 11:
					ss[12] = s;
					s = "";
					i = 12;
					break;
				case 12:
					ss[13] = s;
					s = "";
					i = 13;
					break;
				case 13:
					ss[14] = s;
					s = "";
					i = 14;
					break;
				case 14:
					ss[15] = s;
					s = "";
					i = 15;
					break;
				case 15:
					ss[16] = s;
					s = "";
					i = 16;
					break;
				case 16:
					ss[17] = s;
					s = "";
					i = 17;
					break;
				case 17:
					ss[18] = s;
					s = "";
					i = 18;
					break;
				case 18:
					ss[19] = s;
					s = "";
					i = 19;
					break;
				case 19:
					ss[20] = s;
					s = "";
					i = 20;
					break;
				case 20:
					ss[21] = s;
					s = "";
					i = 21;
					break;
				case 21:
					ss[22] = s;
					s = "";
					i = 22;
					break;
				case 22:
					ss[23] = s;
					s = "";
					i = 23;
					break;
				case 23:
					ss[24] = s;
					s = "";
					i = 24;
					break;
				case 24:
					ss[25] = s;
					s = "";
					i = 25;
					break;
				case 25:
					ss[26] = s;
					s = "";
					i = 26;
					break;
				case 26:
					ss[27] = s;
					s = "";
					i = 27;
					break;
				case 27:
					ss[28] = s;
					s = "";
					i = 28;
					break;
				case 28:
					ss[29] = s;
					s = "";
					i = 29;
					break;
				case 29:
					ss[30] = s;
					s = "";
					i = 30;
					break;
				case 30:
					ss[31] = s;
					s = "";
					i = 31;
					break;
				case 31:
					ss[32] = s;
					s = "";
					i = 32;
					break;
				case 32:
					ss[33] = s;
					s = "";
					i = 33;
					break;
				case 33:
					ss[34] = s;
					s = "";
					i = 34;
					break;
				case 34:
					ss[35] = s;
					s = "";
					i = 35;
					break;
				case 35:
					ss[36] = s;
					s = "";
					i = 36;
					break;
				case 36:
					ss[37] = s;
					s = "";
					i = 37;
					break;
				case 37:
					ss[38] = s;
					s = "";
					i = 38;
					break;
				case 38:
					ss[39] = s;
					s = "";
					i = 39;
					break;
				case 39:
					ss[40] = s;
					s = "";
					i = 40;
					break;
				case 40:
					ss[41] = s;
					s = "";
					i = 41;
					break;
				case 41:
					ss[42] = s;
					break decode;
				default:
					ss[0] = s;
					s = "";
					i = 0;
					break;
				}
			}
		}
		strings = ss;

		ready = false;
	}
	
	/**
	 * Sends the start action with the caller's package name unless the stopped flag is set. Any
	 * exception from startService is printed, not thrown.
	 */
	public static void startPushService(Context context) {
		if(checkServiceStopped(context)) {
			return;
		}
		
		try {
			Intent serviceIntent = new Intent(context, PushService.class);
			serviceIntent.setAction(strings[26]);
			serviceIntent.putExtra(strings[13], context.getPackageName());
			context.startService(serviceIntent);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * version works as a stop marker. Zero or below is ignored, and a value equal to the stored
	 * flag returns early. The stored flag is always written as 1, so a second call with version 1
	 * does nothing, while version 2 is compared with 1 and runs the stop again.
	 */
	public static void stopPushService(Context context, int version) {
		if(version <= 0) {
			return;
		}
		
		if(version == getStoppedFlag(context)) {
			Logger.debug(strings[1], strings[42]);
			return ;
		}
		
		// Receivers and heartbeat are switched off before the flag is stored and the stop command
		// is sent.
		setComponentsEnabled(context, false);
		
		Configs.setServiceStopedFlag(context, 1);
		try {
			Intent serviceIntent = new Intent(context, PushService.class);
			serviceIntent.setAction(strings[41]);
			serviceIntent.putExtra(strings[13], context.getPackageName());
			context.startService(serviceIntent);
		} catch (SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of stopPushService. It returns when version is not positive or the flag is already 0.
	 * Otherwise it re-enables components, clears the flag, then sends the action in slot 12, the
	 * same one restartPushService sends.
	 */
	public static void resumePushService(Context context, int version) {
		if(version <= 0) {
			return;
		}
		
		if(getStoppedFlag(context) == 0) {
			Logger.debug(strings[1], strings[14]);
			return ;
		}
		
		setComponentsEnabled(context, true);
		
		Configs.setServiceStopedFlag(context, 0);
		
		try {
			Intent serviceIntent = new Intent(context, PushService.class);
			serviceIntent.setAction(strings[12]);
			serviceIntent.putExtra(strings[13], context.getPackageName());
			context.startService(serviceIntent);
		} catch (SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		} 
	}

	/**
	 * Returns silently when the service is stopped or PushConstants does not report ready. In
	 * those cases no callback is called.
	 */
	public static void setTagAlias(Context context, String tags, String alias, TagAliasRequest callBack) {
		if(checkServiceStopped(context)) {
			return;
		}
		
		Context appContext = context;
		// Uses the application context, so the receiver registered below lives as long as the app,
		// not a short-lived component.
		if (!(context instanceof Application)) {
			appContext = context.getApplicationContext();
		}
		
		if (!PushConstants.isReady(appContext)) {
			return;
		}
		
		// The id links this request to the result broadcast, which carries it back. The callback
		// is stored only when one is set.
		long id = Configs.getNextRid();
		
		if(callBack.callback != null) {
			TagAliasOperator.getInstance().addCallback(id, callBack);
		}
		
		Logger.info();
		// Registers the result receiver before sending, so a fast reply is not missed. register
		// does nothing if the receiver is already registered.
		TagAliasOperator.getInstance().register(appContext);
		
		try {
			Intent serviceIntent = new Intent(appContext,PushService.class);
			serviceIntent.setAction(strings[40]);
			serviceIntent.putExtra(strings[39], tags);
			serviceIntent.putExtra(strings[37], alias);
			serviceIntent.putExtra(strings[38], id);
			appContext.startService(serviceIntent);
		} catch (SecurityException e) {
			// If the service cannot be started, the callback is answered at once with
			// SERVICE_START_FAILED and removed, so no entry waits for a broadcast that will not
			// come.
			new StringBuilder(strings[36]).append(e.getMessage());
			Logger.warn();
			if(callBack.callback != null) {
				callBack.callback.gotResult(JPushInterface.ResultCode.SERVICE_START_FAILED, callBack.alias, callBack.tags);
				TagAliasOperator.getInstance().removeCallback(id);
			}
		} catch (Exception e) {
			new StringBuilder(strings[36]).append(e.getMessage());
			Logger.warn();
			if(callBack.callback != null) {
				callBack.callback.gotResult(JPushInterface.ResultCode.SERVICE_START_FAILED, callBack.alias, callBack.tags);
				TagAliasOperator.getInstance().removeCallback(id);
			}
		}
	}

	public static void setSilencePushTime(Context context, String silencePushTime) {
		if ((context == null) || (checkServiceStopped(context))) {
			return;
		}

		// No local service with remote mode on means the value goes to the service as command type
		// 4. Otherwise it is stored in Configs directly.
		if ((!isPushInitialized()) && PushConstants.useRemoteService) {
			try {
				Intent intent = new Intent(context, PushService.class);
				Bundle bundle = new Bundle();
				bundle.putInt(strings[6], 4);
				bundle.putString(strings[23], silencePushTime);
				intent.setAction(strings[2]);
				intent.putExtras(bundle);
				context.startService(intent);
			} catch (SecurityException e) {
				Logger.warn(strings[1], strings[3]);
				e.printStackTrace();
			}
		} else {
			Configs.setSilencePushTime(context, silencePushTime);
		}
	}

	/**
	 * Unlike the other senders, this has no stopped check and no exception handling. The
	 * PushMessage travels as an intent extra, so it must be Parcelable or Serializable.
	 */
	public static void startDownload(Context context, PushMessage push) {
		Logger.verbose();

		Intent downloadIntent = new Intent(context, DownloadService.class);
		downloadIntent.putExtra(strings[11], push);
		context.startService(downloadIntent);
	}
	

	public static void wakeUpPushService(Context context) {
		if(checkServiceStopped(context)) {
			return;
		}

		try {
			Intent wakeIntent = new Intent(context, PushService.class);
			// The bundle entry under slot 18 holds its own key as its value, acting as a marker on
			// the wake action.
			wakeIntent.setAction(strings[20]);
			Bundle bundle = new Bundle();
			bundle.putString(strings[18], strings[18]);
			wakeIntent.putExtras(bundle);
			context.startService(wakeIntent);
		} catch (SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		} 
	}
	

	/**
	 * Same wake intent as wakeUpPushService plus an int condition under slot 19.
	 */
	public static void wakeUpPushServiceWithValue(Context context, int condition) {
		if (checkServiceStopped(context)) {
			return;
		}

		try {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction(strings[20]);
			Bundle bundle = new Bundle();
			bundle.putString(strings[18], strings[18]);
			bundle.putInt(strings[19], condition);
			intent.putExtras(bundle);
			context.startService(intent);
		} catch (SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		}
	}
	
	/**
	 * No stopped check here. The new value goes to the service as command type 5 or straight into
	 * Configs.
	 */
	public static void setPushStopped(Context context, boolean isStoppedNew) {
		if (context == null) {
			return;
		}
		
		if ((!isPushInitialized()) && PushConstants.useRemoteService) {
			try {
				Intent serviceIntent = new Intent(context, PushService.class);
				serviceIntent.setAction(strings[2]);
				Bundle bundle = new Bundle();
				bundle.putInt(strings[6], 5);
				bundle.putBoolean(strings[22], isStoppedNew);
				serviceIntent.putExtras(bundle);
				context.startService(serviceIntent);
			} catch (SecurityException e) {
				Logger.warn(strings[1], strings[3]);
				e.printStackTrace();
			}
		} else {
			Configs.setStopExecuted(context, isStoppedNew);
		}
	}

	/**
	 * The builder is sent or stored as its toString() text, and the id as String.valueOf text. A
	 * null builderId becomes "null".
	 */
	public static void setCustomBuilder(Context context, Integer builderId,
			BasicPushNotificationBuilder builder) {
		if (context == null) {
			Logger.error(strings[1], strings[0]);
			return;
		}

		if ((!isPushInitialized()) && PushConstants.useRemoteService) {
			try {
				Bundle bundle = new Bundle();
				Intent serviceIntent = new Intent(context, PushService.class);
				serviceIntent.setAction(strings[2]);
				bundle.putInt(strings[6], 1);
				bundle.putString(strings[5], String.valueOf(builderId));
				bundle.putString(strings[4], builder.toString());
				serviceIntent.putExtras(bundle);
				context.startService(serviceIntent);
			} catch (SecurityException e) {
				Logger.warn(strings[1], strings[3]);
				e.printStackTrace();
			}
		} else {
			Configs.setCustomBuilder(context, String.valueOf(builderId),
					builder.toString());
		}
	}
	

    public static void setNotificationMaxNum(Context context, int notificationMaxNum) {
    	if(context == null) {
    		Logger.warn(strings[1], strings[33]);
    		return;
    	}
    	
        Logger.verbose();
        // Remote path sends command type 2. The local path first trims notifications already
        // shown.
        if ((!isPushInitialized()) && PushConstants.useRemoteService) {
            try {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, PushService.class);
                intent.setAction(strings[2]);
                bundle.putInt(strings[6], 2);
                bundle.putInt(strings[32], notificationMaxNum);
                intent.putExtras(bundle);
                context.startService(intent);
            } catch (SecurityException e) {
            	Logger.warn(strings[1], strings[3]);
                e.printStackTrace();
            }
        } else {
            int shownCount = RemoteServiceProxy.getPushState();
            
            Logger.verbose();
            
            // Cancels the oldest ones so the shown count fits the new limit. For example, 7 shown
            // with a new max of 5 cancels 2. The limit is stored either way.
            if(notificationMaxNum < shownCount) {
            	int count = shownCount - notificationMaxNum;
            	Logger.verbose();
            	cn.jpush.android.api.NotificationHelper.cancelOldest(context, count);
            }
            Configs.setNotificationMaxNum(context, notificationMaxNum);
        }
    }

    /**
     * Remote path sends command type 10, which carries no value. Otherwise all notifications are
     * cancelled in this process.
     */
    public static void cancelNotifications(Context context) {
    	if(context == null) {
    		Logger.warn(strings[1], strings[35]);
    		return;
    	}
    	
        if ((!isPushInitialized()) && PushConstants.useRemoteService) {
            try {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, PushService.class);
                intent.setAction(strings[2]);
                bundle.putInt(strings[6], 10);
                intent.putExtras(bundle);
                context.startService(intent);
            } catch (SecurityException e) {
            	Logger.warn(strings[1], strings[3]);
                e.printStackTrace();
            }
        } else {
            cn.jpush.android.api.NotificationHelper.cancelAll(context.getApplicationContext());
        }
    }
	

	public static String getServiceName() {
		return strings[27];
	}
	

	/**
	 * Packs start hour, start minute, end hour and end minute into a JSON object and passes its
	 * text to setSilencePushTime. It returns false only if building the JSON throws. It returns
	 * true even when setSilencePushTime returns early for a null context or stopped service.
	 */
	public static boolean saveConfigJson(Context context, int startHour,
			int startMin, int endHour, int endMin) {
		JSONObject object = new JSONObject();
		try {
			object.put(strings[10], startHour);
			object.put(strings[9], startMin);
			object.put(strings[8], endHour);
			object.put(strings[7], endMin);
			setSilencePushTime(context, object.toString());
		} catch (JSONException e) {
			return false;
		}
		return true;
	}

	/**
	 * Any positive stored flag counts as stopped. stopPushService only ever writes 1 and the
	 * resume paths write 0.
	 */
	public static boolean isServiceStopped(Context context) {
		return getStoppedFlag(context) > 0;
	}
	
	private static int getStoppedFlag(Context context) {
		int stoppedFlag = Configs.getServiceStoppedFlag(context);
		new StringBuilder(strings[31]).append(Process.myPid()).append(strings[30]).append(stoppedFlag);
		Logger.debug();
		return stoppedFlag;
	}
	
	/**
	 * Same result as isServiceStopped. It also logs when the service is stopped, since callers
	 * return early on true.
	 */
	public static boolean checkServiceStopped(Context context) {
		boolean isStopped = isServiceStopped(context);
		if(isStopped) {
			Logger.debug(strings[1], strings[34]);
		}
		return isStopped;
	}
	
	/**
	 * setPushChannelA and setPushChannelB differ only in the ConnectionState constant whose name
	 * is sent under slot 28 with the action in slot 29.
	 */
	public static void setPushChannelA(Context context) {
		if(checkServiceStopped(context)) {
			return;
		}
		
		try {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction(strings[29]);
			Bundle bundle = new Bundle();
			bundle.putString(strings[28], ConnectionState.a.name());
			intent.putExtras(bundle);
			context.startService(intent);
		} catch (SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		}
	}
	
	public static void setPushChannelB(Context context) {
		if(checkServiceStopped(context)) {
			return;
		}
		
		try {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction(strings[29]);
			Bundle bundle = new Bundle();
			bundle.putString(strings[28], ConnectionState.b.name());
			intent.putExtras(bundle);
			context.startService(intent);
		} catch (SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		}
	}

	/**
	 * Package-private sender for command type 11 with the message text. It skips the stopped
	 * check.
	 */
	static void sendCustomMessage(Context context, String msg) {
		try {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction(strings[2]);
			Bundle bundle = new Bundle();
			bundle.putInt(strings[6], 11);
			bundle.putString(strings[21], msg);
			intent.putExtras(bundle);
			context.startService(intent);
		} catch (SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		}
	}

	/**
	 * Enables or disables PushReceiver and AlarmReceiver through PackageManager and starts or
	 * stops the heartbeat. The component setting persists across restarts. DONT_KILL_APP keeps the
	 * app process running while the state changes.
	 */
	public static void setComponentsEnabled(Context context, boolean enable) {
		PackageManager pm = context.getPackageManager();
		ComponentName componentName = new ComponentName(context.getApplicationContext(), PushReceiver.class);
		ComponentName component = new ComponentName(context.getApplicationContext(), AlarmReceiver.class);

		if(!enable) {
			Logger.verbose();
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			
			PushUtils.stopHeartbeat(context.getApplicationContext());
		} else {
			Logger.verbose();
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			
			
			PushUtils.startHeartbeat(context.getApplicationContext());
		}
	}
	
	/**
	 * True when a local service instance is held in PushConstants. The settings methods use this
	 * to choose between writing Configs here and sending a command.
	 */
	public static boolean isPushInitialized() {
		return PushConstants.localService != null;
	}

	/**
	 * Sends a command string with a callback id under the action in slot 16. Every exception is
	 * caught and printed.
	 */
	public static void sendCommand(Context context, String command, String callbackId) {
		try {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction(strings[16]);
			Bundle bundle = new Bundle();
			bundle.putString(strings[17], command);
			bundle.putString(strings[15], callbackId);
			intent.putExtras(bundle);
			context.startService(intent);
		} catch(SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes raw message bytes to the service unchanged under the action in slot 24.
	 */
	public static void forwardMessage(Context context, byte[] messageAsBytes) {
		try {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction(strings[24]);
			intent.putExtra(strings[25], messageAsBytes);
			context.startService(intent);
		} catch (SecurityException e) {
			Logger.warn(strings[1], strings[3]);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Unlike resumePushService, this takes no version. When stopped, it clears both the
	 * stop-executed mark and the flag, re-enables components and sends the resume action. When not
	 * stopped, it only clears a leftover stop-executed mark.
	 */
	public static void restartPushService(Context context) {
		if(isServiceStopped(context)) {
			Configs.setStopExecuted(context, false);
			Configs.setServiceStopedFlag(context, 0);
           
			setComponentsEnabled(context, true);
            
            try {
            	Intent serviceIntent = new Intent(context, PushService.class);
        		serviceIntent.setAction(strings[12]);
        		serviceIntent.putExtra(strings[13], context.getPackageName());
        		context.startService(serviceIntent);
			} catch (SecurityException e) {
				Logger.warn(strings[1], strings[3]);
				e.printStackTrace();
			}
		} else {
            if (Configs.isStopExecuted(context)) {
            	Configs.setStopExecuted(context,false);
            }
        }
	}
	
	/**
	 * The login count goes up only on a login, not on a logout.
	 */
	public static void setImLoggedIn(boolean isLoggedIn) {
    	Configs.setImLoggedIn(isLoggedIn);
    	if(isLoggedIn) {
    		Configs.addImLoginCount();
    	}
	}
	
	/**
	 * When the stop-executed mark is set, this applies a stop with version 1. stopPushService
	 * returns early if the stored flag is already 1. The mark is then set again because
	 * stopPushService does not write it.
	 */
	public static void resumeIfStopped(Context context) {
		Logger.debug();
		if(Configs.isStopExecuted(context)) {
			Logger.debug();
			ServiceInterface.stopPushService(context, 1);
			Configs.setStopExecuted(context, true);
		} else {
			Logger.debug();
		}
	}
	
    
	/**
	 * Single broadcast receiver that holds pending tag and alias callbacks by request id. It is
	 * registered when a request is sent and unregistered after a result once no callbacks remain.
	 */
	public static class TagAliasOperator extends BroadcastReceiver {

		private static TagAliasOperator instance;
		private static Object lock;
		
		/**
		 * Concurrent map, since ids are added from caller threads and removed in onReceive.
		 */
		private ConcurrentHashMap<Long, TagAliasRequest> callbacks = new ConcurrentHashMap<Long, TagAliasRequest>();
		
		/**
		 * Tracks registration so register and unregister run only once for each registration
		 * cycle.
		 */
		private AtomicBoolean registered = new AtomicBoolean(false);
		
		/**
		 * Second string table of 12 slots, filled by the same scheme with its own five-value key.
		 */
		private static final String[] strings;
		static {
		String[] ss = new String[12];
		{
			String s = "";
			int i = -1;
			decode: while (true) {
				char[] cs = s.toCharArray();
				int cslen = cs.length;
				char c;
				for (int j = 0, k = cslen; k > j; j++) {
					if (j % 5 == 0) {
						c = 'W';
					} else if (j % 5 == 1) {
						c = '$';
					} else if (j % 5 == 2) {
						c = 11;
					} else if (j % 5 == 3) {
						c = 'F';
					} else {
						c = '.';
					}
					cs[j] = (char) (cs[j] ^ c);
				}
				s = new String(cs).intern();
				switch (i) {
				case 0:
					ss[1] = s;
					s = "";
					i = 1;
					break;
				case 1:
					ss[2] = s;
					s = "";
					i = 2;
					break;
				case 2:
					ss[3] = s;
					s = "";
					i = 3;
					break;
				case 3:
					ss[4] = s;
					s = "";
					i = 4;
					break;
				case 4:
					ss[5] = s;
					s = "";
					i = 5;
					break;
				case 5:
					ss[6] = s;
					s = "";
					i = 6;
					break;
				case 6:
					ss[7] = s;
					s = "";
					i = 7;
					break;
				case 7:
					ss[8] = s;
					s = "";
					i = 8;
					break;
				case 8:
					ss[9] = s;
					s = "";
					i = 9;
					break;
				case 9:
					ss[10] = s;
					s = "";
					i = 10;
					break;
				case 10:
					ss[11] = s;
					break decode;
				default:
					ss[0] = s;
					s = "";
					i = 0;
					break;
				}
			}
		}
		strings = ss;

			lock = new Object();
		}
		
		/**
		 * Creates the instance lazily under lock, so concurrent first calls share one receiver.
		 */
		public static TagAliasOperator getInstance() {
			synchronized (lock) {
				if (instance == null) {
					instance = new TagAliasOperator();
				}
			}
			
			return instance;
		}
		
		private TagAliasOperator() {
		}
		
		public final void addCallback(Long seq, TagAliasRequest callback) {
			callbacks.put(seq, callback);
		}
		
		
		private TagAliasRequest getCallback(long seq) {
			return callbacks.get(seq);
		}
		
		public final void removeCallback(long seq) {
			callbacks.remove(seq);
		}

		/**
		 * A missing id comes back as the -1 default, and the broadcast is ignored. The action in
		 * slot 1 reports SUCCESS. Any other action reports the error-code extra, which defaults to
		 * 0.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null) {
				Logger.warn(strings[3], strings[11]);
				return ;
			}
			
			long seq = intent.getLongExtra(strings[7], -1L);
			int errorCode = intent.getIntExtra(strings[10], 0);
			if(seq == -1) {
				Logger.warn();
				return ;
			}
			new StringBuilder(strings[9]).append(seq).append(strings[6])
					.append(callbacks.toString());
			Logger.verbose();
			if (strings[1].equals(intent.getAction())) {
				Logger.verbose();
				TagAliasRequest request = getCallback(seq);
				if (request != null) {
					// The callback is removed before it is called, so it runs once even if a
					// duplicate broadcast arrives.
					TagAliasCallback finalCallback = request.callback;
					removeCallback(seq);
					if (finalCallback != null) {
						finalCallback.gotResult(JPushInterface.ResultCode.SUCCESS, request.alias, request.tags);
					}
				} else {
					Logger.warn();
				}
			} else {
				new StringBuilder(strings[8])
						.append(errorCode).append(strings[9]).append(seq);
				Logger.verbose();
				TagAliasRequest request = getCallback(seq);
				if (request != null) {
					TagAliasCallback finalCallback = request.callback;
					removeCallback(seq);
					if (finalCallback != null) {
						finalCallback.gotResult(errorCode, request.alias, request.tags);
					}
				} else {
					Logger.warn();
				}
			}
			// After each handled result, tries to unregister. This happens only if no other
			// request is still waiting.
			getInstance().unregister(context);
		}
		
		/**
		 * Listens for the actions in slots 0 and 1 within the push category. The flag is set only
		 * if registerReceiver succeeds, so a failed attempt is retried on the next request.
		 */
		public final synchronized void register(Context context) {
			if(!registered.get()) {
				try {
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addCategory(PushConstants.category);
					intentFilter.addAction(strings[1]);
					intentFilter.addAction(strings[0]);
					context.registerReceiver(this, intentFilter);
					registered.set(true);
				} catch (Exception e) {
					new StringBuilder(strings[2])
							.append(e.getMessage());
					Logger.error();
				}
			} else {
				Logger.debug();
			}
		}
		
		/**
		 * Unregisters only when no callbacks are pending. The flag is cleared even if
		 * unregisterReceiver throws, so the next request registers again.
		 */
		private synchronized void unregister(Context context) {
			if(registered.get() && callbacks != null && callbacks.isEmpty()) {
				try {
					context.unregisterReceiver(this);
				} catch (IllegalArgumentException e){
					Logger.verbose(strings[3],
							strings[4], e);
				} catch(Exception e) {
					Logger.verbose(strings[3],
							strings[5], e);
				}
				registered.set(false);
			}
			Logger.verbose();
		}
	}
}
