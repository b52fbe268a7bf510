package com.evdanix.living_sdk.living.http;

import duia.living.sdk.core.helper.common.DevelopHelper;

/**
 * File addresses of the old live SDK: a stored picture path made into its full url (the newer
 * SDK's DevelopHelper.getTuUrl).
 */
public class HttpAsyncUtil {
    public static String getFileUrl(String path) {
        return DevelopHelper.getTuUrl(path);
    }
}
