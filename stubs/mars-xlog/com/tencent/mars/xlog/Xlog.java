/* Stand-in for Tencent Mars xlog (not served by any registry): the Log facade the app calls, writing through a LogImp; Xlog appends lines to a file in the folder given to appenderOpen. */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Xlog implements Log.LogImp {
    private static File logFile;
    private static boolean consoleOpen;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
        File dir = new File(logDir);
        dir.mkdirs();
        logFile = new File(dir, namePrefix + ".xlog");
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    @Override
    public void log(int level, String tag, String message) {
        if (consoleOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, message);
        }
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(tag + ": " + message + "\n");
        } catch (IOException ignored) {
            // the log folder is not writable: the line goes to the console only
        }
    }
}
