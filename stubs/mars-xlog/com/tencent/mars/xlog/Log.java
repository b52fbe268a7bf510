/* Stand-in for Tencent Mars xlog (not served by any registry): the Log facade the app calls, writing through a LogImp; Xlog appends lines to a file in the folder given to appenderOpen. */
package com.tencent.mars.xlog;

/**
 * Formats the message only when arguments are given, logs a null result as "null", and hands it to
 * the LogImp set by setLogImp. The default LogImp prints to logcat at VERBOSE plus the level, so
 * LEVEL_ERROR 4 gives priority 6, ERROR.
 */
public class Log {
    public interface LogImp {
        void log(int level, String tag, String message);
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static LogImp logImp = new LogImp() {
        @Override
        public void log(int level, String tag, String message) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, message);
        }
    };

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    private static void write(int level, String tag, String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        logImp.log(level, tag, message == null ? "null" : message);
    }

    public static void v(String tag, String format, Object... args) {
        write(LEVEL_VERBOSE, tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        write(LEVEL_DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        write(LEVEL_INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        write(LEVEL_WARNING, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        write(LEVEL_ERROR, tag, format, args);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        logImp.log(LEVEL_ERROR, tag, message + "  " + android.util.Log.getStackTraceString(tr));
    }
}
