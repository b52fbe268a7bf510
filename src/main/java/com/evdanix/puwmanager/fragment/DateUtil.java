/*
 * Formats the current moment as an eight-digit yyyyMMdd string in the default time zone.
 */
package com.evdanix.puwmanager.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Today as yyyyMMdd, e.g. "20190130".
     */
    public String getToday() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
