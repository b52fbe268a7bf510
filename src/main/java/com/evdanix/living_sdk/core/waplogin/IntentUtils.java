/*
 * Builds a web-page URL string from two JSON payloads: the current user's identity and a
 * WapLoginFree request describing the target page. getWapUrl sets the request's URL type and app
 * type. It takes the user id and token from the shared LVDataTransfer live data and the device id
 * from TelephonyManager, serialises both objects with Gson and passes the two strings to e.a. The
 * two public helpers only fill class, schedule and course ids and choose the URL type code.
 */
package com.evdanix.living_sdk.core.waplogin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evdanix.living_sdk.core.b.e;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import duia.living.sdk.core.helper.common.ApplicationsHelper;

public class IntentUtils {

	public static String getWapUrl(String urlType,WapLoginFree free){
		TelephonyManager tm = (TelephonyManager)ApplicationsHelper.context().getSystemService(Context.TELEPHONY_SERVICE);
		free.setUrlType(urlType);
		free.setAppType(1);
		Gson gson = new Gson();
		int userId = LVDataTransfer.getInstance().getLvData().userID;
		String accessToken = LVDataTransfer.getInstance().getLvData().userPassWord;
		String deviceId = tm.getDeviceId();
		WapLoginFreeUser user = null;
		// With no access token the user is sent as id 0 with an empty token, keeping only the
		// device id, so a logged-out caller still gets a URL.
		if(!TextUtils.isEmpty(accessToken)){
			user = new WapLoginFreeUser(userId, accessToken, deviceId);
		} else{
			user = new WapLoginFreeUser(0, "", deviceId);
		}
		// The user JSON is the first argument and the request JSON the second; swapping them
		// changes what e.a receives.
		return e.a(!(gson instanceof Gson) ? gson.toJson(user) : NBSGsonInstrumentation.toJson((Gson) gson, user),
				!(gson instanceof Gson) ? gson.toJson(free) : NBSGsonInstrumentation.toJson((Gson) gson, free));
	}

	/**
	 * 用来跳转直播分享
	 */
	public static String getClassShareUrl (String classId,String scheduleId,String courseId){

		WapLoginFree free  = new WapLoginFree();
		free.setClassId(classId);
		free.setScheduleId(scheduleId);
		free.setCourseId(courseId);
		// Uses URL type "25"; getSaveLiving builds the identical request with type "26".
		return IntentUtils.getWapUrl("25",free);

	}

	/**
	 * Same ids and flow as getClassShareUrl; only the URL type code passed to getWapUrl differs.
	 */
	public static String getSaveLiving(Context context, String classId, String scheduleId, String courseId){
		WapLoginFree free  = new WapLoginFree();
		free.setClassId(classId);
		free.setScheduleId(scheduleId);
		free.setCourseId(courseId);
		return IntentUtils.getWapUrl("26",free);
	}

}
