package com.garvador.app.Tiiku.Duia.KJZ.image;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the "我的" screen: list row times and the registration day.
 */
public class DateUtils2 {

    /** A post or reply time (ms) as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** The registration time (ms) as "yyyy年MM月dd日". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }
}
