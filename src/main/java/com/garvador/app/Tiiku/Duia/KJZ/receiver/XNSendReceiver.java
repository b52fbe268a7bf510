/*
 * Sends one consultation statistic and ignores the intent. It reads the scene, position and serial
 * number stored by XnTongjiUtils, then passes them with the sku, the fixed type "econsult" and the
 * consult user's id, nickname, mobile and state to XnTongjiCall.consultation.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.image.UserSessionHelper;

/**
 * 发送小能咨询统计数据广播
 */

public class XNSendReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String scene = XnTongjiUtils.getScene(context);
        String position = XnTongjiUtils.getPosition(context);
        String time = XnTongjiUtils.getSerialNumber(context);
        XnTongjiCall.consultation(SSXApplicationLike.ssxApplication, UserSessionHelper.getSkuId(), scene, position, "econsult", time,
                UserSessionHelper.getConsultUserId(), UserSessionHelper.getConsultNickname(), UserSessionHelper.getConsultMobile(), UserSessionHelper.getConsultUserState());
    }
}
