/*
 * Logging helpers that write to logcat, or through XLogUtils to the xlog logger. A message is
 * printed only when the shared level reaches the call's priority. Messages are printed in pieces
 * of at most 4000 bytes. The static block sets the level to 9 whether or not Environment2 reports
 * debug, so info, debug and error all print.
 */
package duia.duiaapp.login.core.net;

import duia.duiaapp.login.core.helper.Environment2;

public class LogUtils {

  private static int level = 0;

  static {
    if (Environment2.isDebug()) {
      level = 9;
    } else {
      level = 9;
    }
  }

  public static void info(String tag, String msg) {
    if (level >= 3) {
      printChunked(3, tag, msg);
    }
  }

  public static void debug(String tag, String msg) {
    if (level >= 4) {
      printChunked(4, tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    if (level >= 6) {
      printChunked(6, tag, msg);
    }
  }

  /**
   * A null message prints a fixed placeholder instead of failing. Bytes come from the platform
   * default charset. Example: a 9000-byte message prints as pieces of 4000, 4000 and 1000 bytes.
   */
  private static void printChunked(int priority, String tag, String msg) {
    if (msg == null) {
      msg = "log message is null";
    }
    byte[] msgByte = msg.getBytes();
    int length = msgByte.length;
    if (length <= 4000) {
      android.util.Log.println(priority, tag, msg);
    } else {
      for (int i = 0; i < length; i += 4000) {
        int countOfSub = Math.min(length - i, 4000);
        String sub = new String(msgByte, i, countOfSub);
        android.util.Log.println(priority, tag, sub);
      }
    }
  }

  /**
   * Uses the same level and 4000-byte splitting as the outer class, but writes through writeXLog.
   * log sends its message to error with the tag DUIA_LOG.
   */
  public static class XLogUtils {

    public static void info(String tag, String msg) {
      if (level >= 4) {
        printChunked(4, tag, msg);
      }
    }

    public static void log(String msg) {
      error("DUIA_LOG", msg);
    }

    public static void error(String tag, String msg) {
      if (level >= 6) {
        printChunked(6, tag, msg);
      }
    }

    private static void printChunked(int priority, String tag, String msg) {
      if (msg == null) {
        msg = "log message is null";
      }
      byte[] msgByte = msg.getBytes();
      int length = msgByte.length;
      if (length <= 4000) {
        writeXLog(priority, tag, msg);
      } else {
        for (int i = 0; i < length; i += 4000) {
          int countOfSub = Math.min(length - i, 4000);
          String sub = new String(msgByte, i, countOfSub);
          writeXLog(priority, tag, sub);
        }
      }
    }

    /**
     * Maps android.util.Log priority constants to the matching xlog call. Any other value, such as
     * ASSERT (7), is written at info.
     */
    private static void writeXLog(int priority, String tag, String msg) {
      switch (priority) {
        case android.util.Log.VERBOSE: {
          com.tencent.mars.xlog.Log.v(tag, msg);
          break;
        }
        case android.util.Log.DEBUG: {
          com.tencent.mars.xlog.Log.d(tag, msg);
          break;
        }
        case android.util.Log.INFO: {
          com.tencent.mars.xlog.Log.i(tag, msg);
          break;
        }
        case android.util.Log.WARN: {
          com.tencent.mars.xlog.Log.w(tag, msg);
          break;
        }
        case android.util.Log.ERROR: {
          com.tencent.mars.xlog.Log.e(tag, msg);
          break;
        }
        default: {
          com.tencent.mars.xlog.Log.i(tag, msg);
          break;
        }
      }
    }
  }
}
