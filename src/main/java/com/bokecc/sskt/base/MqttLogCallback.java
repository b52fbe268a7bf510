package com.bokecc.sskt.base;

import static android.content.ContentValues.TAG;

import android.util.Log;

import org.a.a.a.a.e;
import org.a.a.a.a.j;
import org.a.a.a.a.p;

/**
 * Mqtt 回调，主要用来打印数据
 */

public class MqttLogCallback implements j {

    @Override
    public void a(Throwable throwable) {
    }

    @Override
    public void a(String s, p mqttMessage) {
        Log.i(TAG, "messageArrived: " + mqttMessage.toString());
    }

    @Override
    public void a(e iMqttDeliveryToken) {
    }

    @Override
    public void a(boolean b, String s) {
    }
}
