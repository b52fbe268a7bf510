package com.evdanix.qbankbase.manager;

import com.evdanix.qbankbase.bean.VersionInfo;

/**
 * Short name for the current settings (sku, subject) of UserManager.
 */
public class Cache {

    public static VersionInfo getVersion() {
        return UserManager.getVersionInfo();
    }
}
