package com.evdanix.library.util;

/**
 * String checks.
 */
public class StringUtils {

    /** true for null or "" */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
