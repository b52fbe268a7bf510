package com.evdanix.living_sdk.core.b;

import android.app.Application;

import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * The old live SDK's handle on the host Application (the newer SDK's ApplicationsHelper).
 */
public class b_2 {
    public static Application a() {
        return ApplicationsHelper.context();
    }
}
