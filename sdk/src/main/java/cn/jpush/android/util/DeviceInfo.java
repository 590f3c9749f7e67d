/*
 * Gathers device and SDK properties into a string map and reports them only when they differ from
 * the last map seen. reportDeviceInfo drives the flow: collectDeviceInfo builds the map, it is
 * compared with the static lastInfo cache, and on a difference saveInfo persists it and
 * ReportCache.report receives it as JSON. lastInfo is filled from a private preferences file on
 * the first call, so that file is read at most once per process. Every preference key and report
 * key comes from the strings table, addressed by index.
 */
package cn.jpush.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备基本信息上报：与上一次保存的信息比较，有变化时保存并上报。
 */
public class DeviceInfo {
    
    
    /**
     * Entries are addressed only by index, and the same index names a field both when saving and
     * when reloading it, so reordering entries would break matching against data already stored.
     */
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };
    
    private static final String tag = DeviceInfo.class.getSimpleName();
    
    /**
     * Stays null until the first reportDeviceInfo call loads it from preferences, then is replaced
     * by each map that gets reported.
     */
    private static Map<String, String> lastInfo = null;
    
    // 字符串以异或方式混淆保存，类加载时解码
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys chosen by its position modulo 5, so index
        // 6 uses the key for 6 % 5 = 1, which is 15; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * All values are read inside one try block, so an exception at any step leaves that value and
     * every later one null. Those keys are then left out of the map instead of failing the call,
     * and an empty map means nothing could be read.
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
    	
        PackageManager pm = context.getPackageManager();
        String pkname = context.getPackageName();
        
        Map<String, String> info = new HashMap<String, String>();
        
        String cpu = null;
	    String size = null;
	    String inches = null;
		String mChannel = null;
		String mAppKey = null;
		String mgVer = null;
		String mBv = null;
		String osVers = null;
		String mPl = null;
		String mMD = null;
		String loc = null;
		String timezon = null;
        try{
        	
        	cpu =  PushUtils.readCpuInfo() ;
        	size =  PushUtils.getScreenSize(context);	    
	        // The DecimalFormat pattern in strings[9] sets how many digits the stored inch value
	        // keeps.
	        inches = new DecimalFormat(strings[9]).format( PushUtils.getScreenInches(context));
			
			mChannel = Configs.getChannel();
			mAppKey = Configs.getAppKey();
			mgVer = PushConstants.versionCode + "";
			mBv = PushConstants.versionName;
			// replaceAll treats strings[4] as a regular expression and strips every match from the
			// version name.
			mBv = mBv.replaceAll(strings[4], "");
			
			osVers = Build.VERSION.RELEASE + "";
			mPl = strings[7];
			mMD = Build.MODEL;
			Locale locale = context.getResources().getConfiguration().locale;
			loc = locale.toString();
			
			// getRawOffset is in milliseconds and ignores daylight saving. Integer division
			// truncates toward zero, so +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
			long zone = TimeZone.getDefault().getRawOffset() / (60 * 1000 * 60);
            if (zone > 0) {
            	timezon = "" + zone;
            } else if (zone < 0) {
            	timezon = "" + zone;
            } else {
            	timezon = String.valueOf(zone);
            }
		}catch(Exception e){			
			e.getMessage();
			Logger.e();
		}
			
        // Each index used here must also be read back in reportDeviceInfo, or the reloaded map can
        // never equal the collected one.
        if (!StringUtils.isEmpty(cpu)) {
            info.put(strings[15], cpu);
        }
        
        if (!StringUtils.isEmpty(size)) {
            info.put(strings[14], size);
        }
        
        if (!StringUtils.isEmpty(mChannel)) {
            info.put(strings[8], mChannel);
        }
        
        if (!StringUtils.isEmpty(mAppKey)) {
            info.put(strings[12], mAppKey);
        }
        
        if (!StringUtils.isEmpty(mgVer)) {
            info.put(strings[5], mgVer);
        }
        
        if (!StringUtils.isEmpty(mBv)) {
            info.put(strings[6], mBv);
        }
        
        if (!StringUtils.isEmpty(osVers)) {
            info.put(strings[3], osVers);
        }
        
        if (!StringUtils.isEmpty(loc)) {
            info.put(strings[11], loc);
        }
        
        if (!StringUtils.isEmpty(timezon)) {
            info.put(strings[13], timezon);
        }
        
        if (!StringUtils.isEmpty(mPl)) {
            info.put(strings[0], mPl);
        }
        
        if (!StringUtils.isEmpty(mMD)) {
            info.put(strings[10], mMD);
        }
        
        if (!StringUtils.isEmpty(inches)) {
            info.put(strings[2], inches);
        }
        
        return info;
    }
    
    /**
     * Commits synchronously; a null or empty map writes nothing, and keys missing from the map
     * keep whatever value the file already held.
     */
    private static void saveInfo(Context context, Map<String, String> infoMap) {
        if (infoMap == null) {
            return;
        }
        
        Set<String> keys = infoMap.keySet();
        if (keys != null && keys.size() > 0) {
        	Editor infoEditor = context.getSharedPreferences(strings[1],
                    Activity.MODE_PRIVATE).edit();
            for (String key : keys) {
                infoEditor.putString(key, infoMap.get(key));
            }
            infoEditor.commit();
        }
    }
    
    /**
     * Reads the same strings[0] entry that collectDeviceInfo fills with the platform value, giving
     * null when nothing has been saved.
     */
    public static String loadSavedString(Context context) {
        SharedPreferences sp = context.getSharedPreferences(strings[1],
                Activity.MODE_PRIVATE);
        return sp.getString(strings[0], null);
    }
    
    /**
     * Overwrites the entry that reportDeviceInfo reloads for comparison, so it affects whether the
     * first report after a restart is sent.
     */
    public static void saveString(Context context, String value) {
       Editor editor = context.getSharedPreferences(strings[1],
               Activity.MODE_PRIVATE).edit();
       editor.putString(strings[0], value);
       editor.commit();
    }
    
    /**
     * 设备基本信息上报：与上一次保存的信息比较，如果存在差异或没有上一次的信息，则保存并上报；
     * 如果无差异，则不上报。
     * @param context Context
     */
    public static void reportDeviceInfo(Context context) {
    	Logger.d();
        // 未登录不上报设备信息
        if (!Configs.isValidRegistered()) {
            return;
        }
        
        Map<String, String> infoMap = collectDeviceInfo(context);
        if (infoMap.isEmpty()) {
            return;
        }
        
        // After this block lastInfo is non-null, so later calls compare against memory only.
        if (lastInfo == null) {
            // 从文件中读取上一次的基本信息，用于比较
            Map<String, String> lastReportMap = new HashMap<String, String>();
            SharedPreferences sp = context.getSharedPreferences(strings[1],
                    Activity.MODE_PRIVATE);
            String lastCpu = sp.getString(strings[15], null);
            String lastSize = sp.getString(strings[14], null);
            String lastMChannel = sp.getString(strings[8], null);
            String lastmKey = sp.getString(strings[12], null);
            String lastmgVer = sp.getString(strings[5], null);
            String lastmBv = sp.getString(strings[6], null);

            String lastloc = sp.getString(strings[11], null);
            String lastosVers = sp.getString(strings[3], null);
            String lastezOffset = sp.getString(strings[13], null);
            String lastmPl = sp.getString(strings[0], null);
            String lastmMD = sp.getString(strings[10], null);
            String lastZm = sp.getString(strings[2], null);
    		
            if (!StringUtils.isEmpty(lastCpu)) {
                lastReportMap.put(strings[15], lastCpu);
            }
            
            if (!StringUtils.isEmpty(lastSize)) {
                lastReportMap.put(strings[14], lastSize);
            }
            
            if (!StringUtils.isEmpty(lastMChannel)) {
                lastReportMap.put(strings[8], lastMChannel);
            }
            
            if (!StringUtils.isEmpty(lastmKey)) {
                lastReportMap.put(strings[12], lastmKey);
            }
            
            if (!StringUtils.isEmpty(lastmgVer)) {
                lastReportMap.put(strings[5], lastmgVer);
            }
            
            if (!StringUtils.isEmpty(lastmBv)) {
                lastReportMap.put(strings[6], lastmBv);
            }
            
            if (!StringUtils.isEmpty(lastosVers)) {
                lastReportMap.put(strings[3], lastosVers);
            }
            
            if (!StringUtils.isEmpty(lastloc)) {
                lastReportMap.put(strings[11], lastloc);
            }
            
            if (!StringUtils.isEmpty(lastezOffset)) {
                lastReportMap.put(strings[13], lastezOffset);
            }
            
            if (!StringUtils.isEmpty(lastmPl)) {
                lastReportMap.put(strings[0], lastmPl);
            }
            
            if (!StringUtils.isEmpty(lastmMD)) {
                lastReportMap.put(strings[10], lastmMD);
            }
            
            if (!StringUtils.isEmpty(lastZm)) {
                lastReportMap.put(strings[2], lastZm);
            }
            
            lastInfo = lastReportMap;
        }
        
        // Map.equals checks every key and value, so any changed, added or removed field triggers a
        // report.
        boolean needReport = (lastInfo == null || lastInfo.isEmpty()) ? true : !infoMap.equals(lastInfo);
        
        if (needReport) {
            // 本次与上次不一样，更新存储信息，然后上传
            lastInfo = infoMap;
            saveInfo(context, infoMap);
            try {
                JSONObject infoObject = new JSONObject(infoMap);
                // The report time and the strings[18] entry go only into the JSON, not into the
                // saved map, so they never affect the next comparison.
                infoObject.put(strings[16], Configs.getReportTime());
                infoObject.put(strings[18], strings[17]);
                ReportCache.report(context, infoObject);
            } catch (JSONException e) {
                e.getMessage();
                Logger.e();
            }
        }
    }
}
