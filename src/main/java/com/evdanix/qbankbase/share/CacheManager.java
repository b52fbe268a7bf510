package com.evdanix.qbankbase.share;

/**
 * Caches of data that belong to one server environment.
 */
public class CacheManager {

    /**
     * Drops what was cached from the previous server (the VIP module filters).
     */
    public static void refresh() {
        FilterUtils.clear(AppContext.getContext());
    }
}
