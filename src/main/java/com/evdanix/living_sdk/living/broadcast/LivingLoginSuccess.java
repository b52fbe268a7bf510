/*
 * Broadcast receiver that records a successful login in the shared LVDataTransfer live data. It
 * always sets isLogin. It sets ifShowLoginSuccessDialog to false only when the intent's location
 * extra equals one specific literal, and to true otherwise.
 */
package com.evdanix.living_sdk.living.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.common.StringUtils;

/**
 * 用来获取登陆成功后的广播
 */

public class LivingLoginSuccess extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String userName = intent.getStringExtra("username");
		String location=intent.getStringExtra("location");

		LVDataTransfer.getInstance().getLvData().isLogin=true;
		// The comparison runs on the StringUtils.subStrNull result rather than on the raw extra.
		// Any other location turns the success dialog on.
		if(StringUtils.subStrNull(location).equals("直播_底部输入框")){
			LVDataTransfer.getInstance().getLvData().ifShowLoginSuccessDialog=false;
		}else{
			LVDataTransfer.getInstance().getLvData().ifShowLoginSuccessDialog=true;
		}


	}
}
