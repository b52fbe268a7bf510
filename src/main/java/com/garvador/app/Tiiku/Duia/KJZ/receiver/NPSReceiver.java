/*
 * Shows the NPS feedback screen when the action equals the package name followed by
 * ".npsFeedbackShare" and the extra "nps_castType" equals "nps_feedback".
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvador.app.Tiiku.Duia.KJZ.image.FeedbackHelper;
import com.garvador.app.Tiiku.Duia.KJZ.image.StringUtils2;

public class NPSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String strFeedback = StringUtils2.concat(context.getPackageName(), ".npsFeedbackShare");
        // equals is called on values taken from the intent, so a null action, or a missing
        // nps_castType extra when the action matches, throws a NullPointerException.
        if (intent.getAction().equals(strFeedback) && intent.getStringExtra("nps_castType").equals("nps_feedback")) {
            FeedbackHelper.getInstance().showNpsFeedback(context, false);
        }
    }
}
