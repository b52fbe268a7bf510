/*
 * Static helpers for a live-lesson screen: pixel and screen-size lookups, online-config reads, a
 * login broadcast, network and orientation checks, chat-marker matching, a sorted-timestamp
 * search, a tap debouncer, DES encryption of request values, keyboard hiding and a device
 * identifier. The methods stand alone except for two chains. getMacStr calls getMacFromDevice,
 * which polls tryGetMAC and may switch Wi-Fi on and off through tryOpenMAC and tryCloseMAC, then
 * falls back to the telephony device ID. isFastDoubleClick keeps its last accepted time in a
 * static field shared by every caller.
 */
package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class LivingUtils {

    /**
     * Multiplies by the display density and adds 0.5 before truncating, so positive values round
     * to nearest: 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, returned as 21.
     */
    public static int dip2px(Context context, float dpValue) {   //根据手机DPi转换
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses getMetrics on the default display, which gives the app's usable size; getDpi uses
     * getRealMetrics for the full size instead.
     */
    public static int getWidth(Activity mContext) {   //  获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);  // 获取屏幕分辨率宽度
        return dm.widthPixels;
    }

    public static int getHeight(Activity mContext) {   //    高度
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);  // 获取屏幕分辨率高度
        return dm.heightPixels;
    }

    /**
     * Calls init on every call before reading the "DuiaChatVersion" key, so this method needs no
     * separate setup step; the value is returned as the library gives it.
     */
    public static String getDuiaChatVersion(Context context){
        OnlineConfigManager cfManger = OnlineConfigManager.getInstance();
        cfManger.init(context);
        String duiaChatVersionOnlineConfig = cfManger.getConfig(context, "DuiaChatVersion");
        return  duiaChatVersionOnlineConfig;
    }

    /**
     * Same init-then-read pattern as getDuiaChatVersion, for the "CC_LOGIN_TYPE" key.
     */
    public static String getCCLoginType(Context context){
        OnlineConfigManager cfManger = OnlineConfigManager.getInstance();
        cfManger.init(context);
        String loginType = cfManger.getConfig(context, "CC_LOGIN_TYPE");
        return  loginType;
    }

    /**
     * Broadcasts the given action with receiver_operator set to 0; whichever receiver is
     * registered for that action does the work, and nothing is returned or awaited.
     */
    public static void login(Context context,String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("receiver_operator", 0);
        context.sendBroadcast(intent);
    }

    /**
     * 判断网络连接是否已开 true 已打开 false 未打开
     */
    public static final boolean hasNetWorkConection(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo and so false; a network that exists but is
        // not available also gives false.
        return ((info != null) && (info.isAvailable()));
    }

    /**
     * Exact, case-sensitive match against six fixed markers, which is why both lower- and
     * upper-case join and grade forms are listed. A null str throws NullPointerException.
     */
    public static boolean checkChatByNet(String str) {
        String markStr = "@@M@@,@@T@@,##join##,##grade##,##JOIN##,##GRADE##";
        String markArr[] = markStr.split(",");
        boolean isMark = false;
        for (int i = 0; i < markArr.length; i++) {
            if (str.equals(markArr[i])) {
                isMark = true;
                break;
            }
        }
        return isMark;
    }

    /**
     * The index of the last time at or before des in the ascending srcArray, -1 if none is.
     */
    public static int binarySearch(ArrayList<String> srcArray, int des) {
        // Upper-bound search: an equal value moves low right, so high ends on the last element not
        // greater than des. For ["10","20","30"] and des 20, middle 1 sets low to 2, middle 2 sets
        // high to 1, and 1 is returned; des 5 returns -1 and des 40 returns 2. Every element
        // probed must parse as a long, else NumberFormatException.
        int low = 0;
        int high = srcArray.size() - 1;
        long destemp = des;
        int middle = 0;
        while (low <= high) {
            middle = (low + high) / 2;
            long middletemp = Long.parseLong(srcArray.get(middle));
            if (destemp >= middletemp) {
                low = middle + 1;
            } else if (destemp < middletemp) {
                high = middle - 1;
            }
        }
        return high;
    }

    /**
     * 获取设置的分辨率
     */

    public static int getDpi(Activity activity, int type) {
        int real_height = 0; // 屏幕的高度
        int real_width = 0; // 屏幕的宽度
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        // getRealMetrics is called by reflection; if the lookup or the call fails, the trace is
        // printed and both sizes stay 0.
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            real_height = dm.heightPixels;
            real_width = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // type 0 selects the width; any other value selects the height.
        if (type == 0) {
            return real_width;
        } else {
            return real_height;
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the hidden status_bar_height resource id by reflection and converts it to
            // pixels; any failure leaves -1 as the result.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    private static long lastClickTime;

    /**
     * Debounces taps for all callers through the static lastClickTime: a tap within 500 ms of the
     * last accepted tap returns true and does not move the reference. Taps at 1000, 1300 and 1600
     * ms give false, true, false, since 1600 is 600 ms after 1000.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * DES 加密
     */
    public static String DESEncrypt(String data, String key) {
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec uses the first 8 bytes of the UTF-8 key; a shorter key throws, and the
            // catch rethrows it as a RuntimeException.
            DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            // The data is encoded with the platform default charset, unlike the key, which is
            // encoded as UTF-8.
            byte[] bt = cipher.doFinal(data.getBytes());

            // Base64.DEFAULT output can hold line breaks, '+', '/' and '='; the two URL encodings
            // that follow turn '+' into %2B and then %252B, so the receiver has to decode twice.
            String strs = Base64.encodeToString(bt, Base64.DEFAULT);
            strs = URLEncoder.encode(strs, "UTF-8");
            strs = URLEncoder.encode(strs, "UTF-8");
            return strs;
        } catch (Exception e) {
            throw new RuntimeException("加密错误，错误信息：", e);
        }
    }


    /**
     * 收起软键盘
     */
    public static void hiddenInput(Activity contexts) {
        try {
            // If no view has focus, getCurrentFocus returns null; the resulting exception is
            // caught and printed, and the keyboard stays as it is.
            if (((InputMethodManager) contexts.getSystemService(
                    Activity.INPUT_METHOD_SERVICE)).isActive()) {
                ((InputMethodManager) contexts.getSystemService(
                        Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contexts
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断横竖屏
     */
    public static boolean isPortrait() {
        boolean isPortrait = true;
        // Reads the orientation from the application context given by ApplicationsHelper; any
        // value other than landscape, including undefined, yields true.
        int mOrientation = ApplicationsHelper.context().getApplicationContext().getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        return isPortrait;
    }

    public static SPUtils sp;

    private static String getMacFromDevice(Context context, int queryNum) {
        // 通过WifiManager获取
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // A plain read comes first; Wi-Fi state is touched only when that read is empty.
        String mac = tryGetMAC(wifiManager);
        if (TextUtils.isEmpty(mac)) {
            boolean flag = tryOpenMAC(wifiManager);
            // Polls up to queryNum times, sleeping 100 ms before each retry but not before the
            // first; with queryNum 3 that is at most three reads and 200 ms of waiting, and the
            // result may still be null.
            for (int i = 0; i < queryNum; i++) {
                if (i != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mac = tryGetMAC(wifiManager);
                if (!TextUtils.isEmpty(mac))
                    break;

            }
            // 如果wifi 开始是关闭的 恢复 wifi 为原来的状态
            if (flag) {
                tryCloseMAC(wifiManager);
            }
            return mac;
        } else {
            return mac;
        }

    }


    private static String tryGetMAC(WifiManager wifiManager) {
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        String mac = null;
        if ((wInfo != null) && (wInfo.getMacAddress() != null)) {
            // Strips colons and upper-cases, so aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
            mac = wInfo.getMacAddress().replaceAll(":", "").trim().toUpperCase();
        }
        return mac;
    }


    // 如果wifi 没有开启 开启 并且返回true 如果开启直接返回fasle
    private static boolean tryOpenMAC(WifiManager wifiManager) {
        if ((wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) && (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING)) {
            wifiManager.setWifiEnabled(true);
            return true;
        } else {
            return false;
        }
    }

    // 关闭wifi
    private static void tryCloseMAC(WifiManager wifiManager) {
        wifiManager.setWifiEnabled(false);
    }

    /**
     * 获取mac地址,取不到时用设备号
     */
    public static String getMacStr(Context mContext) {
        String mac = getMacFromDevice(mContext, 3);
        // On API level 23 the Wi-Fi result is replaced by the device ID even when a MAC was found.
        if (checkIssdk()) {
            TelephonyManager tm = (TelephonyManager) mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            mac = tm.getDeviceId();
        }
        // On any other level the device ID is used only when no MAC was read.
        if (mac == null || TextUtils.isEmpty(mac)) {
            TelephonyManager tm = (TelephonyManager) mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            mac = tm.getDeviceId();
        }
        return mac;

    }

    private static boolean checkIssdk() {
        boolean flag = false;
        int version = 0;
        try {
            // Build.VERSION.SDK is a string; if it does not parse, version stays 0 and the check
            // returns false.
            String v = Build.VERSION.SDK;
            version = Integer.valueOf(v);
        } catch (NumberFormatException e) {
        }
        // 仅 API 23 (Android 6.0) 时返回true
        if (version == 23) {
            flag = true;
        }
        return flag;
    }







}
