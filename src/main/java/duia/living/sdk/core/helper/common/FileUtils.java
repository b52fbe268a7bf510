package duia.living.sdk.core.helper.common;

import android.content.Context;

import java.io.File;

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
}
