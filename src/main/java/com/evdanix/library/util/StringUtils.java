package com.evdanix.library.util;

/**
 * String checks.
 */
public class StringUtils {

    /** true for null or "" */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** the parts joined in order; null parts count as "" */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part == null ? "" : part);
        }
        return builder.toString();
    }
}
