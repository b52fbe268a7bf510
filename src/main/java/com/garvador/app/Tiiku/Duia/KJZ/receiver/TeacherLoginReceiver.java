/*
 * Starts the login flow with the parameter task "finish", scene "other" and position "r_other" on
 * every broadcast it receives, without reading the intent.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

/**
 *  老师登录广播接收者
 */
public class TeacherLoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle params = new Bundle();
        params.putString("task", "finish");
        UserSessionHelper.startLogin(context, params, "other", "r_other", null);
    }
}
