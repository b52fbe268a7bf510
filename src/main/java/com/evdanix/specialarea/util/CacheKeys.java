package com.evdanix.specialarea.util;

/**
 * Prefixes of the special area's cache keys.
 */
public class CacheKeys {
    public static String getSignKey() {
        return "special_area_sign_";
    }
}
