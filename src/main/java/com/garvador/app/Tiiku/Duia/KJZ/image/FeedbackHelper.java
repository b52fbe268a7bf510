package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.app.Activity;

import com.evdanix.xn.XnChatLauncher;

/**
 * Opens the feedback conversation: the consult chat with "意见反馈" as its source.
 */
public class FeedbackHelper {
    private static final FeedbackHelper INSTANCE = new FeedbackHelper();

    public static FeedbackHelper getInstance() {
        return INSTANCE;
    }

    public void openFeedback(Activity activity, boolean fromMe) {
        XnChatLauncher.openChatWithSource(activity, fromMe ? "我-意见反馈" : "意见反馈");
    }
}
