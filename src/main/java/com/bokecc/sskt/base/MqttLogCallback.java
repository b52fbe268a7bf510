/*
 * Paho callback that only logs each arriving message's payload at info level; connection loss,
 * delivery and connect completion are ignored. MqttClientManager creates one as a default field
 * value.
 */
package com.bokecc.sskt.base;

import static android.content.ContentValues.TAG;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Mqtt 回调，主要用来打印数据
 */

public class MqttLogCallback implements MqttCallbackExtended {

    @Override
    public void connectionLost(Throwable throwable) {
    }

    @Override
    public void messageArrived(String s, MqttMessage mqttMessage) {
        Log.i(TAG, "messageArrived: " + mqttMessage.toString());
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }

    @Override
    public void connectComplete(boolean b, String s) {
    }
}
