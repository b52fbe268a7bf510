package com.garvador.app.Tiiku.Duia.KJZ.image;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the shell.
 */
public class DateUtils {

    /** The day of the week of date: 0 Sunday, 1 Monday, ... 6 Saturday. */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
