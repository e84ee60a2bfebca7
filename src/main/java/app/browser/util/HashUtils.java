/*
 * Hashes a byte array with MD5 and returns it as 32 lowercase hex characters, or null when the
 * platform has no MD5.
 */
package app.browser.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                // For a byte, %02x prints the unsigned value padded to two digits, so 10 gives
                // "0a" and -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
