/*
 * Hashes bytes with MD5 and writes the 16-byte digest as 32 lowercase hex characters.
 */
package cn.jpush.im.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {

    public static String md5Hex(byte[] bytes) {
        try {
            byte[] hashed = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hexValue = new StringBuilder();
            for (int i = 0; i < hashed.length; i++) {
                // The & 0xff turns a negative byte such as -1 into 255, which gives "ff". A value
                // below 16 gets a leading '0', so 10 gives "0a" rather than "a".
                int val = ((int) hashed[i]) & 0xff;
                if (val < 16)
                    hexValue.append('0');
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
