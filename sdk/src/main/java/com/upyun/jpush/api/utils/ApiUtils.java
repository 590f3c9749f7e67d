package com.upyun.jpush.api.utils;

import cn.jpush.im.android.utils.DigestUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public final class ApiUtils {

    /**
     * Encode the map as a JSON object string and pass it through Base64Util.encode.
     * @param data
     *            the data
     * @return the encoded String
     * @throws Exception
     *             If the encoding fails
     */
    public static String encodeJson(Map<String, Object> data) throws Exception {
        JSONObject json = new JSONObject(data);
        return Base64Util.encode(json.toString());
    }

    /**
     * Compute signature for the data.
     * <p/>
     * 1. sort keys lexicographically by dictionary order 2. append each key directly followed by its value
     * 3. append app_secret at the end of string 4. hash the bytes with DigestUtils.md5Hex 5. all to lower case.
     *
     * @param args
     *            the args
     * @param appSecret
     *            the app secret
     * @return the calculated signature
     */
    public static String computeSignature(Map<String, Object> args, String appSecret) {
      // Keys are sorted by natural order, so they must be mutually comparable. An empty map signs
      // only the secret.
      Object[] keys = args.keySet().toArray();
      //sort lexicographically by dictionary order.
      Arrays.sort(keys);
      StringBuffer sb = new StringBuffer("");
      for (Object key : keys) {
      	// Keys and values join with no separator, so {b=2, a=1} with secret s hashes "a1b2s". A
      	// null value appends "null".
      	sb.append(key).append(args.get(key));
      }
      //append app_secret at the end.
      sb.append(appSecret);
      byte[] bytes = sb.toString().getBytes();
      // all to low case.
	  return DigestUtils.md5Hex(bytes).toLowerCase();
    }
    
	/**
     * Count the 524288-byte blocks needed for the file, rounding up.
     *
     * @param file
     *            the file
     * @return the number of blocks
     * @throws Exception
     */
    public static int countBlocks(File file) throws Exception {
		int fileLastSize = (int) (file.length() % 524288);  //剩余文件大小
	    int fileBlocks          = (int) (file.length() / 524288);   //文件块数
	    
	    // A partial last block counts as a whole one. For example, 1,200,000 bytes is 2 full
	    // blocks plus 151,424 left over, so 3 blocks. An empty file gives 0.
	    if(fileLastSize != 0) {
	    	fileBlocks++;
	    }
	    
	    return fileBlocks;
    }
}
