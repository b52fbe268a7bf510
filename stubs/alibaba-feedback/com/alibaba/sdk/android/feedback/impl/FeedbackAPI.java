/* Stand-in for Alibaba's feedback SDK (not served by any registry): init keeps the app and keys; openFeedbackActivity asks the system to show the app key's feedback page. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAPI {
    private static Application application;
    private static String appKey;

    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
    }

    public static void openFeedbackActivity() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("feedback://" + appKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
