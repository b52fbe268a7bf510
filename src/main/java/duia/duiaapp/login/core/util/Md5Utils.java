/*
 * Computes the MD5 digest of a string as lowercase hex, returning an empty string if MD5 is
 * unavailable.
 */
package duia.duiaapp.login.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * md5加密
     */
    public static String md5Hex(String string) {
        // Text is encoded with the platform default charset before hashing.
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(
                    string.getBytes());
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Bytes below 0x10 get a leading zero, so each byte takes two digits and the
                // result is 32 characters, e.g. 0x0a gives "0a".
                if ((0xFF & hash[i]) < 0x10) {
                    hex.append("0"
                            + Integer.toHexString((0xFF & hash[i])));
                } else {
                    hex.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
