package com.evdanix.video.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.video.rxdownload.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Time helpers of the video module.
 */
public class DateUtils {

    /** "hh:mm:ss" or "mm:ss" (a video length) in seconds. */
    public static long timeToSeconds(String time) {
        long seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    /** A day (ms) as "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** Opens the share sheet with the text, link and image; a null platform lets the user choose. */
    public static void share(Context context, String text, String url, String title, String platform,
                             String imageUrl, PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        oks.setImageUrl(imageUrl);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setCallback(listener);
        oks.show(context);
    }

    /** The active network's type name ("WIFI", "MOBILE"...), "" when there is none. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
