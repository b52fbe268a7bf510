/*
 * Static helpers covering keyboard hiding, network and screen queries, app version and device
 * model, ShareSDK one-key share dialogs, a cached share icon file, a level formula, a city lookup
 * by IP over HTTP, and fake-bold text. Several methods reach the application through
 * SSXApplicationLike.ssxApplication, so that field has to be set before they run. Both share
 * methods use getShareIconPath as the default image, and that method writes the launcher icon into
 * the cache directory the first time it is needed. getCityByIp keeps its result in a static field,
 * so a lookup that yields no city returns the previous value, or an empty string if none was ever
 * found.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.GetVip4;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  CommonUtils2 {

    public static void hideSoftInput(Activity context) {
        // The keyboard is hidden only when the input method is active and some view holds focus,
        // because hiding needs that view's window token; HIDE_NOT_ALWAYS leaves up a keyboard that
        // was shown with SHOW_FORCED.
        if (((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            View focus = context.getCurrentFocus();
            if (focus != null) {
                ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 检查网络是否可用
     *
     * @Return
     * 如果网络可用，返回true，网络不可用返回false
     */
    public final static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and that case is
        // reported as unavailable.
        NetworkInfo info = mgr.getActiveNetworkInfo();
        if (info != null)
            return info.isAvailable();
        return false;
    }

    public final static boolean isMobileNetwork(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        // Only the active network's type is checked, so a device that has both mobile and Wi-Fi
        // reports whichever one is currently active.
        return (info != null) && (info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 5dp at
        // density 1.5 is 7.5, plus 0.5 gives 8.0, which casts to 8. The cast truncates toward
        // zero, so -5dp gives -7.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics on the default display reports the app's usable size, which can be smaller
        // than the physical screen because system decorations are excluded.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static String getAppVersionName(){
        String version = "";
        PackageManager pm = SSXApplicationLike.ssxApplication.getPackageManager();
        try
        {
            PackageInfo pInfo = pm.getPackageInfo(SSXApplicationLike.ssxApplication.getPackageName(), 0);
            version = pInfo.versionName;

        }
        catch(PackageManager.NameNotFoundException e)
        {

        }
    // A NameNotFoundException leaves the empty default in place, so callers receive "" instead of
    // an exception.
    return version;
    }

    /**
     * 检查WIfi是否可用
     */
    public final static boolean isWifiConnected() {
        // Uses the application instance rather than a Context argument, and only the active
        // network's type is compared.
        ConnectivityManager mgr = (ConnectivityManager) SSXApplicationLike.ssxApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return (info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 得到android设备的型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static void showShare(final Context context, String platform, boolean shareSilent,
                                 String des,
                                 String url) {
        final OnekeyShare oks = new OnekeyShare();
        // The sku saved in ConfigPrefs under ssx_sku (default 1) and a from=share marker are
        // appended as a query string, so a url u becomes u?sku=1&from=share when no sku has been
        // saved. The same url is then used for the title, the page and the site links.
        url = url + "?sku=" + ConfigPrefs.getInt(context, "ssx_sku", 1)
                + "&from=share";
        oks.setTitle(context.getString(R.string.share_title));
        oks.setTitleUrl(url);
        oks.setText(des);
        // One cached icon path serves as both the shared image and the shared file.
        oks.setImagePath(getShareIconPath());
        oks.setFilePath(getShareIconPath());
        // 此处为Wap页面的路径
        oks.setUrl(url);
        oks.setComment(context.getString(R.string.share_title));// 评论
        oks.setSite(context.getString(R.string.share_title));// 分享来源名称
        oks.setSiteUrl(url);// 分享来源网址

        oks.setVenueName(context.getString(R.string.share_title));
        oks.setVenueDescription(context.getString(R.string.sharedes));
        oks.setLatitude(23.056082f);
        oks.setLongitude(113.385711f);
        oks.setSilent(shareSilent);

        // When platform is null, no platform is preset on the share builder.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        // 启动分享GUI
        oks.show(context);
    }


    /**
     * Works like showShare, except that each input has a fallback: a null url switches the title,
     * page and site links to one fixed link, a null description uses the shre_text string, and a
     * null image path uses the cached icon. The url is not given a sku query here, and a listener
     * shows a toast when sharing completes or fails.
     */
    public static void showShareWithUrl(final Context context, String platform, boolean shareSilent,
                                        String des,
                                        String imgPath, String url) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle(context.getString(R.string.share_title));
        if (url == null) {
            oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=duia.com.shejijun");
        } else {
            oks.setTitleUrl(url);
        }

        if (des != null) {
            oks.setText(des);
        } else {
            oks.setText(context.getString(R.string.shre_text));
        }
        if (imgPath == null) {
            oks.setImagePath(getShareIconPath());
            oks.setFilePath(getShareIconPath());
        } else {
            oks.setImagePath(imgPath);
            oks.setFilePath(imgPath);
        }
        if (url == null) {
            oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=duia.com.shejijun");
        } else {
            oks.setUrl(url);
        }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, context.getString(R.string.kjb_share_completed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, context.getString(R.string.kjb_share_failed), Toast.LENGTH_SHORT).show();
            }

            // Cancelling a share shows no message.
            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.setComment(context.getString(R.string.share_title));// 评论
        oks.setSite(context.getString(R.string.share_title));// 分享来源名称
        if (url == null) {
            oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=duia.com.shejijun");
        } else {
            oks.setSiteUrl(url);// 分享来源网址

        }
        oks.setVenueName(context.getString(R.string.share_title));
        oks.setVenueDescription(context.getString(R.string.sharedes));
        oks.setLatitude(23.056082f);
        oks.setLongitude(113.385711f);
        oks.setSilent(shareSilent);

        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        // 启动分享GUI

        oks.show(context);
    }

    /**
     * Returns cacheDir/ic_launcher1.jpg; the path depends on the application instance being set.
     */
    public static String getShareIconPath() {
        String path = "";
        try {
            path = SSXApplicationLike.ssxApplication.getCacheDir().getAbsolutePath() + "/ic_launcher1.jpg";
            File file = new File(path);
            // The launcher drawable is written as a PNG at quality 100 only when the file is
            // missing, so later calls reuse the file already on disk.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pngBM = NBSBitmapFactoryInstrumentation
                        .decodeResource(SSXApplicationLike.ssxApplication.getResources(), R.drawable.ic_launcher);
                FileOutputStream fos = new FileOutputStream(file);
                pngBM.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            new File(path).delete();
        }
        return path;
    }


    public static String computeLevel(int hour) {
        // Integer arithmetic with the multiplication first: hour 4 gives 12/2-5 = 1, and hour 3
        // gives 9/2 = 4, then 4-5 = -1. The result is returned as text.
        String level = (hour * 3 / 2 - 5) + "";
        return level;
    }

    /**
     * Last city found by getCityByIp; shared across all calls and left unchanged when a lookup
     * yields nothing.
     */
    static String city = "";

    /**
     * 获取城市
     *
     */
    public static String getCityByIp( ) {
        // Makes a blocking HTTP GET on the calling thread and returns only after the response is
        // read or an exception is caught.
        BufferedReader in = null;
        try {

            String url = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = NBSInstrumentation.openConnection(realUrl.openConnection());
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_3) " +
                            "AppleWebKit/537.36 (KHTML, like Gecko) " +
                            "Chrome/56.0.2924.87 Safari/537.36");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line = "";
            String result = "";
            // Response lines are joined without separators, which is enough for the JSON body
            // parsed below.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            if (!TextUtils.isEmpty(result.toString())) {
                // city is updated only when the parsed body is non-null, has code 0 and has
                // non-null data; any other reply leaves the previous value.
                GetVip4 bean = JSON.parseObject(result, GetVip4.class);
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        if (bean.getData() != null) {
                            city = bean.getData().getCity();
                        }
                    }
                }
                Log.e("ip", result.toString());
            }
            Log.e("ip", result.toString());

        } catch (Exception e) {
            // Any exception, such as a network failure or malformed JSON, is printed and
            // swallowed, so the method still returns the stored city.
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        } finally {
            // 使用finally块来关闭输入流
            try {
                // The reader is null if the failure happened before the response stream was
                // opened, so it is closed only when it exists.
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        Log.e("ssxutils", city);

        return city;
    }

    /**
     * 字体加粗
     * @param tvData 需要加粗的Text
     */
    public static void setBoldText(TextView tvData) {
        TextPaint tp = tvData.getPaint();
        // Fake bold thickens the glyph strokes of the view's current paint, so it works even for
        // fonts without a bold face; postInvalidate requests a redraw and may be called from any
        // thread.
        tp.setFakeBoldText(true);
        tvData.postInvalidate();
    }

}
