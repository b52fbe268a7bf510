package com.evdanix.video.utils;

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
}
