package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

/** Opens the feedback conversation page. */
public class FeedbackHelper {
    private static final FeedbackHelper INSTANCE = new FeedbackHelper();

    public static FeedbackHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the feedback page over activity; isNew asks for a fresh conversation. */
    public void showFeedback(Activity activity, boolean isNew) {
        FeedbackAPI.openFeedbackActivity();
    }

    public void openFeedback(Activity activity, boolean fromMe) {
        showFeedback(activity, fromMe);
    }

    /** Opens the feedback page after a low NPS score (NPSReceiver); the context may be a receiver's. */
    public void showNpsFeedback(Context context, boolean isNew) {
        FeedbackAPI.openFeedbackActivity();
    }
}
