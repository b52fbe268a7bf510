package com.evdanix.qbankbase.share;

import android.app.Activity;

import com.evdanix.library.share.ShareUtil;
import com.evdanix.qbankbase.QbankResource;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Opens the share sheet (the app name, the real-data text and the app icon) for a question-bank
 * share source and reports the result to the caller.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void shareSDK(LifecycleProvider<Object> provider, String source, Activity activity, ShareUtil.ShareCallback callback) {
        String appName = activity.getString(QbankResource.string.app_name);
        String text = String.format(activity.getString(QbankResource.string.qbank_share_real_text), appName);
        ShareUtil.showShareWithCallback(activity, appName, text, "", "", activity.getApplicationInfo().icon, null, callback, null);
    }
}
