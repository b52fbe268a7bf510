/*
 * Writes messages to Android logcat when the static level is at least the message priority; the
 * nested XLogger sends them to the xlog library instead. Messages over 4000 bytes are split and
 * printed piece by piece, so a long message appears as several consecutive log lines.
 */
package com.evdanix.tool_core.util;

import android.util.Log;

import com.evdanix.tool_core.helper.ApiEnvironment;

public class LogUtils {

  /**
   * Compared with android.util.Log priorities, which run from VERBOSE 2 to ASSERT 7; a value of 0
   * would suppress every call.
   */
  private static int level = 0;

  static {
    // 9 is above every android.util.Log priority, so all levels are printed
    if (ApiEnvironment.isDebugMode()) {
      level = 9;
    } else {
      level = 9;
    }
  }

  public static void debug(String tag, String msg) {
    if (level >= Log.DEBUG) {
      printChunked(Log.DEBUG, tag, msg);
    }
  }

  public static void info(String tag, String msg) {
    if (level >= Log.INFO) {
      printChunked(Log.INFO, tag, msg);
    }
  }

  public static void errorWithDefaultTag(String msg) {
    error("DUIA_LOG", msg);
  }

  public static void error(String tag, String msg) {
    if (level >= Log.ERROR) {
      printChunked(Log.ERROR, tag, msg);
    }
  }

  /**
   * Sizes are counted in bytes of the default charset, which is UTF-8 on Android. A null message
   * is replaced with a placeholder text.
   */
  private static void printChunked(int logLevel, String tag, String msg) {
    if (msg == null) {
      msg = "log message is null";
    }
    final int CHUNK_SIZE = 0xFA0; // 4000
    byte[] b = msg.getBytes();
    int len = b.length;
    int offset = 0;
    if (len <= CHUNK_SIZE) {
      Log.println(logLevel, tag, msg);
      return;
    }
    while (offset < len) {
      // A piece ends before any character that would otherwise be split across two pieces.
      int s = Math.min(len - offset, CHUNK_SIZE);
      // Backs off while the byte at the cut is a UTF-8 continuation byte (10xxxxxx). For example,
      // a 3-byte character at bytes 3998 to 4000 moves s from 4000 to 3998, so it starts the next
      // piece. The s > 1 test keeps every piece at least one byte long, so the loop always
      // advances.
      while (offset + s < len && s > 1 && (b[offset + s] & 0xC0) == 0x80) {
        s--;
      }
      Log.println(logLevel, tag, new String(b, offset, s));
      offset += s;
    }
  }

  public static class XLogger {
    public static void info(String tag, String msg) {
      if (level >= Log.INFO) {
        printChunked(Log.INFO, tag, msg);
      }
    }

    private static void printChunked(int logLevel, String tag, String msg) {
      if (msg == null) {
        msg = "log message is null";
      }
      final int CHUNK_SIZE = 0xFA0; // 4000
      byte[] b = msg.getBytes();
      int len = b.length;
      int offset = 0;
      if (len <= CHUNK_SIZE) {
        dispatchToXlog(logLevel, tag, msg);
        return;
      }
      while (offset < len) {
        int s = Math.min(len - offset, CHUNK_SIZE);
        while (offset + s < len && s > 1 && (b[offset + s] & 0xC0) == 0x80) {
          s--;
        }
        dispatchToXlog(logLevel, tag, new String(b, offset, s));
        offset += s;
      }
    }

    /**
     * Maps an android.util.Log priority to the matching xlog call; any other value is logged as
     * info.
     */
    private static void dispatchToXlog(int logLevel, String tag, String msg) {
      switch (logLevel) {
        case Log.VERBOSE:
          com.tencent.mars.xlog.Log.v(tag, msg);
          break;
        case Log.DEBUG:
          com.tencent.mars.xlog.Log.d(tag, msg);
          break;
        case Log.INFO:
          com.tencent.mars.xlog.Log.i(tag, msg);
          break;
        case Log.WARN:
          com.tencent.mars.xlog.Log.w(tag, msg);
          break;
        case Log.ERROR:
          com.tencent.mars.xlog.Log.e(tag, msg);
          break;
        default:
          com.tencent.mars.xlog.Log.i(tag, msg);
          break;
      }
    }
  }
}
