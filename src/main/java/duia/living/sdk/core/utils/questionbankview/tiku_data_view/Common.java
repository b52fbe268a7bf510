/*
 * Turns any string into a fixed 32-character key by MD5-hashing its UTF-8 bytes.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names of cached pictures (HtmlTagHandler).
 */
public class Common {
    /** The MD5 of the text as 32 lower-case hex digits. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps each signed byte to 0-255, and %02x pads it to two digits, so 10
                // becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java requires both MD5 and UTF-8, so these exceptions are rethrown unchecked instead
            // of being declared.
            throw new IllegalStateException(e);
        }
    }
}
