/*
 * Verifies a file against an expected MD5 hex string. An absent checksum counts as a match, and
 * any read failure counts as a mismatch.
 */
package cn.jpush.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ChecksumUtils {

    // true when no checksum is given or the file's MD5 (hex) equals it
    public static boolean matches(String checksum, File file) {
        if (StringUtils.isEmpty(checksum)) {
            return true;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                // Reads 8 KB chunks, so large files are hashed without loading them whole; only
                // the n bytes actually read go into the digest.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a negative byte into 0 to 255 before formatting, so byte
                // -1 becomes 255 and prints as "ff", always as two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            // Case is ignored, so an expected value written in uppercase hex still matches.
            return hex.toString().equalsIgnoreCase(checksum);
        } catch (IOException e) {
            Logger.ioFailure();
            return false;
        } catch (NoSuchAlgorithmException e) {
            Logger.failure();
            return false;
        }
    }
}
