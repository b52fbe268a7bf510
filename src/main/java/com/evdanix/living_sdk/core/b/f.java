package com.evdanix.living_sdk.core.b;

import com.facebook.drawee.view.SimpleDraweeView;

import duia.living.sdk.core.helper.common.FrescoHelper;

/**
 * Picture loading of the old live SDK (the newer SDK's FrescoHelper.setImageUri): a url, Uri or
 * drawable id, optionally with a placeholder.
 */
public class f {
    public static void a(SimpleDraweeView view, Object imgPath) {
        FrescoHelper.setImageUri(view, imgPath);
    }

    public static void a(SimpleDraweeView view, Object imgPath, int placeholderResId) {
        FrescoHelper.setImageUri(view, imgPath, placeholderResId);
    }
}
