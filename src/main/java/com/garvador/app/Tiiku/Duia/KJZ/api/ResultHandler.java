/*
 * Handler base class that sorts each incoming message into success or failure by the state code in
 * its data bundle, then calls one of two empty hooks that subclasses override.
 */
package com.garvador.app.Tiiku.Duia.KJZ.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 返回数据通用的handler
 */
public class ResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // Only a state of exactly 0 counts as success, and Bundle.getInt returns 0 for a missing
        // key, so a bundle without a state also reaches handleSuccess, with msg.what as the
        // request id.
        if (data.getInt("state") == 0) {
            /*
             * 返回成功
             */
            handleSuccess(msg.what, data);
        } else {
            String errorStr = data.getString("stateInfo");
            // A missing or empty stateInfo is replaced by a fixed fallback text, so handleFailure
            // never receives null or an empty string.
            if (TextUtils.isEmpty(errorStr)) {
                errorStr = "失败";
            }
            handleFailure(errorStr);
        }
    }

    public void handleSuccess(int requestId, Bundle bundle) {
    }

    public void handleFailure(String error) {
    }

}
