package com.evdanix.xntongji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.evdanix.oaid.DuiaUniqueID;

/**
 * Device and channel values sent with consultation statistics.
 */
public class XnTongjiUtils {

    /**
     * The APK channel from the manifest meta-data "UMENG_CHANNEL", "" when absent.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return "";
    }

    public static String getDeciceId(Context context) {
        return DuiaUniqueID.Companion.getUniqueID().getUniqueID();
    }

    /**
     * Serial number of one consultation: user type, device id and the time it started.
     */
    public static String getSerialNumber(Context context, String userType) {
        return userType + "_" + getDeciceId(context) + "_" + System.currentTimeMillis();
    }

    /** Where the consultation in progress started (UserSessionHelper.startConsultation), "" before any. */
    public static String getScene(Context context) {
        return context.getSharedPreferences("xnsetting", Context.MODE_PRIVATE).getString("scene", "");
    }

    public static String getPosition(Context context) {
        return context.getSharedPreferences("xnsetting", Context.MODE_PRIVATE).getString("position", "");
    }

    /** The serial number of the consultation in progress: the time it started. */
    public static String getSerialNumber(Context context) {
        return context.getSharedPreferences("xnsetting", Context.MODE_PRIVATE).getString("time", "");
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Source of the registration under way (sku, scene, position, start time and the consultation
     * ids), kept in the "xn_register" prefs until XnTongjiCall.register reports it.
     */
    public static void setRegisterParams(Context context, int sku, String scene, String position, String startTime,
                                         String serialNumber, String classId, String courseId, int type) {
        context.getSharedPreferences("xn_register", Context.MODE_PRIVATE).edit()
                .putInt("sku", sku).putString("scene", scene).putString("position", position)
                .putString("startTime", startTime).putString("serialNumber", serialNumber)
                .putString("classId", classId).putString("courseId", courseId).putInt("type", type)
                .putBoolean("pending", true).apply();
    }
}
