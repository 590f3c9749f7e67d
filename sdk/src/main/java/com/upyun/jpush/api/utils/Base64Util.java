/*
 * Base64-encodes a string's bytes in the platform default charset.
 */
package com.upyun.jpush.api.utils;

import java.util.Base64;

public final class Base64Util {

    public static String encode(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes());
    }
}
