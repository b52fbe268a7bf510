/* Stand-in for Alibaba's feedback SDK (not served by any registry): init keeps the app and keys. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    private static Application application;
    private static String appKey;

    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
    }
}
