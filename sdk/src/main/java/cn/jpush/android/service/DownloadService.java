/*
 * Downloads the file attached to a push message delivered by intent, shows download progress as a
 * notification, then reports the outcome and posts a result or failure notification.
 * onHandleIntent checks the message, adds it to the static downloadQueue, decides whether progress
 * is shown and hands the work to FileDownloader. The listener callbacks do the rest: onProgress
 * updates the ongoing notification, onDownloadComplete records the path, reports and calls
 * finishTask, and onStatusChanged reports failures and calls notifyFailure. downloadQueue is
 * shared across service instances and with hasQueuedDownloads and processQueue, which restarts
 * every queued message whose download has ended. The builder, notification and contentView fields
 * are created lazily and reused by later progress updates of the same service instance.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.jpush.android.PushConstants;
import cn.jpush.android.control.MessageReporter;
import cn.jpush.android.data.CachedFileMessage;
import cn.jpush.android.data.ExternalFileMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService
{
    /**
     * Created in onCreate only while null, then handed to every FileDownloader; being static it is
     * reused by later service instances in the same process.
     */
    private static Bundle extras;

    /**
     * Messages are offered in onHandleIntent unless contains() finds an equal one, and removed in
     * onDownloadComplete. A ConcurrentLinkedQueue, so the static methods and the service can
     * offer, poll and remove without extra locking.
     */
    public static ConcurrentLinkedQueue<PushMessage> downloadQueue;
    /**
     * Replaced at the start of each onHandleIntent; the download listener callbacks read this
     * field rather than a local copy.
     */
    private PushMessage currentTask;

    private NotificationManager notificationManager;
    private Notification notification;
    private Notification.Builder builder;
    private RemoteViews contentView;
    /**
     * Stay 0 unless onCreate finds the resources; showProgressNotification uses the custom layout
     * only when mLayoutId is positive.
     */
    private Integer mTitleViewId = Integer.valueOf(0);
    private Integer mProgressBarId = Integer.valueOf(0);
    private Integer mIconViewId = Integer.valueOf(0);
    private Integer mProgressTextId = Integer.valueOf(0);
    private Integer mLayoutId = Integer.valueOf(0);

    /**
     * Built during construction with no looper argument, so it uses the constructing thread's
     * looper. message.what carries the notification id that onDownloadComplete cancels after 500
     * ms.
     */
    private Handler cancelHandler = new Handler() {
	@Override
	public final void handleMessage(Message message) {
	    super.handleMessage(message);
	    cn.jpush.android.api.NotificationHelper.cancel(DownloadService.this, message.what);
	}
    };

    private ToastHandler toastHandler;

    /**
     * Shows a toast on the main looper, because onHandleIntent runs on the IntentService worker
     * thread.
     */
    private static final class ToastHandler extends Handler {

	private static final String toastText;
	private Context context;

	// XOR-decoded string constant
	static {
	    char[] chars = "".toCharArray();
	    int index = 0;
	    while (index < chars.length) {
		int key;
		switch (index % 5) {
		    case 0:
			key = 103;
			break;
		    case 1:
			key = 67;
			break;
		    case 2:
			key = 74;
			break;
		    case 3:
			key = 98;
			break;
		    default:
			key = 94;
			break;
		}
		chars[index] = (char) (chars[index] ^ key);
		index++;
	    }
	    toastText = new String(chars).intern();
	}
	
	public ToastHandler(Context context) {
	    super(context.getMainLooper());
	    this.context = context;
	}

	@Override
	public final void handleMessage(final Message message) {
	    super.handleMessage(message);
	    // Duration 1 is Toast.LENGTH_LONG.
	    Toast.makeText(context, toastText, 1).show();
	}
    }
    
    public DownloadService()
    {
	// IntentService uses this name for its worker thread.
	super(strings[19]);
    }

    private static final String[] strings;

    // XOR-decoded string table
    static {
	String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	String[] decoded = new String[encoded.length];
	for (int position = 0; position < encoded.length; position++) {
	    char[] chars = encoded[position].toCharArray();
	    int index = 0;
	    // The key cycles through five values by index % 5, so characters 0, 5, 10 and so on share
	    // the first key; each result is interned.
	    while (index < chars.length) {
		int key;
		switch (index % 5) {
		    case 0:
			key = 93;
			break;
		    case 1:
			key = 16;
			break;
		    case 2:
			key = 8;
			break;
		    case 3:
			key = 3;
			break;
		    default:
			key = 6;
			break;
		}
		chars[index] = (char) (chars[index] ^ key);
		index++;
	    }
	    decoded[position] = new String(chars).intern();
	}
	strings = decoded;
	// Created in the static initializer so the queue exists before any instance or static method
	// touches it.
	downloadQueue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void onCreate()
    {
    	Logger.debug();
        super.onCreate();
        
        this.toastHandler = new ToastHandler(getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(strings[17]);
        
        // Kept across service instances; only the first onCreate in the process allocates it.
        if (extras == null)
        {
            extras = new Bundle(); 
        }
        try
        {
            // Runs only while no layout id has been found. Any exception is logged and swallowed,
            // leaving the ids at 0 so progress falls back to the standard title and text.
            if (mLayoutId.intValue() == 0)
            {
                HashMap<String, Integer> resourceIds = cn.jpush.android.api.NotificationHelper.getResourceIds(strings[12], new String[]
                        { strings[11] });
                if (resourceIds.size() > 0)
                {
                    // get can yield null for a missing key; showProgressNotification treats a null
                    // mLayoutId like 0.
                    mLayoutId = resourceIds.get(strings[11]);
                }
                resourceIds = cn.jpush.android.api.NotificationHelper.getResourceIds(strings[18], new String[]
                        { strings[15], strings[16], strings[14], strings[13] });
                if (resourceIds.size() > 0)
                {
                    mTitleViewId = resourceIds.get(strings[15]);
                    mProgressBarId = resourceIds.get(strings[16]);
                    mIconViewId = resourceIds.get(strings[14]);
                    mProgressTextId = resourceIds.get(strings[13]);
                }
            }
        }
        catch (Exception e) {
        	Logger.trace();
        }
    }

    @Override
    public void onDestroy()
    {
    	Logger.debug();
        super.onDestroy();
    }

    /**
     * 处理下载请求。
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
    	Logger.debug();
        // The same extra key is used when showResultNotification and notifyFailure put the message
        // back into an intent.
        currentTask = ((PushMessage) intent.getSerializableExtra(strings[0]));
        if (currentTask == null)
        {
            Logger.warn();
                       
            return;
        }
        // If the storage state differs from strings[6], only a toast is shown; nothing is queued
        // or downloaded.
        if (!Environment.getExternalStorageState().equals(strings[6]))
        {
            Logger.warn();
            this.toastHandler.sendEmptyMessage(0);
            return;
        }
        // Set by onDownloadComplete, so a message delivered again after a completed download is
        // ignored.
        if (currentTask.downloaded)
        {
            Logger.debug();
            return;
        }
        
        // downloadFailed is set by onStatusChanged, so a retry started from the failure
        // notification reports 1012 before downloading again.
        if (currentTask.downloadFailed) {
           	MessageReporter.report(currentTask.messageId, 1012, this);
        }

        if (!downloadQueue.contains(currentTask))
        {
            downloadQueue.offer(currentTask);
        }

        // Second argument 1 gives the id shared by the progress and failure notifications;
        // showResultNotification asks with 0.
        final int id = cn.jpush.android.api.NotificationHelper.getNotificationId(currentTask, 1);

        // autoInstall is true for a cached resource, for an external file whose package version is
        // already installed, or for a cached file. Only an external file without that version gets
        // an immediate progress notification at 0 of 0.
        boolean autoInstall = false;
        if (currentTask.isCachedResource()) {
        	autoInstall = true;
        } else { 
	        if (currentTask.isExternalFile()) {
		    	ExternalFileMessage appTask = (ExternalFileMessage) currentTask;
		    	autoInstall = cn.jpush.android.a.InstalledPackages.hasVersion(appTask.appPackageName, appTask.appVersionCode, this);
		 		if (!autoInstall) {
		 			showProgressNotification(currentTask, id, 0, 0);
		 		}
	        }
	        if (autoInstall == false) autoInstall = currentTask.isCachedFile();
        }
        // Effectively final copy for the anonymous listener; when true, onProgress never touches
        // the notification.
        final boolean skipProgress = autoInstall;
         
        // IntentService reuses this worker thread, so the lowered priority also applies to later
        // intents of this instance.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        // 开始下载
        new FileDownloader(this, currentTask, extras, new FileDownloader.DownloadListener() {
   	 		private static final String[] progressStrings;

   	 		// XOR-decoded string table
   	 		static {
   	 			String[] encoded = new String[] {"", "", ""};
   	 			String[] decoded = new String[encoded.length];
   	 			for (int position = 0; position < encoded.length; position++) {
   	 				char[] chars = encoded[position].toCharArray();
   	 				int index = 0;
   	 				while (index < chars.length) {
   	 					int key;
   	 					switch (index % 5) {
   	 						case 0:
   	 							key = 55;
   	 							break;
   	 						case 1:
   	 							key = 114;
   	 							break;
   	 						case 2:
   	 							key = 112;
   	 							break;
   	 						case 3:
   	 							key = 124;
   	 							break;
   	 						default:
   	 							key = 67;
   	 							break;
   	 					}
   	 					chars[index] = (char) (chars[index] ^ key);
   	 					index++;
   	 				}
   	 				decoded[position] = new String(chars).intern();
   	 			}
   	 			progressStrings = decoded;
   	 		}
   	 		
   	 		@Override
   	 		public final void onProgress(long down, long total) {
   	 			// Percent is computed in float before truncation: down 512 of total 2048 gives 25.
   	 			new StringBuilder(progressStrings[2]).append((int)((float)down / total * 100.0F)).append(progressStrings[1]).append(down).append(progressStrings[0]).append(total);
   	 			Logger.debug();
				if (!skipProgress)
					showProgressNotification(currentTask, id, down, total);
   	 		}

   	 		@Override
   	 		public final void onDownloadComplete(String path, boolean success) {
   	 			// Marking downloaded makes later intents for this message return early in
   	 			// onHandleIntent.
   	 			currentTask.downloaded = true;
   	 			downloadQueue.remove(currentTask);
				// An installed external-file version gives 1003, a cached file 1004, anything else
				// 1001, and success overrides each with 1013.
				int reportType = 1001;
   	 			if (currentTask.isExternalFile()) {
   	 				ExternalFileMessage appTask = (ExternalFileMessage) currentTask;
   	 				appTask.apkPath = path;
   	 				appTask.installedAtVersion = false;
   	 				if (cn.jpush.android.a.InstalledPackages.hasVersion(appTask.appPackageName, appTask.appVersionCode, DownloadService.this)) {
	   	 				reportType = 1003;
	   	 				appTask.installedAtVersion = true;
   	 				} 
   	 			} else if (currentTask.isCachedFile()) {
   	 				((CachedFileMessage) currentTask).cachedFilePath = path;
   	 				reportType = 1004;
   	 			} else if (currentTask.isCachedResource()) {
   	 				currentTask.cachedResourcePath = path;
   	 			}
   	 			
   	 			if (success) reportType = 1013;
   	 			
   	 			MessageReporter.report(currentTask.messageId, reportType, DownloadService.this);

   	 			// Cached resources never got a progress notification; others cancel it 500 ms
   	 			// later through cancelHandler.
   	 			if (!currentTask.isCachedResource()) {
					cancelHandler.sendEmptyMessageDelayed(id, 500);
                }
   	 			// processQueue restarts queued messages with this flag set.
   	 			currentTask.downloadEnded = true;

   	 			finishTask(currentTask);
   	 		}

   	 		// Cancels the progress notification for any status, then reports 1011 and 1022 only
   	 		// when FileDownloader.isFailureCode accepts the code.
   	 		@Override
   	 		public final void onStatusChanged(int failure) {
   	 			notificationManager.cancel(id);
   	 			if (FileDownloader.isFailureCode(failure)) {
   	 				currentTask.downloadFailed = true;
   	 				MessageReporter.report(currentTask.messageId, 1011, DownloadService.this); // 未下载成功
   	 				String dataJson = "";
   	 				try {
   	 					// For a message that is not an ExternalFileMessage the cast throws, the
   	 					// exception is ignored and dataJson stays empty.
   	 					dataJson = ((ExternalFileMessage) currentTask).reportData;
   	 				} catch (Exception e) {}
   	 				MessageReporter.report(currentTask.messageId, 1022, PushUtils.buildReportData(DownloadService.this, dataJson), DownloadService.this); 
   	 			}   	 			
   	 			// The message stays in downloadQueue here, so with this flag set processQueue will
   	 			// restart it.
   	 			currentTask.downloadEnded = true;
   	 			
   	 			notifyFailure(id, currentTask, failure);
   	 		}
   	 	});
    }

    /**
     * API 11 and later use a lazily built Notification.Builder; older levels fill Notification
     * fields directly. Both reuse the same id, so each notify replaces the previous progress
     * notification.
     */
    private void showProgressNotification(PushMessage task, int id, long down, long total)
    {
    	if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {    		
    		if (builder == null) {
    			// Ongoing, so the user cannot swipe it away while downloading; only the lights
    			// default is enabled.
    			builder = new Notification.Builder(getApplicationContext()).setSmallIcon(android.R.drawable.stat_sys_download).setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_LIGHTS).setOngoing(true);
    	    	Intent intent = new Intent();
    			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    			builder.setContentIntent(contentIntent);
    		}
    		
	        String title = task.title;
	        String content = strings[10];

	        // down 300 of total 1200 gives 25, which is appended to the text. For the initial 0 of
	        // 0 call, 0/0 is NaN, the int cast gives 0, and nothing is appended since total is not
	        // positive.
	        int percent = (int) (((float) down) / total * 100);
	        if (total > 0) content += percent + "";
			// Without a layout found in onCreate the standard title and text are used; otherwise
			// the custom RemoteViews.
			if (mLayoutId == null || mLayoutId.intValue() <= 0) {
                Intent intent = new Intent();
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),
                        id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

				builder.setContentTitle(title).setContentText(content).setContentIntent(contentIntent);
			} else {
				// Title and icon are set only when the views are first created; later calls update
				// just the percent text and a determinate bar with max 100.
				if (contentView == null) {
		     		contentView = new RemoteViews(getPackageName(), mLayoutId);
		     		contentView.setTextViewText(mTitleViewId, title);
		     		contentView.setImageViewResource(mIconViewId, PushConstants.notificationIcon);
		 		}
		     	contentView.setTextViewText(mProgressTextId, percent + "");
		     	contentView.setProgressBar(mProgressBarId, 100, percent, false);		     	
		     	
		     	builder.setContent(contentView);
			}


	        notificationManager.notify(id, builder.getNotification());
	        
	    } else {
			// Same steps as the builder branch, for platform levels below API 11.
			if (notification == null) {
		    	notification = new Notification();
		    	notification.icon = android.R.drawable.stat_sys_download;
		    	notification.when = System.currentTimeMillis();
		    	notification.flags =  Notification.FLAG_ONGOING_EVENT;
		    	notification.defaults = Notification.DEFAULT_LIGHTS;
		    	//设置触发该通知的Intent
				Intent notificationIntent = new Intent();
				PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent;
			}
			
	        String title = task.title;
	        String content = strings[10];

	        int percent = (int) (((float) down) / total * 100);
	        if (total > 0) content += percent + "";
			if (mLayoutId == null || mLayoutId.intValue() <= 0) {
                Intent intent = new Intent();
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),
                        id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

				cn.jpush.android.api.NotificationHelper.setLatestEventInfo(notification, this, title, content, contentIntent);
			} else {
				if (contentView == null) {
		     		contentView = new RemoteViews(getPackageName(), mLayoutId);
		     		contentView.setTextViewText(mTitleViewId, title);
		     		contentView.setImageViewResource(mIconViewId, PushConstants.notificationIcon);
		 		}
		     	contentView.setTextViewText(mProgressTextId, percent + "");
		     	contentView.setProgressBar(mProgressBarId, 100, percent, false);
		     	notification.contentView = contentView;
			}

	     	if (notification != null)
	     		notificationManager.notify(id, notification);
	    }
    }

    /**
     * An external file that is not auto-installed gets an intent to PushReceiver carrying the
     * message, with action strings[7], a sub-button, and its message text replaced by strings[8]
     * or strings[9] depending on clearability. Every other case uses
     * PushUtils.buildNotificationIntent. A null notification from the helper is only logged.
     */
    private void showResultNotification(PushMessage task, boolean autoInstall) {
        Intent intent;
        boolean canClear = task.isClearable();
        boolean hasSubBtn = false;
        if (task.isExternalFile() && !autoInstall) {
        	hasSubBtn = true;
        	intent = new Intent();
        	intent.putExtra(strings[0], task);
        	intent.setClass(getApplicationContext(), PushReceiver.class);
        	intent.setAction(strings[7]);
        	if (task.isClearable()) {
        		task.message = strings[8];
            } else {
            	task.message = strings[9];
            }
        } else {
        	intent = PushUtils.buildNotificationIntent(getApplicationContext(), task);
        }

        int id = cn.jpush.android.api.NotificationHelper.getNotificationId(task, 0);
        Notification resultNotification = cn.jpush.android.api.NotificationHelper.buildNotification(getApplicationContext(), id, intent, task, 
        		canClear, hasSubBtn);

		if (resultNotification != null) {
			notificationManager.notify(id, resultNotification);
		} else {
			Logger.error();
		}
    }

	/**
	 * True while anything is queued, including failed messages that onStatusChanged left in the
	 * queue.
	 */
	public static boolean hasQueuedDownloads()
	{
	    return downloadQueue.size() > 0 ? true : false;
	}

	/**
	 * Drains the queue with poll: messages whose download ended go to
	 * ServiceInterface.startDownload, the others are collected and offered back after the loop.
	 * Offering them inside the loop would let poll return them again and never empty the queue.
	 */
	public static void processQueue(Context context)
	{
		downloadQueue.size();
		Logger.debug();
        ArrayList<PushMessage> list = new ArrayList<PushMessage>();
	    PushMessage task;

        while ((task = downloadQueue.poll()) != null) {
        	if (task.downloadEnded) {
        		new StringBuilder(strings[5]).append(task.messageId);
        		Logger.debug();
        		
        		ServiceInterface.startDownload(context, task);
        	} else {
        		Logger.verbose();
        		
        		list.add(task);
        	}
        }
        
        for (PushMessage waitingTask : list) {
    	    downloadQueue.offer(waitingTask);
        }
    }
    
    /**
     * Cached resources go to PushUtils.showDownloadedMessage. External files and cached files use
     * the path stored by onDownloadComplete; an empty path only logs.
     */
    private void finishTask(PushMessage task)
    {
    	if (task.isCachedResource()) {
    		PushUtils.showDownloadedMessage(getApplicationContext(), task);
    	} else {
	    	String filePath = "";
	    	if (task.isExternalFile()) {
	    		ExternalFileMessage appTask = (ExternalFileMessage) task;
	    		filePath = appTask.apkPath;
	    	} else if (task.isCachedFile()) {
				filePath = ((CachedFileMessage) task).cachedFilePath;
	    	}
	    	
	    	boolean autoInstall = false;
	        if (task.isExternalFile()) {
	        	if (!TextUtils.isEmpty(filePath)) {
		        	String packageName = "";
		        	
		        	ExternalFileMessage appTask = (ExternalFileMessage) task;
		        	// strings[4] stands in when the message carries no app name.
		        	String appName = appTask.hasAppName ? appTask.appName : strings[4];
		        	
		        	PackageInfo apk = null;
		        	try {
			        	PackageManager pm = getPackageManager();
			        	// The archive's own package name is preferred; a failure here is logged
			        	// and leaves apk null.
			        	apk = pm.getPackageArchiveInfo(filePath, PackageManager.GET_CONFIGURATIONS);
		        	} catch (Exception e) {
		        		Logger.trace();
		        	}
		        	
		        	// 获取包名
		        	if (!TextUtils.isEmpty(packageName = (apk == null ? "" : apk.packageName))) {
		        	} else if (!TextUtils.isEmpty(appTask.fallbackPackageName)) {
		        		packageName = appTask.fallbackPackageName;
		        	}
		        	
					cn.jpush.android.data.DownloadedApps.remember(this, task, packageName, appName);

		        	// Checked again after download: an already installed version gets a result
		        	// notification with the plain notification intent. Otherwise
		        	// notifyWhenDownloaded and installWhenDownloaded act independently, so both
		        	// may happen.
		        	autoInstall = cn.jpush.android.a.InstalledPackages.hasVersion(appTask.appPackageName, appTask.appVersionCode, getApplicationContext());
		        	
		        	if (autoInstall) {
		        		showResultNotification(task, true); 
		        	} else {
		        		if (appTask.notifyWhenDownloaded) {
		        			showResultNotification(task, false);      		
		            	}
	
			            if (appTask.installWhenDownloaded) {
			            	PushUtils.installApk(getApplicationContext(), filePath);
			            }
	
		            	if (!appTask.notifyWhenDownloaded && !appTask.installWhenDownloaded) {
		            		Logger.debug();
		            	}
		        	}
	        	} else {
	        		Logger.debug();
	        	}
	        } else if (task.isCachedFile()) {
	        	if (!TextUtils.isEmpty(filePath)) {
	        		showResultNotification(task, false);   
	        	} else {
	        		Logger.debug();
	        	}
	        } else {
	        	Logger.debug();
	        }
    	}
    }

    private void notifyFailure(int id, PushMessage task, int failure)
    {
        // Status 0 posts nothing; cached resources also get no failure notification.
        if (failure == 0)
        {
            return;
        }
        boolean finish = task.isCachedResource();
        if (!finish) {
	        int flags = Notification.FLAG_INSISTENT;
	        String errorText;
	        // Codes 1, 2 and 3 pick the error text; any other code returns without a notification.
	        // Code 1 is ongoing, the others insistent.
	        if (2 == failure)
	        {
	            errorText = strings[3];
	        }
	        else if (3 == failure)
	        {
	            errorText = strings[2];
	        }
	        else if (1 == failure)
	        {
	            errorText = strings[1];
	            flags = Notification.FLAG_ONGOING_EVENT;
	        }
	        else
	        {
	            return;
	        }
	
	        String title = task.title;
			Intent intent = new Intent();
			// For failure codes, tapping restarts this service with the message and retryCount -1;
			// onHandleIntent then sees downloadFailed and reports 1012. Otherwise the pending
			// intent wraps an empty intent.
			if (FileDownloader.isFailureCode(failure)) {
				intent.setClass(getApplicationContext(), DownloadService.class); // 服务
				task.retryCount = -1;
				intent.putExtra(strings[0], task);
			}
			PendingIntent pendingIntent = PendingIntent.getService(this, id,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
	
			Notification failureNotification;
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				Notification.Builder failureBuilder = new Notification.Builder(getApplicationContext()).setContentTitle(title)
				        .setContentText(errorText).setContentIntent(pendingIntent)
				        .setWhen(System.currentTimeMillis()).setSmallIcon(android.R.drawable.stat_sys_download_done);
				failureNotification = failureBuilder.getNotification();
				// Assigning flags after building replaces any flags the builder set.
				failureNotification.flags = flags;
			} else {
				failureNotification = new Notification();
				failureNotification.icon = android.R.drawable.stat_sys_download_done;
				failureNotification.when = System.currentTimeMillis();
				failureNotification.flags = flags;
				cn.jpush.android.api.NotificationHelper.setLatestEventInfo(failureNotification, getApplicationContext(), title, errorText, pendingIntent);
 			}

			// Uses the progress id, whose notification onStatusChanged already cancelled, so a
			// retry's progress notification later replaces this one.
			notificationManager.notify(id, failureNotification);
        }
    }
}
