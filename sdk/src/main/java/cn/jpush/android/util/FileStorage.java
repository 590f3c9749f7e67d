/*
 * Resolves and creates working directories on external storage, under a folder name chosen once
 * and kept in the default shared preferences, and under the app's internal files directory.
 * getExternalDir and getExternalCacheDir build their paths from getStorageFolderName and call
 * createExternalDirs to make the whole tree when their subfolder is missing. When external storage
 * is not mounted, getCacheDirectory falls back to the internal directory and deletes its oldest
 * entry once more than ten exist. deleteMatchingFiles removes internal entries whose names match a
 * pattern. Most failures are caught, leaving the caller with a partly created or empty path.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;
import java.util.regex.Pattern;

public final class FileStorage {
    
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    
    /**
     * Has a separator on both sides, so callers append only the next segment after getFilesDir().
     */
    public static final String appDirName = File.separator + decode("") + File.separator;
    
    // 字符串以异或方式混淆保存，类加载时解码
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by its position modulo 5, so index 7 uses the
        // third key, 72.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Returns early when storage is not mounted; otherwise creates the base folder and its
     * strings[5], strings[4] and package-name subfolders, ignoring mkdirs results, so a failure
     * shows only when a path is used.
     */
    private static void createExternalDirs(Context context) {
        try {
            if (!PushUtils.isExternalStorageMounted()) {
                Logger.e();
                return;
            }
            
            String directory = getStorageFolderName(context);
            File file = null;
            
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            file = new File(sdCardPath + directory);
            if(!file.isDirectory()) {
                file.mkdirs();
            }
            
            file = new File(sdCardPath + directory + strings[5]);
            if(!file.isDirectory()) {
                file.mkdirs();
            }
            
            file = new File(sdCardPath + directory + strings[4]);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            
            file = new File(sdCardPath + directory + File.separator + context.getPackageName());
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    private static String ensureFilesAppDir(Context context, String name) {
        // mkdirs also creates appDirName when it is missing; the path is returned even if creation
        // failed.
        String dirPath = context.getFilesDir() + appDirName + name;
        try {
            File dir =  new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return dirPath + "";
    }
    
    public static String ensureFilesDir(Context context, String name) {
        String subDirName = "";
        // name is appended straight to a path with no trailing separator, so it must begin with
        // one, and mkdir creates only the last level.
        String dirPath = context.getFilesDir() + subDirName + name;
        try {
            File dir =  new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return dirPath + subDirName;
    }
    
    /**
     * The chosen name is cached under strings[0], so after the first call every call returns the
     * same value and external paths stay the same across restarts.
     */
    private static String getStorageFolderName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        String packageName = prefs.getString(strings[0], "");
        if (TextUtils.isEmpty(packageName)) {
            String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + strings[1];
            
            File dir = new File(sdCardDir);
            String newPkgDir = null;
            try {
                if (dir.exists()) {
                    ArrayList<String> jcacheList = new ArrayList<String>();
                    
                    File[] sdDir = dir.listFiles();
                    for (File file : sdDir) {
                        if (file.isDirectory()) {
                            jcacheList.add(file.getName());
                            new StringBuilder(strings[2]).append(file.getName());
                            Logger.v();
                        }
                    }
                    
                    int jcacheCount = jcacheList.size();
                    if (jcacheCount > 0) {
                        // 取中间位置的目录
                        String tempStr = jcacheList.get(jcacheCount / 2);
                        newPkgDir = strings[1] + tempStr;
                    } else {
                        // The first five characters of a random UUID are hex digits.
                        String ramdom = UUID.randomUUID().toString().substring(0, 5);
                        newPkgDir = strings[1] + ramdom;
                    }
                    
                } else {
                    // 创建目录
                    dir.mkdirs();
                    
                    String ramdom = UUID.randomUUID().toString().substring(0, 5);
                    newPkgDir = strings[1] + ramdom;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null listing or any other exception also ends in a random name.
                newPkgDir = strings[1] + UUID.randomUUID().toString().substring(0, 5);
            }
            Logger.i();
            prefs.edit().putString(strings[0], newPkgDir).commit();
            
            return newPkgDir == null ? packageName : newPkgDir;
        }
        
        return packageName;
        
    }
    
    /**
     * Returns the root, the folder name and strings[5] with a trailing separator, or an empty
     * string when storage is not mounted.
     */
    public static String getExternalDir(Context context) {
        String newDir = "";
        if (PushUtils.isExternalStorageMounted()) {
            String sdCardDir = appendSeparator(Environment.getExternalStorageDirectory().getAbsolutePath());
            
            newDir = sdCardDir + getStorageFolderName(context) + strings[5];
            File dir = new File(newDir);
            if (!dir.isDirectory()) {
                createExternalDirs(context);
            }
            
            newDir = newDir + File.separator;
        }
        
        return newDir;
    }
    
    /**
     * For example, /sdcard becomes /sdcard/ and /sdcard/ is kept unchanged; null or empty input
     * gives an empty string.
     */
    private static String appendSeparator(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        
        if (fileName.endsWith(File.separator)) {
            return fileName;
        }
        
        return fileName + File.separator;
    }
    
    /**
     * Same as getExternalDir but for the strings[4] subfolder, and the result has no trailing
     * separator.
     */
    public static String getExternalCacheDir(Context context) {
        String newDir = "";
        if (PushUtils.isExternalStorageMounted()) {
            String sdCardDir = appendSeparator(Environment.getExternalStorageDirectory().getAbsolutePath());
            
            newDir = sdCardDir + getStorageFolderName(context) + strings[4];
            File dir = new File(newDir);
            if (!dir.isDirectory()) {
                createExternalDirs(context);
            }
            
            newDir = newDir + "";
        }
        
        return newDir;
    }
    
    /**
     * Returns a cache directory on external storage, or one under the app's
     * files directory when external storage is not mounted.
     * @return String
     */
    public static String getCacheDirectory( Context context, String subDir ){
        String appCacheDir = null;
        try
        {
        	if (PushUtils.isExternalStorageMounted()) {
        		String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        		// This path uses the package name instead of getStorageFolderName and ends with a
        		// separator.
        		appCacheDir = sdCardDir + strings[1] + context.getPackageName() +File.separator + subDir + File.separator;
        		File dir = new File(appCacheDir );
        		
        		if ( !dir.exists() ){
        			dir.mkdirs();
        		}
        		return appCacheDir;
        	}else{
        		appCacheDir = context.getFilesDir() + appDirName;
        		File toDel = new File(appCacheDir);
        		
        		if(toDel.exists() && toDel.isDirectory())
        		{
        			File[] files = toDel.listFiles();
        			// Counts files and folders alike and removes just one per call, so 12 entries
        			// leave 11.
        			if(files.length > 10)
        			{
        				// 按修改时间从新到旧排序，删除最旧的一个
        				Arrays.sort(files, new Comparator() {

        					// A newer lastModified sorts first, so the oldest entry ends at the
        					// last index.
        					public int compare(Object o1, Object o2) {

        						if (((File) o1).lastModified() > ((File) o2).lastModified()) {
        							return -1;
        						} else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
        							return 1;
        						} else {
        							return 0;
        						}
        					}

        				});
        				
        				deleteRecursive(files[files.length - 1]);
        			}
        		}
        		return ensureFilesAppDir(context, subDir);
        	}
        
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was thrown in either branch.
        return "";
    }
    
    /**
     * Children go first and their results are ignored, so the return value comes from the final
     * delete, which fails if anything remained inside; a missing path or a null listing gives
     * false.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
    	try{
	        if (!fileOrDirectory.exists())
	        {
	        	return false;
	        }
	    	
	        if (fileOrDirectory.isFile()) {
	        	return fileOrDirectory.delete();
	        }

	        for (String child : fileOrDirectory.list()) {
	            File childFile = new File(fileOrDirectory, child);
	            if (childFile.isDirectory()) {
	                deleteRecursive(childFile);
	            } else {
	                childFile.delete();
	            }
	        }

	        return fileOrDirectory.delete();
    	}catch(Exception e){
    		Logger.e();
    		return false;
    	}
    }

    /**
     * Only top-level entries are checked, each whole name against the regex in strings[3]; an
     * exception ends the loop, so later entries stay in place.
     */
    public static void deleteMatchingFiles(Context mContext)
    {
    	try{
	        File dir = mContext.getFilesDir();
	        File[] files = dir.listFiles();
	        int filesLen = files.length;
	        
	        String filename = null;
	        for(int i = 0; i < filesLen; i++)
	        {
	            File file = files[i];
	            filename = file.getName();
	            if(!TextUtils.isEmpty(filename) && Pattern.compile(strings[3]).matcher(filename).matches())
	            {
	                FileUtils.deleteDir(file.getAbsolutePath());
	            }
	        }
    	}catch (Exception e) {
            e.printStackTrace();
        }
    }
}
