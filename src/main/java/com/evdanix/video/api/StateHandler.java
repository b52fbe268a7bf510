/*
 * Splits each incoming message by the int "state" in its data Bundle. A value of 0, which a
 * missing key also yields, calls onStateSuccess with msg.what; any other value calls
 * onStateFailure with stateInfo, or with 失败 when that string is empty. Subclasses override the two
 * empty callbacks.
 */
package com.evdanix.video.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 状态监听处理类
 */
public class StateHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        if (bundle.getInt("state") == 0) {
            onStateSuccess(msg.what, bundle);
        } else {
            String stateInfo = bundle.getString("stateInfo");
            if (TextUtils.isEmpty(stateInfo)) {
                onStateFailure("失败");
            } else {
                onStateFailure(stateInfo);
            }
        }
    }

    public void onStateSuccess(int what, Bundle bundle) {

    }

    public void onStateFailure(String stateInfo) {

    }

}
