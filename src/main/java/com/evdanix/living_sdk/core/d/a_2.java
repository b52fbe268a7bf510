package com.evdanix.living_sdk.core.d;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import duia.living.sdk.core.helper.common.CommonUtils;

/**
 * Small view helpers of the old live SDK.
 */
public class a_2 {
    /** Rounded rectangle: corner radius (dp), stroke width (dp), stroke and fill colour resources. */
    public static GradientDrawable a(int radiusDp, int strokeDp, int strokeColorRes, int fillColorRes) {
        return CommonUtils.setDrawable(radiusDp, strokeDp, strokeColorRes, fillColorRes);
    }

    /** Whether the text has something in it. */
    public static boolean a(String text) {
        return !TextUtils.isEmpty(text);
    }
}
