package com.evdanix.living_sdk.core.b;

import duia.living.sdk.core.helper.common.ToastHelper;

/**
 * The old live SDK's two toasts: a is the plain short one, b the centred one (the newer SDK shows
 * the network error text centred).
 */
public class k {
    public static void a(String msg) {
        ToastHelper.showShort(msg);
    }

    public static void b(String msg) {
        ToastHelper.showCenterMessage(msg);
    }
}
