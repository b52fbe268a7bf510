/*
 * Detects whether the screen has a notch and estimates its height in pixels using device-specific
 * hooks. hasNotchScreen ORs independent checks: a system property read through reflection, vendor
 * utility classes loaded by name, a package-manager feature flag and a model-name match.
 * getDeviceBrand(Context) picks a height source from Build.BRAND and falls back to fixed dp
 * values. The reflective lookups catch lookup failures and fall back to 0 or false, so a device
 * without the hook reports no notch or zero height.
 */
package duia.living.sdk.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import duia.living.sdk.core.helper.common.CommonUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtils {
    /**
     * 刘海屏判断.
     *
     * @return true if it is notch
     */
    public static boolean hasNotchScreen(Activity context) {
        // Evaluated left to right and stops at the first true; the property read yields 0 unless
        // isXiaomi is true.
        return getInt("ro.miui.notch",context) == 1 || hasNotchAtHuawei(context) || hasNotchAtOPPO(context) || hasNotchAtVivo(context) || isOtherNotch();
    }


    private static int getInt(String key, Activity context){
        int result = 0;
        // On any other manufacturer this returns 0 without reflection, so the property counts as
        // absent.
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                // SystemProperties is a hidden platform class, so its getInt(String, int) is
                // reached by reflection; the second argument, 0, is the default returned when the
                // key is unset.
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String(key);
                params[1] = new Integer(0);
                // The method is static, so invoke ignores the first argument.
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 特殊机型做特殊处理
     */
    private static boolean isOtherNotch(){
        // A substring match on Build.MODEL, so any model name containing this string counts as
        // notched.
        if (getSystemModel().contains("FS8018")){
            return true;
        }
        return false;
    }
    /**
     * 华为刘海屏判断.
     *
     * @return true if it is notch
     */
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Any failure, including a missing class, leaves ret false; the return inside finally
            // also discards any exception not caught above.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("hasNotchAtHuawei", " ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("hasNotchAtHuawei ", "NoSuchMethodException");
        } catch (Exception e) {
            Log.e("hasNotchAtHuawei", " Exception");
        } finally {
            return ret;
        }
    }

    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    private static final int VIVO_FILLET = 0x00000008;//是否有圆角


    /**
     * VIVO刘海屏判断.
     *
     * @return true if it is notch
     */
    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The static method is called with VIVO_NOTCH as the feature id, and any failure
            // leaves ret false.
            ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("hasNotchAtVivo", "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("hasNotchAtVivo ", "NoSuchMethodException");
        } catch (Exception e) {
            Log.e("hasNotchAtVivo", " Exception");
        } finally {
            return ret;
        }
    }

    /**
     * OPPO刘海屏判断.
     *
     * @return true if it is notch
     */
    private static boolean hasNotchAtOPPO(Context context) {
        // Only a declared system feature is checked, with no reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean isXiaomi() {
        return "Xiaomi".equals(android.os.Build.MANUFACTURER);
    }

    /**
     * 获取华为刘海屏高度.
     *
     * @param context
     */
    private static int getNotchSizeAtHuawei(Context context) {
        // Defaults to {0, 0} so a failed lookup gives height 0; the second element of the returned
        // array is used as the height.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "getNotchSize Exception");
        }
        return ret[1];
    }

    /**
     * OPPO刘海屏.
     *
     * @param context
     */
    private static int getNotchSizeAtOppo(Context context) {
        int notchSize = 0;
        // Uses the platform status_bar_height dimen as the notch height; getIdentifier returns 0
        // when it is not found, and then the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            notchSize = context.getResources().getDimensionPixelSize(resourceId);
        }
        return notchSize;
    }

    /**
     * VIVO刘海屏.
     *
     * @param context
     */
    private static int getNotchSizeAtVivo(Context context) {
        int notchSize = 0;
        // Same lookup as getNotchSizeAtOppo.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            notchSize = context.getResources().getDimensionPixelSize(resourceId);
        }
        return notchSize;
    }

    /**
     * 根据设备型号返回刘海屏的不同高度
     */
    @SuppressLint("DefaultLocale")
    public static int getDeviceBrand(Context context) {
        int notchSize = 0;
        // The brand is trimmed and upper-cased before the substring tests, so mixed-case values
        // match, and the first matching brand wins.
        String brand = Build.BRAND.trim().toUpperCase();
        if (brand.contains("HUAWEI")) {
            Log.d("device brand", "HUAWEI");
            notchSize = NotchUtils.getNotchSizeAtHuawei(context);
        } else if (brand.contains("OPPO")) {
            Log.d("device brand", "OPPO");
            notchSize = NotchUtils.getNotchSizeAtOppo(context);
        } else if (brand.contains("VIVO")) {
            Log.d("device brand", "VIVO");
            notchSize = NotchUtils.getNotchSizeAtVivo(context);
        } else {
            // Other brands get fixed heights converted from dp by CommonUtils.dip2px: 46 dp when
            // the model contains the same string isOtherNotch checks, otherwise 32 dp.
            if (getSystemModel().contains("FS8018")) {
                notchSize = CommonUtils.dip2px(46.0f);
            } else {
                notchSize = CommonUtils.dip2px(32.0f);
            }
        }
        return notchSize;
    }

    //手机系统版本
    private static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    //手机型号
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    // 手机牌子 HUAWEI VIVO OPPO
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 华为P10型号
     */
    public static boolean isHUAWEIP10(){
        // Tests the raw Build.BRAND without upper-casing, unlike getDeviceBrand(Context), so the
        // brand must appear in exactly this case.
        if (getDeviceBrand().contains("HUAWEI")){
            if (getSystemModel().contains("VTR-AL00")){
                return true;
            }
        }
        return false;
    }
}
