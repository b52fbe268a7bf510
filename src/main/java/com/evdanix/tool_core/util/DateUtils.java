/*
 * Formats epoch milliseconds or a Date with a SimpleDateFormat pattern, in the default locale and
 * time zone.
 */
package com.evdanix.tool_core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

  public static String formatMillis(long timeMillis, String fmt) {
    return formatTimestamp(timeMillis, fmt);
  }

  public static String formatTimestamp(long timestamp, String fmt) {
    Date date = new Date(timestamp);
    return formatDate(date, fmt);
  }

  public static String formatDate(Date d, String fmt) {
    // Stays empty for a null date or pattern, or when the pattern makes SimpleDateFormat throw.
    String result = "";
    try {
      if (d != null && fmt != null) {
        result = new SimpleDateFormat(fmt).format(d);
      }
    } catch (Exception ignored) {
    }
    return result;
  }
}
