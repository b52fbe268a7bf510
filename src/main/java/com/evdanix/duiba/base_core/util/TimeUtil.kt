/*
 * Formats a millisecond duration as a zero-padded clock string, drops whole days, and shows hours
 * only from one hour upward.
 */
package com.evdanix.duiba.base_core.util

class  TimeUtil{
    /**
     * @param ms 毫秒数
     * @return 不足一小时返回 mm:ss，否则返回 HH:mm:ss
     */
    fun formatHH_mm_ssBysss(ms: Long): String {
        var time = ms
        val day = time / (1000 * 3600 * 24)
        // Whole days are removed first, so 90,000,000 ms (25 hours) becomes 1 day with a remainder
        // of 3,600,000 ms and prints as 01:00:00.
        time -= day * 3600 * 24 * 1000
        val hour = time / (1000 * 3600)
        time -= hour * 1000 * 3600
        val min = time / (1000 * 60)
        time -= min * 1000 * 60
        val ss = time / 1000

        val m = if (min < 10) "0" + min else min.toString() + ""

        val mm: String
        if (ss < 10) {
            mm = "0" + ss
            // The one-hour test uses the original ms, not the remainder left after removing days.
            return if (ms < 1000 * 60 * 60)
                "$m:$mm"
            else
                (if (hour < 10) "0$hour" else "$hour" + "") + ":" + m + ":" + mm
        } else {
            mm = "" + ss
            return if (ms < 1000 * 60 * 60)
                "$m:$mm"
            else
                (if (hour < 10) "0$hour" else "$hour" + "") + ":" + m + ":" + mm
        }
    }


}
