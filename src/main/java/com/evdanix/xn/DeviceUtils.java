/*
 * Static device helpers for network availability, screen and status-bar sizes, dp conversion, soft
 * keyboard control, and a device identifier. On API 23 and above the identifier is the telephony
 * device id. Below that it is the Wi-Fi MAC address. When no MAC is readable, Wi-Fi is switched on
 * and polled a given number of times. It is switched off again only if these helpers turned it on.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class DeviceUtils {

    /**
     * 网络是否可用.
     */
    public static final boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself available; no active network
        // gives false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            if (netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取当前屏幕高度.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the framework dimension status_bar_height by reflection and resolves it to pixels.
        // Any failure along the way, such as the class or field being absent, is printed, and -1
        // is returned.
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, sbar = -1;

        try {

            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            sbar = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            e1.printStackTrace();

        }

        return sbar;

    }

    /**
     * 获取当前dp下对应px.
     */
    public static int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static void hideKeyboard(Activity activity) {
        try {
            // Hides the keyboard only when an activity is given, the input method is active and
            // some view has focus. Exceptions are printed, never thrown.
            if (activity != null && ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive() && activity.getCurrentFocus() != null) {
                ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isKeyboardActive(Context context) {
        return ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive();
    }

    /**
     * Turns Wi-Fi on if it is off, because we can not get a valid mac address
     * without Wi-Fi powered on
     *
     * @return true if Wi-Fi was turned on here, false if it was already enabled or enabling
     */
    private static boolean enableWifi(WifiManager wifiManager) {
        boolean socketConnect = false;
        //wifi是否已开启或正在开启
        int state = wifiManager.getWifiState();
        // Returns true only when this call asked Wi-Fi to turn on, so the caller switches it off
        // afterwards and leaves an already enabled radio alone.
        if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING) {
            socketConnect = true;
        } else {
            wifiManager.setWifiEnabled(true);
        }
        return !socketConnect;
    }

    /**
     * after we get the mac address, we disable wi-fi
     */
    private static void disableWifi(WifiManager wifiManager) {
        wifiManager.setWifiEnabled(false);
    }

    /**
     * get the mac address of the device
     */
    private static String getMacAddress(WifiManager wifiManager) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getMacAddress())) {
            return null;
        } else {
            // Colons are removed and letters upper-cased, so the value comes back with no
            // separators.
            String mac = wifiInfo.getMacAddress().replaceAll(":", "");
            return mac.trim().toUpperCase();
        }
    }

    /**
     * 根据Android版本来获取手机唯一标识(IMEI或Mac地址)
     *
     * @param activity
     * @param attempts 读取Mac地址的尝试次数，每次之间等待100毫秒
     * @return deviceId
     */
    public static String getDeviceId3(Context activity, int attempts) {
        String str = "";
        // Build.VERSION.SDK is the API level as a string, parsed here; from 23 on the telephony id
        // is used instead of the MAC.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 23) {
            str = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } else {
            WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            str = DeviceUtils.getMacAddress(wifi);
            if (TextUtils.isEmpty(str)) {
                boolean bEnable = enableWifi(wifi);
                // The first attempt reads at once and each later one waits 100 ms first, so
                // attempts 3 means reads at about 0, 100 and 200 ms. With attempts 0 or less no
                // read is made, and the earlier null or empty value is returned.
                for (int i = 0; i < attempts; i++) {
                    if (i != 0) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    str = DeviceUtils.getMacAddress(wifi);
                    if (!TextUtils.isEmpty(str)) {
                        break;
                    }
                }
                if (bEnable) {
                    disableWifi(wifi);
                }
            }
        }
        return str;
    }

}
