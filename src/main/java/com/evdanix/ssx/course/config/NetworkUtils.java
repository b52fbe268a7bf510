/*
 * Static helpers for the course module: dp-to-pixel conversion, timestamp formatting, a
 * connectivity check that shows a toast when offline, and a device-id lookup that AppointmentStore
 * uses in its preference keys.
 */
package com.evdanix.ssx.course.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.evdanix.ssx.course.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 *   课堂-网络工具类
 * </p>
 */

public class NetworkUtils {

    /**
     * dp转px
     * @param ctx 上下文
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context ctx, float dpValue) {
        float scale = ctx.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3.3 dp at density 1.5 gives
        // 4.95 + 0.5 = 5.45, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String formatDate(long timeStamp, String format) {
        // The timestamp is in milliseconds since the epoch, and the pattern is formatted with the
        // default locale.
        Date date = new Date(timeStamp);
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 检测网络是否可用
     * @param context 上下文
     * @return true支持；false 不支持
     */
    public static final boolean isNetworkAvailable(Context context) {
        // Any exception thrown while querying, including one from a null service, is reported as
        // no network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();
            if (net != null && net.isAvailable()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查网络状况，若网络不可用则提示
     * @param context 上下文
     */
    public static void showNetworkError(Context context) {
        boolean isNetworkAvailable = isNetworkAvailable(context);
        if (!isNetworkAvailable)
            Toast.makeText(context, R.string.sc_net_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获得设备的imei
     *
     * @param context 上下文
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context) {
        String deviceId = "0000000000000";
        try {
            // If the lookup throws, for example a SecurityException without phone permission, the
            // initial fallback string is returned instead.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

}
