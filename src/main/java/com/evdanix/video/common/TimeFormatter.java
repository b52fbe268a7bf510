package com.evdanix.video.common;

import java.util.Locale;

/**
 * Play positions as text.
 */
public class TimeFormatter {

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
