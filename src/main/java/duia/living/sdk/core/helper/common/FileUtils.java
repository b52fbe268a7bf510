package duia.living.sdk.core.helper.common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * File helpers of the living SDK. PHOENVIDEOPATH is the SDK's save folder (ends with a separator).
 */
public class FileUtils {
    public static String PHOENVIDEOPATH = "";

    /**
     * type 1 keeps the files on external app storage when there is one, otherwise internal.
     */
    public void initSavePath(Context context, int type) {
        File dir = type == 1 ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        PHOENVIDEOPATH = dir.getAbsolutePath() + File.separator;
    }

    /**
     * Whole file as text (UTF-8 when charsetName is empty); null when it cannot be read.
     */
    public static String readFile2String(File file, String charsetName) {
        if (file == null || !file.isFile()) return null;
        try {
            Charset cs = charsetName == null || charsetName.isEmpty() ? Charset.forName("UTF-8") : Charset.forName(charsetName);
            return new String(Files.readAllBytes(file.toPath()), cs);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }
}
