/*
 * Turns a password into the lowercase hex MD5 of its UTF-8 bytes; a null password throws
 * NullPointerException.
 */
package cn.jpush.im.android.utils;

import java.nio.charset.StandardCharsets;

public class CryptoUtils {

    // the login requests carry this hex digest in place of the password
    public static String encrypt(String password) {
        return DigestUtils.md5Hex(password.getBytes(StandardCharsets.UTF_8));
    }
}
